package com.ixnevan.server;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The count the Bai Cao and Chuong settlements rest on. */
public class BaiCaoPointsTest {

    @Test
    public void pointsAreTheSumMod10AndThreeFacesBeatThem() {
        assertEquals(9, BaiCaoRules.points(hand("1:0 2:1 6:2")));
        assertEquals(0, BaiCaoRules.points(hand("1:0 9:1 13:2")));
        assertEquals(4, BaiCaoRules.points(hand("7:0 8:1 9:2")));
        assertEquals(5, BaiCaoRules.points(hand("10:0 11:1 5:2")));
        assertEquals(0, BaiCaoRules.points(hand("10:0 12:1 13:2")));
        assertEquals(10, BaiCaoRules.points(hand("11:0 12:1 13:2")));
        assertEquals("Ba tây", BaiCaoRules.name(10));
    }

    private static List<JSONArray> hand(String cards) {
        List<JSONArray> list = new ArrayList<>();
        for (String card : cards.split(" ")) {
            String[] parts = card.split(":");
            list.add(new JSONArray().put(Integer.parseInt(parts[0])).put(Integer.parseInt(parts[1])));
        }
        return list;
    }
}
