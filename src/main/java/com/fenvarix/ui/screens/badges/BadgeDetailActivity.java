/*
 * Shows one badge passed in the launching Intent and offers a single action button below it. In
 * the package that matches the GOULDS salon, with a login designation that contains "owner", the
 * button keeps its layout label, and a tap sends a delete request for this badge and the current
 * staff member. In every other case the label becomes the done string, and a tap just closes the
 * screen. After a successful delete a confirmation is shown, and closing it returns the badge with
 * RESULT_OK so the caller can refresh. A failed delete shows the server's message instead.
 */
package com.fenvarix.ui.screens.badges;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybetor.base.BaseActivity;
import com.cybetor.constants.Constants;
import com.cybetor.models.badges.Badge;
import com.cybetor.models.booking.request.BookRequest;
import com.cybetor.models.booking.response.BookingResponse;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.network.ImageUtils;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.ParseManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.TimeUtils;
import com.fenvarix.R;

public class BadgeDetailActivity extends BaseActivity {
    Badge badge;
    ImageView mBadgeIcon;
    TextView mBadgeName, mBadgePoints, mBadgeDescription, mAwardedBy, mDate, textdelete;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_badge_detail);
        mBadgeIcon = bindImage(R.id.image_badge_icon);
        mBadgeName = bindText(R.id.text_badge_name);
        mBadgePoints = bindText(R.id.text_badge_points);
        mBadgeDescription = bindText(R.id.text_badge_description);
        mAwardedBy = bindText(R.id.text_awarded_by);
        mDate = bindText(R.id.text_date);
        textdelete = bindText(R.id.textdelete);

        // The extra key is the simple class name, the same key BadgesActivity uses when it starts
        // this screen; bind needs this to be a non-null badge.
        badge = getIntent().getParcelableExtra(Badge.class.getSimpleName());
        bind(badge);

        // The same package and designation test is repeated in the click handler, so the label
        // chosen here matches what a tap does.
        if (getPackageName().equals(Constants.Salons.GOULDS.getSalonPackageName()) &&
                UserManager.getLoginResponse().designation.toLowerCase().contains("owner")) {
            textdelete.setVisibility(View.VISIBLE);

        } else {
            textdelete.setVisibility(View.VISIBLE);
            // Outside the owner case the button acts as a close action, so it shows the done
            // label.
            textdelete.setText(getString(R.string.done));

        }
        textdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("VRV", "logintype owner    " + UserManager.getLoginResponse().designation);
                Log.d("VRV", "logintype stylist owner   " + UserManager.getCurrentUser().isStylistOwner());

                Log.d("VRV", "SalonID    " + UserManager.getMySalon().salonId + "          " + badge.badgeId);
                if (getPackageName().equals(Constants.Salons.GOULDS.getSalonPackageName()) &&
                        UserManager.getLoginResponse().designation.toLowerCase().contains("owner")) {
                    Log.d("VRV", "staffId    " + UserManager.getCurrentUser().staffId);
                    // The delete request carries the current staff id, the badge id and the id of
                    // the badge assignment.
                    deletebadge(BookRequest.bookRequest(UserManager.getCurrentUser().staffId,badge.badgeId,badge.assigned_badge_id));
                } else {
                    finish();
                }
            }
        });
    }


    public void bind(Badge badge) {
        mBadgePoints.setText(badge.points);
        // Each optional field hides its view when empty, so no blank line is left behind.
        if (TextUtils.isEmpty(badge.badgeType)) {
            mBadgeName.setVisibility(View.GONE);
        } else {
            mBadgeName.setText(badge.badgeType);
        }

        if (TextUtils.isEmpty(badge.awardedBy)) {
            mAwardedBy.setVisibility(View.GONE);
        } else {
            mAwardedBy.setText(getString(R.string.awarded_by, badge.awardedBy));
        }

        if (TextUtils.isEmpty(badge.addedOn)) {
            mDate.setVisibility(View.GONE);
        } else {
            // Turns a "yyyy-MM-dd HH:mm:ss" timestamp into a short month name, day, year and
            // 12-hour time with AM or PM.
            mDate.setText(TimeUtils.formatDateStr(badge.addedOn, "yyyy-MM-dd HH:mm:ss", "MMM dd yyyy, hh:mm a"));
        }

        // The description is rendered as HTML, so markup from the server shows as styled text.
        mBadgeDescription.setText(Html.fromHtml(badge.description));
        ImageUtils.load(getApplicationContext(), badge.image, mBadgeIcon);
    }

    private void deletebadge(BookRequest bookRequest) {
        RequestManager requestManager = new RequestManager(this);
        requestManager.deletebadge(bookRequest, new OnResponse<String>() {
            @Override
            public void onResponse(String response) {
                // The raw string reply is parsed into a BookingResponse, and its success flag
                // chooses the alert.
                BookingResponse bookingResponse = ParseManager.parse(response, BookingResponse.class);
                if (bookingResponse.isSuccess()) {
                    showAlert("Badge deleted successfully.", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            // The deleted badge goes back under its simple class name, the same
                            // key used to pass it in.
                            intent.putExtra(badge.getClass().getSimpleName(), badge);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
                } else {
                    showAlert(bookingResponse.message);
                }

            }
        });
    }

}
