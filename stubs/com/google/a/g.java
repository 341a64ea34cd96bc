// Stand-in for the short name the fragments use for Gson's JsonArray: hands on to the real one.
package com.google.a;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.JsonAdapter;

import java.util.Iterator;

@JsonAdapter(j.class)
public class g extends j implements Iterable<j> {

    public g() {
        this(new JsonArray());
    }

    g(JsonArray array) {
        super(array);
    }

    private JsonArray array() { return element.getAsJsonArray(); }

    public int a() { return array().size(); }
    public j a(int i) { return of(array().get(i)); }
    public void a(j item) { array().add(item.element); }
    public void a(g items) { array().addAll(items.array()); }

    @Override
    public Iterator<j> iterator() {
        final Iterator<JsonElement> it = array().iterator();
        return new Iterator<j>() {
            public boolean hasNext() { return it.hasNext(); }
            public j next() { return of(it.next()); }
        };
    }
}
