/*
 * Wraps Gson to turn JSON text into one object of a class or reflected Type, into an array-backed
 * list, or into an ArrayList. Every call builds its own default Gson, so no state is shared
 * between calls.
 */
package com.sc.lk.education.model.utils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 解析JSON 工具类
 */
public class GsonParseUtils {
    /**
     * 解析json
     */
    public static <T> T parseJSON(String me_data, Class<T> classType) {
        Gson gsonBean = new Gson();
        return gsonBean.fromJson(me_data, classType);
    }

    /**
     * 解析json
     */
    public static <T> T parseJSON(String me_data, Type type) {
        Gson gsonBean = new Gson();
        return gsonBean.fromJson(me_data, type);
    }

    /**
     * 将json转成list
     */
    public static <T> List<T> jsonToList(String me_data, Class<? extends T[]> classType) {
        Gson gsonBean = new Gson();
        T[] array = gsonBean.fromJson(me_data, classType);
        // Arrays.asList wraps the parsed array without copying, so the list is fixed-size: add or
        // remove throw UnsupportedOperationException, while set writes through to the array.
        return Arrays.asList(array);
    }
    
    /**
     * json 转 arraylist
     */
    public static <T> ArrayList<T> jsonToArrayList(String me_data, Class<T> classType) {
    	 // The anonymous TypeToken subclass keeps the generic type at runtime so Gson yields
    	 // JsonObject items; the loop then binds each item to classType, which a generic
    	 // ArrayList<T> type could not carry after erasure.
    	 Type listType = new TypeToken<ArrayList<JsonObject>>() {
         }.getType();
    	 Gson gson = new Gson();
         ArrayList<JsonObject> jsonObjects = gson.fromJson(me_data, listType);
         ArrayList<T> arrayList = new ArrayList<>();
         for (JsonObject jsonElement : jsonObjects) {
        	 T t = new Gson().fromJson(jsonElement, classType);
             arrayList.add(t);
         }
         return arrayList;
    }
    
}
