/* Part of the stub server, the stand-in for the app's backends (see StubServer.java). */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Appointment slots (the same each day, with a capacity each) and the bookings made. */
public class AppointmentState {
    /** slot text -> bookings it takes per date */
    public final Map<String, Integer> capacity = new LinkedHashMap<>();
    public final List<Booking> bookings = new ArrayList<>();

    public AppointmentState() {
        capacity.put("09:00-10:00", 10);
        capacity.put("10:00-11:00", 10);
        capacity.put("14:30-15:30", 10);
        capacity.put("15:30-16:30", 10);
    }

    public static class Booking {
        public String uid, businessType, subscribeDate, subscribeTime, name, idCode, mobile;
        /** the booking's number: its place among the bookings of its date */
        public int subscribeNo;
    }

    boolean isFull(String date, String time) {
        int n = 0;
        for (Booking b : bookings) {
            if (b.subscribeDate.equals(date) && b.subscribeTime.equals(time)) n++;
        }
        return n >= capacity.get(time);
    }

    public Booking book(String uid, String type, String date, String time, String name, String idCode, String mobile) {
        Booking b = new Booking();
        b.uid = uid;
        b.businessType = type;
        b.subscribeDate = date;
        b.subscribeTime = time;
        b.name = name;
        b.idCode = idCode;
        b.mobile = mobile;
        for (Booking other : bookings) {
            if (other.subscribeDate.equals(date)) b.subscribeNo++;
        }
        b.subscribeNo++;
        bookings.add(b);
        return b;
    }
}
