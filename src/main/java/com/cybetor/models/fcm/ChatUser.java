/*
 * Extends the app's User with chat-only data: an FCM user id and two UI flags. Those three fields
 * are marked @Exclude, so Firebase leaves them out, but the Parcel constructor and writeToParcel
 * append them after User's own parcel data. toFcmPropertiesData builds a property map by
 * reflection, and equality compares FCM user ids.
 */
package com.cybetor.models.fcm;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.cybetor.models.User;
import com.cybetor.models.requests.BaseRequest;
import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;
import com.google.firebase.database.PropertyName;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;

@IgnoreExtraProperties
public class ChatUser extends User {

    /**
     * Compared by equals.
     */
    @Exclude
    public String userIdFcm = "";
    @Exclude
    public boolean isChatImported = false;
    @Exclude
    public boolean isSelected = false;

    public ChatUser() {}

    /**
     * super(in) has to consume User's portion first, because writeToParcel writes the superclass
     * data before these three fields.
     */
    public ChatUser(Parcel in) {
        super(in);
        userIdFcm = in.readString();
        // Flags travel as ints, where 1 means true and anything else false.
        isSelected = in.readInt() == 1;
        isChatImported = in.readInt() == 1;
    }

    public static final Parcelable.Creator<ChatUser> CREATOR = new Parcelable.Creator<ChatUser>() {
        @Override
        public ChatUser createFromParcel(Parcel in) {
            return new ChatUser(in);
        }

        @Override
        public ChatUser[] newArray(int size) {
            return new ChatUser[size];
        }
    };

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isChatImported() {
        return isChatImported;
    }

    /**
     * Only these five User fields are copied; userIdFcm stays "" and both flags stay false.
     */
    public ChatUser(User user) {
        this.name = user.name;
        this.email = user.email;
        this.image = user.image;
        this.staffId = user.staffId;
        this.oneSignalId = user.oneSignalId;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ChatUser) {
            ChatUser u = (ChatUser) obj;
            // Two ChatUsers are equal when their userIdFcm strings match; other objects use User's
            // equality.
            return u.userIdFcm.equals(userIdFcm);
        }
        return super.equals(obj);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(userIdFcm);
        dest.writeInt(isSelected() ? 1 : 0);
        dest.writeInt(isChatImported() ? 1 : 0);
    }

    public HashMap<String, Object> toFcmPropertiesData() {
        HashMap<String, Object> data = new HashMap<>();
        List<Field> fields = BaseRequest.getAllFields(getClass());
        try {
            for (Field field : fields) {
                field.setAccessible(true);
                // Skips static fields, including CREATOR.
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers()) || Modifier.isVolatile(field.getModifiers())) {
                    continue;
                }
                Object fieldValue = field.get(this);
                if (fieldValue != null) {
                    Exclude exclude = field.getAnnotation(Exclude.class);
                    PropertyName propertyName = field.getAnnotation(PropertyName.class);
                    String value = "";
                    if (propertyName != null) {
                        value = propertyName.value();
                    }
                    if (TextUtils.isEmpty(value) && exclude == null) {
                        value = field.getName();
                    }
                    if (!TextUtils.isEmpty(value)) {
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
