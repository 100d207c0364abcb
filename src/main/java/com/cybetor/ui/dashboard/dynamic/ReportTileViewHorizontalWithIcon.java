/*
 * Horizontal report tile. init inflates its layout and caches the title, value and icon views.
 * setData(ReportTile) builds the value string and delegates to the three-argument setData, which
 * can also be called directly with ready-made strings.
 */
package com.cybetor.ui.dashboard.dynamic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cybetor.R;
import com.cybetor.models.dashboard.dynamic.ReportTile;
import com.cybetor.models.dashboard.dynamic.TileValue;
import com.cybetor.network.ImageUtils;

public class ReportTileViewHorizontalWithIcon extends FrameLayout {

    TextView mValueText;

    TextView mTitle;

    ImageView mIcon;

    public ReportTileViewHorizontalWithIcon(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public ReportTileViewHorizontalWithIcon(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        LayoutInflater inflater = LayoutInflater.from(context);

        inflater.inflate(R.layout.view_staff_report_tile_horizontal, this, true);

        mValueText = (TextView) findViewById(R.id.text_value);
        mTitle = (TextView) findViewById(R.id.text_title);
        mIcon = (ImageView) findViewById(R.id.icon);
    }

    /**
     * The image URL is passed straight to ImageUtils.load with this view's context.
     */
    public void setData(String title, String value, String imageUrl) {
        mTitle.setText(title);
        mValueText.setText(value);

        ImageUtils.load(getContext(), imageUrl, mIcon);
    }

    public void setData(ReportTile reportTile) {
        final TileValue tileValue = reportTile.getValue();
        // No number formatting is applied: prefix "$", current "1500" and postfix "" show "$1500",
        // and a null part shows as "null".
        setData(reportTile.titleText, tileValue.prefix + tileValue.current + tileValue.postfix, reportTile.icon);
    }
}
