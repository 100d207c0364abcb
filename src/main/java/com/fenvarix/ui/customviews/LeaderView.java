/*
 * Inflates view_leader into this LinearLayout and fills its image, title, name and value either
 * straight from a Leader or by looking up a leader in a DashboardReport. The lookup matches the
 * report's leader titles against a category derived from the id given to setThisViewId, so that id
 * has to be set before setData(DashboardReport) runs.
 */
package com.fenvarix.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybetor.models.dashboard.DashboardReport;
import com.cybetor.models.dashboard.dynamic.Leader;
import com.cybetor.utils.Utils;
import com.fenvarix.R;

/**
 * One leader of a report: photo, what they lead in, their name and their figure. On the classic
 * dashboard the view's id (setThisViewId) picks which of the report's leaders it shows.
 */
public class LeaderView extends LinearLayout {

    private final ImageView mImage;
    private final TextView mTitle, mName, mValue;
    /**
     * Stays 0 until setThisViewId is called; 0 matches none of the resource ids in category() and
     * so gives the empty category.
     */
    private int thisViewId;

    public LeaderView(Context context) {
        this(context, null);
    }

    public LeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the layout's views become children of this LinearLayout; the
        // findViewById lookups below rely on that.
        LayoutInflater.from(context).inflate(R.layout.view_leader, this, true);
        mImage = findViewById(R.id.image_leader);
        mTitle = findViewById(R.id.text_leader_title);
        mName = findViewById(R.id.text_leader_name);
        mValue = findViewById(R.id.text_leader_value);
    }

    public void setThisViewId(int thisViewId) {
        this.thisViewId = thisViewId;
    }

    /**
     * Shows the report's leader in this view's category; "-" when the report names none.
     */
    public void setData(DashboardReport report) {
        // Computed once per call; with no view id set it is "", and then only a leader whose title
        // is empty would match.
        String category = category();
        Leader leader = null;
        // The loop does not stop at a match, so if several leaders share the category title the
        // last one in the list is shown; a null list or a null title is skipped rather than
        // throwing.
        for (int i = 0; report.leaders != null && i < report.leaders.size(); i++) {
            if (report.leaders.get(i).title != null && report.leaders.get(i).title.equalsIgnoreCase(category)) {
                leader = report.leaders.get(i);
            }
        }
        if (leader != null) {
            setData(leader);
        } else {
            // No match: the category still shows as the title, the name becomes a dash, the value
            // is cleared and the default picture replaces any image a previous bind left behind.
            mTitle.setText(category);
            mName.setText("-");
            mValue.setText("");
            mImage.setImageResource(R.drawable.user_default);
        }
    }

    public void setData(Leader leader) {
        mTitle.setText(leader.title);
        mName.setText(leader.name);
        mValue.setText(leader.value);
        Utils.loadImage(getContext(), mImage, leader.image);
    }

    public void showValue(boolean show) {
        // GONE rather than INVISIBLE, so a hidden value takes up no space in the row.
        mValue.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private String category() {
        switch (thisViewId) {
            case R.id.leader_booked:
                return "Booked";
            case R.id.leader_color:
                return "Color";
            case R.id.leader_rpst:
                return "RPST";
            case R.id.leader_retail:
                return "Retail";
            case R.id.leader_service:
                return "Service";
            case R.id.leader_new_guests:
                return "New Guests";
            default:
                return "";
        }
    }
}
