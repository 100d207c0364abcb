/*
 * Abstract data-binding class for the dialog_multi_users layout that exposes its RecyclerView as a
 * final field. Each static inflate or bind overload funnels into DataBindingUtil or
 * ViewDataBinding.bind with that layout id, and overloads without a component pass
 * DataBindingUtil's default component. The casts assume those calls hand back a subclass of this
 * type for that layout.
 */
package com.cybetor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetor.R;

public abstract class DialogMultiUsersBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvMultiUsers;

  /**
   * The RecyclerView arrives already looked up by the subclass, so this field is set once and is
   * never null after construction.
   */
  protected DialogMultiUsersBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvMultiUsers) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvMultiUsers = rvMultiUsers;
  }

  @NonNull
  public static DialogMultiUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogMultiUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters for the inflated top view.
    return (DialogMultiUsersBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_multi_users, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMultiUsersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogMultiUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passing a null parent means the top view's XML layout parameters are not resolved against
    // any container until the caller adds it somewhere.
    return (DialogMultiUsersBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_multi_users, null, false, component);
  }

  public static DialogMultiUsersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogMultiUsersBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds a view that was already inflated from dialog_multi_users instead of inflating a new
    // one.
    return (DialogMultiUsersBinding)bind(component, view, R.layout.dialog_multi_users);
  }
}
