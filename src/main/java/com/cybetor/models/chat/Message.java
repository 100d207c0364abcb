package com.cybetor.models.chat;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * One chat message. Messages are ordered by id, which the server assigns in sending order, and two
 * messages with the same id are the same message.
 */
public class Message implements Comparable<Message> {
    @SerializedName("id")
    public int id;
    @SerializedName("senderId")
    public String staffId;
    @SerializedName("name")
    public String senderName;
    @SerializedName("image")
    public String image;
    @SerializedName("message")
    public String message;
    @SerializedName("sentOn")
    public String sentOn;

    public Message() {
    }

    public Message(Message other) {
        id = other.id;
        staffId = other.staffId;
        senderName = other.senderName;
        image = other.image;
        message = other.message;
        sentOn = other.sentOn;
    }

    @Override
    public int compareTo(@NonNull Message other) {
        return Integer.compare(id, other.id);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Message && ((Message) obj).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
