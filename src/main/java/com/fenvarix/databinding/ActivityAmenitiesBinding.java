/*
 * Holds direct references to the views of the activity_amenities layout: a robe list and a sandal
 * list, each with a title, a RecyclerView and a RadioGroup, plus a logo, a bottom status image and
 * a next text. The static inflate and bind methods pass the layout id to DataBindingUtil, which
 * creates the concrete subclass that fills these fields. Callers then read the fields instead of
 * calling findViewById. No variables or setters are declared, so the object only carries views.
 */
package com.fenvarix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvarix.R;

public abstract class ActivityAmenitiesBinding extends ViewDataBinding {
  /**
   * Every view field is assigned once, in the constructor, and is annotated as never null.
   */
  @NonNull
  public final ImageView ivBottomNavigationStatus;

  @NonNull
  public final ImageView logoIv;

  @NonNull
  public final TextView nextTv;

  @NonNull
  public final RecyclerView robeListRv;

  @NonNull
  public final RadioGroup robeListSizeRadioGroup;

  @NonNull
  public final TextView robeListTitleTv;

  @NonNull
  public final RecyclerView sandalListRv;

  @NonNull
  public final RadioGroup sandalListSizeRadioGroup;

  @NonNull
  public final TextView sandalListTitleTv;

  /**
   * Only the subclass calls this, passing views it has already located in the inflated hierarchy.
   * _localFieldCount is the number of observable fields the subclass watches.
   */
  protected ActivityAmenitiesBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBottomNavigationStatus, ImageView logoIv, TextView nextTv, RecyclerView robeListRv,
      RadioGroup robeListSizeRadioGroup, TextView robeListTitleTv, RecyclerView sandalListRv,
      RadioGroup sandalListSizeRadioGroup, TextView sandalListTitleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBottomNavigationStatus = ivBottomNavigationStatus;
    this.logoIv = logoIv;
    this.nextTv = nextTv;
    this.robeListRv = robeListRv;
    this.robeListSizeRadioGroup = robeListSizeRadioGroup;
    this.robeListTitleTv = robeListTitleTv;
    this.sandalListRv = sandalListRv;
    this.sandalListSizeRadioGroup = sandalListSizeRadioGroup;
    this.sandalListTitleTv = sandalListTitleTv;
  }

  @NonNull
  public static ActivityAmenitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component fall back to DataBindingUtil's default component, which is
    // null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAmenitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is false, root only supplies layout params, and the returned binding's
    // root view is not added to it.
    return (ActivityAmenitiesBinding) DataBindingUtil.inflate(inflater, R.layout.activity_amenities, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAmenitiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAmenitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so the root's XML layout_ attributes have no effect until the view
    // is added to a parent.
    return (ActivityAmenitiesBinding) DataBindingUtil.inflate(inflater, R.layout.activity_amenities, null, false, component);
  }

  public static ActivityAmenitiesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view is the root of an activity_amenities layout.
   */
  public static ActivityAmenitiesBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ActivityAmenitiesBinding) bind(component, view, R.layout.activity_amenities);
  }
}
