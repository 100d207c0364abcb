/*
 * Holds the request parameters most requests share (salon, staff, client, graph type, signature
 * and date range) and flattens any instance, including subclasses, into a string map by
 * reflection. getAllFields gathers fields from the runtime class upward through every superclass.
 * toData and toSerializedData then skip static, transient and volatile fields and drop null or
 * empty values. They key each remaining value by its SerializedName value or, if it has none, by
 * the Java field name. toSerializedData also writes the value under every alternate name.
 */
package com.cybetor.models.requests;

import android.text.TextUtils;

import com.cybetor.utils.Utils;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class BaseRequest {

    @SerializedName("salon_id")
    public String salon_id;

    @SerializedName("client_id")
    public String clientId;

    @SerializedName("graph_type")
    public String graph_type;

    /**
     * Gson reads this from either "staff_id" or "staffSenderId"; toData writes only "staff_id",
     * while toSerializedData writes the value under both keys.
     */
    @SerializedName(alternate = {"staffSenderId"}, value = "staff_id")
    public String staff_id;

    @SerializedName("Signature")
    public String signature;

    @SerializedName("from_date")
    public String from_date;

    @SerializedName("to_date")
    public String to_date;

    public String getGraph_type() {
        return graph_type;
    }

    public String getSalon_id() {
        return salon_id;
    }

    public String getStaff_id() {
        return staff_id;
    }

    public String getClientId() {
        return clientId;
    }

    public String getSignature() {
        return signature;
    }

    public BaseRequest() {

    }

    public BaseRequest(String salon_id, String staff_id) {
        // Chains to the single-argument constructor for salon_id, then sets staff_id.
        this(salon_id);
        this.staff_id = staff_id;
    }

    /**
     * Does not chain; timeType is stored as graph_type.
     */
    public BaseRequest(String salon_id, String staff_id, String timeType) {
        this.salon_id = salon_id;
        this.staff_id = staff_id;
        this.graph_type = timeType;
    }

    public BaseRequest(String salon_id) {
        this.salon_id = salon_id;

    }

    /**
     * Returns this so the call can be chained straight after construction.
     */
    public BaseRequest setClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    /**
     * Walks from the given class up to Object, adding declared fields of every visibility,
     * subclass first. If a subclass and a superclass declare fields that map to the same key and
     * both have values, the superclass value is put later and wins.
     */
    public static List<Field> getAllFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();

        while (clazz != null) {
            fields.addAll(Arrays.asList(clazz.getDeclaredFields()));
            clazz = clazz.getSuperclass();
        }

        return fields;
    }

    public HashMap<String, String> toData() {
        HashMap<String, String> data = new HashMap<>();
        Class<?> mClass = getClass();
        List<Field> allFields = getAllFields(mClass);

        try {
            for (Field field : allFields) {
                // Needed to read private and package-private fields declared in subclasses.
                field.setAccessible(true);

                // Keeps class-level constants and fields marked transient or volatile out of the
                // map.
                if (Modifier.isStatic(field.getModifiers()) ||
                        Modifier.isTransient(field.getModifiers()) ||
                        Modifier.isVolatile(field.getModifiers())) {
                    continue;
                }

                Object value = field.get(this);

                // Null and empty values leave no key at all, rather than a key with an empty
                // value.
                if (value != null) {
                    String fieldValue = value.toString();

                    if (!fieldValue.isEmpty()) {
                        String fieldName;
                        SerializedName serializedName = field.getAnnotation(SerializedName.class);
                        Utils.log(this, "serializedName : " + serializedName);
                        Utils.log(this, "field.getName() : " + field.getName());

                        // For example, staff_id = "7" is stored as "staff_id" -> "7", and a
                        // subclass field with no annotation is stored under its own Java name;
                        // alternate names are ignored here.
                        if (serializedName != null) {
                            Utils.log(this, "serializedName.value() : " + serializedName.value());
                            fieldName = serializedName.value();
                            data.put(fieldName, fieldValue);
                        } else {
                            fieldName = field.getName();
                            data.put(fieldName, fieldValue);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utils.log("e.getMessage() : " + e.getMessage());
        }

        return data;
    }

    public HashMap<String, String> toSerializedData() {
        HashMap<String, String> data = new HashMap<>();
        Class<?> mClass = getClass();
        List<Field> allFields = getAllFields(mClass);

        try {
            for (Field field : allFields) {
                field.setAccessible(true);

                if (Modifier.isStatic(field.getModifiers()) ||
                        Modifier.isTransient(field.getModifiers()) ||
                        Modifier.isVolatile(field.getModifiers())) {
                    continue;
                }

                Object value = field.get(this);

                if (value != null) {
                    String fieldValue = value.toString();

                    if (!fieldValue.isEmpty()) {
                        String fieldName = "";
                        SerializedName serializedName = field.getAnnotation(SerializedName.class);

                        if (serializedName != null) {
                            fieldName = serializedName.value();

                            // For example, staff_id = "7" yields both "staffSenderId" -> "7" and
                            // "staff_id" -> "7".
                            for (String alternate : serializedName.alternate()) {
                                data.put(alternate, fieldValue);
                            }
                        }

                        // Falls back to the Java field name when the annotation is absent or its
                        // value is blank.
                        fieldName = (TextUtils.isEmpty(fieldName)) ? field.getName() : fieldName;
                        data.put(fieldName, fieldValue);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }
}
