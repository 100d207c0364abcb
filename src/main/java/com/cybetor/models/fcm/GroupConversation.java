/*
 * Group chat entry with an id, name, member list, owner and custom-group flag, shown in chat lists
 * as ChatType.GROUP. It is passed between Android components as a Parcelable. ownerId and
 * customGroup are held as plain Objects and read only through toString, so getOwnerId,
 * isGroupOwner and isCustomGroup accept whatever type was loaded. Equality compares ids.
 */
package com.cybetor.models.fcm;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.cybetor.models.chat.ChatType;

import java.util.List;

@SuppressWarnings("unused")
public class GroupConversation extends BaseChatItem implements Parcelable {

    /**
     * equals compares conversations by this id; an empty id never compares equal.
     */
    public String id = "";
    public String name;
    public List<ChatUser> members;
    /**
     * Object type: whatever was loaded is read only through toString, and after a parcel round
     * trip it is a String.
     */
    public Object ownerId;
    public Object customGroup;

    public GroupConversation() {
    }

    /**
     * The read order has to match writeToParcel; the inherited unreadCount and lastMessage are not
     * parcelled.
     */
    protected GroupConversation(Parcel in) {
        id = in.readString();
        name = in.readString();
        // Each member is rebuilt through ChatUser.CREATOR, which matches writeTypedList in
        // writeToParcel.
        members = in.createTypedArrayList(ChatUser.CREATOR);
        ownerId = in.readString();
        customGroup = in.readString();
    }

    public static final Creator<GroupConversation> CREATOR = new Creator<GroupConversation>() {
        @Override
        public GroupConversation createFromParcel(Parcel in) {
            return new GroupConversation(in);
        }

        @Override
        public GroupConversation[] newArray(int size) {
            return new GroupConversation[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeTypedList(members);
        // A null owner is written as "", so it comes back as "" rather than null.
        if(ownerId != null) {
            dest.writeString(ownerId.toString());
        } else {
            dest.writeString("");
        }

        if(customGroup != null) {
            dest.writeString(customGroup.toString());
        } else {
            dest.writeString("");
        }
    }

    public String getOwnerId() {
        if(ownerId == null) {
            return "";
        }
        return ownerId.toString();
    }

    public boolean isCustomGroup() {
        if(customGroup == null) {
            return false;
        }
        // True only when the text is exactly "1": Integer 1 or "1" pass, while "true" or 1.0
        // (printed "1.0") fail.
        return customGroup.toString().equals("1");
    }

    public boolean isGroupOwner(String id) {
        // A missing owner reads as "", so only an id of "" matches it.
        return getOwnerId().equals(id);
    }

    @Override
    public ChatType getChatType() {
        return ChatType.GROUP;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof GroupConversation) {
            GroupConversation conversation = (GroupConversation) obj;
            if (!TextUtils.isEmpty(conversation.id)) {
                return conversation.id.equals(id);
            }
        }
        return false;
    }
}
