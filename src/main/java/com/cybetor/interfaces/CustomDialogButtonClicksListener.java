package com.cybetor.interfaces;

/**
 * Custom Dialog button click listener
 */
public interface CustomDialogButtonClicksListener {
    /**
     * Click event of positive button
     */
    void positiveButtonClick();

    /**
     * Click event of negative button
     */
    void negativeButtonClick();
}
