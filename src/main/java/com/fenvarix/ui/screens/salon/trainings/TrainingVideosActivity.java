/*
 * Shows the salon's active training videos in a searchable list and opens a tapped video's link in
 * a browser. onCreate and the reload menu both call getTrainingVideos, whose response is cut down
 * to active videos, stored in the videos field and shown, after which a search filter is set up
 * over that list. The videos field is the shared state: the adapter, the search results and item
 * clicks all read it, so a click position is looked up in whichever list was set last.
 */
package com.fenvarix.ui.screens.salon.trainings;

import android.net.Uri;
import android.os.Bundle;

import com.cybetor.base.BaseListAdapter;
import com.cybetor.base.BaseListSearchActivity;
import com.cybetor.constants.Constants;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.models.requests.BaseRequest;
import com.cybetor.models.training.TrainingVideosResponse;
import com.cybetor.models.training.Video;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Utils;
import com.fenvarix.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class TrainingVideosActivity extends BaseListSearchActivity {
    /**
     * Null until the first response arrives; it then holds either the active videos or the current
     * search results.
     */
    List<Video> videos;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_videos);

        setTitle(R.string.training_videos);
        showBackArrow();

        getTrainingVideos();
        setEnableReloadMenu(true);
    }

    @Override protected void reload() {
        getTrainingVideos();
    }

    @Override protected BaseListAdapter newAdapter() {
        return new TrainingVideosAdapter(videos);
    }

    @Override protected int getListViewId() {
        return R.id.listView;
    }

    @Override protected void onItemClick(int position, Object object) {
        String url = "";
        try {
            // The stored URL is percent-encoded, so it is decoded first; for example "%20" and "+"
            // both become a space.
            url = URLDecoder.decode(videos.get(position).url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // If decoding fails, url stays empty and no browser is opened.
        if (!url.isEmpty()) {
            openBrowser(Uri.parse(url));
        }
    }

    private void getTrainingVideos() {
        String salonId = UserManager.getMySalon().salonId;
        // The salon id sent is normally the user's own, but for the two named salon groups the
        // first id of the group is used instead.
        if (Constants.Salons.HAIR_MWY.isMatchesLoggedInSalon()) {
            salonId = Constants.Salons.HAIR_MWY.getSalonIds()[0];
        } else if (Constants.Salons.DESIGN_1.isMatchesLoggedInSalon()) {
            salonId = Constants.Salons.DESIGN_1.getSalonIds()[0];
        }
        BaseRequest baseRequest = new BaseRequest(salonId);

        new RequestManager(this).getTrainingVideos(baseRequest, new OnResponse<TrainingVideosResponse>() {
            @Override
            public void onResponse(TrainingVideosResponse response) {
                // Only a valid list replaces the shown one; otherwise the screen keeps its
                // previous contents and search is not set up again.
                if (Utils.isValid(response.videos)) {
                    setAdapter(filterVideos(response.videos));
                    // Runs after setAdapter, so the filter is built over the active list rather
                    // than the raw response; each reload builds a new filter.
                    enableSearch();
                }
            }
        });
    }

    private void enableSearch() {
        setUpSearchView(new TrainingVideosSearchFilter(videos) {
            @Override
            public void publishResults(List<Video> videoList) {
                // Search results replace the videos field, so later clicks index into the filtered
                // list.
                setAdapter(videoList);
            }
        });
    }

    private void setAdapter(List<Video> videos) {
        // newAdapter reads this field, so it is assigned before the base class rebuilds the list.
        this.videos = videos;
        setAdapter();
    }

    private List<Video> filterVideos(List<Video> all) {
        List<Video> matches = new ArrayList<>();
        // Keeps the server order; if no video is active, an empty list is shown.
        for (Video video : all) {
            if (video.isActive()) {
                matches.add(video);
            }
        }
        return matches;
    }
}
