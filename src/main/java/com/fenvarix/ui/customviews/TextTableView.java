/*
 * Builds a text table in code. fillTable stacks horizontal rows in a vertical layout, wraps that
 * in a ScrollView and adds it to this view. Each cell becomes a single-line, centred TextView of
 * fixed height. Every column gets the same width, derived from the screen width and the first
 * row's cell count. Cell colours are tried as colour resource ids first and otherwise used as
 * given.
 */
package com.fenvarix.ui.customviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.cybetor.models.dashboard.DashboardGraphData;
import com.fenvarix.R;

import java.util.ArrayList;
import java.util.List;

public class TextTableView extends LinearLayout {
    int defaultTextColor = R.color.main_color;
    int defaultFontSize = 12;
    int defaultTextPadding = 10;
    int screenWidth = 0;

    public TextTableView(Context context) {
        super(context);
        init(context);
    }

    public TextTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Column widths in fillTable are based on the screen width in pixels, not on this view's
        // measured width.
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        setPadding(2, 0, 2, 2);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private LinearLayout createTableRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        return row;
    }

    private TextView createTextView(String text, @ColorInt int color, int width) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setSingleLine();
        textView.setTextColor(color);
        // Height is fixed at 60 pixels and width comes from fillTable. The 1-pixel margins leave
        // gaps where the row container's inverse_color background shows between cells.
        LayoutParams layoutParams = new LayoutParams(width, 60);
        layoutParams.setMargins(1, 1, 1, 1);
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.color.main_color);

        return textView;
    }

    /**
     * fillTable appends a new ScrollView on each call, so call reset first to replace a table
     * rather than stack a second one under it.
     */
    public void reset() {
        removeAllViews();
    }

    @SuppressLint("ResourceAsColor")
    public void fillTable(List<Row> rows) {
        // An empty list adds nothing. Otherwise the first row must have at least one cell, because
        // its cell count divides the screen width.
        if (rows.size() > 0) {
            ScrollView scrollView = new ScrollView(getContext());
            scrollView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setBackgroundResource(R.color.inverse_color);
            linearLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            // For a 1080-pixel screen and 4 columns, width is 270 and then 267 after the
            // subtraction. Each cell also has 2 pixels of horizontal margin, so 4 × 269 plus the 4
            // pixels of padding fills the 1080. The fallback only triggers when there are more
            // columns than pixels.
            int width = screenWidth / rows.get(0).cells.size();
            if (width == 0) {
                width = screenWidth / 4;
            }
            width = width - 3;
            for (Row row : rows) {

                LinearLayout tableRow = createTableRow();
                for (Cell cell : row.cells) {
                    // textColor may be a color resource id; fall back to the raw value otherwise
                    int color = cell.textColor;
                    try {
                        color = getContext().getResources().getColor(cell.textColor);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    tableRow.addView(createTextView(cell.text, color, width));
                }
                linearLayout.addView(tableRow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            scrollView.addView(linearLayout);
            addView(scrollView);
        }

    }

    private void testData() {

        List<DashboardGraphData> graphData = new ArrayList<>();
        String[] months = new String[]{"Jan", "Feb", "Mar", "April", "May", "June", "July", "August", "September", "October", "Nov", "Dec"};
        for (String month : months) {
            graphData.add(new DashboardGraphData(month, "1500", "1600"));
        }

        ArrayList<Row> rows = new ArrayList<>();
        Row headrowData = new Row();
        headrowData.add(new Cell(""));
        headrowData.add(new Cell("2015"));
        headrowData.add(new Cell("2016"));
        headrowData.add(new Cell("\u2191\u2193"));
        rows.add(headrowData);

        for (int i = 0; i < graphData.size(); i++) {
            DashboardGraphData data = graphData.get(i);
            Row row1 = new Row();
            String key = data.getKey();
            row1.add(new Cell(key));
            double lastValue = data.getLastValue();
            double currentValue = data.getCurrentValue();
            String old = String.valueOf(lastValue);
            row1.add(new Cell(old));
            String current = String.valueOf(currentValue);
            row1.add(new Cell(current));
            double diff = currentValue - lastValue;
            double percent = (diff / lastValue) * 100;
            int color = currentValue > lastValue ? getResources().getColor(R.color.graph_green) : getResources().getColor(R.color.graph_red);
            row1.add(new Cell(String.valueOf(percent) + "%", color));
            rows.add(row1);
        }
        fillTable(rows);
    }


    public static class Cell {
        String text;
        /**
         * The default is a colour resource id, which fillTable resolves. The two-argument
         * constructor can take an already resolved colour, which fillTable uses as is when the
         * resource lookup throws.
         */
        int textColor = R.color.inverse_color;

        public Cell(String text) {
            this.text = text;
        }

        public Cell(String text, int textColor) {
            this.text = text;
            this.textColor = textColor;
        }
    }

    public static class Row {
        /**
         * Cells are kept in display order, left to right; the first row's size sets the column
         * width for the whole table.
         */
        List<Cell> cells;

        public Row() {
            cells = new ArrayList<>();
        }

        public void add(Cell cell) {
            cells.add(cell);
        }
    }

}
