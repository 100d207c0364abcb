/*
 * Holds one note record and moves it between three forms: an Android Parcel, a JSON body for
 * adding a note, and a flat string map. The parcel constructor and writeToParcel must keep the
 * same field order, because Parcel values are read back by position. toAddNote sends only the
 * fields marked @Expose. toSerializedData takes every non-empty instance field, keyed by its
 * serialized name, so the two outputs differ in which fields they carry.
 */
package com.cybetor.models.notes;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.cybetor.models.requests.BaseRequest;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Note implements Parcelable {
    @SerializedName("thumbImage")
    public String thumbImage;
    @SerializedName("note_id")
    public String noteId;
    @Expose
    @SerializedName("location")
    public String location;
    @Expose
    @SerializedName("slc_id")
    public String slcId;
    @SerializedName("image")
    public String image;
    @Expose
    @SerializedName("note_name")
    public String noteName;
    @Expose
    @SerializedName("longitude")
    public String longitude;
    @Expose
    @SerializedName("client_id")
    public String clientId;
    @Expose
    @SerializedName("latitude")
    public String latitude;
    @SerializedName("date")
    public String date;
    @SerializedName("client_name")
    public String clientName;
    @Expose
    @SerializedName("note")
    public String note;


    public Note(String location, String latitude, String longitude, String noteName, String note,
                String clientId, String slcId) {
        this.location = location;
        this.latitude = latitude;
        this.longitude = longitude;
        this.noteName = noteName;
        this.note = note;
        this.clientId = clientId;
        this.slcId = slcId;
    }


    /**
     * Reads the twelve strings in exactly the order writeToParcel writes them; adding, removing or
     * reordering a field in one place but not the other shifts every later value into the wrong
     * field.
     */
    protected Note(Parcel in) {
        thumbImage = in.readString();
        noteId = in.readString();
        location = in.readString();
        slcId = in.readString();
        image = in.readString();
        noteName = in.readString();
        longitude = in.readString();
        clientId = in.readString();
        latitude = in.readString();
        date = in.readString();
        clientName = in.readString();
        note = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(thumbImage);
        dest.writeString(noteId);
        dest.writeString(location);
        dest.writeString(slcId);
        dest.writeString(image);
        dest.writeString(noteName);
        dest.writeString(longitude);
        dest.writeString(clientId);
        dest.writeString(latitude);
        dest.writeString(date);
        dest.writeString(clientName);
        dest.writeString(note);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable; Android uses it to rebuild single notes and note arrays from a
     * parcel.
     */
    public static final Creator<Note> CREATOR = new Creator<Note>() {
        @Override
        public Note createFromParcel(Parcel in) {
            return new Note(in);
        }

        @Override
        public Note[] newArray(int size) {
            return new Note[size];
        }
    };

    /**
     * True only for a non-null clientName longer than two characters: "Ann" gives true, while "Al"
     * or null gives false.
     */
    public boolean isClientNote() {
        return clientName != null ? clientName.length() > 2 : false;
    }

    public JSONObject toAddNote() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Only @Expose fields are serialized, so the body carries location, slc_id, note_name,
        // longitude, client_id, latitude and note; by default Gson also leaves out any of these
        // that are null.
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        try {
            JSONObject jsonObject = new JSONObject(gsonBuilder.create().toJson(this));
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
            // Callers get null rather than an exception when Gson's output cannot be parsed as a
            // JSON object.
            return null;
        }
    }

    public HashMap<String, String> toSerializedData() {
        HashMap<String, String> data = new HashMap<>();
        List<Field> fields = BaseRequest.getAllFields(this.getClass());
        try {
            for (Field field : fields) {
                field.setAccessible(true);
                // Static fields such as CREATOR are skipped, as are transient and volatile fields,
                // so only the note's own data ends up in the map.
                if (!Modifier.isStatic(field.getModifiers())
                        && !Modifier.isTransient(field.getModifiers())
                        && !Modifier.isVolatile(field.getModifiers())) {
                    Object fieldValue = field.get(this);

                    // Null values and values whose text is empty are dropped, so a field set to ""
                    // is absent from the map rather than sent empty.
                    if (fieldValue != null && !fieldValue.toString().isEmpty()) {
                        String value = fieldValue.toString();
                        SerializedName annotation = field.getAnnotation(SerializedName.class);
                        String key = "";
                        if (annotation != null) {
                            key = annotation.value();
                            // Each alternate name gets the same value before the main key is put,
                            // so if an alternate equals another field's key, the later put wins.
                            for (String alternate : annotation.alternate()) {
                                data.put(alternate, value);
                            }
                        }
                        // Falls back to the Java field name only when there is no annotation or
                        // its value is empty; noteName = "Cut" is stored as note_name -> Cut
                        // because the annotation exists.
                        if (TextUtils.isEmpty(key)) {
                            key = field.getName();
                        }
                        data.put(key, value);
                    }
                }
            }

        } catch (Exception e) {
            // A reflection failure stops the loop, and the entries gathered so far are still
            // returned.
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public String toString() {
        return "Note{" +
                "thumbImage='" + thumbImage + '\'' +
                ", noteId='" + noteId + '\'' +
                ", location='" + location + '\'' +
                ", slcId='" + slcId + '\'' +
                ", image='" + image + '\'' +
                ", noteName='" + noteName + '\'' +
                ", longitude='" + longitude + '\'' +
                ", clientId='" + clientId + '\'' +
                ", latitude='" + latitude + '\'' +
                ", date='" + date + '\'' +
                ", clientName='" + clientName + '\'' +
                ", note='" + note + '\'' +
                '}';
    }
}
