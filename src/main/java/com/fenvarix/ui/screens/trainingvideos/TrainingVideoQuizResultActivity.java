/*
 * Shows a finished quiz's score as "correct/total" in two text views, reading both counts from the
 * intent extras that navigate writes.
 */
package com.fenvarix.ui.screens.trainingvideos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.cybetor.base.BaseActivity;
import com.fenvarix.R;

public class TrainingVideoQuizResultActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_video_quiz_result);

        showBackArrow();
        setTitle(getString(R.string.result));

        // Both extras fall back to 0 when missing, so a launch that skips navigate shows "0/0" in
        // both views.
        int staffResult = getIntent().getIntExtra("staffResult", 0);
        int totalQuestions = getIntent().getIntExtra("totalQuestions", 0);

        ((TextView) findViewById(R.id.tv_score_1)).setText(staffResult + "/" + totalQuestions);
        ((TextView) findViewById(R.id.tv_score_2)).setText("You got " + staffResult + "/" + totalQuestions + "\nquestions correct");
    }

    /**
     * The extra keys here must match the ones onCreate reads, or the screen falls back to 0 for
     * that count.
     */
    public static void navigate(Context context, int staffResult, int totalQuestions) {
        context.startActivity(new Intent(context, TrainingVideoQuizResultActivity.class)
                .putExtra("staffResult", staffResult)
                .putExtra("totalQuestions", totalQuestions));
    }
}
