/*
 * Full-width report tile showing a title, a value text and an icon. setData(ReportTile) picks
 * between two paths. Appointment tiles list each appointment name on its own line, and every other
 * tile passes prefix, current and postfix to the three-argument setData, which also loads the
 * icon.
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
import com.cybetor.models.dashboard.dynamic.ValuesAppointmentsVo;
import com.cybetor.network.ImageUtils;
import com.cybetor.utils.Utils;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class ReportTileViewFull extends FrameLayout {

    TextView mValueText;

    TextView mTitle;

    ImageView mIcon;

    public ReportTileViewFull(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public ReportTileViewFull(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        LayoutInflater inflater = LayoutInflater.from(context);

        inflater.inflate(R.layout.view_staff_report_tile_full, this, true);

        mValueText = (TextView) findViewById(R.id.text_value);
        mTitle = (TextView) findViewById(R.id.text_title);
        mIcon = (ImageView) findViewById(R.id.icon);
    }

    public void setData(String title, String value, String imageUrl) {
        mTitle.setText(title);
        mValueText.setText(value);
        ImageUtils.load(getContext(), imageUrl, mIcon);
    }

    public void setData(ReportTile reportTile) {
        // A tile takes the appointment path if it is flagged as one or its title contains
        // lowercase "appointments"; the check is case-sensitive.
        if (reportTile.isTileAppointments() || reportTile.titleText.contains("appointments")) {

            // Underscores become spaces only on this path, so "upcoming_appointments" shows as
            // "upcoming appointments".
            mTitle.setText(reportTile.titleText.replace("_", " "));

            // When Utils.isValid rejects the list, the value shows "0".
            if (Utils.isValid(reportTile.valuesAppointments)) {
                final ArrayList<String> list = new ArrayList<>();
                for (final ValuesAppointmentsVo valuesAppointmentsVo : reportTile.valuesAppointments) {
                    list.add(valuesAppointmentsVo.name);
                }
                // Names are joined with newlines, so ["A", "B"] becomes "A\nB". No icon is loaded
                // on this path, so the icon keeps whatever it showed before.
                final String text = StringUtils.join(list, "\n");
                mValueText.setText(text);
            } else {
                mValueText.setText("" + 0);
            }
        } else {
            final TileValue tileValue = reportTile.getValue();
            // The parts are concatenated as-is with no numeric formatting, and a null part appears
            // as "null".
            setData(reportTile.titleText, tileValue.prefix + tileValue.current + tileValue.postfix, reportTile.icon);
        }
    }
}
