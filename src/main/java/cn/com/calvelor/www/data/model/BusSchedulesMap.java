/*
 * Pairs a line schedule id with a bus schedule id, both strings read from JSON, through getters
 * and setters with no checks. It implements Serializable, and its two String fields serialize as
 * they are.
 */
package cn.com.calvelor.www.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BusSchedulesMap implements Serializable {
   @SerializedName(value = "line_schedule_id")
   private String lineScheduleId;
   @SerializedName(value = "bus_schedule_id")
   private String busScheduleId;
   public String getLineScheduleId() {
      return lineScheduleId;
   }
   public void setLineScheduleId(String lineScheduleId) {
      this.lineScheduleId = lineScheduleId;
   }
   public String getBusScheduleId() {
      return busScheduleId;
   }
   public void setBusScheduleId(String busScheduleId) {
      this.busScheduleId = busScheduleId;
   }
}
