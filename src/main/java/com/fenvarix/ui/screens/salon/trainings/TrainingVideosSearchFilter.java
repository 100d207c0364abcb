/*
 * Filters videos by the search text with the base isContains, testing the title and then the
 * description. The object is its own Filter, and subclasses complete the abstract base.
 */
package com.fenvarix.ui.screens.salon.trainings;

import android.widget.Filter;

import com.cybetor.base.BaseFilter;
import com.cybetor.models.training.Video;

import java.util.List;

/**
 * Matches videos whose title or description contains the typed text, ignoring case.
 */
public abstract class TrainingVideosSearchFilter extends BaseFilter<Video> {

    public TrainingVideosSearchFilter(List<Video> videos) {
        super(videos);
    }

    @Override
    protected void performFiltering() {
        for (Video video : originalValues) {
            // Null fields are skipped. A video is added at most once even if both fields match,
            // since both tests share one if.
            if ((video.title != null && isContains(video.title)) || (video.description != null && isContains(video.description))) {
                filteredValues.add(video);
            }
        }
    }

    @Override
    public Filter getFilter() {
        return this;
    }
}
