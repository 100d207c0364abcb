package com.cybetor.ui.managers;

import com.cybetor.models.LoginResponse;
import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * One shared Gson for replies, requests and the stored session. Every field counts, @Expose or
 * not (LoginResponse.isLogin must survive a save and reload).
 */
public class ParseManager {
    private static Gson gson = new Gson();

    public static void initialize() {
        if (gson == null) gson = new Gson();
    }

    public static <T> T parse(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public static <T> T parse(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static LoginResponse parseLoginResponse(String json) {
        return parse(json, LoginResponse.class);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
