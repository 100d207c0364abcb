/*
 * On each layout pass every item is marked in a grid of taken flags, then measured and laid out at
 * its block, shifted by the current scroll. scrollVerticallyBy then moves the children within the
 * content height that the pass recorded.
 */
package com.cybetor.ui.components;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical grid of equal cells in which each item covers a block of columns and rows (its
 * SpanInfo); items take the first free block, row by row. A cell is as wide as the width over the
 * columns and as high as that width over cellAspectRatio.
 */
public class SpannedGridLayoutManager extends RecyclerView.LayoutManager {

    public interface GridSpanLookup {
        SpanInfo getSpanInfo(int position);
    }

    public static class SpanInfo {
        public final int columnSpan, rowSpan;

        public SpanInfo(int columnSpan, int rowSpan) {
            this.columnSpan = columnSpan;
            this.rowSpan = rowSpan;
        }
    }

    private final GridSpanLookup spanLookup;
    private final int columns;
    private final float cellAspectRatio;
    private int scrollY, contentHeight;

    public SpannedGridLayoutManager(GridSpanLookup spanLookup, int columns, float cellAspectRatio) {
        this.spanLookup = spanLookup;
        this.columns = columns;
        this.cellAspectRatio = cellAspectRatio;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // All views are detached first because every item is added again below.
        detachAndScrapAttachedViews(recycler);
        // For example, 1080 px wide, no padding, 4 columns and ratio 1.5 give cells of 270 by 180.
        // Integer division drops any leftover pixels.
        int cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / columns;
        int cellHeight = Math.round(cellWidth / cellAspectRatio);
        List<boolean[]> taken = new ArrayList<>();
        contentHeight = 0;
        for (int position = 0; position < state.getItemCount(); position++) {
            SpanInfo span = spanLookup.getSpanInfo(position);
            // Spans are clamped to 1..columns, because a block wider than the grid would never fit
            // and the search below would not end.
            int colSpan = Math.max(1, Math.min(span.columnSpan, columns)), rowSpan = Math.max(1, span.rowSpan);
            int row = 0, col = 0;
            // Tries each column of a row, then wraps to the next row. With 4 columns, a 2 by 2
            // block at (0,0) and a 2 by 1 block at (0,2), a 1 by 1 block lands at row 1, column 2.
            while (!free(taken, row, col, colSpan, rowSpan)) {
                if (++col + colSpan > columns) {
                    col = 0;
                    row++;
                }
            }
            for (int r = row; r < row + rowSpan; r++) {
                while (taken.size() <= r) taken.add(new boolean[columns]);
                for (int c = col; c < col + colSpan; c++) taken.get(r)[c] = true;
            }
            View child = recycler.getViewForPosition(position);
            addView(child);
            child.measure(View.MeasureSpec.makeMeasureSpec(cellWidth * colSpan, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(cellHeight * rowSpan, View.MeasureSpec.EXACTLY));
            // Subtracting scrollY keeps the current scroll position when the layout is redone.
            int left = getPaddingLeft() + col * cellWidth, top = getPaddingTop() + row * cellHeight - scrollY;
            layoutDecorated(child, left, top, left + cellWidth * colSpan, top + cellHeight * rowSpan);
            contentHeight = Math.max(contentHeight, (row + rowSpan) * cellHeight);
        }
    }

    /**
     * Rows past the end of taken count as free, which is what lets the search end on a new row.
     */
    private boolean free(List<boolean[]> taken, int row, int col, int colSpan, int rowSpan) {
        for (int r = row; r < row + rowSpan && r < taken.size(); r++) {
            for (int c = col; c < col + colSpan; c++) {
                if (taken.get(r)[c]) return false;
            }
        }
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, contentHeight - (getHeight() - getPaddingTop() - getPaddingBottom()));
        // Clamps the scroll to 0..max. With content 1800, visible height 1200 and scrollY 500, a
        // dy of 300 moves only 100 and returns 100.
        int delta = Math.max(-scrollY, Math.min(dy, max - scrollY));
        scrollY += delta;
        offsetChildrenVertical(-delta);
        return delta;
    }
}
