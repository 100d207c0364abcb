/*
 * Lists events by name and reports a row tap to an optional listener, passing the Event at that
 * row's position. The list is kept by reference from the constructor, so edits to the caller's
 * list appear only after a notify call on this adapter.
 */
package com.fenvarix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetor.models.events.Event;
import com.fenvarix.R;

import java.util.List;

public class EventsRvAdapter extends RecyclerView.Adapter<EventsRvAdapter.MyViewHolder> {

    private OnItemClickListener onItemClickListener;
    private final Context context;
    private final List<Event> events;

    public interface OnItemClickListener {
        void onItemClick(Event event);
    }

    public EventsRvAdapter(Context context, List<Event> events) {
        this.context = context;
        this.events = events;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvEventName;

        public MyViewHolder(View view) {
            super(view);
            // The row layout must contain tv_event_name, because findViewById returns null
            // otherwise.
            tvEventName = view.findViewById(R.id.tv_event_name);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.events_list_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tvEventName.setText(events.get(position).eventName);

        // Add item click listener
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional. Taps made before setOnItemClickListener is called are
                // ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(events.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

}
