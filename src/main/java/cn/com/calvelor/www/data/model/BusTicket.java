/*
 * Extends Ticket with a bus ticket's line and contract ids, cursor, stations, bus, display info
 * and per-date seats, read from snake_case keys. DescInfo holds display strings. DateSeat holds
 * each dated seat with its status, check time, color lead time and a check for whether it departs
 * today. The second constructor fills every field except dateSeat and isUpload, so those stay null
 * and false until their setters run.
 */
package cn.com.calvelor.www.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

public class BusTicket extends Ticket implements Serializable {
   @SerializedName(value = "line_id")
   private String lineId;
   @SerializedName(value = "contract_id")
   private String contractId;
   @SerializedName(value = "cursor_id")
   private long cursorId;
   /**
    * With no annotation, Gson maps this to the key isUpload. Its accessors are named isUpload()
    * and setUpload().
    */
   private boolean isUpload;
   private StationBean departure;
   private StationBean destination;
   private BusBean bus;
   @SerializedName(value = "desc_info")
   private DescInfo descInfo;
   /**
    * The field is named dateSeat but its setter is setDateSeats; Gson fills it from date_seats
    * either way.
    */
   @SerializedName(value = "date_seats")
   private List<DateSeat> dateSeat;
   public BusTicket() {
   }
   public BusTicket(String lineId, long cursorId, String contractId, StationBean departure, StationBean destination,
                    BusBean bus, DescInfo descInfo) {
      this.lineId = lineId;
      this.cursorId = cursorId;
      this.contractId = contractId;
      this.departure = departure;
      this.destination = destination;
      this.bus = bus;
      this.descInfo = descInfo;
   }
   public String getLineId() {
      return lineId;
   }
   public long getCursorId() {
      return cursorId;
   }
   public String getContractId() {
      return contractId;
   }
   public StationBean getDeparture() {
      return departure;
   }
   public StationBean getDestination() {
      return destination;
   }
   public BusBean getBus() {
      return bus;
   }
   public DescInfo getDescInfo() {
      return descInfo;
   }
   public List<DateSeat> getDateSeat() {
      return dateSeat;
   }
   public void setDateSeats(List<DateSeat> dateSeat) {
      this.dateSeat = dateSeat;
   }
   public boolean isUpload() {
      return isUpload;
   }
   public void setUpload(boolean upload) {
      isUpload = upload;
   }

   /**
    * Non-static inner class. getLineName and getLineCode return an empty string when null, while
    * the other getters may return null.
    */
   public class DescInfo implements Serializable {
      @SerializedName(value = "line_name")
      private String lineName;
      @SerializedName(value = "line_code")
      private String lineCode;
      @SerializedName(value = "dept_station_name")
      private String deptStationName;
      @SerializedName(value = "dest_station_name")
      private String destStationName;
      @SerializedName(value = "dept_time_str")
      private String deptTimeStr;
      /**
       * price is kept as the raw JSON string, not parsed.
       */
      private String price;

      public String getLineName() {
         return lineName == null ? "" : lineName;
      }
      public String getLineCode() {
         return lineCode == null ? "" : lineCode;
      }

      public String getDeptStationName() {
         return deptStationName;
      }

      public String getDestStationName() {
         return destStationName;
      }

      public String getDeptTimeStr() {
         return deptTimeStr;
      }

      public String getPrice() {
         return price;
      }
   }

   /**
    * Static nested class, so unlike DescInfo it can be created without a ticket, as in new
    * BusTicket.DateSeat().
    */
   public static class DateSeat implements Serializable {
      @SerializedName(value = "ticket_id")
      private String ticketId;
      @SerializedName(value = "dept_at")
      private long deptAt;
      @SerializedName(value = "dest_at")
      private long destAt;
      @SerializedName(value = "ticket_color")
      private String ticketColor;
      private String seat;
      /**
       * use_status and check_time are the only fields here with setters, so they are the only ones
       * changeable after deserialization.
       */
      @SerializedName(value = "use_status")
      private int useStatus;
      private String plate;
      @SerializedName(value = "dept_at_str")
      private String deptAtStr;
      @SerializedName(value = "dept_weektime")
      private String deptWeektime;
      @SerializedName(value = "check_time")
      private long checkTime;
      //colors should show color that this time seconds ahead
      @SerializedName(value = "show_color_ahead_in_seconds")
      private int showColorAheadInSeconds = 60*10;

      public String getTicketId() {
         return ticketId;
      }

      public long getDeptAt() {
         return deptAt;
      }

      public long getDestAt() {
         return destAt;
      }

      public String getTicketColor() {
         return ticketColor == null ? "" : ticketColor;
      }

      public String getSeat() {
         return seat == null ? "" : seat;
      }

      public int getUseStatus() {
         return useStatus;
      }

      public String getPlate() {
         return plate == null ? "" : plate;
      }

      public String getDeptAtStr() {
         return deptAtStr == null ? "" : deptAtStr;
      }

      public String getDeptWeektime() {
         return deptWeektime;
      }

      public long getCheckTime() {
         return checkTime;
      }

      public void setUseStatus(int useStatus) {
         this.useStatus = useStatus;
      }

      public void setCheckTime(long checkTime) {
         this.checkTime = checkTime;
      }

      /**
       * Treats deptAt as epoch seconds and scales it to milliseconds. It then compares the date
       * with now, using the default time zone of Calendar.getInstance(). For example, deptAt 86400
       * becomes 86400000 ms before the comparison.
       */
      public boolean isToday() {
         Calendar date = Calendar.getInstance();
         Calendar now = Calendar.getInstance();
         date.setTimeInMillis(deptAt*1000L);
         // Year and month are checked as well as the day, because DAY_OF_MONTH alone would also
         // match the same day in a different month.
         return  date.get(Calendar.YEAR) == now.get(Calendar.YEAR) &&
                 date.get(Calendar.MONTH) == now.get(Calendar.MONTH) &&
                 date.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH);
      }

      /**
       * Gson runs the default constructor before applying JSON, so this returns 600 (60*10) when
       * the key is absent. A key present with 0 overrides it.
       */
      public int getShowColorAheadInSeconds() {
         return showColorAheadInSeconds;
      }
   }
}
