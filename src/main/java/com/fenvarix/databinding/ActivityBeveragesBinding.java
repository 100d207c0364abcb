/*
 * Declares the typed view references and the handler variable for the activity_beverages layout,
 * plus static inflate and bind entry points. This abstract class only holds the fields and hands
 * creation to DataBindingUtil. The Impl subclass finds the views, attaches the click listeners and
 * implements setHandler, so callers create a binding here and then pass the activity to
 * setHandler.
 */
package com.fenvarix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvarix.BeveragesActivity;
import com.fenvarix.R;

/**
 * Binding for activity_beverages. Its only variable is handler, the activity whose click methods the Impl
 * calls.
 */
public abstract class ActivityBeveragesBinding extends ViewDataBinding {
  /**
   * Set through setHandler; clicks are ignored while it is null.
   */
  @Bindable
  protected BeveragesActivity mHandler;

  /**
   * The view fields are set once in the constructor from views found in the layout and never
   * change afterwards.
   */
  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final ImageView ivBottomNavigationStatus;

  @NonNull
  public final ImageView ivSalonLogo;

  @NonNull
  public final LinearLayout llBeverageAlertSection;

  @NonNull
  public final LinearLayout llBeverageListSection;

  @NonNull
  public final TextView newCheckInTv;

  @NonNull
  public final RecyclerView rvBeverages;

  @NonNull
  public final TextView selectTv;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvWouldYouLike;

  @NonNull
  public final TextView tvYes;

  /**
   * The Impl passes views in this parameter order, so it must match the field list; it passes 0
   * for _localFieldCount, as no observable fields are tracked.
   */
  protected ActivityBeveragesBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView cancelTv, ImageView ivBottomNavigationStatus, ImageView ivSalonLogo,
      LinearLayout llBeverageAlertSection, LinearLayout llBeverageListSection,
      TextView newCheckInTv, RecyclerView rvBeverages, TextView selectTv, TextView tvDone,
      TextView tvNo, TextView tvWouldYouLike, TextView tvYes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelTv = cancelTv;
    this.ivBottomNavigationStatus = ivBottomNavigationStatus;
    this.ivSalonLogo = ivSalonLogo;
    this.llBeverageAlertSection = llBeverageAlertSection;
    this.llBeverageListSection = llBeverageListSection;
    this.newCheckInTv = newCheckInTv;
    this.rvBeverages = rvBeverages;
    this.selectTv = selectTv;
    this.tvDone = tvDone;
    this.tvNo = tvNo;
    this.tvWouldYouLike = tvWouldYouLike;
    this.tvYes = tvYes;
  }

  /**
   * Implemented by the Impl, which stores the activity in mHandler and schedules a rebind.
   */
  public abstract void setHandler(@Nullable BeveragesActivity handler);

  @Nullable
  public BeveragesActivity getHandler() {
    return mHandler;
  }

  /**
   * Inflates a new activity_beverages view tree with the default binding component; attachToRoot
   * decides whether root becomes its parent.
   */
  @NonNull
  public static ActivityBeveragesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes a caller-supplied DataBindingComponent in place of the default one.
   */
  @NonNull
  public static ActivityBeveragesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ActivityBeveragesBinding) DataBindingUtil.inflate(inflater, R.layout.activity_beverages, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the root view's layout params are not
   * resolved against any container.
   */
  @NonNull
  public static ActivityBeveragesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBeveragesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ActivityBeveragesBinding) DataBindingUtil.inflate(inflater, R.layout.activity_beverages, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_beverages instead of inflating a new one.
   */
  public static ActivityBeveragesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityBeveragesBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ActivityBeveragesBinding) bind(component, view, R.layout.activity_beverages);
  }
}
