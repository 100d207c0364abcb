package com.fenvarix.ui.screens.salon.documents;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One node of the staff document tree: a folder (name and children, no file) or a document
 * (title, file URL and created date). Serializable, since sub-levels travel in an intent.
 */
public class ChildrenVo implements Serializable {
    @SerializedName("name")
    private String name = "";
    @SerializedName("title")
    private String title;
    @SerializedName("file")
    private String file;
    @SerializedName("created")
    private String created;
    @SerializedName("children")
    private List<ChildrenVo> childrenList;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getFile() {
        return file;
    }

    public String getCreated() {
        return created;
    }

    public List<ChildrenVo> getChildrenList() {
        return childrenList;
    }
}
