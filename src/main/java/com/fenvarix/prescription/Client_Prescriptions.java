package com.fenvarix.prescription;

import java.util.ArrayList;

/**
 * The prescriptions already sent to the client picked in Prescription, as its last load left them.
 */
public class Client_Prescriptions {
    public static ArrayList<PrescObj> presc_list = new ArrayList<>();
}
