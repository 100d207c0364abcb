/*
 * Fills a layout holding a name label, a goal label, a ProgressBar and a progress text from report
 * data. setData(DashboardReport) picks a current/last-year string pair by the id from
 * setThisViewId and the isMill flag. setData(String, String, boolean) then parses that pair, sets
 * the bar and writes the value with a percent sign. setData(ReportTile) writes the tile's text as
 * given and sets the bar from the parsed value. It also shows or hides the goal label depending on
 * whether the tile carries a goal.
 */
package com.fenvarix.ui.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.cybetor.models.dashboard.CurrentYearReport;
import com.cybetor.models.dashboard.DashboardReport;
import com.cybetor.models.dashboard.LastYearReport;
import com.cybetor.models.dashboard.dynamic.ReportTile;
import com.cybetor.utils.Utils;
import com.fenvarix.R;

public class SummitDashboardCircleProgress extends RelativeLayout {
    TextView mTextViewName, text_goal, text_progress;
    ProgressBar mTextProgress;
    public boolean isMill = false;
    /**
     * Holds one of the four R.id values matched in setData(DashboardReport); the default 0 matches
     * none of them, so setThisViewId must be called first.
     */
    int thisViewId = 0;

    public SummitDashboardCircleProgress(Context context) {
        super(context);
        init(context, null);
    }

    public SummitDashboardCircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.summit_view_dashboard_circle_progress, this, true);
        mTextViewName = findViewById(R.id.text_name);
        text_goal = findViewById(R.id.text_goal1);
        mTextProgress = findViewById(R.id.circle_progress);
        text_progress = findViewById(R.id.text_progress);
        Log.d("VRV55", "dashboard circle        ");
        // The goal label starts visible; setData(ReportTile) later keeps it visible or hides it.
        text_goal.setVisibility(VISIBLE);

        if (attrs != null) {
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

    public void setGoal(String goal) {
        // A goal containing a dot gets a percent sign: "12.5" shows "Goal 12.5%", while "85" shows
        // "Goal 85".
        if (goal.contains("."))
            text_goal.setText("Goal " + goal + "%");
        else
            text_goal.setText("Goal " + goal);

    }

    public void setStateIcon(@DrawableRes int resId) {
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

        // Same choice of pairs as the other cases, except rPST is passed without currency; with no
        // matching id nothing changes.
        switch (thisViewId) {
            case R.id.progress_booked:
                setData(currentYearReport.percentBooked, lastYearReport.percentBooked, false);
                break;
            case R.id.progress_color:
                setData(currentYearReport.colorPercentage, lastYearReport.colorPercentage, false);
                break;
            case R.id.progress_rpst:
                setData(currentYearReport.rPST, lastYearReport.rPST, false);
                break;
            case R.id.progress_prebooked:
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

        // Only a strictly larger current value calls setStateUp; equal values call setStateDown.
        if (currentValue > oldValue) {
            setStateUp();
        } else {
            setStateDown();
        }
        // The cast applies before the integer division, truncating toward zero: 45.678 gives 4567,
        // then 45, and the text reads "45%".
        int value = (int) (currentValue * 100) / 100;
        setProgress(value, withCurrency);
        text_progress.setText(value + "%");
    }

    /**
     * The bar takes the integer as is, and ProgressBar clamps it to its own min and max range.
     */
    private void setProgress(int progress, boolean withCurrency) {
        if (withCurrency) {
            mTextProgress.setProgress(progress);
        } else {
            mTextProgress.setProgress(progress);
        }
        mTextProgress.setProgress(progress);
    }


    public void setData(ReportTile reportTile) {
        Utils.parseFloat(reportTile.getValue().current);

        // Only a strictly larger current value than previous counts as up.
        if (Utils.parseFloat(reportTile.getValue().current) > Utils.parseFloat(reportTile.getValue().previous)) {

            setStateUp();
        } else {
            setStateDown();
        }

        // A missing prefix or postfix becomes an empty string; a null current still appears in the
        // label as the text null, since Java string concatenation writes null that way.
        String prefix = reportTile.getValue().prefix != null ? reportTile.getValue().prefix : "";
        String postfix = reportTile.getValue().postfix != null ? reportTile.getValue().postfix : "";
        // The label shows the raw current string wrapped in the tile's prefix and postfix.
        text_progress.setText(prefix + reportTile.getValue().current + postfix);
        double value = Utils.parseDouble(reportTile.getValue().current != null ? reportTile.getValue().current : "");

        // The (int) cast truncates, so 72.9 sets 72; any exception from setProgress is printed and
        // the rest of the method still runs.
        try {
            mTextProgress.setProgress((int) value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mTextViewName.setText(reportTile.titleText);

        Log.d("VRV55", "Goal          " + reportTile.goal);

        // The goal comes from values.goal; an empty string hides the label with INVISIBLE, which
        // keeps its space in the layout.
        if (!reportTile.values.goal.equals("")) {
            text_goal.setVisibility(VISIBLE);
            // prefix is never null here because it defaults to an empty string above. With a "$"
            // prefix the goal is parsed as a double and formatted by Utils.formatWithCurrency, and
            // a non-numeric goal makes Double.parseDouble throw NumberFormatException, which this
            // method does not catch. Otherwise the prefix is placed before the raw goal, so prefix
            // "" and goal "85.5" end as "Goal 85.5%".
            if (prefix != null && prefix.equals("$"))
                setGoal(Utils.formatWithCurrency(Double.parseDouble(reportTile.values.goal)));
            else
                setGoal(prefix + reportTile.values.goal);

        } else {
            text_goal.setVisibility(INVISIBLE);


        }
    }
}
