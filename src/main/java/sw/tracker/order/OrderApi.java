package sw.tracker.order;

import android.content.Context;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import sw.tracker.api.ActionApi;

/** The app's order server: the account, the board of follow orders, submitting and creating orders. */
public class OrderApi {

    interface Service {
        @GET("order/account")
        Call<JsonObject> account(@Query("uid") String userId);

        @GET("order/board")
        Call<JsonObject> board(@Query("uid") String userId, @Query("page") int page);

        @POST("order/submit")
        Call<JsonObject> submit(@Query("uid") String userId, @Query("type") int type, @Query("orderId") long orderId);

        @POST("order/create")
        Call<JsonObject> create(@Query("uid") String userId, @Query("type") int type, @Query("target") String target, @Query("count") int count);

        @GET("order/list")
        Call<JsonObject> list(@Query("uid") String userId);
    }

    /** Order types, as submitOrder and createOrder take them. */
    public static final int FOLLOW = 0, LIKE = 1;

    private static OrderApi instance;

    private Service service;

    public static OrderApi getInstance() {
        if (instance == null) {
            instance = new OrderApi();
        }
        return instance;
    }

    private Service service(Context context) {
        if (service == null) {
            service = ActionApi.create(context, Service.class);
        }
        return service;
    }

    public void fetchAccount(Context context, String userId, Callback<JsonObject> callback) {
        service(context).account(userId).enqueue(callback);
    }

    public void fetchOrders(Context context, int page, Callback<JsonObject> callback) {
        service(context).board(ActionApi.userId(context), page).enqueue(callback);
    }

    public void submitOrder(Context context, int type, long orderId, Callback<JsonObject> callback) {
        service(context).submit(ActionApi.userId(context), type, orderId).enqueue(callback);
    }

    public void createOrder(Context context, int type, String target, int count, Callback<JsonObject> callback) {
        service(context).create(ActionApi.userId(context), type, target, count).enqueue(callback);
    }

    public void listOrders(Context context, Callback<JsonObject> callback) {
        service(context).list(ActionApi.userId(context)).enqueue(callback);
    }
}
