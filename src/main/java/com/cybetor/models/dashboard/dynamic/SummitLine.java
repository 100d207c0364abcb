package com.cybetor.models.dashboard.dynamic;

import com.cybetor.utils.Item;

/**
 * A summit report heading with its level, list item type 18.
 */
public class SummitLine implements Item {
    public String text;
    public int level;

    public SummitLine(String text, int level) {
        this.text = text;
        this.level = level;
    }

    @Override
    public int getItemType() {
        return 18;
    }
}
