/*
 * Shows one dashboard metric as text: a title, a formatted value, an optional goal line and an
 * icon. Values arrive either from a DashboardReport, where setThisViewId and isMill pick which
 * current and last-year fields to use, or from a ReportTile. The report path parses the numbers
 * into currentValue and lastValue, which getters expose, and hands them to setStateAndPrice to
 * compare and format. The tile path writes the tile's strings directly, decides goal visibility
 * and loads the icon.
 */
package com.fenvarix.ui.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.cybetor.models.dashboard.CurrentYearReport;
import com.cybetor.models.dashboard.DashboardReport;
import com.cybetor.models.dashboard.LastYearReport;
import com.cybetor.models.dashboard.dynamic.ReportTile;
import com.cybetor.models.dashboard.dynamic.TileValue;
import com.cybetor.network.ImageUtils;
import com.cybetor.utils.Utils;
import com.facebook.FacebookSdk;
import com.fenvarix.R;

public class DashboardTexttile extends RelativeLayout {
    ImageView imageicon;
    TextView mTextViewName, mTextViewPrice, textGoal, text_progress;
    public boolean isMill = false;
    int thisViewId = 0;
    /**
     * Holds the pair last parsed by setData(String, String, boolean) for getLastValue and
     * getCurrentValue; both start at 0.0.
     */
    double lastValue = 0.0;
    double currentValue = 0.0;

    public DashboardTexttile(Context context) {
        super(context);
        init(context, null);
    }

    public DashboardTexttile(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_dashboard_text, this, true);
        mTextViewName = findViewById(R.id.text_name);
        textGoal = findViewById(R.id.text_goal1);
        imageicon = findViewById(R.id.image_icon);
        mTextViewPrice = findViewById(R.id.text_price);
        Log.d("VRV55", "dashboard circle        ");
        // The goal line starts visible; setData(ReportTile) or setGoalTextVisibiity may hide it
        // later.
        textGoal.setVisibility(VISIBLE);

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

    public void setPrice(String price) {
        mTextViewPrice.setText(price);
    }

    public void setGoal(String goal) {
        // Prepends the literal "Goal ", so setGoal("500") shows "Goal 500".
        textGoal.setText("Goal " + goal);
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

        // thisViewId starts at 0, which matches no case and leaves the view unchanged. Every
        // branch passes withCurrency false, so values go through Utils.formatValue.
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

    public double getLastValue() {
        return lastValue;
    }

    public double getCurrentValue() {
        return currentValue;
    }

    protected void setData(String current, String old, boolean withCurrency) {
        // current is parsed before old. Any field not reassigned before an exception keeps its
        // value from an earlier call (0.0 at first), and that value is still displayed.
        try {
            currentValue = Utils.parseDouble(current);
            lastValue = Utils.parseDouble(old);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setStateAndPrice(currentValue, lastValue, withCurrency);
    }


    public void setStateAndPrice(double current, double old, boolean withCurrency) {
        Utils.log(this, "Price Assigned.");
        if (current > old) {
            setStateUp();
        } else {
            setStateDown();
        }
        // This double overload formats through Utils in both branches, while the int overload
        // below prints the plain number when withCurrency is false.
        if (withCurrency)
            setPrice(Utils.formatWithCurrency(current));
        else
            setPrice(Utils.formatValue(current));
    }

    /**
     * Writes current into the goal line; old does not affect the output.
     */
    public void setStateGlole(double current, double old, boolean withCurrency) {
        if (withCurrency)
            setGoal(Utils.formatWithCurrency(current));
        else
            setGoal(Utils.formatValue(current));
    }

    public void setStateAndPrice(int current, int old, boolean withCurrency) {
        if (current > old) {
            setStateUp();
        } else {
            setStateDown();
        }
        if (withCurrency)
            setPrice(Utils.formatWithCurrency(current));
        else
            setPrice(String.valueOf(current));
    }

    /**
     * Returns this so calls can be chained. Call setGoalTextVisibiity after it, because this
     * method sets the goal visibility itself.
     */
    public DashboardTexttile setData(ReportTile reportTile) {
        setName(reportTile.titleText);
        TileValue value = reportTile.getValue();
        String prefix = value.prefix != null ? value.prefix : "";
        // Only a prefix of exactly "$" triggers currency formatting, and then current must parse
        // as a double or Double.parseDouble throws. Any other prefix is prepended to the raw
        // string, so "#" with "12.5" shows "#12.5".
        if (value.prefix != null && value.prefix.equals("$"))
            setPrice(Utils.formatWithCurrency(Double.parseDouble(value.current)));
        else
            setPrice(prefix + value.current);

        Log.d("VRV55", "Goal          " + reportTile.goal);

        // Visibility is decided by reportTile.values.goal, while the text below comes from
        // value.goal returned by getValue(). INVISIBLE keeps the line's space in the layout,
        // unlike GONE.
        if (!reportTile.values.goal.equals("")) {
            textGoal.setVisibility(VISIBLE);
            if (value.prefix != null && value.prefix.equals("$"))
                setGoal(Utils.formatWithCurrency(Double.parseDouble(value.goal)));
            else
                setGoal(prefix + value.goal);
        } else {
            textGoal.setVisibility(INVISIBLE);

        }

        // The icon is loaded with the application context rather than this view's context.
        ImageUtils.load(FacebookSdk.getApplicationContext(), reportTile.icon, imageicon);

        return this;
    }

    public DashboardTexttile setGoalTextVisibiity(int visibility) {
        textGoal.setVisibility(visibility);
        return this;
    }
}
