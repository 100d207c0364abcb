/*
 * Concrete binding for dialog_multi_users with no variables or bound expressions. The constructor
 * collects the views into a two-slot array through mapBindings: slot 0 is the root LinearLayout
 * and slot 1 is the RecyclerView. It then marks the binding dirty and schedules a rebind.
 * executeBindings only clears the dirty flags under the lock, so a rebind changes no view.
 */
package com.cybetor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.cybetor.R;

public class DialogMultiUsersBindingImpl extends DialogMultiUsersBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Only the RecyclerView needs an id entry; the root fills slot 0 and is cast to LinearLayout
    // in the private constructor.
    sViewsWithIds.put(R.id.rv_multi_users, 1);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public DialogMultiUsersBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 2 is the slot count and must match the highest index used below plus one.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private DialogMultiUsersBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields means nothing is observed, which is why onFieldChange always returns
    // false.
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clearing the inflation tag and calling setRootTag attaches this binding to the root view in
    // place of that tag.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A single bit suffices because no variables exist to track separately.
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
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
