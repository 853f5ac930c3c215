/*
 * Holds one day as three plain ints that CalendarView builds for its selection and listeners; the
 * no-argument constructor leaves every field 0.
 */
package com.ml.yunmonitord.view.calendarview;

/**
 * One day of the calendar view: year, month (1 to 12) and day of month.
 */
public class Calendar {
    private int year;
    private int month;
    private int day;

    public Calendar() {
    }

    public Calendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    @Override
    public String toString() {
        // There is no zero padding, so month 3 day 7 ends in "-3-7".
        return year + "-" + month + "-" + day;
    }
}
