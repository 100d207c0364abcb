package com.cybetor.utils;

/**
 * A row of a mixed list; the type picks the view that shows it.
 */
public interface Item {
    int getItemType();
}
