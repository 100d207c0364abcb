/*
 * Report tile with an icon, a title row and a value text. The constructor taking a number sets the
 * value alignment: 1 centres it, 2 left-aligns it, and any other number keeps the layout's
 * default. setData(ReportTile) runs dollar amounts through the currency formatter before
 * delegating to the three-argument setData, which sets both texts and loads the icon.
 * setCenterTitle only changes gravity and can be called at any time.
 */
package com.cybetor.ui.dashboard.dynamic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cybetor.R;
import com.cybetor.models.dashboard.dynamic.ReportTile;
import com.cybetor.models.dashboard.dynamic.TileValue;
import com.cybetor.network.ImageUtils;
import com.cybetor.utils.Utils;

public class ReportTileViewWithIcon extends FrameLayout {

    TextView mValueText;

    TextView mTitle;

    ImageView mIcon;

    private LinearLayout llTitle;

    public ReportTileViewWithIcon(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public ReportTileViewWithIcon(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ReportTileViewWithIcon(@NonNull Context context, int number) {
        super(context);
        init(context, null);
        if (number == 1) {
            makeTileWithIcon();
        } else if (number == 2) {
            makeTileServiceRetail();
        }
    }

    private void init(Context context, AttributeSet attrs) {

        LayoutInflater inflater = LayoutInflater.from(context);

        inflater.inflate(R.layout.view_staff_report_tile, this, true);
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        mValueText = (TextView) findViewById(R.id.text_value);
        mTitle = (TextView) findViewById(R.id.text_title);
        mIcon = (ImageView) findViewById(R.id.icon);
    }

    public void setData(String title, String value, String imageUrl) {
        mTitle.setText(title);
        mValueText.setText(value);

        ImageUtils.load(getContext(), imageUrl, mIcon);
    }

    public void makeTileServiceRetail() {
        mValueText.setGravity(Gravity.LEFT);
    }

    public void makeTileWithIcon() {
        mValueText.setGravity(Gravity.CENTER);
    }

    /**
     * Centres the contents of the title row; the layout's own gravity stays in effect until this
     * is called.
     */
    public void setCenterTitle() {
        llTitle.setGravity(Gravity.CENTER);
    }

    public void setData(ReportTile reportTile) {
        final TileValue tileValue = reportTile.getValue();

        Utils.log(this, "????? - tile.titleText : " + reportTile.titleText);
        Utils.log(this, "tileValue.prefix : " + tileValue.prefix);
        Utils.log(this, "tileValue.postfix : " + tileValue.postfix);

        String currentValue = tileValue.current;

        // The prefix is compared directly, so it must be non-null here. For "$" the current value
        // must parse as a double, and any "$" the formatter inserts is removed so that the prefix
        // added below is not repeated.
        if (tileValue.prefix.equals("$")) {
            currentValue = Utils.formatWithCurrency(Double.parseDouble(tileValue.current)).replace("$", "");
        }

        Utils.log(this, "currentValue : " + currentValue);
        // The prefix and postfix are concatenated as-is, so a null postfix appears as "null".
        setData(reportTile.titleText, tileValue.prefix + currentValue + tileValue.postfix, reportTile.icon);
    }
}
