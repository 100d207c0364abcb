package com.cybetor.models.chat;

import com.cybetor.models.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Recent conversations, each with its last message and unread count.
 */
public class ChatsResponse extends BaseResponse {
    @SerializedName("chats")
    public List<Chat> chats = new ArrayList<>();
}
