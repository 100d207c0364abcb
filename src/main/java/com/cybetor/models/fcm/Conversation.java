/*
 * One-to-one Firebase chat entry, parcelled between screens. It writes its own opponent fields and
 * then the unreadCount and lastMessage inherited from BaseChatItem, and reads them back in that
 * same order. getChatType always reports INDIVIDUAL, which sets it apart from group chat items.
 */
package com.cybetor.models.fcm;

import android.os.Parcel;
import android.os.Parcelable;

import com.cybetor.models.chat.ChatType;

/**
 * A one-to-one Firebase conversation: the opponent, and locationId, the key of the conversation
 * node that holds the messages ("" until the first message creates it).
 */
public class Conversation extends BaseChatItem implements Parcelable {
    public ChatUser user;
    public String opponentId;
    /**
     * Starts as "", but after a Parcel round trip it holds whatever was written, including null.
     */
    public String locationId = "";

    public Conversation() {
    }

    /**
     * The order here must match writeToParcel exactly: user, opponentId, locationId, unreadCount,
     * lastMessage.
     */
    protected Conversation(Parcel in) {
        user = in.readParcelable(ChatUser.class.getClassLoader());
        opponentId = in.readString();
        locationId = in.readString();
        unreadCount = in.readInt();
        lastMessage = in.readParcelable(ChatMessage.class.getClassLoader());
    }

    public static final Creator<Conversation> CREATOR = new Creator<Conversation>() {
        @Override
        public Conversation createFromParcel(Parcel in) {
            return new Conversation(in);
        }

        @Override
        public Conversation[] newArray(int size) {
            return new Conversation[size];
        }
    };

    @Override
    public ChatType getChatType() {
        return ChatType.INDIVIDUAL;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(user, flags);
        dest.writeString(opponentId);
        dest.writeString(locationId);
        dest.writeInt(unreadCount);
        dest.writeParcelable(lastMessage, flags);
    }
}
