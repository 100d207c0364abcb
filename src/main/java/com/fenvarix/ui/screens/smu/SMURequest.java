/*
 * Builds the multipart upload for a social media post: the salon and staff ids from BaseRequest
 * plus module_id and description are serialised to JSON, then file metadata is added and the file
 * is attached under the part name "media". toJson must succeed before toRequest can add its
 * fields.
 */
package com.fenvarix.ui.screens.smu;

import com.cybetor.models.requests.BaseRequest;
import com.cybetor.ui.managers.ParseManager;
import com.cybetor.utils.FileUtils;
import com.google.gson.annotations.SerializedName;
import com.network.Request;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class SMURequest extends BaseRequest {
    @SerializedName("module_id") String moduleId;
    @SerializedName("description") String description;

    public SMURequest(String salonId, String staffId, String moduleId, String description) {
        super(salonId, staffId);
        this.moduleId = moduleId;
        this.description = description;
    }

    public Request toRequest(String url, File file) {
        JSONObject object = toJson();
        try {
            object.put("name", "media");
            // Only the name part of the absolute path is sent as fileName.
            object.put("fileName", FileUtils.getFileName(file.getAbsolutePath()));
            // The video check comes first. A file that is neither video nor image gets no mimeType
            // or is_image_video entries.
            if (FileUtils.isVideo(file.getAbsolutePath())) {
                object.put("mimeType", "video/mp4");
                // is_image_video is 1 for a video and 0 for an image.
                object.put("is_image_video", 1);
            } else if (FileUtils.isImage(file.getAbsolutePath())) {
                object.put("mimeType", "image/jpg");
                object.put("is_image_video", 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Request.postFileUpload(url, "media", file, object);

    }

    public JSONObject toJson() {
        try {
            // The object is serialised to a string by ParseManager and then parsed back, so the
            // JSON keys follow the SerializedName annotations; it returns null if parsing fails.
            return new JSONObject(ParseManager.toJson(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
