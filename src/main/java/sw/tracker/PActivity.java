package sw.tracker;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import sw.pro.realfollow.R;
import sw.tracker.keep.UserInfo;
import sw.tracker.order.OrderApi;

/** A like order for one of the user's posts (the "item" extra, as PFragment hands it on). */
public class PActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order);
        JsonObject item = new Gson().fromJson(getIntent().getStringExtra("item"), JsonObject.class);
        Picasso.get().load(item.getAsJsonArray("image_versions").get(0).getAsJsonObject().get("url").getAsString()).into((ImageView) findViewById(R.id.image));
        ((TextView) findViewById(R.id.text)).setText(item.get(DesCipher.decrypt("ZmRGtAywTVWzqiMOtTQzEw==")).getAsInt() + " likes. How many more?");
        bindOrder(this, findViewById(android.R.id.content), OrderApi.LIKE, item.get("id").getAsString());
    }

    /** Makes the order layout's button create an order of this type for the count entered. */
    static void bindOrder(final Activity activity, final View view, final int type, final String target) {
        view.findViewById(R.id.text1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String count = ((EditText) view.findViewById(R.id.count)).getText().toString();
                if (!count.matches("[1-9][0-9]{0,5}")) {
                    ToastUtil.showToast(activity, "Please enter how many you want.");
                    return;
                }
                OrderApi.getInstance().createOrder(activity, type, target, Integer.parseInt(count), new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        JsonObject body = response.body();
                        if (body == null) {
                            onFailure(call, null);
                        } else if (body.getAsJsonObject("status").get("status").getAsInt() == 200) {
                            UserInfo ui = AppManager.getInstance().getUserInfo(activity);
                            ui.getSmdata().addProperty("coins", body.getAsJsonObject("data").get("coinsInAccount").getAsString());
                            AppManager.getInstance().saveUserInfo(activity, ui);
                            ToastUtil.showToast(activity, "Order created.");
                        } else {
                            ToastUtil.showToast(activity, body.getAsJsonObject("status").get("message").getAsString());
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        ToastUtil.showToast(activity, "Order failed, please try again.");
                    }
                });
            }
        });
    }
}
