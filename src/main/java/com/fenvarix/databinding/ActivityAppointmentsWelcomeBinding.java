/*
 * Typed view holder for the activity_appointments_welcome layout: client and employee images and
 * names, appointment time, service name, an add-ons RecyclerView, a salon logo and a next text. It
 * also carries one bindable variable, the AppointmentsWelcomeActivity handler, which the layout's
 * click bindings call into. The factories pass the layout id to DataBindingUtil, which creates the
 * concrete subclass that fills the view fields and implements setHandler.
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

import com.cybetor.ui.components.CircleImageView;
import com.fenvarix.AppointmentsWelcomeActivity;
import com.fenvarix.R;

public abstract class ActivityAppointmentsWelcomeBinding extends ViewDataBinding {
  /**
   * Written only through setHandler and read when a click arrives. It may be null, and clicks do
   * nothing while it is.
   */
  @Bindable
  protected AppointmentsWelcomeActivity mHandler;

  @NonNull
  public final LinearLayout appointmentInfoLyt;

  @NonNull
  public final CircleImageView civClientImage;

  @NonNull
  public final CircleImageView civEmpImage;

  @NonNull
  public final ImageView ivBottomNavigationStatus;

  @NonNull
  public final ImageView ivSalonLogo;

  @NonNull
  public final TextView nextBtnTv;

  @NonNull
  public final RecyclerView rvAddOns;

  @NonNull
  public final TextView todayApptTypeTv;

  @NonNull
  public final TextView tvApptTime;

  @NonNull
  public final TextView tvClientName;

  @NonNull
  public final TextView tvEmpName;

  @NonNull
  public final TextView tvServiceName;

  /**
   * Only the subclass calls this, with views already located. _localFieldCount counts the
   * observable fields it watches, which is 0 because the handler is a plain object.
   */
  protected ActivityAppointmentsWelcomeBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout appointmentInfoLyt, CircleImageView civClientImage,
      CircleImageView civEmpImage, ImageView ivBottomNavigationStatus, ImageView ivSalonLogo,
      TextView nextBtnTv, RecyclerView rvAddOns, TextView todayApptTypeTv, TextView tvApptTime,
      TextView tvClientName, TextView tvEmpName, TextView tvServiceName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appointmentInfoLyt = appointmentInfoLyt;
    this.civClientImage = civClientImage;
    this.civEmpImage = civEmpImage;
    this.ivBottomNavigationStatus = ivBottomNavigationStatus;
    this.ivSalonLogo = ivSalonLogo;
    this.nextBtnTv = nextBtnTv;
    this.rvAddOns = rvAddOns;
    this.todayApptTypeTv = todayApptTypeTv;
    this.tvApptTime = tvApptTime;
    this.tvClientName = tvClientName;
    this.tvEmpName = tvEmpName;
    this.tvServiceName = tvServiceName;
  }

  /**
   * Implementations store the handler, mark it dirty and notify observers of the handler property.
   */
  public abstract void setHandler(@Nullable AppointmentsWelcomeActivity handler);

  @Nullable
  public AppointmentsWelcomeActivity getHandler() {
    return mHandler;
  }

  @NonNull
  public static ActivityAppointmentsWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAppointmentsWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is false, root only supplies layout params and the inflated view stays
    // detached.
    return (ActivityAppointmentsWelcomeBinding) DataBindingUtil.inflate(inflater, R.layout.activity_appointments_welcome, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAppointmentsWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAppointmentsWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is used, so the root's XML layout_ attributes have no effect until the view is
    // added somewhere.
    return (ActivityAppointmentsWelcomeBinding) DataBindingUtil.inflate(inflater, R.layout.activity_appointments_welcome, null, false, component);
  }

  public static ActivityAppointmentsWelcomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityAppointmentsWelcomeBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast requires the view to be the root of an activity_appointments_welcome layout.
    return (ActivityAppointmentsWelcomeBinding) bind(component, view, R.layout.activity_appointments_welcome);
  }
}
