/*
 * Typed handle on the welcome_checkin layout, exposing the logo, the login button container, the
 * logout text, the phone field and the submit text. Its static inflate methods inflate the layout
 * through DataBindingUtil, either into a parent or detached, and bind wraps a view already
 * inflated from that layout. Each overload lacking a component forwards to its twin with
 * DataBindingUtil's default component.
 */
package com.fenvarix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvarix.R;

/**
 * Binding for welcome_checkin: the phone entry, the submit button and the logout link. No variables; logout is
 * wired by the layout's android:onClick.
 */
public abstract class WelcomeCheckinBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSalonLogo;

  @NonNull
  public final RelativeLayout loginBtn;

  @NonNull
  public final TextView logoutTv;

  @NonNull
  public final EditText phone;

  @NonNull
  public final TextView submitTv;

  /**
   * Takes the views in alphabetical order of their fields, not in layout order; the concrete
   * binding casts each one from its matching slot.
   */
  protected WelcomeCheckinBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView ivSalonLogo, RelativeLayout loginBtn, TextView logoutTv, EditText phone,
      TextView submitTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSalonLogo = ivSalonLogo;
    this.loginBtn = loginBtn;
    this.logoutTv = logoutTv;
    this.phone = phone;
    this.submitTv = submitTv;
  }

  @NonNull
  public static WelcomeCheckinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WelcomeCheckinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the layout is added to root, and the return value is still this
    // binding rather than the parent.
    return (WelcomeCheckinBinding) DataBindingUtil.inflate(inflater, R.layout.welcome_checkin, root, attachToRoot, component);
  }

  @NonNull
  public static WelcomeCheckinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WelcomeCheckinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Detached inflation: the caller must add getRoot() to a parent itself.
    return (WelcomeCheckinBinding) DataBindingUtil.inflate(inflater, R.layout.welcome_checkin, null, false, component);
  }

  public static WelcomeCheckinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static WelcomeCheckinBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast assumes the view came from welcome_checkin.
    return (WelcomeCheckinBinding) bind(component, view, R.layout.welcome_checkin);
  }
}
