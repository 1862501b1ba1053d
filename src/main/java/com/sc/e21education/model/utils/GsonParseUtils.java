/*
 * Wraps Gson to turn JSON text into a single typed object or a list of them. Each method builds a
 * new Gson with default settings, so calls share no state.
 */
package com.sc.e21education.model.utils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GsonParseUtils {

    public static <T> ArrayList<T> jsonToArrayList(String json, Class<T> clazz) {
        // Reads the array first as raw JsonObject elements, then converts each one to clazz in a
        // second pass, since T is erased at runtime and cannot go into the TypeToken.
        Type type = new TypeToken<ArrayList<JsonObject>>() {
        }.getType();
        ArrayList<JsonObject> jsonObjs = new Gson().fromJson(json, type);

        ArrayList<T> arrayList = new ArrayList<>();
        for (JsonObject jsonObj : jsonObjs) {
            arrayList.add(new Gson().fromJson(jsonObj, clazz));
        }
        return arrayList;
    }

    public static <T> List<T> jsonToList(String json, Class<? extends T[]> clazz) {
        T[] array = new Gson().fromJson(json, clazz);
        // Arrays.asList returns a fixed-size list backed by the array, so add or remove throws
        // UnsupportedOperationException.
        return Arrays.asList(array);
    }

    public static <T> T parseJSON(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }

    public static <T> T parseJSON(String json, Type type) {
        return new Gson().fromJson(json, type);
    }
}
