/*
 * Concrete binding for the welcome layout. It maps the views, then routes clicks on nextBtnTv and
 * on an unnamed image to the handler. Two click listener objects, tagged with source ids 1 and 2,
 * call back into _internalCallbackOnClick, which picks the handler method by that id. In the dirty
 * flags, bit 0x1 marks a changed handler and bit 0x2 marks a full invalidation. Only a full
 * invalidation attaches the listeners, because they read mHandler at click time and need no reset
 * when it changes.
 */
package com.fenvarix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenvarix.R;

public class ActivityAppointmentsWelcomeBindingImpl extends ActivityAppointmentsWelcomeBinding implements com.fenvarix.generated.callback.OnClickListener.Listener  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.civ_client_image, 3);
        sViewsWithIds.put(R.id.tv_client_name, 4);
        sViewsWithIds.put(R.id.iv_salon_logo, 5);
        sViewsWithIds.put(R.id.appointmentInfoLyt, 6);
        sViewsWithIds.put(R.id.todayApptTypeTv, 7);
        sViewsWithIds.put(R.id.tv_emp_name, 8);
        sViewsWithIds.put(R.id.civ_emp_image, 9);
        sViewsWithIds.put(R.id.tv_appt_time, 10);
        sViewsWithIds.put(R.id.tv_service_name, 11);
        sViewsWithIds.put(R.id.rv_add_ons, 12);
        sViewsWithIds.put(R.id.iv_bottom_navigation_status, 13);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    public ActivityAppointmentsWelcomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityAppointmentsWelcomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (com.cybetor.ui.components.CircleImageView) bindings[3]
            , (com.cybetor.ui.components.CircleImageView) bindings[9]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.nextBtnTv.setTag(null);
        setRootTag(root);
        // The second argument is the source id later passed to _internalCallbackOnClick: 2 leads
        // to onDoubleArrowClick and 1 to onNextClick.
        mCallback8 = new com.fenvarix.generated.callback.OnClickListener(this, 2);
        mCallback7 = new com.fenvarix.generated.callback.OnClickListener(this, 1);
        // Sets only bit 0x2, so the first executeBindings attaches both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the id of the "handler" variable
        if (1 == variableId) {
            setHandler((com.fenvarix.AppointmentsWelcomeActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.fenvarix.AppointmentsWelcomeActivity Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 1 is the id of the handler property, the same id setVariable checks, so observers
        // registered for it learn of the new value.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenvarix.AppointmentsWelcomeActivity handler = mHandler;
        // Only invalidateAll sets bit 0x2. A handler change sets 0x1 alone and skips this block,
        // which is enough because the listeners look up mHandler on each click.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView2.setOnClickListener(mCallback8);
            this.nextBtnTv.setOnClickListener(mCallback7);
        }
    }
    /**
     * Reads mHandler fresh for each click and does nothing while it is null, so a click on
     * nextBtnTv before setHandler is ignored. Source ids other than 1 and 2 match no case and are
     * ignored.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        boolean handlerJavaLangObjectNull = false;

        switch(sourceId) {
            case 2: {
                com.fenvarix.AppointmentsWelcomeActivity handler1 = mHandler;
                handlerJavaLangObjectNull = (handler1) != (null);
                if (handlerJavaLangObjectNull) {



                    handler1.onDoubleArrowClick();
                }
                break;
            }
            case 1: {
                com.fenvarix.AppointmentsWelcomeActivity handler2 = mHandler;
                handlerJavaLangObjectNull = (handler2) != (null);
                if (handlerJavaLangObjectNull) {



                    handler2.onNextClick();
                }
                break;
            }
        }
    }
    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
