// Stand-in for the short name the fragments use for Retrofit's Callback: given to Retrofit as
// its Callback, it hands each reply on to a(call, response) and each failure to a(call, throwable).
package c;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class d<T> implements Callback<T> {

    public abstract void a(b_2<T> call, r<T> response);

    public abstract void a(b_2<T> call, Throwable t);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        a(new b_2<>(call), new r<>(response));
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        a(new b_2<>(call), t);
    }
}
