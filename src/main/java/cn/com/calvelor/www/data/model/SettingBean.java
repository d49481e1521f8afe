/*
 * Models settings JSON whose only part is a quiet period, made of a mode flag and start and end
 * times stored as "HH:MM" strings. Quiet converts between those strings and minutes since
 * midnight, so callers can edit times as integers and write them back in the same zero-padded
 * format.
 */
package cn.com.calvelor.www.data.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class SettingBean {

    /**
     * Hours and minutes become two-digit, zero-padded pairs, so 7 and 5 give "07:05".
     */
    private final static String TIME_PATTERN = "%1$02d:%2$02d";

    @SerializedName(value = "quiet")
    private Quiet quiet;

    public Quiet getQuiet() {
        return quiet;
    }

    public void setQuiet(Quiet quiet) {
        this.quiet = quiet;
    }

    /**
     * Replaces quiet with a new Quiet whose fields are all unset, so getQuiet no longer returns
     * null after this call.
     */
    public void initQuite() {
        quiet = new Quiet();
    }

    public SettingBean() {
    }

    public SettingBean(Quiet quiet) {
        this.quiet = quiet;
    }

    public class Quiet {
        @SerializedName(value = "quiet_mode")
        private int quietMode;
        @SerializedName(value = "start_time")
        private String startTime;
        @SerializedName(value = "end_time")
        private String endTime;

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getQuietMode() {
            return quietMode;
        }

        public void setQuietMode(int quietMode) {
            this.quietMode = quietMode;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public Quiet() {
        }

        /**
         * Copies another Quiet and fills a null or empty start with "23:00" and a null or empty
         * end with "07:00". A null argument throws NullPointerException.
         */
        public Quiet(Quiet quiet) {
            this.quietMode = quiet.getQuietMode();
            this.setStartTime(TextUtils.isEmpty(quiet.getStartTime()) ? "23:00" : quiet.getStartTime());
            this.setEndTime(TextUtils.isEmpty(quiet.getEndTime()) ? "07:00" : quiet.getEndTime());
        }

        /**
         * Parses "HH:MM" as hours times 60 plus minutes, so "23:30" gives 1410. A null value, or
         * one with no colon after the first character, falls back to 1380, which matches the 23:00
         * default. Non-numeric parts throw NumberFormatException.
         */
        public int getStartTimeMinute() {
            return startTime != null && startTime.indexOf(":") > 0 ? (Integer.valueOf(startTime.split(":")[0]) * 60 + Integer.valueOf(startTime.split(":")[1])) : 23 * 60;
        }

        /**
         * Uses the same parsing as the start time, but the fallback is 420, which matches the
         * 07:00 default.
         */
        public int getEndTimeMinute() {
            return endTime != null && endTime.indexOf(":") > 0 ? (Integer.valueOf(endTime.split(":")[0]) * 60 + Integer.valueOf(endTime.split(":")[1])) : 7 * 60;
        }

        public void setStartTimeMinute(int minutes) {
            this.startTime = translateMinuteToString(minutes);
        }

        public void setEndTimeMinute(int minutes) {
            this.endTime = translateMinuteToString(minutes);
        }

        /**
         * Splits minutes into whole hours and a remainder, so 75 gives "01:15". Values of 1440 or
         * more are not wrapped to the next day, so 1500 gives "25:00".
         */
        private String translateMinuteToString(int minutes) {
            final int MINUTE_UNIT = 60;
            return String.format(TIME_PATTERN, minutes / MINUTE_UNIT, minutes % MINUTE_UNIT);
        }
    }

}
