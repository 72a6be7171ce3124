/*
 * Stand-in for the rail data API at https://irctc1.p.rapidapi.com, which can't be had here: a small
 * working replacement serving on 127.0.0.1 with the JDK's com.sun.net.httpserver. Every answer is
 * computed from rail-data.json beside it (stations, trains with their routes, class rates and seat
 * capacities, bookings). Unknown trains, stations, pairs and PNRs get "status": false with a message.
 * Start it with main(port), or in-process with start(0) for a free port.
 */
package raildata;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.HashMap;
import java.util.Map;

public class RailDataServer {
    public final JSONObject data;
    public final HttpServer server;

    public RailDataServer(int port) throws IOException, JSONException {
        try (InputStream in = RailDataServer.class.getResourceAsStream("rail-data.json")) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            data = new JSONObject(bytes.toString("UTF-8"));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static RailDataServer start(int port) throws IOException, JSONException {
        RailDataServer railData = new RailDataServer(port);
        railData.server.start();
        return railData;
    }

    public String url() {
        // Plain HTTP on the loopback address, where the public service is reached over HTTPS
        // through RapidAPI.
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        RailDataServer railData = start(Integer.parseInt(args[0]));
        System.out.println("Rail data replacement serving at " + railData.url());
    }

    /**
     * No request header is read, so calls need no RapidAPI key, which the public service demands
     * on each request.
     */
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8").trim() : "");
            }
        }
        JSONObject answer;
        int code = 200;
        try {
            switch (exchange.getRequestURI().getPath()) {
                case "/api/v2/trainBetweenStations": answer = trainsBetween(query.get("fromStationCode"), query.get("toStationCode")); break;
                case "/api/v1/getTrainSchedule": answer = schedule(query.get("trainNo")); break;
                case "/api/v2/getFare": answer = fares(query.get("trainNo"), query.get("fromStationCode"), query.get("toStationCode")); break;
                case "/api/v1/getTrainClasses": answer = classes(query.get("trainNo")); break;
                case "/api/v1/checkSeatAvailability": answer = seats(query); break;
                case "/api/v3/getPNRStatus": answer = pnrStatus(query.get("pnrNumber")); break;
                default: code = 404; answer = result(false, "Endpoint not found", new JSONObject());
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static JSONObject result(boolean status, String message, Object payload) throws JSONException {
        return new JSONObject().put("status", status).put("message", message).put("data", payload);
    }

    public JSONObject train(String number) throws JSONException {
        JSONArray trains = data.getJSONArray("trains");
        for (int i = 0; i < trains.length(); i++) {
            if (trains.getJSONObject(i).getString("number").equals(number)) {
                return trains.getJSONObject(i);
            }
        }
        return null;
    }

    // The index of the halt at the station in the train's route; -1 where the train does not stop there.
    public static int halt(JSONObject train, String code) throws JSONException {
        JSONArray route = train.getJSONArray("route");
        for (int i = 0; i < route.length(); i++) {
            JSONObject halt = route.getJSONObject(i);
            if (halt.getString("station").equals(code) && !halt.has("passes")) {
                return i;
            }
        }
        return -1;
    }

    // The two halts of a journey, from before to, or null.
    public static JSONObject[] journey(JSONObject train, String from, String to) throws JSONException {
        if (train == null || from == null || to == null) {
            return null;
        }
        int i = halt(train, from), j = halt(train, to);
        JSONArray route = train.getJSONArray("route");
        return i >= 0 && j > i ? new JSONObject[]{route.getJSONObject(i), route.getJSONObject(j)} : null;
    }

    public static String arrival(JSONObject halt) {
        return halt.optString("arrival", halt.optString("departure", halt.optString("passes")));
    }

    public static String departure(JSONObject halt) {
        return halt.optString("departure", halt.optString("arrival", halt.optString("passes")));
    }

    public static int minutes(String time) {
        return Integer.parseInt(time.substring(0, 2)) * 60 + Integer.parseInt(time.substring(3, 5));
    }

    // The day the train leaves the halt: the next day when it departs before it arrived.
    public static int departureDay(JSONObject halt) throws JSONException {
        return halt.getInt("day") + (minutes(departure(halt)) < minutes(arrival(halt)) ? 1 : 0);
    }

    public String stationName(String code) throws JSONException {
        return data.getJSONObject("stations").getJSONObject(code).getString("name");
    }

    public JSONObject trainsBetween(String from, String to) throws JSONException {
        JSONObject stations = data.getJSONObject("stations");
        if (from == null || to == null || !stations.has(from) || !stations.has(to)) {
            return result(false, "Station not found", new JSONArray());
        }
        JSONArray found = new JSONArray();
        JSONArray trains = data.getJSONArray("trains");
        for (int t = 0; t < trains.length(); t++) {
            JSONObject train = trains.getJSONObject(t);
            JSONObject[] legs = journey(train, from, to);
            if (legs == null) {
                continue;
            }
            JSONArray route = train.getJSONArray("route");
            String origin = route.getJSONObject(0).getString("station");
            String destination = route.getJSONObject(route.length() - 1).getString("station");
            found.put(new JSONObject()
                    .put("train_number", train.getString("number"))
                    .put("train_name", train.getString("name"))
                    .put("train_type", train.getString("type"))
                    .put("run_days", train.getJSONArray("run_days"))
                    .put("train_origin_station", stationName(origin))
                    .put("train_origin_station_code", origin)
                    .put("train_destination_station", stationName(destination))
                    .put("train_destination_station_code", destination)
                    .put("depart_time", departure(legs[0]) + ":00")
                    .put("arrival_time", arrival(legs[1]) + ":00")
                    .put("day_of_journey", String.valueOf(legs[1].getInt("day") - departureDay(legs[0]) + 1))
                    .put("class_type", train.getJSONObject("capacity").names()));
        }
        return found.length() == 0 ? result(false, "No direct train between " + from + " and " + to, found) : result(true, "Success", found);
    }

    public JSONObject schedule(String number) throws JSONException {
        JSONObject train = train(number);
        if (train == null) {
            return result(false, "Train not found", new JSONObject());
        }
        JSONArray classes = new JSONArray();
        JSONArray codes = train.getJSONObject("capacity").names();
        for (int i = 0; i < codes.length(); i++) {
            classes.put(new JSONObject().put("value", codes.getString(i)).put("name", data.getJSONObject("classes").getJSONObject(codes.getString(i)).getString("name")));
        }
        JSONArray quotas = new JSONArray();
        JSONArray quotaCodes = data.getJSONObject("quotas").names();
        for (int i = 0; i < quotaCodes.length(); i++) {
            quotas.put(new JSONObject().put("value", quotaCodes.getString(i)).put("name", data.getJSONObject("quotas").getString(quotaCodes.getString(i))));
        }
        JSONArray route = new JSONArray();
        JSONArray halts = train.getJSONArray("route");
        for (int i = 0; i < halts.length(); i++) {
            JSONObject halt = halts.getJSONObject(i);
            JSONObject station = data.getJSONObject("stations").getJSONObject(halt.getString("station"));
            route.put(new JSONObject()
                    .put("station_code", halt.getString("station"))
                    .put("station_name", station.getString("name"))
                    .put("state_name", station.getString("state"))
                    .put("state_code", station.getString("state_code"))
                    .put("lat", station.getDouble("lat"))
                    .put("lng", station.getDouble("lng"))
                    .put("distance_from_source", String.valueOf(halt.getInt("km")))
                    .put("platform_number", halt.optString("platform", ""))
                    .put("stop", !halt.has("passes"))
                    .put("sta", minutes(arrival(halt)))
                    .put("std_min", minutes(departure(halt)))
                    .put("day", String.valueOf(halt.getInt("day")))
                    .put("d_day", String.valueOf(departureDay(halt))));
        }
        return result(true, "Success", new JSONObject().put("class", classes).put("quota", quotas).put("route", route));
    }

    // The fare of one class for the journey, with its breakup: base fare by distance, reservation,
    // superfast charge and, for AC classes, 5% GST.
    public JSONObject fare(String classCode, JSONObject[] legs) throws JSONException {
        JSONObject rates = data.getJSONObject("classes").getJSONObject(classCode);
        int base = (int) Math.round((legs[1].getInt("km") - legs[0].getInt("km")) * rates.getDouble("rate_per_km"));
        int reservation = rates.getInt("reservation");
        int superfast = rates.getInt("superfast");
        int gst = rates.getBoolean("gst") ? (int) Math.round((base + reservation + superfast) * 0.05) : 0;
        JSONArray breakup = new JSONArray()
                .put(new JSONObject().put("title", "Base Fare").put("cost", base))
                .put(new JSONObject().put("title", "Reservation Charges").put("cost", reservation))
                .put(new JSONObject().put("title", "Superfast Charges").put("cost", superfast))
                .put(new JSONObject().put("title", "GST").put("cost", gst));
        return new JSONObject().put("classType", classCode).put("fare", base + reservation + superfast + gst).put("breakup", breakup);
    }

    public JSONObject fares(String number, String from, String to) throws JSONException {
        JSONObject train = train(number);
        JSONObject[] legs = journey(train, from, to);
        if (legs == null) {
            return result(false, "No fare found for this train and journey", new JSONObject());
        }
        JSONArray general = new JSONArray();
        JSONArray codes = train.getJSONObject("capacity").names();
        for (int i = 0; i < codes.length(); i++) {
            general.put(fare(codes.getString(i), legs));
        }
        return result(true, "Success", new JSONObject().put("general", general));
    }

    public JSONObject classes(String number) throws JSONException {
        JSONObject train = train(number);
        return train == null ? result(false, "Train not found", new JSONArray()) : result(true, "Success", train.getJSONObject("capacity").names());
    }

    // Seats booked on the train, class and date before the given booking (all of them for null).
    public int booked(String number, String classCode, String date, JSONObject before) throws JSONException {
        int count = 0;
        JSONArray bookings = data.getJSONArray("bookings");
        for (int i = 0; i < bookings.length() && bookings.getJSONObject(i) != before; i++) {
            JSONObject booking = bookings.getJSONObject(i);
            if (booking.getString("train").equals(number) && booking.getString("class").equals(classCode) && booking.getString("date").equals(date)) {
                count += booking.getInt("passengers");
            }
        }
        return count;
    }

    // Dates are the train's start dates (yyyy-MM-dd): the asked one and the five after it.
    public JSONObject seats(Map<String, String> query) throws JSONException {
        String number = query.get("trainNo"), classCode = query.get("classType");
        JSONObject train = train(number);
        JSONObject[] legs = journey(train, query.get("fromStationCode"), query.get("toStationCode"));
        LocalDate date;
        try {
            date = LocalDate.parse(String.valueOf(query.get("date")));
        } catch (DateTimeParseException e) {
            return result(false, "Invalid date", new JSONArray());
        }
        if (legs == null || !train.getJSONObject("capacity").has(classCode)) {
            return result(false, "No such train, class or journey", new JSONArray());
        }
        int capacity = train.getJSONObject("capacity").getInt(classCode);
        String totalFare = fare(classCode, legs).getString("fare");
        JSONArray days = new JSONArray();
        for (int d = 0; d < 6; d++) {
            String day = date.plusDays(d).toString();
            int left = capacity - booked(number, classCode, day, null);
            int waiting = left > 0 ? 0 : 1 - left;
            int percent = Math.max(5, 100 - 15 * waiting);
            days.put(new JSONObject()
                    .put("date", day)
                    .put("current_status", left > 0 ? String.format("AVAILABLE-%04d", left) : "WL " + waiting)
                    .put("total_fare", totalFare)
                    .put("confirm_probability", percent >= 80 ? "High" : percent >= 40 ? "Medium" : "Low")
                    .put("confirm_probability_percent", String.valueOf(percent)));
        }
        return result(true, "Success", days);
    }

    public JSONObject pnrStatus(String pnr) throws JSONException {
        JSONArray bookings = data.getJSONArray("bookings");
        JSONObject booking = null;
        for (int i = 0; i < bookings.length(); i++) {
            if (bookings.getJSONObject(i).getString("pnr").equals(pnr)) {
                booking = bookings.getJSONObject(i);
            }
        }
        if (booking == null) {
            return result(false, "PNR not found", new JSONObject());
        }
        String number = booking.getString("train"), classCode = booking.getString("class"), date = booking.getString("date");
        JSONObject train = train(number);
        JSONObject[] legs = journey(train, booking.getString("from"), booking.getString("to"));
        int capacity = train.getJSONObject("capacity").getInt(classCode);
        // Every passenger of a class gets that class's coach code plus "1", and berths follow
        // booking order, where the public service reports the railway's own coach and berth
        // allocation.
        String coach = data.getJSONObject("classes").getJSONObject(classCode).getString("coach") + "1";
        int seat = booked(number, classCode, date, booking);
        JSONArray passengers = new JSONArray();
        for (int p = 1; p <= booking.getInt("passengers"); p++, seat++) {
            boolean confirmed = seat < capacity;
            String berth = String.valueOf(confirmed ? seat + 1 : seat - capacity + 1);
            passengers.put(new JSONObject()
                    .put("Number", p)
                    .put("BookingStatusNew", confirmed ? "CNF" : "WL")
                    .put("BookingBerthNo", berth)
                    .put("CurrentStatus", confirmed ? "CNF/" + coach + "/" + berth : "WL " + berth)
                    .put("CoachPosition", confirmed ? coach : JSONObject.NULL));
        }
        StringBuilder coaches = new StringBuilder("L");
        JSONArray codes = train.getJSONObject("capacity").names();
        for (int i = 0; i < codes.length(); i++) {
            coaches.append('-').append(data.getJSONObject("classes").getJSONObject(codes.getString(i)).getString("coach")).append('1');
        }
        LocalDate start = LocalDate.parse(date);
        // TrainCancelledFlag is fixed false whatever the train's state, where the public service
        // reports a cancellation.
        return result(true, "Success", new JSONObject()
                .put("Pnr", pnr)
                .put("TrainNo", number)
                .put("TrainName", train.getString("name"))
                .put("Class", classCode)
                .put("Quota", booking.getString("quota"))
                .put("PassengerCount", booking.getInt("passengers"))
                .put("BookingDate", booking.getString("booked"))
                .put("SourceDoj", start.plusDays(departureDay(legs[0]) - 1).toString())
                .put("DestinationDoj", start.plusDays(legs[1].getInt("day") - 1).toString())
                .put("From", booking.getString("from"))
                .put("To", booking.getString("to"))
                .put("ReservationUptoName", stationName(booking.getString("to")))
                .put("BoardingStationName", stationName(booking.getString("from")))
                .put("ExpectedPlatformNo", legs[0].getString("platform"))
                .put("BookingFare", fare(classCode, legs).getInt("fare") * booking.getInt("passengers"))
                .put("DepartureTime", departure(legs[0]))
                .put("ArrivalTime", arrival(legs[1]))
                .put("CoachPosition", coaches.toString())
                .put("TrainCancelledFlag", false)
                .put("HasPantry", train.getBoolean("pantry"))
                .put("PassengerStatus", passengers));
    }
}
