// Stand-in for the short name the fragments use for Gson's JsonElement: wraps a real
// com.google.gson.JsonElement and hands each call on to it. As the Gson type adapter of j, m
// and g it also writes and reads them as the JSON they wrap.
package com.google.a;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class j implements JsonSerializer<j>, JsonDeserializer<j> {

    final JsonElement element;

    public j() {
        this(null);
    }

    j(JsonElement element) {
        this.element = element;
    }

    static j of(JsonElement element) {
        if (element == null) return null;
        if (element.isJsonObject()) return new m(element.getAsJsonObject());
        if (element.isJsonArray()) return new g(element.getAsJsonArray());
        return new j(element);
    }

    public String c() { return element.getAsString(); }
    public double d() { return element.getAsDouble(); }
    public int f() { return element.getAsInt(); }
    public boolean g() { return element.getAsBoolean(); }
    public m l() { return (m) this; }
    public g m() { return (g) this; }

    @Override
    public JsonElement serialize(j src, Type type, JsonSerializationContext context) {
        return src.element;
    }

    @Override
    public j deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        return of(json);
    }
}
