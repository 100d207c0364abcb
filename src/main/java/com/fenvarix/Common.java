/*
 * Picks the image for a bottom button bar from the logged-in user's add-on, beverage and amenity
 * flags and the salon id saved in preferences, then sets it on the given ImageView. Each choice
 * comes from the BottomImages value passed in, so callers supply the set of drawables and this
 * code only decides which one applies.
 */
package com.fenvarix;

import android.content.Context;
import android.widget.ImageView;

import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Globals;
import com.cybetor.utils.Utils;
import com.fenvarix.constants.BottomImages;

class Common {


    /**
     * Reads UserManager.getLoginResponse() on every check, so a login response must already be
     * stored before this is called.
     */
    public static void setBottomImage(Context context, ImageView imgBottomButtons, BottomImages bottomImages) {

        String salonId = Globals.loadPreferences(context, "salon_id");

        int imageRes = -1;

        Utils.log(null, "UserManager.getLoginResponse().getShowAddons() : " + UserManager.getLoginResponse().getShowAddons());
        Utils.log(null, "UserManager.getLoginResponse().getShowBeverages() : " + UserManager.getLoginResponse().getShowBeverages());
        // For the two listed salon ids the image depends on three flags, checked from most to
        // fewest, and add-ons must be on for any case to match. Example: add-ons and amenities on
        // with beverages off fails the first two checks and picks getShowAmenityIndulge.
        if (salonId.equalsIgnoreCase("1753") || salonId.equalsIgnoreCase("2017")
        ) {

            if ((UserManager.getLoginResponse().getShowAddons()
                    && UserManager.getLoginResponse().getShowBeverages())
                    && UserManager.getLoginResponse().getShowAmenties()) {

                imageRes = bottomImages.getShowAmenityIndulgeBeverage();

            } else if ((UserManager.getLoginResponse().getShowAddons()
                    && UserManager.getLoginResponse().getShowBeverages())) {

                imageRes = bottomImages.getShowIndulgeBeverage();

            } else if ((UserManager.getLoginResponse().getShowAddons()
                    && UserManager.getLoginResponse().getShowAmenties())) {

                imageRes = bottomImages.getShowAmenityIndulge();

            } else if (UserManager.getLoginResponse().getShowAddons()) {

                imageRes = bottomImages.getShowOnlyIndulge();

            }

        } else {

            // Other salons use only the add-on and beverage flags, and the four branches cover
            // every combination of the two, so one of them always sets imageRes.
            if (UserManager.getLoginResponse().getShowAddons()
                    && UserManager.getLoginResponse().getShowBeverages()) {

                imageRes = bottomImages.getShowAddOnBeverage();

            } else if (UserManager.getLoginResponse().getShowAddons()
                    && !UserManager.getLoginResponse().getShowBeverages()) {

                imageRes = bottomImages.getShowOnlyAddOn();

            } else if (!UserManager.getLoginResponse().getShowAddons()
                    && UserManager.getLoginResponse().getShowBeverages()) {

                imageRes = bottomImages.getShowOnlyBeverage();

            } else if (!UserManager.getLoginResponse().getShowAddons()
                    && !UserManager.getLoginResponse().getShowBeverages()) {

                imageRes = bottomImages.getHideAddOnBeverage();

            }
        }
        imgBottomButtons.setImageResource(imageRes);

    }
}
