package com.network;

/**
 * Callback of {@link RequestTask#execute(Request, OnResponse)}, called on the main thread.
 */
public interface OnResponse {
    void response(String response);

    void error(Throwable error);
}
