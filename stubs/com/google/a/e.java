// Stand-in for the short name the fragments use for Gson: hands on to the real Gson.
package com.google.a;

import com.google.gson.Gson;

public class e {

    private final Gson gson = new Gson();

    public String a(Object src) { return gson.toJson(src); }
    public <T> T a(String json, Class<T> type) { return gson.fromJson(json, type); }
}
