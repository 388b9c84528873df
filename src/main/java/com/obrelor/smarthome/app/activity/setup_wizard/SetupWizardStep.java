/*
 * Empty final class with no members, state or behavior.
 */
package com.obrelor.smarthome.app.activity.setup_wizard;

public final class SetupWizardStep {
}
