package sw.tracker;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import sw.pro.realfollow.R;
import sw.tracker.order.OrderApi;

/** The user's own orders and how far each has got. */
public class OActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list);
        findViewById(R.id.include).setVisibility(View.GONE);
        OrderApi.getInstance().listOrders(this, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject body = response.body();
                if (body == null || body.getAsJsonObject("status").get("status").getAsInt() != 200) {
                    onFailure(call, null);
                    return;
                }
                ArrayList<String> rows = new ArrayList<>();
                for (JsonElement element : body.getAsJsonObject("data").getAsJsonArray("orders")) {
                    JsonObject order = element.getAsJsonObject();
                    rows.add((order.get("type").getAsInt() == OrderApi.FOLLOW ? "Followers for " : "Likes for ") + order.get("target").getAsString()
                            + ": " + order.get("done").getAsInt() + " of " + order.get("count").getAsInt() + " done");
                }
                ((ListView) findViewById(R.id.list)).setAdapter(new ArrayAdapter<>(OActivity.this, android.R.layout.simple_list_item_1, rows));
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                ToastUtil.showToast(OActivity.this, "Loading orders failed, please try again.");
            }
        });
    }
}
