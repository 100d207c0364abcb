/*
 * Builds the network request that updates a user's profile. Both toRequest overloads first copy
 * name, bio description, designation and email from the User into this object's fields. They then
 * send either a plain post of those fields as a string map, or a file upload whose form data is
 * this object as JSON. The image field is never set here, so it is sent only if a caller assigned
 * it beforehand.
 */
package com.cybetor.models.profile;

import android.text.TextUtils;

import com.cybetor.models.User;
import com.cybetor.models.requests.BaseRequest;
import com.cybetor.ui.managers.ParseManager;
import com.cybetor.utils.Utils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.network.Request;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileRequest {
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("description")
    public String description;
    @Expose
    @SerializedName("designation")
    public String designation;
    @Expose
    @SerializedName("email")
    public String email;
    @Expose
    @SerializedName("image")
    public String image;

    public HashMap<String, String> toData() {
        HashMap<String, String> data = new HashMap<>();
        List<Field> fields = BaseRequest.getAllFields(this.getClass());
        try {
            for (Field field : fields) {
                field.setAccessible(true);
                if (!Modifier.isStatic(field.getModifiers())
                        && !Modifier.isTransient(field.getModifiers())
                        && !Modifier.isVolatile(field.getModifiers())) {
                    Object fieldValue = field.get(this);
                    if (fieldValue != null && !fieldValue.toString().isEmpty()) {
                        String value = fieldValue.toString();
                        data.put(field.getName(), value);
                    }
                }
            }

        } catch (Exception e) {
            // A reflection failure ends the loop, and whatever was collected so far is returned.
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Copies urlKey and nameKey into local from the first product in list whose name and url are
     * both empty, and returns that same local object; if no such product exists, local comes back
     * unchanged.
     */
    private Product findMissingProduct(List<Product> list, Product local) {
        for (Product remote : list) {
            if (TextUtils.isEmpty(remote.name)
                    && TextUtils.isEmpty(remote.url)) {
                local.urlKey = remote.urlKey;
                local.nameKey = remote.nameKey;
                break;
            }
        }
        return local;
    }


    /**
     * Serialization goes through ParseManager.toJson; on a JSONException the trace is printed and
     * null is returned.
     */
    public JSONObject toJson() {
        try {
            return new JSONObject(ParseManager.toJson(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Mutates this request with the user's details before building it. With no product it posts
     * the field map; otherwise the JSON form gets the product's name under p.nameKey, and the file
     * from p.toFile() is uploaded under p.urlKey.
     */
    public Request toRequest(String url, User user, Product p) throws JSONException {
        this.name = user.name;
        this.description = user.bioDescription;
        this.designation = user.designation;
        this.email = user.email;
        if (p == null) {
            return Request.postRawRequest(url, toData());

        } else {
            JSONObject jsonObject = toJson();
            jsonObject.put(p.nameKey, p.name);
            return Request.postFileUpload(url, p.urlKey, p.toFile(), jsonObject);
        }
    }

    public Request toRequest(String url, User user, String imagePath) {
        this.name = user.name;
        this.description = user.bioDescription;
        this.designation = user.designation;
        this.email = user.email;
        // When Utils.isValid rejects imagePath, the request carries only the field map; otherwise
        // the file at that path is uploaded under the part name "image", with the fields sent as
        // JSON.
        if (!Utils.isValid(imagePath)) {
            return Request.postRawRequest(url, toData());

        } else {
            return Request.postFileUpload(url, "image", new File(imagePath), toJson());
        }
    }
}
