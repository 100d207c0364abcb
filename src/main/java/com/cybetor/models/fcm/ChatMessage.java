/*
 * Models one chat message that maps to Firebase database properties through PropertyName and
 * Exclude, moves between Android components as a Parcelable, and sorts by timestamp. Equality and
 * hash code depend only on key. Three reflection methods walk the fields returned by
 * BaseRequest.getAllFields, skipping static, transient and volatile fields and any field whose
 * value is null or prints as an empty string. They use what is left to build payload maps or to
 * test whether a field is set. Location messages keep their coordinates in content, split at the
 * colon.
 */
package com.cybetor.models.fcm;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cybetor.models.requests.BaseRequest;
import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;
import com.google.firebase.database.PropertyName;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Class to handle Chat messages
 *
 */
@IgnoreExtraProperties
public class ChatMessage implements Parcelable, Comparable<ChatMessage> {

    /**
     * This field has no PropertyName, so the reflection maps key it by its field name, "key".
     */
    public String key; // To hold key of chat node

    //This will be content of the message
    @PropertyName("content")
    public String content;

    @PropertyName("fromID")
    public String fromId;

    @PropertyName("isRead")
    public boolean isRead = false;

    @PropertyName("toID")
    public String toId;

    @PropertyName("timestamp")
    public long timeStamp;

    @PropertyName("type")
    public String type = "text";

    /**
     * Because of Exclude, user stays out of Firebase and out of both maps, but it is still written
     * to the parcel.
     */
    @Exclude
    public ChatUser user;

    @Exclude
    public boolean isGroupMessage = false;

    @Exclude
    public boolean isCurrentUserSender = false;

    public String msgJson;

    public ChatMessage() {

    }

    /**
     * Read order must match writeToParcel exactly: key, content, fromId, toId, timeStamp, type,
     * three flag bytes, user, then msgJson.
     */
    protected ChatMessage(Parcel in) {
        key = in.readString();
        content = in.readString();
        fromId = in.readString();
        toId = in.readString();
        timeStamp = in.readLong();
        type = in.readString();
        // Each boolean is stored as one byte, and any nonzero byte reads back as true.
        isRead = in.readByte() != 0;
        isGroupMessage = in.readByte() != 0;
        isCurrentUserSender = in.readByte() != 0;
        user = in.readParcelable(ChatUser.class.getClassLoader());
        msgJson = in.readString();
    }

    public static final Creator<ChatMessage> CREATOR = new Creator<ChatMessage>() {
        @Override
        public ChatMessage createFromParcel(Parcel in) {
            return new ChatMessage(in);
        }

        @Override
        public ChatMessage[] newArray(int size) {
            return new ChatMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(content);
        dest.writeString(fromId);
        dest.writeString(toId);
        dest.writeLong(timeStamp);
        dest.writeString(type);
        dest.writeByte((byte) (isRead ? 1 : 0));
        dest.writeByte((byte) (isGroupMessage ? 1 : 0));
        dest.writeByte((byte) (isCurrentUserSender ? 1 : 0));
        dest.writeParcelable(user, flags);
        dest.writeString(msgJson);
    }

    public MessageType messageType() {
        return MessageType.toMessageType(type);
    }

    @Override
    public int compareTo(@NonNull ChatMessage other) {
        // Both timestamps are scaled by the same factor, so the order is ascending by timeStamp.
        // For example, 100 against 200 gives a negative result, which puts this message first.
        Date otherDate = new Date(other.timeStamp * 1000);
        Date selfDate = new Date(this.timeStamp * 1000);
        return selfDate.compareTo(otherDate);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ChatMessage) {
            ChatMessage message = (ChatMessage) obj;
            // Equality only holds when the other message has a key. A keyless argument is never
            // equal, while two messages with key "abc" are equal whatever their content.
            if (!TextUtils.isEmpty(message.key)) {
                return message.key.equals(key);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // This matches equals: a null or empty key hashes to 0.
        return TextUtils.isEmpty(key) ? 0 : key.hashCode();
    }

    public String[] latLongs() {
        // Content "12.5:77.1" gives ["12.5", "77.1"]. content must be non-null, and longitude also
        // needs a colon present. Each accessor splits the string again on every call.
        return content.split(":");
    }
    public String lat() {
        return latLongs()[0];
    }

    public String longitude() {
        return latLongs()[1];
    }

    public HashMap<String, Object> toFcmPropertiesData() {
        HashMap<String, Object> data = new HashMap<>();
        List<Field> fields = BaseRequest.getAllFields(getClass());
        try {
            for (Field field : fields) {
                // Without this, field.get cannot read non-public fields.
                field.setAccessible(true);
                // Skipping static fields keeps constants such as CREATOR out of the map.
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers()) || Modifier.isVolatile(field.getModifiers())) {
                    continue;
                }
                Object fieldValue = field.get(this);
                // Only null values and values whose toString is empty are dropped. isRead false
                // ("false") and timeStamp 0 ("0") are still kept.
                if (fieldValue != null && !fieldValue.toString().isEmpty()) {
                    PropertyName propertyName = field.getAnnotation(PropertyName.class);
                    Exclude exclude = field.getAnnotation(Exclude.class);
                    String value = "";
                    // Annotated fields are keyed by their property name, others by their field name
                    if (propertyName != null) {
                        value = propertyName.value();
                    }
                    // A PropertyName with an empty value falls back to the field name. So fromId
                    // is keyed "fromID" and msgJson is keyed "msgJson".
                    if (TextUtils.isEmpty(value)) {
                        value = field.getName();
                    }
                    if (exclude == null) {
                        data.put(value, fieldValue);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * The match is on the Java field name ignoring case, not on the property name, and counts only
     * set fields, including Exclude ones. For example, "FROMID" matches fromId, and "user" matches
     * when user is non-null.
     */
    public boolean isContainsKey(String key) {
        List<Field> fields = BaseRequest.getAllFields(getClass());
        try {
            for (Field field : fields) {
                field.setAccessible(true);
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers()) || Modifier.isVolatile(field.getModifiers())) {
                    continue;
                }
                Object fieldValue = field.get(this);
                if (fieldValue != null && !fieldValue.toString().isEmpty()) {
                    if (field.getName().equalsIgnoreCase(key)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Fields are filtered as in toFcmPropertiesData and then kept only if their resolved name is
     * in keysToInclude, compared case-sensitively. So ["fromID"] includes fromId, but ["fromId"]
     * does not.
     */
    public HashMap<String, Object> toMap(List<String> keysToInclude) {
        HashMap<String, Object> data = new HashMap<>();
        List<Field> fields = BaseRequest.getAllFields(getClass());
        try {
            for (Field field : fields) {
                field.setAccessible(true);
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers()) || Modifier.isVolatile(field.getModifiers())) {
                    continue;
                }
                Object fieldValue = field.get(this);
                if (fieldValue != null && !fieldValue.toString().isEmpty()) {
                    Exclude exclude = field.getAnnotation(Exclude.class);
                    PropertyName propertyName = field.getAnnotation(PropertyName.class);
                    String value = "";
                    if (propertyName != null) {
                        value = propertyName.value();
                    }
                    if (TextUtils.isEmpty(value)) {
                        value = field.getName();
                    }
                    // Exclude fields are dropped even if they are listed in keysToInclude.
                    if (exclude == null && keysToInclude.contains(value)) {
                        data.put(value, fieldValue);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
