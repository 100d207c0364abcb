/*
 * Shows quiz questions, each with four options and the answer chosen so far, and gathers the
 * answers for sending. updateItems replaces the whole list. A row tap hands that row's Question to
 * the registered listener. The adapter never sets answers itself; it reads them from each Question
 * when binding, when checking allQuestionsAnswered, and when building the JSON from
 * getStaffAnswersJsonArrayString.
 */
package com.fenvarix.ui.screens.trainingvideos.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetor.utils.Utils;
import com.google.gson.Gson;
import com.fenvarix.R;
import com.fenvarix.ui.screens.trainingvideos.pojos.Question;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TrainingVideosQuizRvAdapter extends RecyclerView.Adapter<TrainingVideosQuizRvAdapter.MyViewHolder> {

    onItemClickListener onItemClickListener;
    /**
     * Owned by the adapter and filled only through updateItems; it starts empty, so the quiz
     * counts as unanswered until items arrive.
     */
    private ArrayList<Question> questionArrayList = new ArrayList<>();

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.trainingvideos_quiz_rv_listitem, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Question question = questionArrayList.get(position);
        Utils.log(this, "question : " + question);
        // Numbering is 1-based: position 0 shows "1." and position 4 shows "5.".
        holder.tvQuestionNumber.setText(position + 1 + ".");
        holder.tvQuestion.setText(question.getQuestion());
        holder.tvOption1.setText(question.getOptions().get1());
        holder.tvOption2.setText(question.getOptions().get2());
        holder.tvOption3.setText(question.getOptions().get3());
        holder.tvOption4.setText(question.getOptions().get4());
        holder.tvAnswer.setText(question.getUserAnswer());
        // The answer line is hidden while getUserAnswer is null or empty. The visibility is set on
        // every bind, so a recycled row does not keep the previous row's state.
        holder.tvAnswer.setVisibility(TextUtils.isEmpty(question.getUserAnswer()) ? View.GONE : View.VISIBLE);

        // The listener field is read at tap time, so a listener set after binding still works;
        // with none set, taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(question);
                }
            }
        });
    }

    public void setOnItemClickListener(TrainingVideosQuizRvAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Builds one object per question in list order, each with staff_answer and question_id, so a
     * three-question quiz yields a three-element array. staff_answer comes from
     * getUserAnswerOption, not from the displayed getUserAnswer.
     */
    public String getStaffAnswersJsonArrayString() {
        ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();
        for (Question question : questionArrayList) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("staff_answer", question.getUserAnswerOption());
            hashMap.put("question_id", question.getQuestionId());
            arrayList.add(hashMap);
        }
        String jsonArrayString = new Gson().toJson(arrayList);
        Utils.log(this, "????? - jsonArrayString : " + jsonArrayString);
        return jsonArrayString;
    }

    @Override
    public int getItemCount() {
        return questionArrayList.size();
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * are not shown until this is called again.
     */
    public void updateItems(List<Question> questionArrayList) {
        this.questionArrayList.clear();
        this.questionArrayList.addAll(questionArrayList);
        notifyDataSetChanged();
    }

    /**
     * An empty list returns false, so a quiz with no questions never counts as complete. Otherwise
     * the first question whose getUserAnswer is null or empty makes the result false.
     */
    public boolean allQuestionsAnswered() {
        if (questionArrayList.size() == 0)
            return false;
        for (Question question : questionArrayList) {
            if (TextUtils.isEmpty(question.getUserAnswer())) {
                return false;
            }
        }
        return true;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvQuestionNumber;
        TextView tvQuestion;
        TextView tvOption1;
        TextView tvOption2;
        TextView tvOption3;
        TextView tvOption4;
        TextView tvAnswer;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvQuestionNumber = itemView.findViewById(R.id.tv_question_number);
            tvQuestion = itemView.findViewById(R.id.tv_question);
            tvOption1 = itemView.findViewById(R.id.tv_option_1);
            tvOption2 = itemView.findViewById(R.id.tv_option_2);
            tvOption3 = itemView.findViewById(R.id.tv_option_3);
            tvOption4 = itemView.findViewById(R.id.tv_option_4);
            tvAnswer = itemView.findViewById(R.id.tv_answer);
        }
    }

    public interface onItemClickListener {
        void onItemClick(Question question);
    }
}
