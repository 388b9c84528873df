/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package com.obrelor.smarthome.app.network.bluetooth;

public final class BluetoothEmptyHolder {
}
