/*
 * Draws a divider drawable under every visible RecyclerView row, across the list's width inside
 * its horizontal padding. The drawable comes from a default resource or from a resource id passed
 * in.
 */
package com.fenvarix.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvarix.R;

public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable mDivider;

    public SimpleDividerItemDecoration(Context context) {
        mDivider = context.getResources().getDrawable(R.drawable.line_divider);
    }

    public SimpleDividerItemDecoration(Context context, int dividerResId) {
        mDivider = context.getResources().getDrawable(dividerResId);
    }

    /**
     * Runs after the children are drawn, so each divider paints over any item content it overlaps.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        View child;
        RecyclerView.LayoutParams params;
        int top, bottom;
        for (int i = 0; i < childCount; i++) {
            child = parent.getChildAt(i);
            params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Each divider starts at the child's bottom plus its bottom margin and is as tall as
            // the drawable's intrinsic height. For example, a child ending at 200 px with a 4 px
            // margin and a 2 px divider gets bounds from 204 to 206.
            top = child.getBottom() + params.bottomMargin;
            bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
