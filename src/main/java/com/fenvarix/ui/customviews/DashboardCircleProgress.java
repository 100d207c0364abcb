/*
 * Builds a dashboard tile by inflating a layout with a name label, a trend arrow and a circular
 * progress with text, then fills them from report data. setData(DashboardReport) uses the id given
 * to setThisViewId and the isMill flag to pick one current/last-year string pair. It passes that
 * pair to setData(String, String, boolean). setData(ReportTile) reads current, previous, prefix
 * and postfix from a tile instead. Both paths set the arrow by comparing the current value with
 * the earlier one, then write the label text and the progress.
 */
package com.fenvarix.ui.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.cybetor.models.dashboard.CurrentYearReport;
import com.cybetor.models.dashboard.DashboardReport;
import com.cybetor.models.dashboard.LastYearReport;
import com.cybetor.models.dashboard.dynamic.ReportTile;
import com.cybetor.ui.components.CircleProgressBarWithText;
import com.cybetor.utils.Utils;
import com.fenvarix.R;

public class DashboardCircleProgress extends RelativeLayout {
    ImageView mImageViewState;
    TextView mTextViewName;
    CircleProgressBarWithText mTextProgress;
    public boolean isMill = false;
    /**
     * Holds one of the four R.id values matched in setData(DashboardReport); the default 0 matches
     * none of them.
     */
    int thisViewId = 0;

    public DashboardCircleProgress(Context context) {
        super(context);
        init(context, null);
    }

    public DashboardCircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_dashboard_circle_progress, this, true);
        mTextViewName = findViewById(R.id.text_name);
        mImageViewState = findViewById(R.id.image_icon_state);
        mTextProgress = findViewById(R.id.circle_progress);

        if (attrs != null) {
            // Only index 1 of the DashboardTextItem styleable is read, as the name, and it is
            // shown upper-cased.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DashboardTextItem);
            String name = typedArray.getString(1);
            if (name != null) {
                setName(name.toUpperCase());
            }
            typedArray.recycle();
        }
    }

    public void setMill(boolean isMill) {
        this.isMill = isMill;
    }

    public void setName(String name) {
        mTextViewName.setText(name);
    }

    public void setStateIcon(@DrawableRes int resId) {
        mImageViewState.setImageResource(resId);
    }

    public void setStateUp() {
        setStateIcon(R.drawable.ic_up_green_arrow);
    }

    public void setStateDown() {
        setStateIcon(R.drawable.ic_down_red_arrow);
    }

    public void setThisViewId(int thisViewId) {
        this.thisViewId = thisViewId;
    }

    public void setData(DashboardReport dashboardReport) {
        CurrentYearReport currentYearReport = dashboardReport.currentYearReport;
        LastYearReport lastYearReport = dashboardReport.lastYearReport;

        // If thisViewId matches no case the switch does nothing, so setThisViewId must be called
        // before this method for the view to change.
        switch (thisViewId) {
            case R.id.progress_booked:
                setData(currentYearReport.percentBooked, lastYearReport.percentBooked, false);
                break;
            case R.id.progress_color:
                setData(currentYearReport.colorPercentage, lastYearReport.colorPercentage, false);
                break;
            case R.id.progress_rpst:
                setData(currentYearReport.rPST, lastYearReport.rPST, true);
                break;
            case R.id.progress_prebooked:
                // isMill selects the prebook figures; otherwise the rebook figures fill the same
                // tile.
                if (isMill) {
                    setData(currentYearReport.prebookPercentage, lastYearReport.prebookPercentage, false);
                } else {
                    setData(currentYearReport.rebookPercentage, lastYearReport.rebookPercentage, false);
                }
                break;
        }
    }

    protected void setData(String current, String old, boolean withCurrency) {
        float currentValue = 0.0f;
        float oldValue = 0.0f;
        // old is parsed first, so if it fails both values stay 0, and if only current fails the
        // old value is kept while current stays 0.
        try {
            oldValue = Float.parseFloat(old);
            currentValue = Float.parseFloat(current);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only a strictly larger current value shows the up arrow; equal values, including two
        // failed parses, show the down arrow.
        if (currentValue > oldValue) {
            setStateUp();
        } else {
            setStateDown();
        }
        // The cast applies to currentValue * 100 before the integer division, so the result is
        // truncated toward zero: 45.678 gives 4567 and then 45.
        int value = (int) (currentValue * 100) / 100;
        setProgress(value, withCurrency);
    }

    private void setProgress(int progress, boolean withCurrency) {
        // withCurrency only changes the label, e.g. 45 becomes "$45" instead of "45%"; the
        // progress gets the same integer either way.
        if (withCurrency) {
            mTextProgress.setTextPaint("$" + progress);
        } else {
            mTextProgress.setTextPaint(progress + "%");
        }
        mTextProgress.setProgress(progress);
    }


    public void setData(ReportTile reportTile) {
        Utils.parseFloat(reportTile.getValue().current);

        if (Utils.parseFloat(reportTile.getValue().current) > Utils.parseFloat(reportTile.getValue().previous)) {
            setStateUp();
        } else {
            setStateDown();
        }

        // A missing prefix or postfix becomes an empty string, and a null current is parsed as an
        // empty string, so the label is prefix, formatted value, postfix.
        String prefix = reportTile.getValue().prefix != null ? reportTile.getValue().prefix : "";
        String postfix = reportTile.getValue().postfix != null ? reportTile.getValue().postfix : "";
        double value = Utils.parseDouble(reportTile.getValue().current != null ? reportTile.getValue().current : "");

        mTextProgress.setTextPaint(prefix + Utils.formatValue(value) + postfix);
        // The progress gets the parsed value rounded to the nearest whole number, e.g. 72.5 gives
        // 73.
        mTextProgress.setProgress(Math.round(value));
        mTextViewName.setText(reportTile.titleText);
    }
}
