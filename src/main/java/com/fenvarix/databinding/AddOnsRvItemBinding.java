/*
 * Holds the three views of the add_ons_rv_item row and the static ways to create the binding.
 * inflate builds a new row through DataBindingUtil, bind wraps an existing one, and the Impl
 * subclass supplies the views to the constructor. The layout declares no variables, so the binding
 * only spares findViewById calls.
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
 * Binding for one add-on row of add_ons_rv_item; the row itself is addOnLyt.
 */
public abstract class AddOnsRvItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout addOnLyt;

  @NonNull
  public final ImageView ivRadioButton;

  @NonNull
  public final TextView tvAddOnName;

  /**
   * The Impl passes the root row, the radio image and the name text in this order.
   */
  protected AddOnsRvItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      LinearLayout addOnLyt, ImageView ivRadioButton, TextView tvAddOnName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addOnLyt = addOnLyt;
    this.ivRadioButton = ivRadioButton;
    this.tvAddOnName = tvAddOnName;
  }

  @NonNull
  public static AddOnsRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component overloads let a caller supply its own DataBindingComponent; the others use the
   * default one.
   */
  @NonNull
  public static AddOnsRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (AddOnsRvItemBinding) DataBindingUtil.inflate(inflater, R.layout.add_ons_rv_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching; use the three-argument form when the row's
   * layout params must be resolved against a container.
   */
  @NonNull
  public static AddOnsRvItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AddOnsRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (AddOnsRvItemBinding) DataBindingUtil.inflate(inflater, R.layout.add_ons_rv_item, null, false, component);
  }

  /**
   * Wraps a row view already inflated from add_ons_rv_item.
   */
  public static AddOnsRvItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static AddOnsRvItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (AddOnsRvItemBinding) bind(component, view, R.layout.add_ons_rv_item);
  }
}
