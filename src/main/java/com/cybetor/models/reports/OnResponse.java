package com.cybetor.models.reports;

/**
 * Result callback of the RequestManager calls.
 */
public interface OnResponse<T> {
    void onResponse(T t);
}
