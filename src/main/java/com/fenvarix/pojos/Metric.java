package com.fenvarix.pojos;

/**
 * One score card tile. code groups the tiles (801 sales, 802 location rates), key is the metric's
 * reply key.
 */
public class Metric {

    private final int code;
    private final int drawable;
    private final String value;
    private final String title;
    private final String key;

    public Metric(int code, int drawable, String value, String title, String key) {
        this.code = code;
        this.drawable = drawable;
        this.value = value;
        this.title = title;
        this.key = key;
    }

    public int getCode() {
        return code;
    }

    public int getDrawable() {
        return drawable;
    }

    public String getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }

    public String getKey() {
        return key;
    }
}
