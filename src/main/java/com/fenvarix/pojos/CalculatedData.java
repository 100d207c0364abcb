package com.fenvarix.pojos;

/**
 * Yearly total and monthly average that SRDataItem works out from the months present.
 */
public class CalculatedData {

    private final double yearVal;
    private final double monthVal;

    public CalculatedData(double yearVal, double monthVal) {
        this.yearVal = yearVal;
        this.monthVal = monthVal;
    }

    public double getYearVal() {
        return yearVal;
    }

    public double getMonthVal() {
        return monthVal;
    }
}
