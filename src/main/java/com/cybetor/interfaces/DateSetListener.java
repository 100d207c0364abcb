package com.cybetor.interfaces;

/**
 * Carries no date value, so implementers learn only that a date was set.
 */
public interface DateSetListener {
    /**
     * Listener on date set to an element
     */
    void onDateSet();
}
