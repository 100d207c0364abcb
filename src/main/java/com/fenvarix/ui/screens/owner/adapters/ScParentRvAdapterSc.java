package com.fenvarix.ui.screens.owner.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetor.models.dashboard.dynamic.Leader;
import com.cybetor.ui.managers.UserManager;
import com.fenvarix.R;
import com.fenvarix.pojos.Metric;
import com.fenvarix.pojos.ScoreCardVo;
import com.fenvarix.ui.customviews.LeaderView;
import com.fenvarix.ui.screens.owner.dashboard.DashboardGraphActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The score card: one card per ScoreCardVo (the company, then each location) with its metrics on a
 * grid and its leaders. A tapped metric opens its graph for the card's location (the company card:
 * the salon shown).
 */
public class ScParentRvAdapterSc extends RecyclerView.Adapter<ScParentRvAdapterSc.CardHolder> {

    private final Context context;
    private final ArrayList<ScoreCardVo> cards;

    public ScParentRvAdapterSc(Context context, ArrayList<ScoreCardVo> cards) {
        this.context = context;
        this.cards = cards;
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CardHolder(LayoutInflater.from(context).inflate(R.layout.item_score_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CardHolder holder, int position) {
        ScoreCardVo card = cards.get(position);
        String salonId = card.getLocId() != null ? card.getLocId() : UserManager.getMySalon().getSalonId();
        holder.name.setText(card.getName());
        holder.metrics.setLayoutManager(new GridLayoutManager(context, 3));
        holder.metrics.setAdapter(new MetricsAdapter(card.getMetrics(), salonId));
        holder.leaders.removeAllViews();
        for (com.cybetor.pojos.Leader scoreCardLeader : card.getLeaders()) {
            Leader leader = new Leader();
            leader.title = scoreCardLeader.getTitle();
            leader.name = scoreCardLeader.getName();
            leader.image = scoreCardLeader.getImage();
            leader.value = scoreCardLeader.getValue();
            LeaderView view = new LeaderView(context);
            view.setData(leader);
            holder.leaders.addView(view);
        }
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final RecyclerView metrics;
        final LinearLayout leaders;

        CardHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_sc_name);
            metrics = view.findViewById(R.id.rv_sc_metrics);
            leaders = view.findViewById(R.id.ll_sc_leaders);
        }
    }

    private class MetricsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<Metric> metrics;
        private final String salonId;

        MetricsAdapter(List<Metric> metrics, String salonId) {
            this.metrics = metrics;
            this.salonId = salonId;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_score_metric, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Metric metric = metrics.get(position);
            ((ImageView) holder.itemView.findViewById(R.id.iv_metric)).setImageResource(metric.getDrawable());
            ((TextView) holder.itemView.findViewById(R.id.tv_metric_value)).setText(metric.getValue());
            ((TextView) holder.itemView.findViewById(R.id.tv_metric_title)).setText(metric.getTitle());
            holder.itemView.setOnClickListener(v -> DashboardGraphActivity.navigate(context, salonId, metric.getKey(),
                    metric.getTitle().replace('\n', ' '), true));
        }

        @Override
        public int getItemCount() {
            return metrics.size();
        }
    }
}
