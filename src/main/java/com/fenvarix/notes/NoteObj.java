/*
 * Plain holder of one note's fields as strings, filled through setters. Only some fields can be
 * read back: the image and the client name have setters but no getters, and location has a getter
 * but no setter.
 */
package com.fenvarix.notes;

/**
 * A note row of the older note list reply (note_id, note_name, date, note, image, slc_id,
 * client_name).
 */
public class NoteObj {
    /**
     * Every field starts as null and keeps that value until its setter runs; nothing here checks
     * or parses the values, the date included.
     */
    private String note_id, note_name, note_date, note_desc, note_image, client_id, client_name, slc_id, location;

    public String getNote_id() {
        return note_id;
    }

    public void setNote_id(String note_id) {
        this.note_id = note_id;
    }

    public String getNote_name() {
        return note_name;
    }

    public void setNote_name(String note_name) {
        this.note_name = note_name;
    }

    public String getNote_date() {
        return note_date;
    }

    public void setNote_date(String note_date) {
        this.note_date = note_date;
    }

    public String getNote_desc() {
        return note_desc;
    }

    public void setNote_desc(String note_desc) {
        this.note_desc = note_desc;
    }

    public void setNote_image(String note_image) {
        this.note_image = note_image;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setClient_name(String client_name) {
        this.client_name = client_name;
    }

    public String getSlc_id() {
        return slc_id;
    }

    public void setSlc_id(String slc_id) {
        this.slc_id = slc_id;
    }

    /**
     * The older reply carries no location, so this stays null.
     */
    public String getLocation() {
        return location;
    }
}
