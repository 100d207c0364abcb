/*
 * Flattens a list of sections into one RecyclerView list. buildRows walks the sections and records
 * each shown position as a small array of type, section index and item index. getItemViewType,
 * getItemCount and onBindViewHolder all read that table, so it must be rebuilt whenever the
 * sections or either display flag change. Row positions use the appointment_item layout, while
 * header and footer positions share section_header and only set its name text.
 */
package com.fenvarix.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetor.models.appointments.locations.response.ShowTravellerResponse;
import com.fenvarix.R;
import com.fenvarix.pojos.Section;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of titled sections: each section's header, then its rows (appointment, service or
 * retail entries), then, when footers are on, a closing line with the section's row count.
 */
public class MainAdapter extends RecyclerView.Adapter<MainAdapter.RowHolder> {

    /**
     * View-type codes, also stored as the first slot of each rows entry.
     */
    private static final int HEADER = 0, ROW = 1, FOOTER = 2;

    private final List<Section> sections;
    /**
     * Off by default, so a section with no items takes no positions at all.
     */
    private boolean showHeadersForEmptySections;
    private boolean showFooters = true;
    /** One entry per shown row: {type, section index, item index}. */
    private final List<int[]> rows = new ArrayList<>();

    public MainAdapter(List<Section> sections) {
        this.sections = sections;
        buildRows();
    }

    public void shouldShowHeadersForEmptySections(boolean show) {
        showHeadersForEmptySections = show;
        buildRows();
    }

    public void shouldShowFooters(boolean show) {
        showFooters = show;
        buildRows();
    }

    /**
     * Rebuilds the position table from scratch and tells the list everything changed. Example with
     * footers on and sections of 2 and 0 items: with empty headers off the table is header, row 0,
     * row 1, footer (4 positions); with them on it also gets a header and a "0 item(s)" footer for
     * the second section (6 positions).
     */
    private void buildRows() {
        rows.clear();
        for (int s = 0; s < sections.size(); s++) {
            int count = sections.get(s).getItems().size();
            if (count == 0 && !showHeadersForEmptySections) {
                continue;
            }
            rows.add(new int[]{HEADER, s, -1});
            for (int i = 0; i < count; i++) {
                rows.add(new int[]{ROW, s, i});
            }
            if (showFooters) {
                rows.add(new int[]{FOOTER, s, -1});
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position)[0];
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == ROW ? R.layout.appointment_item : R.layout.section_header;
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        int[] row = rows.get(position);
        // Every entry carries a valid section index; only rows use the item index, which is -1 for
        // headers and footers.
        Section section = sections.get(row[1]);
        if (row[0] == HEADER) {
            holder.name.setText(section.getTitle());
        } else if (row[0] == FOOTER) {
            holder.name.setText(section.getItems().size() + " item(s)");
        } else {
            // Items must be ShowTravellerResponse.Entry objects; any other type fails this cast.
            ShowTravellerResponse.Entry entry = (ShowTravellerResponse.Entry) section.getItems().get(row[2]);
            holder.name.setText(entry.name);
            holder.service.setText(entry.price);
            holder.date.setText(entry.date);
            holder.staff.setText(entry.staffName);
        }
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView name, service, date, staff;

        RowHolder(View view) {
            super(view);
            name = view.findViewById(R.id.text_name);
            service = view.findViewById(R.id.text_service);
            date = view.findViewById(R.id.text_date);
            staff = view.findViewById(R.id.text_staff);
        }
    }
}
