package com.cybetor.models.specials;

/**
 * One special of the owner's list: the keys SpecialsRequest sends, plus the stored image's URL.
 */
public class Special {
    public String specialsId;
    public String specialsTitle;
    public String specialsDescription;
    public String specialsStartDate;
    public String specialsEndDate;
    public String specialsVideoURL;
    public String dateSpecific;
    public String specialsStatus;
    public String pushToUsers;
    public String specialsImage;
}
