/*
 * Shows badge tiles in a RecyclerView. Each BadgeHolder keeps its icon and two text views. On bind
 * it sets the badge type, formats the points through a string resource, and loads the badge image
 * into the icon through ImageUtils.
 */
package com.fenvarix.ui.screens.badges;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetor.base.BaseRecycledAdapter;
import com.cybetor.base.BaseRecycledHolder;
import com.cybetor.models.badges.Badge;
import com.cybetor.network.ImageUtils;
import com.fenvarix.R;

/**
 * Badge tiles: icon, badge type and points.
 */
public class BadgeAdapter extends BaseRecycledAdapter<Badge, BadgeAdapter.BadgeHolder> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BadgeHolder(inflate(parent, R.layout.item_badge));
    }

    static class BadgeHolder extends BaseRecycledHolder<Badge> {
        ImageView mIcon;
        TextView mName, mPoints;

        BadgeHolder(View itemView) {
            super(itemView);
            mIcon = bindImage(R.id.image_badge);
            mName = bindText(R.id.text_badge_type);
            mPoints = bindText(R.id.text_badge_points);
        }

        @Override
        public void bind(Badge item) {
            mName.setText(item.badgeType);
            // The points are formatted through the badge_points string resource with the holder's
            // context, not shown as the raw number.
            mPoints.setText(context.getString(R.string.badge_points, item.points));
            // The icon is loaded again on every bind, so a reused tile gets the current badge's
            // image.
            ImageUtils.load(context, item.image, mIcon);
        }
    }
}
