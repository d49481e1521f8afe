package cn.com.calvelor.www.ui.hollobus;

import cn.com.calvelor.www.data.model.BusSchedulesMap;

import java.io.Serializable;
import java.util.List;

/**
 * What the seat chooser needs to ask for the seats of the tickets being reserved. Day tickets name
 * the chosen schedules; a monthly ticket names the line, year, month and departure time
 * (frequency). seat is the seat chosen so far, -1 for none.
 */
public class SeatSelectionData implements Serializable {

    private TicketType ticketType;

    private String lineId;

    private List<BusSchedulesMap> schedules;

    private String frequency;

    private int year;

    private int month;

    private int seat = -1;

    public TicketType getTicketType() {
        return ticketType;
    }

    public void setTicketType(TicketType ticketType) {
        this.ticketType = ticketType;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public List<BusSchedulesMap> getSchedules() {
        return schedules;
    }

    public void setSchedules(List<BusSchedulesMap> schedules) {
        this.schedules = schedules;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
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

    public int getSeat() {
        return seat;
    }

    public void setSeat(int seat) {
        this.seat = seat;
    }
}
