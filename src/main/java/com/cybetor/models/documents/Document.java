package com.cybetor.models.documents;

import com.google.gson.annotations.SerializedName;

/**
 * A salon document: its title, file URL (URL-encoded) and creation date.
 */
public class Document {
    @SerializedName("title")
    String title;
    @SerializedName("file")
    String file;
    @SerializedName("created")
    String created;

    public String getTitle() {
        return title;
    }

    public String getFile() {
        return file;
    }

    public String getCreated() {
        return created;
    }
}
