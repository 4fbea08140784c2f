package com.pelvalix.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

/**
 * Checks JsonUtils on a small two-field class. fromJson returns null rather than throwing for
 * null, empty, malformed or trailing-garbage text. A list written by toJson reads back through a
 * Gson TypeToken with its elements' fields intact.
 */
public class JsonUtilsTest {

    static class Item {
        String name;
        int type;

        Item(String name, int type) {
            this.name = name;
            this.type = type;
        }
    }

    @Test
    public void nullForNullEmptyOrInvalidText() {
        assertNull(JsonUtils.fromJson(null, Item.class));
        assertNull(JsonUtils.fromJson("", Item.class));
        assertNull(JsonUtils.fromJson("not json", Item.class));
        assertNull(JsonUtils.fromJson("{\"name\":", Item.class));
        // Text after a complete object is rejected too, so the whole input must parse.
        assertNull(JsonUtils.fromJson("{} trailing", Item.class));
    }

    @Test
    public void listSurvivesTheRoundTrip() {
        // The anonymous TypeToken subclass keeps List<Item> as the target type despite erasure.
        Type listType = new TypeToken<List<Item>>() {
        }.getType();
        String json = JsonUtils.toJson(Arrays.asList(new Item("a", 1), new Item("b", 3)));
        List<Item> items = JsonUtils.fromJson(json, listType);
        assertEquals(2, items.size());
        assertEquals("b", items.get(1).name);
        assertEquals(3, items.get(1).type);
    }
}
