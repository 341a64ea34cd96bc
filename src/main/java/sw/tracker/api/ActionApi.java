package sw.tracker.api;

import android.content.Context;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import sw.pro.realfollow.R;
import sw.tracker.AppManager;

/** The photo network's API: sign-in, follow, and the signed-in user's posts and followers. */
public class ActionApi {

    interface Service {
        @POST("api/login")
        Call<JsonObject> login(@Query("username") String username, @Query("password") String password);

        @GET("api/media")
        Call<JsonObject> media(@Query("uid") String userId, @Query("max_id") String maxId);

        @GET("api/followers")
        Call<JsonObject> followers(@Query("uid") String userId, @Query("max_id") String maxId);

        @POST("api/follow")
        Call<JsonObject> follow(@Query("uid") String userId, @Query("target") String target);
    }

    private static ActionApi instance;

    private Service service;

    public static ActionApi getInstance() {
        if (instance == null) {
            instance = new ActionApi();
        }
        return instance;
    }

    /** A service of the server that the app's "server" string names. */
    public static <T> T create(Context context, Class<T> service) {
        return new Retrofit.Builder().baseUrl(context.getString(R.string.server))
                .addConverterFactory(GsonConverterFactory.create()).build().create(service);
    }

    public static String userId(Context context) {
        return AppManager.getInstance().getUserInfo(context).getUserId();
    }

    private Service service(Context context) {
        if (service == null) {
            service = create(context, Service.class);
        }
        return service;
    }

    public void login(Context context, String username, String password, Callback<JsonObject> callback) {
        service(context).login(username, password).enqueue(callback);
    }

    public void loadMedia(Context context, String maxId, Callback<JsonObject> callback) {
        service(context).media(userId(context), maxId).enqueue(callback);
    }

    public void loadUsers(Context context, String maxId, Callback<JsonObject> callback) {
        service(context).followers(userId(context), maxId).enqueue(callback);
    }

    public void follow(Context context, String userId, Callback<JsonObject> callback) {
        service(context).follow(userId(context), userId).enqueue(callback);
    }
}
