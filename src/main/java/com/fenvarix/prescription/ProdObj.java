/*
 * Holder for one product row, filled through setters. prod_price stays a string, and
 * prod_description has a setter but no getter, so it can be read only from within this package.
 */
package com.fenvarix.prescription;

/**
 * A salon product that can be recommended in a prescription; checked while picked in Products.
 */
public class ProdObj {
    String prod_name, prod_price, prod_description, prod_image;
    /**
     * Starts false until setIsChecked is called, and is read through isChecked().
     */
    boolean isChecked;

    public String getProd_name() { return prod_name; }
    public String getProd_price() { return prod_price; }
    public String getProd_image() { return prod_image; }
    public boolean isChecked() { return isChecked; }

    public void setProd_name(String prod_name) { this.prod_name = prod_name; }
    public void setProd_price(String prod_price) { this.prod_price = prod_price; }
    public void setProd_description(String prod_description) { this.prod_description = prod_description; }
    public void setProd_image(String prod_image) { this.prod_image = prod_image; }
    public void setIsChecked(boolean isChecked) { this.isChecked = isChecked; }
}
