/*
 * Shows and sends group chat messages on top of the shared messages screen, with the opponent id
 * used as the group id. loadHistory fetches a page, converts and sorts it, then either fills an
 * empty list, merges newer messages or puts older ones above, depending on the list size and the
 * messageId cursor. sendMessage posts on a background task and, once the server accepts, appends a
 * local copy carrying the server's id.
 */
package com.fenvarix.ui.screens.owner.chat.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cybetor.models.appointments.locations.response.AppointmentLocationInfo;
import com.cybetor.models.chat.ChatType;
import com.cybetor.models.chat.Message;
import com.cybetor.models.chat.MessageSentResponse;
import com.cybetor.models.chat.group.GroupMessage;
import com.cybetor.models.chat.group.GroupMessageSentRequest;
import com.cybetor.models.chat.group.GroupMessagesHistoryRequest;
import com.cybetor.models.chat.group.GroupMessagesHistoryResponse;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.ParseManager;
import com.cybetor.utils.Config;
import com.network.Request;
import com.network.RequestTask;
import com.network.background.Task;
import com.network.background.TaskManager;
import com.fenvarix.R;
import com.fenvarix.ui.screens.owner.chat.MessagesActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupMessagesActivity extends MessagesActivity {

    /**
     * Group whose messages are loaded and sent; it is null until onCreate has run super.onCreate
     * and copied the opponent id.
     */
    String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupId = getOpponentId();
    }

    @Override
    public void loadHistory(final int messageId) {
        GroupMessagesHistoryRequest request = new GroupMessagesHistoryRequest(salonId, groupId);
        RequestManager requestManager = new RequestManager(this);
        // Captured when the request starts, not when it answers, so the branches below reflect the
        // list as it was then; zero means nothing is shown yet.
        final int itemsSize = getItems().size();
        requestManager.setShowProgress(false);
        // The branches below treat messageId 0 as a refresh of the newest messages and any other
        // value as a page of older ones to place above the list.
        requestManager.getGroupChatMessagesHistory(messageId, request, new OnResponse<GroupMessagesHistoryResponse>() {
            @Override
            public void onResponse(GroupMessagesHistoryResponse response) {
                if (response.status) {
                    List<Message> newMessages = new ArrayList<>();
                    for (GroupMessage gm : response.messages) {
                        newMessages.add(new Message(gm));
                    }
                    // Sorting by Message's natural order keeps the list consistent whatever order
                    // the server returns.
                    Collections.sort(newMessages);
                    if (itemsSize == 0) {
                        setVerticalAdapter(newMessages);
                        scrollToBottom();
                    } else {
                        if (messageId == 0) {
                            // Refresh: only messages not already present are added, and the view
                            // scrolls down only when addAllIfNotExist reports a change.
                            if (addAllIfNotExist(newMessages)) {
                                scrollToBottom();
                            }
                        } else {
                            // Older page: messages go above the current ones and the view moves to
                            // the top, where they now sit.
                            addMoreItemsBeforeExisting(newMessages);
                            recyclerView.scrollToPosition(0);
                        }
                    }
                    // A full page of 10 means older messages may follow: the load-more control shows.
                    if (newMessages.size() >= 10) {
                        showLoadMore();
                    } else {
                        hideLoadMore();
                    }
                } else {
                    // A failed status also hides load-more, so no further pages are offered after
                    // an error response.
                    hideLoadMore();
                }
            }
        });
    }

    public static void navigate(Activity activity, String opponentId, String name, String image, ChatType chatType,
                                AppointmentLocationInfo salonInfo) {
        Intent intent = new Intent(activity, GroupMessagesActivity.class);
        intent.putExtra("OpponentId", opponentId);
        intent.putExtra("Name", name);
        intent.putExtra("Image", image);
        intent.putExtra("ChatType", chatType.toString());
        intent.putExtra(AppointmentLocationInfo.class.getSimpleName(), salonInfo);
        activity.startActivity(intent);
    }

    @Override
    protected void sendMessage(final String message) {
        // The request goes to the server; msg is the local copy, filled with the same ids and
        // text, that is shown once the send succeeds.
        final GroupMessageSentRequest gRequest = new GroupMessageSentRequest(salonId, currentUserId, message, groupId);
        final GroupMessage msg = new GroupMessage();
        msg.staffId = currentUserId;
        msg.salonId = salonId;
        msg.groupId = groupId;
        msg.message = message;
        final Request r = Request.postRawRequest(Config.urlSendGroupMessage(), gRequest.toData());
        TaskManager.getInstance().execute(new Task() {
            @Override
            protected void runInBackground() {
                try {
                    // Blocking network call and parse; any failure here, including a parse error,
                    // lands in the catch below.
                    final MessageSentResponse msgResponse = ParseManager.parse(RequestTask.processRequest(r), MessageSentResponse.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The server's message is shown whether or not the send succeeded.
                            showToast(msgResponse.message);
                            if (msgResponse.status) {
                                mMessage.setText("");
                                // The appended entry takes the id the server assigned rather than
                                // staying without one.
                                msg.id = msgResponse.messageId;
                                onNewMessage(msg);
                                scrollToBottom();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // On any failure a generic retry message appears and the typed text stays in
                    // the input, since it is cleared only on success.
                    runOnUiThread(() -> showToast(R.string.error_try_again));
                }
            }
        });
    }

}
