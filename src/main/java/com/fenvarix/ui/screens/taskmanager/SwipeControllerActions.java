/*
 * Tap callbacks for the two swipe buttons; both do nothing unless overridden.
 */
package com.fenvarix.ui.screens.taskmanager;

public abstract class SwipeControllerActions {
    public void onEditClicked(int position) {
    }

    public void onDeleteClicked(int position) {
    }
}
