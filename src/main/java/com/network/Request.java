package com.network;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;

/**
 * One HTTP call: GET, form POST, JSON POST, multipart upload or file download. Plain fields only,
 * so Gson can log it.
 */
public class Request {
    enum Type {GET, FORM, JSON, UPLOAD, DOWNLOAD}

    private final String url;
    private final Type type;
    /** Form fields (FORM). */
    private HashMap<String, String> data;
    /** JSON body (JSON) or the text fields of an upload (UPLOAD). */
    private String json;
    /** Multipart part name of the uploaded file. */
    private String partName;
    /** File to upload (UPLOAD) or to write the reply into (DOWNLOAD). */
    private String filePath;
    private HashMap<String, String> headers = new HashMap<>();

    private Request(String url, Type type) {
        this.url = url;
        this.type = type;
    }

    public static Request getRequest(String url) {
        return new Request(url, Type.GET);
    }

    public static Request postRawRequest(String url, HashMap<String, String> data) {
        Request request = new Request(url, Type.FORM);
        request.data = data;
        return request;
    }

    public static Request postRequest(String url, JSONObject jsonObject) {
        Request request = new Request(url, Type.JSON);
        request.json = jsonObject == null ? "{}" : jsonObject.toString();
        return request;
    }

    public static Request postFileUpload(String url, String partName, File file, JSONObject fields) {
        Request request = new Request(url, Type.UPLOAD);
        request.partName = partName;
        request.filePath = file.getAbsolutePath();
        request.json = fields == null ? "{}" : fields.toString();
        return request;
    }

    public static Request downloadFileRequest(String url, File file) {
        Request request = new Request(url, Type.DOWNLOAD);
        request.filePath = file.getAbsolutePath();
        return request;
    }

    public void setHeader(HashMap<String, String> headers) {
        this.headers = headers == null ? new HashMap<String, String>() : headers;
    }

    public String getUrl() {
        return url;
    }

    public HashMap<String, String> getData() {
        return data;
    }

    Type getType() {
        return type;
    }

    String getJson() {
        return json;
    }

    String getPartName() {
        return partName;
    }

    String getFilePath() {
        return filePath;
    }

    HashMap<String, String> getHeaders() {
        return headers;
    }

    @Override
    public String toString() {
        return RequestTask.toJson(this);
    }
}
