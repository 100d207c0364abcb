/*
 * Holds the four views of the beverages_rv_item row, with static inflate and bind entry points
 * that pass the beverages_rv_item layout id to DataBindingUtil and cast the result. The layout
 * declares no variables, so the binding's only job is to give typed references to the row, the
 * beverage image, the radio image and the name text.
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvarix.R;

/**
 * Binding for one beverage row of beverages_rv_item; the row itself is beveragesLyt.
 */
public abstract class BeveragesRvItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout beveragesLyt;

  @NonNull
  public final ImageView ivBeveragePic;

  @NonNull
  public final ImageView ivRadioButton;

  @NonNull
  public final TextView tvAddOnName;

  /**
   * Views arrive in this order: root row, beverage picture, radio image, name text.
   */
  protected BeveragesRvItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      LinearLayout beveragesLyt, ImageView ivBeveragePic, ImageView ivRadioButton,
      TextView tvAddOnName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.beveragesLyt = beveragesLyt;
    this.ivBeveragePic = ivBeveragePic;
    this.ivRadioButton = ivRadioButton;
    this.tvAddOnName = tvAddOnName;
  }

  /**
   * Inflates with the default binding component; attachToRoot decides whether the row is added to
   * root straight away.
   */
  @NonNull
  public static BeveragesRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes a caller-supplied DataBindingComponent in place of the default one.
   */
  @NonNull
  public static BeveragesRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (BeveragesRvItemBinding) DataBindingUtil.inflate(inflater, R.layout.beverages_rv_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching it.
   */
  @NonNull
  public static BeveragesRvItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BeveragesRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (BeveragesRvItemBinding) DataBindingUtil.inflate(inflater, R.layout.beverages_rv_item, null, false, component);
  }

  /**
   * Wraps a row view already inflated from beverages_rv_item rather than inflating a new one.
   */
  public static BeveragesRvItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static BeveragesRvItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (BeveragesRvItemBinding) bind(component, view, R.layout.beverages_rv_item);
  }
}
