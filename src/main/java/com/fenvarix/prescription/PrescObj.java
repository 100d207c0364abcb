/*
 * Plain holder filled through setters. Only name, email, phone, zip and email_status have getters,
 * so the other fields can be read only directly, by classes in this package.
 */
package com.fenvarix.prescription;

/**
 * One row of the older screens' client data: a client of the staff member (client list) or one
 * prescription note sent to a client (the client's prescriptions).
 */
public class PrescObj {
    /**
     * Package-private with no constructor: every field starts null or false until its setter runs.
     */
    String client_cl_id, client_slc_id, name, email, phone, zip;
    /**
     * Being a boolean, it reads false rather than null before setSend_click is called.
     */
    boolean send_click;
    /**
     * All of these are Strings, including read, status, open_date and created, so any number or
     * date in them stays text and must be parsed by the reader.
     */
    String id, client_id, guest, stylist, note, product1, product2, product3, product4, status, read, slc_id,
            email_status, open_date, created;

    /**
     * These return null for any field whose setter was never called.
     */
    public String getName() { return name; }
    public String getEmail() { return email; }
    public String getPhone() { return phone; }
    public String getZip() { return zip; }
    public String getEmail_status() { return email_status; }

    public void setClient_cl_id(String client_cl_id) { this.client_cl_id = client_cl_id; }
    public void setClient_slc_id(String client_slc_id) { this.client_slc_id = client_slc_id; }
    public void setName(String name) { this.name = name; }
    public void setEmail(String email) { this.email = email; }
    public void setSend_click(boolean send_click) { this.send_click = send_click; }
    public void setPhone(String phone) { this.phone = phone; }
    public void setZip(String zip) { this.zip = zip; }
    public void setId(String id) { this.id = id; }
    public void setClient_id(String client_id) { this.client_id = client_id; }
    public void setGuest(String guest) { this.guest = guest; }
    public void setStylist(String stylist) { this.stylist = stylist; }
    public void setNote(String note) { this.note = note; }
    public void setProduct1(String product1) { this.product1 = product1; }
    public void setProduct2(String product2) { this.product2 = product2; }
    public void setProduct3(String product3) { this.product3 = product3; }
    public void setProduct4(String product4) { this.product4 = product4; }
    public void setStatus(String status) { this.status = status; }
    public void setRead(String read) { this.read = read; }
    public void setSlc_id(String slc_id) { this.slc_id = slc_id; }
    public void setEmail_status(String email_status) { this.email_status = email_status; }
    public void setOpen_date(String open_date) { this.open_date = open_date; }
    public void setCreated(String created) { this.created = created; }
}
