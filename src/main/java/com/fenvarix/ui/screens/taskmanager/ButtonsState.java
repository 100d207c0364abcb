package com.fenvarix.ui.screens.taskmanager;

/**
 * Enum state of the button
 */
enum ButtonsState {
    /**
     * A single value is held, so at most one side is visible.
     */
    GONE,
    LEFT_VISIBLE,
    RIGHT_VISIBLE
}
