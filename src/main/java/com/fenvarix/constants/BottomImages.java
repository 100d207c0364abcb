/*
 * Maps each screen of a flow (phone entry, add-ons, beverages, check-in and a coastal massage
 * add-ons screen) to drawable resource ids for the bottom image, with one variant for each
 * combination of sections shown. The two constructors fill two separate field groups. The
 * four-argument constructor fills the add-on and beverage group, and the five-argument one fills
 * the amenity and indulge group. Each constant fills only one group, so for that constant the
 * other group's getters return 0, which is never a valid drawable id.
 */
package com.fenvarix.constants;

import com.fenvarix.R;

public enum BottomImages {
    ENTER_PHONE_NUMBER(R.drawable.bottom_image_1,R.drawable.bottom_image_show_only_addon_1,R.drawable.bottom_image_show_only_beverages_1,
            R.drawable.bottom_image_hide_addon_beverages_1),
    ADD_ONS(R.drawable.bottom_image_2,R.drawable.bottom_image_show_only_addon_2,R.drawable.bottom_image_show_only_beverages_2,
            R.drawable.bottom_image_hide_addon_beverages_2),
    BEVERAGES(R.drawable.bottom_image_3,R.drawable.bottom_image_show_only_addon_3,R.drawable.bottom_image_show_only_beverages_3,
            R.drawable.bottom_image_hide_addon_beverages_3),
    CHECK_IN(R.drawable.bottom_image_4,R.drawable.bottom_image_show_only_addon_4,R.drawable.bottom_image_show_only_beverages_4,
            R.drawable.bottom_image_hide_addon_beverages_4),
    /**
     * Only this constant uses the five-argument constructor, so getShowAmenityIndulgeBeverage
     * returns its first drawable while getShowAddOnBeverage returns 0 for it.
     */
    COASTAL_MASSAGE_ADD_ONS(R.drawable.blue_phone_amenities_indul_bev_chec_3,R.drawable.bottom_image_show_only_addon_4,
            R.drawable.bottom_image_show_only_beverages_4,R.drawable.bottom_image_hide_addon_beverages_4, true);

    private int showAddOnBeverage;

    private int showOnlyAddOn;

    private int showOnlyBeverage;

    /**
     * The indulge group is package-private, unlike the add-on fields, and is set only by the
     * five-argument constructor.
     */
    int showAmenityIndulgeBeverage;

    int showAmenityIndulge;

    int showIndulgeBeverage;

    int showOnlyIndulge;

    private int hideAddOnBeverage;

    BottomImages(int showAddOnBeverage,int showOnlyAddOn,int showOnlyBeverage,int hideAddOnBeverage)
    {
        this.showAddOnBeverage = showAddOnBeverage;
        this.showOnlyAddOn = showOnlyAddOn;
        this.showOnlyBeverage = showOnlyBeverage;
        this.hideAddOnBeverage = hideAddOnBeverage;
    }

    BottomImages(int showAmenityIndulgeBeverage,int showAmenityIndulge,int showIndulgeBeverage,int showOnlyIndulge, boolean coastal)
    {
        this.showAmenityIndulgeBeverage = showAmenityIndulgeBeverage;
        this.showAmenityIndulge = showAmenityIndulge;
        this.showIndulgeBeverage = showIndulgeBeverage;
        this.showOnlyIndulge = showOnlyIndulge;
    }


    public int getShowAddOnBeverage() {
        return showAddOnBeverage;
    }

    public int getShowOnlyAddOn() {
        return showOnlyAddOn;
    }

    public int getShowOnlyBeverage() {
        return showOnlyBeverage;
    }

    public int getHideAddOnBeverage() {
        return hideAddOnBeverage;
    }

    public int getShowAmenityIndulgeBeverage() {
        return showAmenityIndulgeBeverage;
    }

    public int getShowAmenityIndulge() {
        return showAmenityIndulge;
    }

    public int getShowIndulgeBeverage() {
        return showIndulgeBeverage;
    }

    public int getShowOnlyIndulge() {
        return showOnlyIndulge;
    }
}
