/* Part of the stub server, the stand-in for the app's backends (see StubServer.java). */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Map;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.text;

/**
 * Business appointments (logged-in users): the slots of a date, a booking, the user's bookings.
 * Reached as POST /AppServer/custom/&lt;op&gt; with an unsigned JSON body {uid, token, ...}.
 */
class AppointmentOps {
    static void register(Map<String, Op> ops) {
        ops.put("custom/appointmentTimeList", Op.loggedIn(AppointmentOps::timeList));
        ops.put("custom/submitBusinessAppointment", Op.loggedIn(AppointmentOps::submit));
        ops.put("custom/businessAppointmentRecords", Op.loggedIn(AppointmentOps::records));
    }

    private static JsonObject timeList(State state, JsonObject head, JsonObject data, User user) {
        String date = text(data, "date");
        if (parse(date) == null) {
            return fail(FAIL, "日期错误");
        }
        JsonArray list = new JsonArray();
        for (String time : state.appointments.capacity.keySet()) {
            JsonObject slot = new JsonObject();
            slot.addProperty("subscribeTime", time);
            slot.addProperty("fullFlag", state.appointments.isFull(date, time));
            list.add(slot);
        }
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        return ok(reply);
    }

    private static JsonObject submit(State state, JsonObject head, JsonObject data, User user) {
        String type = text(data, "businessType");
        String date = text(data, "subscribeDate");
        String time = text(data, "subscribeTime");
        LocalDate day = parse(date);
        if (!type.equals("01") && !type.equals("02")) {
            return fail(FAIL, "业务类型错误");
        }
        if (day == null || day.isBefore(LocalDate.now())) {
            return fail(FAIL, "预约日期已过，请重新选择");
        }
        if (!state.appointments.capacity.containsKey(time)) {
            return fail(FAIL, "预约时段不存在");
        }
        if (state.appointments.isFull(date, time)) {
            return fail(FAIL, "该时段已约满");
        }
        AppointmentState.Booking booking = state.appointments.book(user.uid, type, date, time,
                text(data, "name"), text(data, "idCode"), text(data, "mobile"));
        JsonObject reply = new JsonObject();
        reply.addProperty("subscribeNo", booking.subscribeNo);
        return ok(reply);
    }

    private static JsonObject records(State state, JsonObject head, JsonObject data, User user) {
        JsonArray list = new JsonArray();
        for (AppointmentState.Booking b : state.appointments.bookings) {
            if (b.uid.equals(user.uid)) {
                JsonObject row = new JsonObject();
                row.addProperty("businessType", b.businessType);
                row.addProperty("subscribeNo", b.subscribeNo);
                row.addProperty("subscribeDate", b.subscribeDate);
                row.addProperty("subscribeTime", b.subscribeTime);
                list.add(row);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        return ok(reply);
    }

    private static LocalDate parse(String date) {
        try {
            return LocalDate.parse(date);
        } catch (DateTimeParseException e) {
            return null;
        }
    }
}
