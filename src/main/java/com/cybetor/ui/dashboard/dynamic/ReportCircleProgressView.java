/*
 * Renders a report tile as a circular progress ring with a value label, a goal line and an up or
 * down arrow. init inflates a fixed layout and caches its child views, and setData fills them from
 * the tile's TileValue. The ring's progress is the rounded current value itself, so that value is
 * used directly on the ring's own scale.
 */
package com.cybetor.ui.dashboard.dynamic;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cybetor.R;
import com.cybetor.constants.Constants;
import com.cybetor.models.dashboard.dynamic.ReportTile;
import com.cybetor.models.dashboard.dynamic.TileValue;
import com.cybetor.network.ImageUtils;
import com.cybetor.ui.components.CircleProgressBarWithText;
import com.cybetor.utils.Utils;

import java.text.DecimalFormat;

public class ReportCircleProgressView extends FrameLayout {

    TextView mValueText;

    TextView mTitle;

    TextView mGoal;

    ImageView mIcon;
    ImageView mState;
    CircleProgressBarWithText mCircleProgress;

    public ReportCircleProgressView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public ReportCircleProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        LayoutInflater inflater = LayoutInflater.from(context);

        inflater.inflate(R.layout.view_staff_report_circle_progress, this, true);

        mValueText = (TextView) findViewById(R.id.text_value);
        mTitle = (TextView) findViewById(R.id.text_title);
        mIcon = (ImageView) findViewById(R.id.icon);
        mState = (ImageView) findViewById(R.id.image_icon_state);
        mGoal = (TextView) findViewById(R.id.text_goal);
        mCircleProgress = (CircleProgressBarWithText) findViewById(R.id.circle_progress);
    }

    public void setData(ReportTile reportTile) {
        mTitle.setText(reportTile.titleText);
        final TileValue tileValue = reportTile.getValue();
        // The tile icon is loaded only when the logged-in salon does not match TRU_SALON;
        // otherwise the icon stays as the layout defines it.
        if (!Constants.Salons.TRU_SALON.isMatchesLoggedInSalon()) {
            ImageUtils.load(getContext(), reportTile.icon, mIcon);
        }
        double val = Utils.parseDouble(tileValue.current);
        DecimalFormat df = new DecimalFormat("#0.00");
        // Two decimals come from String.format in the default locale. The prefix and postfix are
        // concatenated as-is, so prefix "", current "72.456" and postfix "%" give "72.46%", and a
        // null part shows as "null".
        mCircleProgress.setTextPaint(tileValue.prefix + String.format("%.2f", val) + tileValue.postfix);

        Log.d("VRV", "value$$$$$$$$$$$$$$$$$$$$$$setTextPaint    " + tileValue.prefix + String.valueOf(Math.round(val)) + tileValue.postfix);
        Log.d("VRV", "Math.round(val)    " + Math.round(val));
        // The progress is the rounded current, so 72.456 gives 72.
        mCircleProgress.setProgress(Math.round(val));
        final String percentSymbol;
        // A "%" is appended to the goal only when the prefix or postfix is exactly "%" and a goal
        // is present; goal "80" with postfix "%" gives "80%" in the goal string.
        if (((!TextUtils.isEmpty(tileValue.prefix) && tileValue.prefix.equals("%")) || (!TextUtils.isEmpty(tileValue.postfix) && tileValue.postfix.equals("%"))) && !TextUtils.isEmpty(tileValue.goal)) {
            percentSymbol = "%";
        } else {
            percentSymbol = "";
        }
        mGoal.setText(getContext().getString(R.string.goal, tileValue.goal + percentSymbol));
        // Strictly greater shows the up arrow; equal values show the down arrow.
        if (Utils.parseFloat(reportTile.getValue().current) > Utils.parseFloat(reportTile.getValue().previous))
            setStateUp();
        else
            setStateDown();

        // With an empty title, all children of the first child are removed after filling, so the
        // whole tile renders blank. The cast requires the inflated layout's root to be a
        // LinearLayout.
        if (TextUtils.isEmpty(reportTile.titleText)) {

            final LinearLayout linearLayout = (LinearLayout) getChildAt(0);
            linearLayout.removeAllViews();
        }
    }

    public void setStateIcon(@DrawableRes int resId) {
        mState.setImageResource(resId);
    }

    public void setStateUp() {
        setStateIcon(R.drawable.ic_up_green_arrow);
    }

    public void setStateDown() {
        setStateIcon(R.drawable.ic_down_red_arrow);
    }

    /**
     * The method calculate percentage
     *
     * @param value The value
     * @param total The total count
     * @return Percentage value
     */
    private int calculateProgress(double value, double total) throws ArithmeticException {
        // The result is truncated toward zero, so 30 of 120 gives 25 and 2 of 3 gives 66. Division
        // is in doubles, so a total of 0 gives Infinity or NaN, which the int cast turns into
        // Integer.MAX_VALUE, Integer.MIN_VALUE or 0 rather than an exception.
        return (int) ((value * 100) / total);
    }

}
