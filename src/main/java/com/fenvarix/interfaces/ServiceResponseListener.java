package com.fenvarix.interfaces;

/**
 * Receives the raw reply of a ServerMethod call.
 */
public interface ServiceResponseListener {
    void onServiceResponse(String response);
}
