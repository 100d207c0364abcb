/*
 * Binds Video items to rows inflated from activity_training_videos_item. The nested Holder looks
 * up its views once. Each bind loads the thumbnail through ImageUtils and sets the title and
 * description.
 */
package com.fenvarix.ui.screens.salon.trainings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybetor.base.BaseListAdapter;
import com.cybetor.base.BaseListHolder;
import com.cybetor.models.training.Video;
import com.cybetor.network.ImageUtils;
import com.fenvarix.R;

import java.util.List;

/**
 * Video rows: thumbnail, title and description.
 */
public class TrainingVideosAdapter extends BaseListAdapter<Video, TrainingVideosAdapter.Holder> {

    public TrainingVideosAdapter(List<Video> items) {
        super(items);
    }

    @Override
    protected Holder onCreateViewHolder(int viewType) {
        return new Holder(inflate(R.layout.activity_training_videos_item));
    }

    @Override
    protected void onBindViewHolder(Holder holder, int position, Video video) {
        // ms_trainingvideos is passed to ImageUtils together with the thumbnail address as the
        // row's default drawable.
        ImageUtils.load(context, video.thumbnail, holder.image, R.drawable.ms_trainingvideos);
        holder.textTitle.setText(video.title);
        holder.textDescription.setText(video.description);
    }

    static class Holder extends BaseListHolder {
        /**
         * These initialisers run after super(view) has returned, so the row view exists when the
         * lookups happen.
         */
        ImageView image = bindImage(R.id.image);
        TextView textTitle = bindText(R.id.textTitle);
        TextView textDescription = bindText(R.id.textDescription);

        Holder(View view) {
            super(view);
        }
    }
}
