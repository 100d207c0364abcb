package com.fenvarix.pojos;

import java.util.List;

/**
 * A titled group of rows for a sectioned list.
 */
public class Section {

    private final String title;
    private final List<?> items;

    public Section(String title, List<?> items) {
        this.title = title;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public List<?> getItems() {
        return items;
    }
}
