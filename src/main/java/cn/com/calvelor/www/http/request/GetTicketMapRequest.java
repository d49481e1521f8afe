/*
 * Collects year and month pairs that the caller adds one at a time, in call order. With no
 * SerializedName annotations, Gson uses the field names months, year and month as keys.
 */
package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.http.ApiRequest;

import java.util.ArrayList;
import java.util.List;

public class GetTicketMapRequest implements ApiRequest {

    private List<MapDate> months = new ArrayList<>();

    public void addDate(int year, int month) {
        MapDate mapDate = new MapDate(year, month);
        this.months.add(mapDate);
    }

    /**
     * Lets a caller skip the request when addDate was never called. The list starts empty and
     * nothing here removes entries.
     */
    public boolean hasData() {
        return months.size() > 0;
    }

    public class MapDate {
        private int year;
        private int month;

        MapDate(int year, int month) {
            this.year = year;
            this.month = month;
        }
    }
}
