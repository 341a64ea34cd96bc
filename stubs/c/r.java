// Stand-in for the short name the fragments use for Retrofit's Response: hands on to the real one.
package c;

import retrofit2.Response;

public class r<T> {

    private final Response<T> response;

    public r(Response<T> response) {
        this.response = response;
    }

    public boolean d() { return response.isSuccessful(); }
    public T e() { return response.body(); }
}
