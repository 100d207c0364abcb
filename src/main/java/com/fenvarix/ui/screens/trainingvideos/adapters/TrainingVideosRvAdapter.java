/*
 * Shows training videos as rows with title, description and a tick for watched ones, passing row
 * taps to a listener. updateItems replaces the whole list and redraws every row. The list starts
 * empty, so nothing is shown before the first update.
 */
package com.fenvarix.ui.screens.trainingvideos.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetor.pojos.TrainingVideo;
import com.cybetor.utils.Utils;
import com.fenvarix.R;

import java.util.ArrayList;
import java.util.List;

public class TrainingVideosRvAdapter extends RecyclerView.Adapter<TrainingVideosRvAdapter.MyViewHolder> {

    onItemClickListener onItemClickListener;
    /**
     * Holds the TrainingVideo rows shown; the adapter owns it and changes it only in updateItems.
     */
    private ArrayList<TrainingVideo> getTrainingVideosListVo = new ArrayList<>();

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.trainingvideos_fragment_listitem, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        TrainingVideo trainingVideo = getTrainingVideosListVo.get(position);
        Utils.log(this, "trainingVideo : " + trainingVideo);
        holder.trainingTitle.setText(trainingVideo.getVideoTitle());
        holder.trainingDescription.setText((trainingVideo.getVideoDescription()));
        // The tick shows only when staffWatched equals 1; any other value hides it with GONE, so
        // it takes no space.
        holder.ivTick.setVisibility(trainingVideo.getStaffWatched() == 1 ? View.VISIBLE : View.GONE);

        // A new listener is set on each bind and captures that row's video, so a recycled row
        // opens the video now bound to it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(trainingVideo);
                }
            }
        });
    }

    public void setOnItemClickListener(TrainingVideosRvAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return getTrainingVideosListVo.size();
    }

    /**
     * Copies the items in, then notifyDataSetChanged rebinds all rows, which also refreshes each
     * tick from the new watched flags.
     */
    public void updateItems(List<TrainingVideo> s) {
        getTrainingVideosListVo.clear();
        getTrainingVideosListVo.addAll(s);
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView trainingTitle;
        TextView trainingDescription;
        ImageView ivTick;

        public MyViewHolder(View itemView) {
            super(itemView);
            trainingTitle = itemView.findViewById(R.id.training_title);
            trainingDescription = itemView.findViewById(R.id.training_description);
            ivTick = itemView.findViewById(R.id.iv_tick);
        }
    }

    public interface onItemClickListener {
        void onItemClick(TrainingVideo trainingVideo);
    }
}
