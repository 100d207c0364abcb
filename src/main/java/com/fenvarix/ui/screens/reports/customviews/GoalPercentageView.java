/*
 * A reports widget that inflates a layout with a title, a goal line and a circular progress bar
 * with text, then fills them from callers. The constructor reads the title attribute before
 * inflating, so that init can show it, then passes the same attributes to the progress bar.
 * setProgress caps at 100, setTextInCircle floors the number and keeps a "$" or "%" symbol, and
 * setGoalSuffix stores the raw goal next to the shown text.
 */
package com.fenvarix.ui.screens.reports.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybetor.ui.components.CircleProgressBarWithText;
import com.fenvarix.R;

public class GoalPercentageView extends LinearLayout {

    CircleProgressBarWithText mTextProgress;

    TextView mGoalPercentage;

    TextView mTitle;

    String title = "";

    String goalperc;

    String actualValue = "";

    public GoalPercentageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GoalPercentageView);
        title = ta.getString(0);
        ta.recycle();
        // init must follow reading the title, because it copies title into mTitle; mTextProgress
        // is null until init runs.
        init(context);

        mTextProgress.init(context, attrs);
        mTextProgress.invalidate();
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_reports_goal, this, true);

        mGoalPercentage = (TextView) findViewById(R.id.text_goal_percentage);
        mTitle = (TextView) findViewById(R.id.title);
        mTitle.setText(title);
        mTextProgress = (CircleProgressBarWithText) findViewById(R.id.circle_progress);
    }

    public void setProgress(int percentage) {
        Log.d("VRV", "progressssssssss           " + percentage);

        // Only the upper bound is clamped; negative values pass through unchanged.
        if (percentage > 100) {

            percentage = 100;
        }
        mTextProgress.setProgress(percentage);
    }

    public void setTextInCircle(String text) {
        String suffix = null;

        // For example, "$12.7" gives suffix "$" and "$12", while "45.9%" gives "45%".
        if (text.contains("$")) {
            suffix = String.valueOf(text.charAt(0));
            text = text.substring(1);
        } else if (text.contains("%")) {
            suffix = text.substring(text.length() - 1);
            text = text.substring(0, text.length() - 1);
        } else {
            // plain number: shown without a symbol
            suffix = "";
        }
        try {
            Double d = Math.floor(Double.parseDouble(text));
            int t = d.intValue();
            if (suffix.equals("$")) {
                mTextProgress.setTextPaint(suffix + t);

            } else {
                mTextProgress.setTextPaint(t + suffix);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            mTextProgress.setTextPaint(text);
        }

    }

    public void setGoalSuffix(String goal, String suffix) {
        Log.d("VRV", "suffix                  " + suffix);

        this.actualValue = goal;
        // "$" goes inside the formatted goal string, as in goal "500" giving "$500"; any other
        // suffix is appended after the whole string.
        if (suffix.equals("$")) {
            String completeValue = suffix + goal;
            mGoalPercentage.setText(String.valueOf(getContext().getString(R.string.goal, completeValue)));

        } else {
            String completeValue = goal;
            mGoalPercentage.setText(String.valueOf(getContext().getString(R.string.goal, completeValue) + suffix));

        }


    }

    /**
     * Returns the goal without its symbol, or "" before setGoalSuffix is called.
     */
    public String getActualGoalValue() {
        return actualValue;
    }

    public String getDisplayingGoalValue() {
        return mGoalPercentage.getText().toString();
    }
}
