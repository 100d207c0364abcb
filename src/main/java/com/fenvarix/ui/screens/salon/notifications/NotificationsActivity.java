/*
 * Lists notifications in a ListView through an ArrayAdapter over the notifications list, which
 * getNotifications refills on start and on reload. The adapter's getView replaces the default row
 * text with the title, bold when unread, and a line of date and message. Tapping a row opens the
 * notification in a dialog and, if it is unread, asks the server to mark it read. The row turns
 * normal only after the server confirms.
 */
package com.fenvarix.ui.screens.salon.notifications;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cybetor.base.BaseActivity;
import com.cybetor.models.notifications.Notification;
import com.cybetor.models.notifications.NotificationRequest;
import com.cybetor.models.requests.BaseRequest;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.fenvarix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The salon's notifications to staff, unread ones in bold. Opening one shows it and marks it read
 * on the server. The title comes from the "activityTitle" extra.
 */
public class NotificationsActivity extends BaseActivity {

    /**
     * The backing list shared with the adapter. It is changed in place, and each change is
     * followed by notifyDataSetChanged.
     */
    private final List<Notification> notifications = new ArrayList<>();
    private ArrayAdapter<Notification> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("activityTitle");
        // Without the extra, the default notifications title is used.
        setTitle(title == null ? getString(R.string.salon_notifications) : title);
        showBackArrow();
        setContentView(R.layout.activity_notifications);

        adapter = new ArrayAdapter<Notification>(this, android.R.layout.simple_list_item_2, android.R.id.text1, notifications) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView fills text1 with the item's toString(), which is then replaced by
                // the title.
                View view = super.getView(position, convertView, parent);
                Notification notification = getItem(position);
                TextView text = view.findViewById(android.R.id.text1);
                text.setText(notification.title);
                // The typeface is set on every bind, because a recycled row would otherwise keep
                // the bold style from an earlier item.
                text.setTypeface(null, notification.isRead ? Typeface.NORMAL : Typeface.BOLD);
                ((TextView) view.findViewById(android.R.id.text2)).setText(notification.date + "  " + notification.message);
                return view;
            }
        };
        ListView list = findViewById(R.id.listView);
        list.setAdapter(adapter);
        // The position indexes the same list the adapter shows, so the tapped row is the
        // notification opened.
        list.setOnItemClickListener((parent, view, position, id) -> open(notifications.get(position)));
        setEnableReloadMenu(true);
        getNotifications();
    }

    @Override
    protected void reload() {
        getNotifications();
    }

    private void getNotifications() {
        BaseRequest request = new BaseRequest(UserManager.getMySalon().salonId, UserManager.getCurrentUser().staffId);
        new RequestManager(this).getNotifications(request, response -> {
            notifications.clear();
            // The whole list is replaced, so read flags set on the device give way to the server's
            // values.
            notifications.addAll(response);
            adapter.notifyDataSetChanged();
        });
    }

    private void open(final Notification notification) {
        new AlertDialog.Builder(this).setTitle(notification.title).setMessage(notification.message)
                .setPositiveButton(android.R.string.ok, null).show();
        // The dialog appears at once, without waiting for the server. Notifications already read
        // send no request.
        if (!notification.isRead) {
            NotificationRequest request = new NotificationRequest(UserManager.getMySalon().salonId, UserManager.getCurrentUser().staffId, notification.id);
            new RequestManager(this).markNotificationRead(request, response -> {
                // The local flag changes only on a successful status, so after a failed request
                // the row stays bold and a later tap tries again.
                if (response.status) {
                    notification.isRead = true;
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }
}
