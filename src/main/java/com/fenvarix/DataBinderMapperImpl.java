/*
 * Maps this module's seven data-binding layouts to their binding classes for the androidx data
 * binding runtime. A layout resource id is first turned into a small local index through
 * INTERNAL_LAYOUT_ID_LOOKUP, and then the view's tag is checked against the expected tag before
 * the matching BindingImpl is built. getLayoutId goes the other way, from tag string to resource
 * id, and convertBrIdToString names binding variable ids. Layouts and ids not handled here are
 * left to the mappers returned by collectDependencies.
 */
package com.fenvarix;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvarix.databinding.ActivityAmenitiesBindingImpl;
import com.fenvarix.databinding.ActivityAppointmentsWelcomeBindingImpl;
import com.fenvarix.databinding.ActivityBeveragesBindingImpl;
import com.fenvarix.databinding.AddOnsRvItemBindingImpl;
import com.fenvarix.databinding.BeveragesRvItemBindingImpl;
import com.fenvarix.databinding.MultiUsersRvItemBindingImpl;
import com.fenvarix.databinding.WelcomeCheckinBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean
   * the layout is not one of this module's.
   */
  private static final int LAYOUT_ACTIVITYAMENITIES = 1;

  private static final int LAYOUT_ACTIVITYAPPOINTMENTSWELCOME = 2;

  private static final int LAYOUT_ACTIVITYBEVERAGES = 3;

  private static final int LAYOUT_ADDONSRVITEM = 4;

  private static final int LAYOUT_BEVERAGESRVITEM = 5;

  private static final int LAYOUT_MULTIUSERSRVITEM = 6;

  private static final int LAYOUT_WELCOMECHECKIN = 7;

  /**
   * Keyed by R.layout id and valued by the local index above, with one entry per layout.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_amenities, LAYOUT_ACTIVITYAMENITIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_appointments_welcome, LAYOUT_ACTIVITYAPPOINTMENTSWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_beverages, LAYOUT_ACTIVITYBEVERAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_ons_rv_item, LAYOUT_ADDONSRVITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.beverages_rv_item, LAYOUT_BEVERAGESRVITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.multi_users_rv_item, LAYOUT_MULTIUSERSRVITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.welcome_checkin, LAYOUT_WELCOMECHECKIN);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId yields 0, which skips the switch and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Every layout handled here needs a tag, so an untagged view throws instead of giving a null
      // result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYAMENITIES: {
          // The tag must name this same layout with the _0 suffix, so a view whose tag names
          // another layout throws instead of being bound with the wrong class.
          if("layout/activity_amenities_0".equals(tag)) {
            return new ActivityAmenitiesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_amenities is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAPPOINTMENTSWELCOME: {
          if("layout/activity_appointments_welcome_0".equals(tag)) {
            return new ActivityAppointmentsWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_appointments_welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBEVERAGES: {
          if("layout/activity_beverages_0".equals(tag)) {
            return new ActivityBeveragesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_beverages is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDONSRVITEM: {
          if("layout/add_ons_rv_item_0".equals(tag)) {
            return new AddOnsRvItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for add_ons_rv_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BEVERAGESRVITEM: {
          if("layout/beverages_rv_item_0".equals(tag)) {
            return new BeveragesRvItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for beverages_rv_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MULTIUSERSRVITEM: {
          if("layout/multi_users_rv_item_0".equals(tag)) {
            return new MultiUsersRvItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for multi_users_rv_item is invalid. Received: " + tag);
        }
        case  LAYOUT_WELCOMECHECKIN: {
          if("layout/welcome_checkin_0".equals(tag)) {
            return new WelcomeCheckinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for welcome_checkin is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, which also keeps views[0] below in
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so this overload returns null for every input that does not throw.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag gives 0, the same no-match value the lookups above use.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/beverages_rv_item_0" returns R.layout.beverages_rv_item.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Any id other than 0 or 1 returns null, since SparseArray.get yields null for a missing key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Adds the mappers for the base adapters library and the com.cybetor module, which handle
    // layouts and ids not listed here.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.cybetor.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder classes run their static initializers only when first used, so each table is
   * built on its first lookup.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "handler");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The reverse of INTERNAL_LAYOUT_ID_LOOKUP, from tag string to R.layout id, and read only by
     * getLayoutId.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/activity_amenities_0", R.layout.activity_amenities);
      sKeys.put("layout/activity_appointments_welcome_0", R.layout.activity_appointments_welcome);
      sKeys.put("layout/activity_beverages_0", R.layout.activity_beverages);
      sKeys.put("layout/add_ons_rv_item_0", R.layout.add_ons_rv_item);
      sKeys.put("layout/beverages_rv_item_0", R.layout.beverages_rv_item);
      sKeys.put("layout/multi_users_rv_item_0", R.layout.multi_users_rv_item);
      sKeys.put("layout/welcome_checkin_0", R.layout.welcome_checkin);
    }
  }
}
