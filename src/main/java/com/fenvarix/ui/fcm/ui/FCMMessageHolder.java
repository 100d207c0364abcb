/*
 * Binds one chat message into a recycled list row: it sets a date label, places the bubble and
 * avatar on the right for the current user's messages or on the left for others, then fills the
 * bubble with text, an image or a map thumbnail. bind handles the date and sender layout first and
 * then calls bindData, which picks content by message type. Because rows are reused, bind first
 * resets the avatar tint and hides the thumbnail and name label so a previous message's state does
 * not leak into the new one.
 */
package com.fenvarix.ui.fcm.ui;

import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cybetor.base.BaseRecycledHolder;
import com.cybetor.models.fcm.ChatMessage;
import com.cybetor.network.ImageUtils;
import com.cybetor.ui.components.CircleImageView;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.TimeUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.fenvarix.R;

import java.util.Calendar;

import org.apache.commons.lang3.time.DateUtils;

public class FCMMessageHolder extends BaseRecycledHolder<ChatMessage> {

    RelativeLayout mParent;
    TextView tvDateTime;
    TextView mMessage;
    TextView mUser;

    TextView mDateTime;
    RelativeLayout mMessageBackground;
    RoundedImageView mThumbnail;
    CircleImageView mOpponentImage;
    /**
     * Nine-patch bubble backgrounds: the left one for incoming messages, the right one for the
     * current user's messages.
     */
    private final int LEFT_BG = R.drawable.left_bubble_patch;
    private final int RIGHT_BG = R.drawable.bubble_patch;
    public boolean isGroupChat = false;

    public FCMMessageHolder(View itemView, boolean isGroupChat) {
        super(itemView);
        mParent = (RelativeLayout) itemView;
        tvDateTime = bindText(R.id.tv_date_time);
        mMessage = bindText(R.id.text_message);
        mUser = bindText(R.id.text_name);
        mDateTime = bindText(R.id.text_date_time);
        mMessageBackground = bindRelative(R.id.layout_message);
        mThumbnail = (RoundedImageView) bindImage(R.id.image_thumbnail);
        mOpponentImage = (CircleImageView) itemView.findViewById(R.id.image_profile);

        this.isGroupChat = isGroupChat;
    }

    @Override
    public void bind(ChatMessage item) {
        // The group-message branch tints the avatar with a color filter, so it is cleared here
        // before every bind.
        mOpponentImage.setColorFilter(null);
        // Hidden by default; bindData shows the thumbnail again only for location and image
        // messages.
        mThumbnail.setVisibility(View.GONE);
        mUser.setVisibility(View.GONE);
        // timeStamp is in seconds
        tvDateTime.setText(TimeUtils.formatDate(item.timeStamp * 1000L, "MMM dd, yyyy hh:mm a"));
        // The seconds timestamp is multiplied by 1000L so the milliseconds product is computed as
        // a long.
        Calendar calendarNow = Calendar.getInstance();
        Calendar calendarMessage = Calendar.getInstance();
        calendarMessage.setTimeInMillis(item.timeStamp * 1000L);
        // Same calendar day as now in the default time zone: the full date label is replaced by
        // "Today" plus the time only.
        if (DateUtils.isSameDay(calendarNow.getTime(), calendarMessage.getTime())) {
            tvDateTime.setText("Today " + TimeUtils.formatDate(item.timeStamp * 1000L, "hh:mm a"));
        }

        if (item.isCurrentUserSender) {
            mParent.setGravity(Gravity.RIGHT);
            mMessageBackground.setBackgroundResource(RIGHT_BG);
            mMessage.setTextColor(Color.WHITE);
            mUser.setVisibility(View.GONE);
            // The avatar is hidden and then shown again only on API 17 or later, because
            // removeRule exists only from that level; on older devices it stays hidden.
            mOpponentImage.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= 17) {
                mOpponentImage.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mOpponentImage.getLayoutParams();
                // The opposite rule is removed first because a reused row may still carry the
                // other side's alignment from an earlier bind.
                lp.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                mOpponentImage.setLayoutParams(lp);
                RelativeLayout.LayoutParams lpMessageBackground = (RelativeLayout.LayoutParams) mMessageBackground.getLayoutParams();
                // The bubble's side rule is swapped so it sits to the left of the avatar rather
                // than to its right.
                lpMessageBackground.removeRule(RelativeLayout.RIGHT_OF);
                lpMessageBackground.addRule(RelativeLayout.LEFT_OF, mOpponentImage.getId());
                ImageUtils.load(itemView.getContext(), UserManager.getCurrentUser().image, mOpponentImage);
                mMessageBackground.setLayoutParams(lpMessageBackground);
            }
        } else {
            // The sender's name label is shown only for group messages.
            if (!item.isGroupMessage) {
                mUser.setVisibility(View.GONE);
            } else {
                mUser.setVisibility(View.VISIBLE);
            }

            if (item.user != null) {
                mUser.setText(item.user.name);
            }
            // Mirrors the outgoing branch: the avatar is aligned to the parent's left and the
            // bubble sits to its right. Below API 17 the rules set by an earlier bind are left in
            // place.
            if (Build.VERSION.SDK_INT >= 17) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mOpponentImage.getLayoutParams();
                lp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                mOpponentImage.setLayoutParams(lp);
                RelativeLayout.LayoutParams lpMessageBackground = (RelativeLayout.LayoutParams) mMessageBackground.getLayoutParams();
                lpMessageBackground.removeRule(RelativeLayout.LEFT_OF);
                lpMessageBackground.addRule(RelativeLayout.RIGHT_OF, mOpponentImage.getId());
                mMessageBackground.setLayoutParams(lpMessageBackground);
            }

            mParent.setGravity(Gravity.LEFT);
            mMessageBackground.setBackgroundResource(LEFT_BG);
            mMessage.setTextColor(Color.BLACK);

            mUser.setTextColor(Color.BLACK);
            // Avatar choice: the sender's image when a user is attached, a tinted group icon for a
            // group message with no user, and otherwise no avatar at all.
            if (item.user != null) {
                mOpponentImage.setVisibility(View.VISIBLE);
                ImageUtils.load(itemView.getContext(), item.user.image, mOpponentImage);
            } else if (item.isGroupMessage) {
                mOpponentImage.setImageResource(R.drawable.ic_group_chat);
                mOpponentImage.setColorFilter(getColor(R.color.inverse_color));
            } else {
                mOpponentImage.setVisibility(View.GONE);
            }
        }
        // Content is filled only after the layout above is set.
        bindData(item);
    }

    private void bindData(final ChatMessage item) {
        // Cleared first so that a reused row keeps no old text for non-text message types.
        mMessage.setText("");
        switch (item.messageType()) {
            case TEXT:
                mMessage.setVisibility(View.VISIBLE);
                mMessage.setText(item.content);
                break;
            case LOCATION:
                mMessage.setVisibility(View.GONE);
                mThumbnail.setVisibility(View.VISIBLE);
                loadLocation(item);
                break;
            case IMAGE:
                mMessage.setVisibility(View.GONE);
                mThumbnail.setVisibility(View.VISIBLE);
                ImageUtils.load(itemView.getContext(), item.content, mThumbnail);
                break;
            // Any other message type leaves the message view's visibility and the thumbnail as
            // bind set them.
            default:
                break;
        }
    }

    /**
     * Builds a static map URL with one marker at the message's latitude and longitude, zoom 16 and
     * a 300x200 image size. If building or loading throws, the thumbnail is hidden so no empty
     * frame remains.
     */
    private void loadLocation(final ChatMessage item) {
        try {
            String url = "https://maps.google.com/maps/api/staticmap?" +
                    "markers=" + item.lat() + "," + item.longitude() +
                    "&zoom=16&size=" + 300 + "x" + 200 + "&sensor=true";
            ImageUtils.load(itemView.getContext(), url, mThumbnail);
        } catch (Exception e) {
            e.printStackTrace();
            mThumbnail.setVisibility(View.GONE);
        }
    }
}
