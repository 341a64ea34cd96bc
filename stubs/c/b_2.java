// Stand-in for the short name the fragments use for Retrofit's Call: holds the real call.
package c;

import retrofit2.Call;

public class b_2<T> {

    public final Call<T> call;

    public b_2(Call<T> call) {
        this.call = call;
    }
}
