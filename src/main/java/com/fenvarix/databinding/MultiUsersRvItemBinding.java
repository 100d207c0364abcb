/*
 * Typed handle on the multi_users_rv_item layout, exposing the client image, the row container and
 * the name text as final fields. Its static methods create the concrete binding, either by
 * inflating the layout through DataBindingUtil or by wrapping a view already inflated. Every
 * overload without a component argument forwards to its twin with DataBindingUtil's default
 * component, so the inflate and bind methods that take a component do the work.
 */
package com.fenvarix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cybetor.ui.components.CircleImageView;
import com.fenvarix.R;

/**
 * Binding for one client row of multi_users_rv_item; the row itself is multiUserLyt.
 */
public abstract class MultiUsersRvItemBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView civClientImage;

  @NonNull
  public final LinearLayout multiUserLyt;

  @NonNull
  public final TextView tvClientName;

  /**
   * The views arrive already looked up by the concrete binding, so each field is set once here and
   * never changes; _localFieldCount is passed through to ViewDataBinding unchanged.
   */
  protected MultiUsersRvItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      CircleImageView civClientImage, LinearLayout multiUserLyt, TextView tvClientName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.civClientImage = civClientImage;
    this.multiUserLyt = multiUserLyt;
    this.tvClientName = tvClientName;
  }

  @NonNull
  public static MultiUsersRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MultiUsersRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (MultiUsersRvItemBinding) DataBindingUtil.inflate(inflater, R.layout.multi_users_rv_item, root, attachToRoot, component);
  }

  @NonNull
  public static MultiUsersRvItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MultiUsersRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent the row is inflated detached, so the caller must add getRoot() to a container
    // itself.
    return (MultiUsersRvItemBinding) DataBindingUtil.inflate(inflater, R.layout.multi_users_rv_item, null, false, component);
  }

  public static MultiUsersRvItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MultiUsersRvItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast holds only if the view was inflated from multi_users_rv_item.
    return (MultiUsersRvItemBinding) bind(component, view, R.layout.multi_users_rv_item);
  }
}
