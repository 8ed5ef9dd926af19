package com.ixnevan.server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

/**
 * Stand-in game server for local runs and tests: the lottery results. Its small table of draws
 * covers the past week (today's once the area's draw time has passed): the provinces that draw on
 * each weekday, and their numbers, fixed for an area, province and day.
 * <ul>
 * <li>PATH_REQUEST /apis/xoso/getinfotoday -> {code 0, data {content [{id_area, name, time, areas
 * [{id, name}]}]}}: North, Central, South.</li>
 * <li>PATH_REQUEST /apis/xoso/checktime {id_area} -> {data {content {error_code, msg}}}: 1 while the
 * area's draw is on (its time to half an hour later).</li>
 * <li>HTTP GET /apis/xoso/getresult?id_area=1..3&amp;date=seconds -> {date "dd/MM/yyyy", id_area,
 * error_msg, data [{name, rows [{name, value}]}]}: eight prize rows for the North, nine for the
 * others, the special prize first; error_msg (and no data) for a day without results.</li>
 * </ul>
 */
final class LotteryHandlers {
    /** Areas: id, Vietnamese and English name, draw time. */
    static final String[][] AREAS = {
        {"1", "Miền Bắc", "North", "18:15"}, {"2", "Miền Trung", "Central", "17:15"}, {"3", "Miền Nam", "South", "16:15"},
    };
    /** The provinces of each area, by id; an area draws in count(area) of them each day. */
    static final String[][][] PROVINCES = {
        {{"101", "Hà Nội"}, {"102", "Quảng Ninh"}, {"103", "Bắc Ninh"}, {"104", "Hải Phòng"}, {"105", "Nam Định"}, {"106", "Thái Bình"}},
        {{"201", "Đà Nẵng"}, {"202", "Khánh Hòa"}, {"203", "Huế"}, {"204", "Phú Yên"}, {"205", "Quảng Nam"}},
        {{"301", "TP. HCM"}, {"302", "Đồng Tháp"}, {"303", "Cà Mau"}, {"304", "Bến Tre"}, {"305", "Vũng Tàu"}, {"306", "Cần Thơ"}, {"307", "An Giang"}},
    };
    /** How many provinces of each area draw a day. */
    static final int[] COUNT = {1, 2, 3};
    /** North prizes: name, how many numbers, digits. */
    static final Object[][] NORTH = {
        {"ĐB", 1, 5}, {"G1", 1, 5}, {"G2", 2, 5}, {"G3", 6, 5}, {"G4", 4, 4}, {"G5", 6, 4}, {"G6", 3, 3}, {"G7", 4, 2},
    };
    /** Central and South prizes. */
    static final Object[][] SOUTH = {
        {"ĐB", 1, 6}, {"G1", 1, 5}, {"G2", 1, 5}, {"G3", 2, 5}, {"G4", 7, 5}, {"G5", 1, 4}, {"G6", 3, 4}, {"G7", 1, 3}, {"G8", 1, 2},
    };
    static final int DAYS_KEPT = 7;
    static final long DRAW_MINUTES = 30;

    LotteryHandlers(GameServer server) {
        server.paths.on("/apis/xoso/getinfotoday", this::todayInfo);
        server.paths.on("/apis/xoso/checktime", this::checkTime);
    }

    private JSONObject todayInfo(Request request) throws Exception {
        Calendar today = Calendar.getInstance();
        JSONArray content = new JSONArray();
        for (int a = 0; a < AREAS.length; a++) {
            JSONArray areas = new JSONArray();
            for (String[] province : provinces(a, today)) {
                areas.put(new JSONObject().put("id", Integer.parseInt(province[0])).put("name", province[1]));
            }
            content.put(new JSONObject().put("id_area", Integer.parseInt(AREAS[a][0]))
                .put("name", request.connection.text(AREAS[a][1], AREAS[a][2])).put("time", AREAS[a][3]).put("areas", areas));
        }
        return new JSONObject().put("code", 0).put("msg", "").put("data", new JSONObject().put("content", content));
    }

    private JSONObject checkTime(Request request) throws Exception {
        int area = area(PathRequests.query(request).optInt("id_area"));
        long now = System.currentTimeMillis();
        long draw = drawTime(area, Calendar.getInstance());
        JSONObject content = new JSONObject().put("error_code", 0).put("msg", "");
        if (now >= draw && now < draw + DRAW_MINUTES * 60000) {
            content.put("error_code", 1).put("msg", request.connection.text(
                "Đang quay thưởng " + AREAS[area][1] + ", vui lòng chờ", "The " + AREAS[area][2] + " draw is on, please wait"));
        }
        return new JSONObject().put("code", 0).put("msg", "").put("data", new JSONObject().put("content", content));
    }

    /** The HTTP side: GET /apis/xoso/getresult?id_area=&date=. */
    void http(HttpExchange exchange) throws IOException {
        String reply;
        try {
            reply = result(exchange.getRequestURI().getRawQuery()).toString();
        } catch (JSONException | RuntimeException e) {
            reply = "{\"error_msg\":\"bad request\",\"data\":[]}";
        }
        HttpServices.respond(exchange, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
    }

    JSONObject result(String query) throws JSONException {
        int areaId = 1;
        long seconds = System.currentTimeMillis() / 1000;
        for (String pair : (query == null ? "" : query).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length < 2) continue;
            if (kv[0].equals("id_area")) areaId = Integer.parseInt(kv[1]);
            if (kv[0].equals("date")) seconds = Long.parseLong(kv[1]);
        }
        int area = area(areaId);
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(seconds * 1000);
        String date = new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT).format(day.getTime());
        JSONObject reply = new JSONObject().put("date", date).put("id_area", area + 1).put("error_msg", "");
        JSONArray data = new JSONArray();
        long now = System.currentTimeMillis();
        Calendar oldest = Calendar.getInstance();
        oldest.add(Calendar.DAY_OF_MONTH, -DAYS_KEPT);
        if (drawTime(area, day) > now) {
            reply.put("error_msg", "Chưa có kết quả " + AREAS[area][1] + " ngày " + date);
        } else if (day.before(startOfDay(oldest))) {
            reply.put("error_msg", "Không có kết quả ngày " + date);
        } else {
            Object[][] prizes = area == 0 ? NORTH : SOUTH;
            for (String[] province : provinces(area, day)) {
                Random numbers = new Random(Long.parseLong(province[0]) * 100000L + day.get(Calendar.YEAR) * 1000L
                                            + day.get(Calendar.DAY_OF_YEAR));
                JSONArray rows = new JSONArray();
                for (Object[] prize : prizes) {
                    StringBuilder value = new StringBuilder();
                    for (int n = 0; n < (Integer) prize[1]; n++) {
                        if (n > 0) value.append(" - ");
                        int digits = (Integer) prize[2];
                        value.append(String.format(Locale.ROOT, "%0" + digits + "d", numbers.nextInt((int) Math.pow(10, digits))));
                    }
                    rows.put(new JSONObject().put("name", prize[0]).put("value", value.toString()));
                }
                data.put(new JSONObject().put("name", province[1]).put("rows", rows));
            }
        }
        return reply.put("data", data);
    }

    /** The provinces of the area drawing on that day (by its weekday). */
    private static String[][] provinces(int area, Calendar day) {
        String[][] all = PROVINCES[area];
        String[][] chosen = new String[COUNT[area]][];
        int start = day.get(Calendar.DAY_OF_WEEK) * COUNT[area];
        for (int i = 0; i < chosen.length; i++) chosen[i] = all[(start + i) % all.length];
        return chosen;
    }

    /** The area's draw time on that day, in milliseconds. */
    private static long drawTime(int area, Calendar day) {
        Calendar draw = startOfDay(day);
        String[] time = AREAS[area][3].split(":");
        draw.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
        draw.set(Calendar.MINUTE, Integer.parseInt(time[1]));
        return draw.getTimeInMillis();
    }

    private static Calendar startOfDay(Calendar day) {
        Calendar start = (Calendar) day.clone();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        return start;
    }

    /** 0 North, 1 Central, 2 South from an id_area 1..3 (the North for any other). */
    private static int area(int id) {
        return id >= 1 && id <= 3 ? id - 1 : 0;
    }
}
