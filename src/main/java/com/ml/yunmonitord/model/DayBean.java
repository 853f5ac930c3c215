/*
 * Pairs a month number with the list of day numbers the date wheels show for it; the list is kept
 * as given, not copied.
 */
package com.ml.yunmonitord.model;

import java.util.List;

/**
 * One month of the date wheels: the month number (1-12) and the days it offers.
 */
public class DayBean {

    private int month;
    private List<Integer> day;

    public void setMonth(int month) {
        this.month = month;
    }

    public List<Integer> getDay() {
        return day;
    }

    public void setDay(List<Integer> day) {
        this.day = day;
    }
}
