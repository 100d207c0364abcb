/*
 * Shows one training video's title and description and controls access to its quiz. The video
 * arrives in the "key1" extra. Playing it starts PlayVideoActivity with request code 500, and the
 * quiz menu item starts TrainingVideoQuizActivity with code 800. The held video's staffTaken and
 * staffWatched flags decide whether the quiz opens or an alert is shown. An OK return from the
 * player marks the video watched, reports this to the server on the first viewing, and moves on to
 * the quiz. An OK return from the quiz closes this screen.
 */
package com.fenvarix.ui.screens.trainingvideos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.cybetor.base.BaseActivity;
import com.cybetor.network.RequestManager;
import com.cybetor.pojos.TrainingVideo;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Config;
import com.cybetor.utils.Globals;
import com.cybetor.utils.Utils;
import com.fenvarix.R;

import java.util.HashMap;

public class ViewTrainingVideoActivity extends BaseActivity {
    TextView trainingTitle;
    TextView trainingDescription;
    private TrainingVideo trainingVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_training_video);

        trainingTitle = findViewById(R.id.training_title);
        trainingDescription = findViewById(R.id.training_description);

        // The "key1" key must match the one navigate writes.
        trainingVideo = (TrainingVideo) getIntent().getSerializableExtra("key1");

        showBackArrow();
        setTitle(getString(R.string.video));

        trainingTitle.setText(trainingVideo.getVideoTitle());
        trainingDescription.setText(trainingVideo.getVideoDescription());
    }

    /**
     * Request code 500 is what onActivityResult matches to treat an OK return as a completed
     * viewing.
     */
    public void playVideo(View view) {
        Utils.log(this, "trainingVideo.getTrainingVideo() : " + trainingVideo.getTrainingVideo());
        PlayVideoActivity.navigateForResult(this, trainingVideo.getTrainingVideo(), 500);
    }

    public static void navigate(Context context, TrainingVideo trainingVideo) {
        context.startActivity(
                new Intent(context, ViewTrainingVideoActivity.class)
                        .putExtra("key1", trainingVideo)
        );
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_layout, menu);
        // Reuses the shared menu layout and renames its single item to the quiz label;
        // onOptionsItemSelected matches that same item id.
        menu.findItem(R.id.action_menu_item).setTitle(getString(R.string.quiz));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == R.id.action_menu_item) {
            Utils.log(this, "Quiz Clicked.");
            navigateToQuizActivity();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Checks taken before watched, so a quiz already taken is blocked whatever the watched flag
     * says. For example, taken 0 and watched 1 opens the quiz with code 800, while taken 0 and
     * watched 0 shows the "watch the full video" alert.
     */
    private void navigateToQuizActivity() {
        if (trainingVideo.getStaffTaken() == 1) {
            Globals.showAlert(this, "", "You have already attempted this quiz earlier.");
        } else {
            if (trainingVideo.getStaffWatched() == 1)
                TrainingVideoQuizActivity.navigateForResult(this, trainingVideo, 800);
            else
                Globals.showAlert(this, "", "Please watch the full video.");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Utils.log(this, "requestCode : " + requestCode);
        Utils.log(this, "resultCode : " + resultCode);
        Utils.log(this, "data : " + data);
        // Results other than RESULT_OK, such as backing out of the player or the quiz, leave the
        // flags and the screen unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 500:
                    // The server is told only on the first watch. The flag is then set to 1, so
                    // the quiz check below passes and later plays do not report again.
                    if (trainingVideo.getStaffWatched() != 1) {
                        makeServiceCallToUpdateStaffWatchedVideo();
                    }
                    trainingVideo.setStaffWatched(1);

                    if (trainingVideo.getStaffTaken() != 1) {
                        // After a full viewing, goes straight to the quiz unless it was already
                        // taken.
                        navigateToQuizActivity();
                    }
                    break;
                case 800:
                    finish();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends the salon, module, staff and video ids. The reply is only logged, so the local watched
     * flag stays 1 whatever the server answers.
     */
    private void makeServiceCallToUpdateStaffWatchedVideo() {
        Utils.log(this, "UserManager.getMySalon().salonId : " + UserManager.getMySalon().salonId);
        Utils.log(this, "UserManager.getCurrentUser().staffId : " + UserManager.getCurrentUser().staffId);

        HashMap<String, String> map = new HashMap<>();
        map.put("salon_id", UserManager.getMySalon().salonId);
        map.put("module_id", UserManager.getTrainingVideosModuleId());
        map.put("staff_id", UserManager.getCurrentUser().staffId);
        map.put("video_id", trainingVideo.getVideoId());

        new RequestManager(this).makeServiceCallWithHashMap(Config.updateStaffWatchedVideo(), map, response -> Utils.log(this, response));
    }
}
