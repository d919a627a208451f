/*
 * Holds one display row: a header, a text value and a separate numeric valueNumber, a date string
 * and the isBorc flag. The two value forms are set independently and are never kept in step.
 */
package com.drasavan.islamvakti.fragment.zekatcalc.models;

public class VelbenorModel {

    private String header;
    private String value;
    private double valueNumber;
    /**
     * The constructor does not set count, so it stays 0 until setCount is called.
     */
    private int count;
    private String date;
    private boolean isBorc;


    /**
     * The number comes before the text value in this parameter order, the reverse of the field
     * order.
     */
    public VelbenorModel(String header, double number, String value, String date, boolean isBorc) {
        this.header = header;
        this.valueNumber = number;
        this.value = value;
        this.date = date;
        this.isBorc = isBorc;
    }

    public int getCount() {
        return count;
    }

    public String getDate() {
        return date;
    }

    public String getValue() {
        return value;
    }

    public double getValueNumber() {
        return valueNumber;
    }

    public String getHeader() {
        return header;
    }

    public boolean isBorc() {
        return isBorc;
    }

    public void setBorc(boolean borc) {
        isBorc = borc;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setValueNumber(double valueNumber) {
        this.valueNumber = valueNumber;
    }


}
