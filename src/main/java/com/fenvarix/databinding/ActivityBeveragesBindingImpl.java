/*
 * Implements ActivityBeveragesBinding: it finds the layout's views, attaches six click listeners
 * and forwards each click to the BeveragesActivity held in mHandler. Clicks go through callback
 * OnClickListener objects, which carry a source id back into _internalCallbackOnClick. A
 * dirty-flag word guarded by synchronized(this) records what executeBindings must redo, and only
 * the invalidateAll bit leads to any work.
 */
package com.fenvarix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenvarix.R;

public class ActivityBeveragesBindingImpl extends ActivityBeveragesBinding implements com.fenvarix.generated.callback.OnClickListener.Listener  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views looked up by id get slots 7 to 12 of the 13-slot bindings array; slots 0 to 6 hold
        // the root and the six clickable text views, which are tagged in the layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_salon_logo, 7);
        sViewsWithIds.put(R.id.ll_beverage_alert_section, 8);
        sViewsWithIds.put(R.id.tv_would_you_like, 9);
        sViewsWithIds.put(R.id.ll_beverage_list_section, 10);
        sViewsWithIds.put(R.id.rv_beverages, 11);
        sViewsWithIds.put(R.id.iv_bottom_navigation_status, 12);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    public ActivityBeveragesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityBeveragesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order decides which view lands in which field: slot 1 is tvYes, 2 tvNo, 3 tvDone, 4
        // newCheckInTv, 5 selectTv and 6 cancelTv, matching the callback numbers below.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags of the root and the six clickable views, which were needed only to
        // locate them.
        this.mboundView0.setTag(null);
        this.tvYes.setTag(null);
        this.tvNo.setTag(null);
        this.tvDone.setTag(null);
        this.newCheckInTv.setTag(null);
        this.selectTv.setTag(null);
        this.cancelTv.setTag(null);
        setRootTag(root);
        // The second argument is the source id passed back on click. Ids 1 to 6 pair with the
        // switch cases in _internalCallbackOnClick, so renumbering one side alone sends a click to
        // the wrong method.
        mCallback1 = new com.fenvarix.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.fenvarix.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.fenvarix.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.fenvarix.generated.callback.OnClickListener(this, 4);
        mCallback5 = new com.fenvarix.generated.callback.OnClickListener(this, 5);
        mCallback6 = new com.fenvarix.generated.callback.OnClickListener(this, 6);
        // Sets the 0x2 flag so the first executeBindings attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending handler bit is dropped; this costs
                // nothing, since that bit triggers no work in executeBindings.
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
            setHandler((com.fenvarix.BeveragesActivity) variable);
        }
        else {
            // Any other id is left alone and reported as not set.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.fenvarix.BeveragesActivity Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x1 marks the handler as changed. notifyPropertyChanged(1) reports it to
            // observers of the handler property, and the rebind runs executeBindings, which has
            // nothing to do for this bit because clicks read mHandler live.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared together under the lock, so a change made during binding is
        // kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only on invalidateAll (bit 0x2); they read mHandler on every click.
        if ((dirtyFlags & 0x2L) != 0) {

            this.tvYes.setOnClickListener(mCallback1);
            this.tvNo.setOnClickListener(mCallback2);
            this.tvDone.setOnClickListener(mCallback3);
            this.newCheckInTv.setOnClickListener(mCallback4);
            this.selectTv.setOnClickListener(mCallback5);
            this.cancelTv.setOnClickListener(mCallback6);
        }
    }
    /**
     * Reads mHandler at click time. If it is null the click is dropped, and an unknown sourceId
     * does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.fenvarix.BeveragesActivity handler = mHandler;
        if (handler == null) {
            return;
        }
        switch(sourceId) {
            case 1: {
                handler.onYesClick();
                break;
            }
            case 2: {
                handler.onNoClick();
                break;
            }
            case 3: {
                handler.onDoneClick();
                break;
            }
            case 4: {
                handler.onNewCheckInClick();
                break;
            }
            case 5: {
                handler.onSelectClick();
                break;
            }
            case 6: {
                handler.onCancelClick();
                break;
            }
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2 before
     * any binding runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
