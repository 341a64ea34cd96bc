// Stand-in for the short name the fragments use for Gson's JsonObject: hands on to the real one.
package com.google.a;

import com.google.gson.JsonObject;
import com.google.gson.annotations.JsonAdapter;

@JsonAdapter(j.class)
public class m extends j {

    m(JsonObject object) {
        super(object);
    }

    public j a(String key) { return of(element.getAsJsonObject().get(key)); }
    public g b(String key) { return (g) a(key); }
    public m c(String key) { return (m) a(key); }
    public void a(String key, String value) { element.getAsJsonObject().addProperty(key, value); }
}
