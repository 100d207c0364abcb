package com.fenvarix.prescription;

/**
 * The client whose prescriptions are being worked on; Prescription sets it with the tapped row.
 */
public class SubPrescriptions {
    public static String mClientId;
}
