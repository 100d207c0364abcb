package com.cybetor.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time formatting helpers.
 */
public class TimeUtils {

    /**
     * Reformats value from pattern in to pattern out; a value that does not parse is returned as is
     * (null as "").
     */
    public static String formatDateStr(String value, String in, String out) {
        if (value == null) return "";
        try {
            return new SimpleDateFormat(out, Locale.US).format(new SimpleDateFormat(in, Locale.US).parse(value.trim()));
        } catch (ParseException e) {
            return value;
        }
    }

    public static String formatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    /**
     * Parses value with pattern; the current time when it does not parse.
     */
    public static Date formatDate(String value, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(value.trim());
        } catch (ParseException | NullPointerException e) {
            return new Date();
        }
    }

    public static FormattedDate parseDate(String value, String pattern) throws ParseException {
        if (value == null) throw new ParseException("null date", 0);
        return new FormattedDate(new SimpleDateFormat(pattern, Locale.US).parse(value.trim()));
    }

    public static FormattedDate parseDate(Calendar calendar) {
        return new FormattedDate(calendar.getTime());
    }

    /**
     * A working-hours time ("14:00", "14:00:00" or "2:00 PM") as "hh:mm a"; unparsable text is
     * returned as is.
     */
    public static String correctTime(String time) {
        Date date = parseTime(time);
        return date == null ? time : new SimpleDateFormat("hh:mm a", Locale.US).format(date);
    }

    /**
     * hour (0-23) and minute as "HH:mm" when is24Hour, otherwise "hh:mm a".
     */
    public static String correctTime(int hour, int minute, boolean is24Hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return new SimpleDateFormat(is24Hour ? "HH:mm" : "hh:mm a", Locale.US).format(calendar.getTime());
    }

    /**
     * True when both times parse and the start is before the end.
     */
    public static boolean isValidTime(String startTime, String endTime) {
        Date start = parseTime(startTime);
        Date end = parseTime(endTime);
        return start != null && end != null && start.before(end);
    }

    private static Date parseTime(String time) {
        if (time == null) return null;
        for (String pattern : new String[]{"hh:mm a", "HH:mm:ss", "HH:mm"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.US).parse(time.trim());
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /**
     * A date split into display parts. Equal when it is the same day. As a list item it is the
     * date row (type 0).
     */
    public static class FormattedDate implements Item {
        public final Date date;
        /** Short month name, e.g. "Mar". */
        public final String month;
        /** Short day name, e.g. "Mon". */
        public final String dayNameHalf;
        public final String year;
        public final int day;
        /** 0-based, as in Calendar. */
        public final int monthNum;
        public final int yearNum;

        public FormattedDate(Date date) {
            this.date = date;
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            month = new SimpleDateFormat("MMM", Locale.US).format(date);
            dayNameHalf = new SimpleDateFormat("EEE", Locale.US).format(date);
            day = calendar.get(Calendar.DAY_OF_MONTH);
            monthNum = calendar.get(Calendar.MONTH);
            yearNum = calendar.get(Calendar.YEAR);
            year = String.valueOf(yearNum);
        }

        /** 1-based month number, e.g. 3 for March. */
        public int getDisplayMonthNum() {
            return monthNum + 1;
        }

        /** Short name of the month before this one, e.g. "Feb" for March. */
        public String lastMonthName() {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.add(Calendar.MONTH, -1);
            return new SimpleDateFormat("MMM", Locale.US).format(calendar.getTime());
        }

        @Override
        public int getItemType() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof FormattedDate)) return false;
            FormattedDate other = (FormattedDate) o;
            return day == other.day && monthNum == other.monthNum && yearNum == other.yearNum;
        }

        @Override
        public int hashCode() {
            return (yearNum * 12 + monthNum) * 31 + day;
        }

        @Override
        public String toString() {
            return month + " " + day + " " + year;
        }
    }
}
