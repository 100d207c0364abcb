/*
 * Runs a multiple-choice quiz for one training video and submits the staff member's answers.
 * onCreate sets up the question list and then loads the questions for the video under the salon's
 * training-videos module. When that module id isn't cached, it first fetches and saves the salon's
 * modules. Tapping an unanswered question opens a four-option picker, and once every question has
 * an answer the options menu is rebuilt so Submit becomes enabled. Submitting posts the answers,
 * opens the result screen with the score and the question count, and finishes with RESULT_OK.
 */
package com.fenvarix.ui.screens.trainingvideos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetor.base.BaseActivity;
import com.cybetor.models.ModulesResponse;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.network.RequestManager;
import com.cybetor.pojos.TrainingVideo;
import com.cybetor.ui.managers.ParseManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Config;
import com.cybetor.utils.Globals;
import com.cybetor.utils.Utils;
import com.cybetor.utils.adapters.DialogItemsRvAdapter;
import com.fenvarix.R;
import com.fenvarix.ui.screens.trainingvideos.adapters.TrainingVideosQuizRvAdapter;
import com.fenvarix.customviews.SimpleDividerItemDecoration;
import com.fenvarix.ui.screens.trainingvideos.pojos.GetQuestionsListVo;
import com.fenvarix.ui.screens.trainingvideos.pojos.Question;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TrainingVideoQuizActivity extends BaseActivity {

    private RecyclerView rvQuiz;
    /**
     * Arrives as the "key1" extra from navigateForResult; its video id scopes both the question
     * fetch and the submission.
     */
    private TrainingVideo trainingVideo;
    /**
     * Set in onCreateOptionsMenu and kept so that styleMenuButton can colour the Submit view by
     * its enabled state.
     */
    private MenuItem submitMenuItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_video_quiz);
        showBackArrow();
        trainingVideo = (TrainingVideo) getIntent().getSerializableExtra("key1");
        setTitle(getString(R.string.quiz));
        rvQuiz = findViewById(R.id.rv_quiz);
        rvQuiz.setLayoutManager(new LinearLayoutManager(this));
        rvQuiz.addItemDecoration(new SimpleDividerItemDecoration(this, R.drawable.line_divider_black));
        rvQuiz.setItemAnimator(new DefaultItemAnimator());
        rvQuiz.setAdapter(new TrainingVideosQuizRvAdapter());

        ((TrainingVideosQuizRvAdapter) rvQuiz.getAdapter()).setOnItemClickListener(new TrainingVideosQuizRvAdapter.onItemClickListener() {
            @Override
            public void onItemClick(final Question question) {
                // Answers are final: taps on a question that already has a user answer are
                // ignored.
                if (!TextUtils.isEmpty(question.getUserAnswer())) return;
                // Each label puts a letter from A to D in front of an option text, in the order
                // get1 to get4.
                final String[] options = {"A." + question.getOptions().get1(), "B." + question.getOptions().get2(), "C." + question.getOptions().get3(), "D." + question.getOptions().get4()};
                Utils.showIosOptionsDialog("Select Answer", TrainingVideoQuizActivity.this, Arrays.asList(options), new DialogItemsRvAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(String text, final int position) {
                        Utils.log(TrainingVideoQuizActivity.this, options[position]);
                        question.setUserAnswer("You have Answered:- " + options[position]);
                        // Saves the option number counted from 1 next to the display text: the
                        // first row, position 0, saves "1", and the fourth saves "4".
                        question.setUserAnswerOption(String.valueOf(position + 1));
                        rvQuiz.getAdapter().notifyDataSetChanged();
                        Utils.log(this, "((TrainingVideosQuizRvAdapter) rvQuiz.getAdapter()).allQuestionsAnswered() : " + ((TrainingVideosQuizRvAdapter) rvQuiz.getAdapter()).allQuestionsAnswered());
                        // invalidateOptionsMenu makes onCreateOptionsMenu run again, and that
                        // recomputes whether Submit is enabled.
                        if (((TrainingVideosQuizRvAdapter) rvQuiz.getAdapter()).allQuestionsAnswered()) {
                            Utils.log(this, "????? - allQuestionsAnswered() :: invalidateOptionsMenu().");
                            invalidateOptionsMenu();
                        }
                    }
                });
            }
        });
        String trainingVideosModuleId = UserManager.getTrainingVideosModuleId();
        // With no cached module id, the salon's modules are fetched and saved first, so
        // getTrainingVideosModuleId can return a value from the refreshed data.
        if (TextUtils.isEmpty(trainingVideosModuleId)) {
            new RequestManager(this).getSalonModules(UserManager.getMySalon().salonId, new OnResponse<ModulesResponse>() {
                @Override
                public void onResponse(ModulesResponse modulesResponse) {
                    Utils.log(this, "modulesResponse.toString() : " + modulesResponse.toString());
                    UserManager.getMySalon().setModules(modulesResponse.modules);
                    UserManager.saveMySalon();
                    getQuestionsList(UserManager.getTrainingVideosModuleId());
                }
            });
        } else {
            getQuestionsList(trainingVideosModuleId);
        }
        Utils.log(this, "????? - onCreate() :: invalidateOptionsMenu().");
    }

    private void getQuestionsList(String trainingVideosModuleId) {
        Utils.log(this, "UserManager.getMySalon().salonId : " + UserManager.getMySalon().salonId);
        Utils.log(this, "UserManager.getCurrentUser().staffId : " + UserManager.getCurrentUser().staffId);
        HashMap<String, String> params = new HashMap<>();
        params.put("salon_id", UserManager.getMySalon().salonId);
        params.put("module_id", trainingVideosModuleId);
        params.put("video_id", trainingVideo.getVideoId());
        // The reply is handled in populateData.
        new RequestManager(this).makeServiceCallWithHashMap(Config.trainingQuestionsListUrl(), params, response -> populateData(response));
    }

    private void submitStaffResults() {
        Utils.log(this, "UserManager.getMySalon().salonId : " + UserManager.getMySalon().salonId);
        Utils.log(this, "UserManager.getCurrentUser().staffId : " + UserManager.getCurrentUser().staffId);
        HashMap<String, String> params = new HashMap<>();
        params.put("salon_id", UserManager.getMySalon().salonId);
        params.put("module_id", UserManager.getTrainingVideosModuleId());
        params.put("video_id", trainingVideo.getVideoId());
        params.put("staff_id", UserManager.getCurrentUser().staffId);
        // All answers go as one JSON array string built by the adapter.
        params.put("staff_answers", ((TrainingVideosQuizRvAdapter) rvQuiz.getAdapter()).getStaffAnswersJsonArrayString());
        Utils.log(this, "????? - params : " + params);
        new RequestManager(this).makeServiceCallWithHashMap(Config.trainingStaffResultsUrl(), params, response -> {
            Utils.log(this, "????? - s : " + response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Expects an integer "staff_result". If it is missing, the result screen isn't
                // opened, but the activity still finishes below.
                int staffResult = jsonObject.getInt("staff_result");
                TrainingVideoQuizResultActivity.navigate(this, staffResult, rvQuiz.getAdapter().getItemCount());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs whether or not the score was parsed, so the caller gets RESULT_OK after any
            // submit reply.
            setResult(RESULT_OK);
            finish();
        });
    }

    /**
     * There are three outcomes. Status true with questions fills the list. Status true with none
     * shows the server message and leaves the screen. Status false shows a generic no-data alert
     * and stays here.
     */
    private void populateData(String response) {
        GetQuestionsListVo getQuestionsListVo = ParseManager.parse(response, GetQuestionsListVo.class);
        Utils.log(this, "getQuestionsListVo : " + getQuestionsListVo);
        if (getQuestionsListVo.getStatus()) {
            Utils.log(this, "getQuestionsListVo.getQuestions() : " + getQuestionsListVo.getQuestions());
            if (getQuestionsListVo.getQuestions() != null && getQuestionsListVo.getQuestions().size() > 0)
                ((TrainingVideosQuizRvAdapter) rvQuiz.getAdapter()).updateItems(getQuestionsListVo.getQuestions());
            else
                Globals.showAlertAndGoBack(this, "", getQuestionsListVo.getMessage());
        } else
            showAlert(getString(R.string.no_data_found));
    }

    /**
     * Requires an Activity context. The video is sent as a Serializable under "key1", which
     * onCreate reads back.
     */
    public static void navigateForResult(Context context, TrainingVideo trainingVideo, int requestCode) {
        ((Activity) context).startActivityForResult(new Intent(context, TrainingVideoQuizActivity.class).putExtra("key1", trainingVideo), requestCode);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean onPrepareOptionsMenu = super.onPrepareOptionsMenu(menu);
        Utils.log(this, "????? - onPrepareOptionsMenu().");
        // Styling waits 200 ms so it runs after this menu pass. Every prepare, including each one
        // after invalidateOptionsMenu, schedules one more styling run.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                styleMenuButton();
            }
        }, 200);
        return onPrepareOptionsMenu;
    }

    private void styleMenuButton() {
        // Looks up the action view by the item's id; if it isn't found or isn't a TextView,
        // nothing is styled.
        View view = findViewById(R.id.action_menu_item);
        Utils.log(this, "????? - view: " + view);
        if(view != null && view instanceof TextView){
            TextView textView = (TextView)view;
            // White when Submit is enabled and the _555555 colour when it isn't, matching the
            // enabled state set in onCreateOptionsMenu.
            textView.setTextColor(submitMenuItem.isEnabled() ? getResources().getColor(R.color.white) : getResources().getColor(R.color._555555));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Utils.log(this, "????? - onCreateOptionsMenu().");
        getMenuInflater().inflate(R.menu.menu_layout, menu);
        submitMenuItem = menu.findItem(R.id.action_menu_item);
        submitMenuItem.setTitle(getString(R.string.submit));
        // Recomputed on every menu rebuild, so Submit switches to enabled after the last answer
        // calls invalidateOptionsMenu.
        submitMenuItem.setEnabled(((TrainingVideosQuizRvAdapter) rvQuiz.getAdapter()).allQuestionsAnswered());
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Utils.log(this, "????? - onOptionsItemSelected().");
        int itemID = item.getItemId();
        // Reachable only while Submit is enabled, and that state is tied to every question having
        // an answer.
        if (itemID == R.id.action_menu_item) {
            Utils.log(this, "Submit Clicked.");
            submitStaffResults();
        }
        return super.onOptionsItemSelected(item);
    }
}
