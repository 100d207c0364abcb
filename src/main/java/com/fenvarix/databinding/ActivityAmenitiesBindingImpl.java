/*
 * Concrete binding for activity_amenities. It locates the views once, passes them to the parent's
 * fields and keeps only a dirty-flag word, because there are no variables or expressions to
 * evaluate. A rebind therefore just clears the flags, and hasPendingBindings reports true from
 * construction until the first executeBindings.
 */
package com.fenvarix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenvarix.R;

public class ActivityAmenitiesBindingImpl extends ActivityAmenitiesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.logoIv, 1);
        sViewsWithIds.put(R.id.robeListTitleTv, 2);
        sViewsWithIds.put(R.id.robeListRv, 3);
        sViewsWithIds.put(R.id.robeListSizeRadioGroup, 4);
        sViewsWithIds.put(R.id.sandalListTitleTv, 5);
        sViewsWithIds.put(R.id.sandalListRv, 6);
        sViewsWithIds.put(R.id.sandalListSizeRadioGroup, 7);
        sViewsWithIds.put(R.id.nextTv, 8);
        sViewsWithIds.put(R.id.iv_bottom_navigation_status, 9);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public ActivityAmenitiesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the array size: the root plus the nine views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityAmenitiesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.RadioGroup) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.RadioGroup) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with 0x1 and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

        @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observable fields are registered, so no field change
        // ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and clears the flags under the lock, so an invalidateAll from another thread
        // either lands before the read or sets the flags again and requests a new rebind.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
