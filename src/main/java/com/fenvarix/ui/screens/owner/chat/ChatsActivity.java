package com.fenvarix.ui.screens.owner.chat;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetor.base.BaseRecycledActivity;
import com.cybetor.base.BaseRecycledAdapter;
import com.cybetor.models.User;
import com.cybetor.models.chat.Chat;
import com.cybetor.models.chat.ChatItem;
import com.cybetor.models.chat.ChatType;
import com.cybetor.models.chat.Message;
import com.cybetor.models.chat.group.GroupChat;
import com.cybetor.models.requests.BaseRequest;
import com.cybetor.network.ImageUtils;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.ui.screens.owner.chat.group.GroupMessagesActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The web-service chats: the staff member's groups, then the recent one-to-one conversations with their last message
 * and unread count. A row opens its conversation; back here the counts are refreshed. The menu starts a conversation
 * with another staff member or lists every message of every conversation.
 */
public class ChatsActivity extends BaseRecycledActivity<ChatItem, ChatsActivity.ChatsAdapter> {

    BaseRequest request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chats);
        setTitle(R.string.chat_title);
        showBackArrow();
        request = new BaseRequest(UserManager.getMySalon().getSalonId(), UserManager.getCurrentUser().staffId);
        setVerticalAdapter(new ArrayList<>());
        RequestManager requestManager = new RequestManager(this);
        requestManager.getRecentChats(request, chats -> requestManager.groupChatsList(request, groups -> {
            List<ChatItem> items = new ArrayList<>(groups.groups);
            items.addAll(chats.chats);
            setVerticalAdapter(items);
        }));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        new RequestManager(this, false, false).getRecentChatsUnreadCount(request, response -> updateItems(new ArrayList<>(response.chats)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_chats, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_new_chat) {
            new RequestManager(this).getChatUsers(request, response -> {
                List<User> staff = response.staffList;
                String[] names = new String[staff.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = staff.get(i).name;
                }
                showAlert(getString(R.string.chat_new), names, (dialog, which) -> MessagesActivity.navigate(this,
                        staff.get(which).staffId, staff.get(which).name, staff.get(which).image, ChatType.INDIVIDUAL, null));
            });
        } else if (item.getItemId() == R.id.action_all_messages) {
            new RequestManager(this).getAllMyConversationsHistory(request, messages -> {
                String[] lines = new String[messages.size()];
                for (int i = 0; i < lines.length; i++) {
                    Message m = messages.get(i);
                    lines[i] = m.senderName + ": " + m.message + " (" + m.sentOn + ")";
                }
                showAlert(getString(R.string.chat_all_messages), lines, null);
            });
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(ChatItem item) {
        Chat chat = (Chat) item;
        if (item.getChatType() == ChatType.GROUP) {
            GroupMessagesActivity.navigate(this, ((GroupChat) chat).getGroupId(), chat.getName(), chat.image, ChatType.GROUP, null);
        } else {
            MessagesActivity.navigate(this, chat.senderId, chat.getName(), chat.image, ChatType.INDIVIDUAL, null);
        }
    }

    @Override
    protected ChatsAdapter newAdapter() {
        return new ChatsAdapter();
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.recycler_view;
    }

    /** Fills a chat list row (item_chat); the count shows only when there is something unread. */
    public static void bindRow(View row, String name, String image, String message, int unread) {
        ((TextView) row.findViewById(R.id.text_name)).setText(name);
        ((TextView) row.findViewById(R.id.text_message)).setText(message);
        TextView count = row.findViewById(R.id.text_count);
        count.setText(String.valueOf(unread));
        count.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        ImageUtils.load(row.getContext(), image, (ImageView) row.findViewById(R.id.image_profile), R.drawable.user_default);
    }

    public static class ChatsAdapter extends BaseRecycledAdapter<ChatItem, RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(inflate(parent, R.layout.item_chat)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Chat chat = (Chat) items.get(position);
            bindRow(holder.itemView, chat.getName(), chat.image, chat.lastMessage, Utils.parseInt(chat.unreadCount));
            super.onBindViewHolder(holder, position);
        }
    }
}
