/*
 * Plays a training video from the "videoUrl" extra and tells the caller whether it was watched to
 * the end. Playback starts at once with standard controls. On completion, onFinish sets the result
 * and the activity closes.
 */
package com.fenvarix.ui.screens.trainingvideos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.cybetor.base.BaseActivity;
import com.cybetor.utils.Utils;
import com.fenvarix.R;

public class PlayVideoActivity extends BaseActivity {

    private VideoView vvPlayTrainingVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        showBackArrow();
        setTitle(getString(R.string.video));
        vvPlayTrainingVideo = findViewById(R.id.vv_play_training_video);
        vvPlayTrainingVideo.setVideoURI(Uri.parse(getIntent().getStringExtra("videoUrl")));
        vvPlayTrainingVideo.start();
        vvPlayTrainingVideo.setMediaController(new MediaController(this));
        vvPlayTrainingVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // setResult is called inside onFinish, which has to run before finish() for the
                // caller to receive that result.
                onFinish();
                finish();
            }
        });
    }

    /**
     * Needs an Activity context because of the cast; the outcome comes back to the caller under
     * requestCode.
     */
    public static void navigateForResult(Context context, String videoUrl, int requestCode) {
        ((Activity) context).startActivityForResult(new Intent(context, PlayVideoActivity.class).putExtra("videoUrl", videoUrl), requestCode);
    }

    @Override
    protected void onFinish() {
        Utils.log(this, "vvPlayTrainingVideo.getCurrentPosition() : " + vvPlayTrainingVideo.getCurrentPosition());
        Utils.log(this, "vvPlayTrainingVideo.getDuration() : " + vvPlayTrainingVideo.getDuration());
        // Times are in milliseconds. The result is OK only when the duration is known and fewer
        // than 20 ms remain. For a 60000 ms video at position 59990, 10 ms remain and the result
        // is RESULT_OK; stopped at 30000, it is RESULT_CANCELED.
        setResult(vvPlayTrainingVideo.getDuration() > 0
                && vvPlayTrainingVideo.getDuration() - vvPlayTrainingVideo.getCurrentPosition() < 20 ? RESULT_OK : RESULT_CANCELED);
    }
}
