package com.fenvarix.ui.screens.salon;

/**
 * One row of the salon menu: its title and icon. The icon id is also what SalonActivity's
 * onItemClick dispatches on.
 */
public class SalonService {
    private final String name;
    private final int iconId;

    public SalonService(String name, int iconId) {
        this.name = name;
        this.iconId = iconId;
    }

    public String getName() {
        return name;
    }

    public int getIconId() {
        return iconId;
    }

    @Override
    public String toString() {
        return name;
    }
}
