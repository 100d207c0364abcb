/*
 * A BaseResponse that also carries a list of Note entries, which Gson reads from the "notes" key.
 */
package com.cybetor.models.notes;

import com.cybetor.models.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NotesResponse extends BaseResponse {
    @SerializedName("notes")
    public List<Note> notes = new ArrayList<>();
}
