package com.obrelor.smarthome.app.network.retrofit;

/**
 * No fields or methods; final, so no subclass can add state.
 */
public final class EmptyMarker {
}
