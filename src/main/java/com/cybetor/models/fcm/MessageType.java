package com.cybetor.models.fcm;

/**
 * Kind of a chat message, stored as its lower-case name ("text", "image", "location").
 */
public enum MessageType {
    TEXT, IMAGE, LOCATION;

    /**
     * Unknown or missing types read as TEXT.
     */
    public static MessageType toMessageType(String type) {
        for (MessageType messageType : values()) {
            if (messageType.toString().equalsIgnoreCase(type)) {
                return messageType;
            }
        }
        return TEXT;
    }

    @Override
    public String toString() {
        return name().toLowerCase();
    }
}
