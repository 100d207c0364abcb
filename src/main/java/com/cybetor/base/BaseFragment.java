/*
 * Fragment base that inflates the layout id a subclass returns and keeps the created root view. It
 * forwards titles, progress, toasts, snackbars and alerts to the host activity. onAttach casts the
 * context to BaseActivity, so the fragment must be hosted by one, and the forwarding methods need
 * onAttach to have run first. onViewCreated stores the root view that the one-argument bind
 * helpers search, so those helpers work only from that point on.
 */
package com.cybetor.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cybetor.utils.Utils;
import com.google.android.material.snackbar.Snackbar;

public class BaseFragment extends Fragment implements View.OnClickListener {

    protected BaseActivity activity;
    protected View view;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Stored for bindImage, bindText(int) and bindListView, which search this root view.
        this.view = view;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        int layoutId = onCreateViewId();
        Utils.log(this, "layoutId : " + layoutId);
        // A subclass that keeps the default id of 0 gets the plain Fragment behaviour instead of
        // an inflated layout.
        if (layoutId != 0) {
            // Passes false so the inflater does not attach the view to the container; the fragment
            // manager adds it later.
            return inflater.inflate(layoutId, container, false);
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    /**
     * @return 0
     */
    protected int onCreateViewId() {
        return 0;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity is not a BaseActivity; until this runs,
        // activity is null.
        activity = (BaseActivity) context;
    }

    protected ImageView bindImage(int id) {
        return view.findViewById(id);
    }

    public void setTitle(int title) {
        activity.setTitle(title);
    }

    public void setTitle(String title) {
        activity.setTitle(title);
    }

    public void setSubTitle(String title) {
        activity.setSubTitle(title);
    }

    public String getSubTitle() {
        return activity.getSubTitle();
    }

    public void showBackArrow() {
        activity.showBackArrow();
    }

    /**
     * The two-argument overloads search the view they are given, so they can be used before
     * onViewCreated has stored the root.
     */
    protected TextView bindText(View view, int id) {
        return view.findViewById(id);
    }

    protected TextView bindText(int id) {
        return view.findViewById(id);
    }

    protected ListView bindListView(int id) {
        return view.findViewById(id);
    }

    protected LinearLayout bindLinear(View view, int id) {
        return view.findViewById(id);
    }

    protected View bindView(View view, int id) {
        return view.findViewById(id);
    }

    /**
     * Empty by default; a subclass that registers itself as a click listener overrides this.
     */
    @Override
    public void onClick(View view) {

    }

    // Progress ----------------------------------------------------

    public void showProgress(int messageId) {
        activity.showProgress(messageId);
    }

    public void showToast(int messageId) {
        activity.showToast(messageId);
    }

    public void showToast(String message) {
        activity.showToast(message);
    }

    public void dismissProgress() {
        activity.dismissProgress();
    }

    protected Context getApplicationContext() {
        return activity.getApplicationContext();
    }

    protected Snackbar showSnackBar(View parent, int message, int actionText, View.OnClickListener listener) {
        return activity.showSnackBar(parent, message, actionText, listener);
    }

    protected void showAlert(String message) {
        // Sends null as the second argument, so the alert is shown with no extra argument from
        // this method.
        activity.showAlert(message, null);
    }
}
