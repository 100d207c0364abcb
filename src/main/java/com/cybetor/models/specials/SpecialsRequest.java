/*
 * Holds the fields of a special and turns them into a string map or JSONObject keyed by the Java
 * field names. The two short constructors set only the salon and module, optionally with an id.
 * The long ones take every field and convert the three boolean flags to fixed words. toData reads
 * only fields declared directly on the runtime class, and fields left unset are omitted.
 */
package com.cybetor.models.specials;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.json.JSONObject;

public class SpecialsRequest {

    String salon_id;
    String module_id;
    String specialsId;
    String specialsDescription;
    String specialsTitle;
    String specialsStartDate;
    String specialsEndDate;
    String specialsVideoURL;
    String dateSpecific;
    String specialsStatus;
    String pushToUsers;

    public SpecialsRequest(String salon_id, String module_id) {
        this.salon_id = salon_id;
        this.module_id = module_id;
    }

    public SpecialsRequest(String salon_id, String module_id, String specialsId) {
        this(salon_id, module_id);
        this.specialsId = specialsId;
    }

    public SpecialsRequest(String salon_id, String module_id, String specialsDescription, String specialsTitle, String specialsStartDate, String specialsEndDate, String specialsVideoURL, boolean dateSpecific, boolean specialsStatus, boolean pushToUsers) {
        this.salon_id = salon_id;
        this.module_id = module_id;
        this.specialsDescription = specialsDescription;
        this.specialsTitle = specialsTitle;
        this.specialsStartDate = specialsStartDate;
        this.specialsEndDate = specialsEndDate;
        this.specialsVideoURL = specialsVideoURL;
        // The flags are stored as text: true gives "Yes", "Active" and "on", and false gives "No",
        // "Inactive" and "off"; toData sends these words.
        this.dateSpecific = (dateSpecific) ? "Yes" : "No";
        this.specialsStatus = (specialsStatus) ? "Active" : "Inactive";
        this.pushToUsers = pushToUsers ? "on" : "off";
    }

    /**
     * Here the id is the first parameter, unlike the three-argument constructor where it comes
     * last.
     */
    public SpecialsRequest(String specialsId, String salon_id, String module_id, String specialsDescription, String specialsTitle, String specialsStartDate, String specialsEndDate, String specialsVideoURL, boolean dateSpecific, boolean specialsStatus, boolean pushToUsers) {
        this(salon_id, module_id, specialsDescription, specialsTitle, specialsStartDate, specialsEndDate, specialsVideoURL, dateSpecific, specialsStatus, pushToUsers);
        this.specialsId = specialsId;
    }

    /**
     * Every value in the map is a String, so the JSON holds only string values.
     */
    public JSONObject toJson() {
        return new JSONObject(toData());
    }


    public HashMap<String, String> toData() {
        HashMap<String, String> data = new HashMap<>();
        Class<?> mClass = getClass();

        // For a subclass instance, getClass() returns the subclass, so only its own fields would
        // be read and the fields above would be left out.
        Field[] fields = mClass.getDeclaredFields();

        try {
            for (Field field : fields) {
                field.setAccessible(true);

                Object value = field.get(this);

                if (value != null) {
                    String fieldValue = value.toString();

                    if (!fieldValue.isEmpty()) {
                        data.put(field.getName(), fieldValue);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }
}
