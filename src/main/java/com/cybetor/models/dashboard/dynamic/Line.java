package com.cybetor.models.dashboard.dynamic;

import com.cybetor.utils.Item;

/**
 * A heading line of a report grid, list item type 13.
 */
public class Line implements Item {
    public String text;

    public Line(String text) {
        this.text = text;
    }

    @Override
    public int getItemType() {
        return 13;
    }
}
