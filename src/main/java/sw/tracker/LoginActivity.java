package sw.tracker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import sw.pro.realfollow.R;
import sw.tracker.api.ActionApi;
import sw.tracker.keep.UserInfo;
import sw.tracker.order.OrderApi;

public class LoginActivity extends Activity {

    private static final String FAILED = "Sign in failed, please try again.";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        findViewById(R.id.text1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signIn();
            }
        });
    }

    private void signIn() {
        String username = ((EditText) findViewById(R.id.username)).getText().toString().trim();
        String password = ((EditText) findViewById(R.id.password)).getText().toString();
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            ToastUtil.showToast(this, "Please enter your username and password.");
            return;
        }
        ActionApi.getInstance().login(this, username, password, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject body = response.body();
                if (body != null && "ok".equals(body.get("status").getAsString())) {
                    fetchAccount(body.getAsJsonObject("logged_in_user").get("pk").getAsString());
                } else {
                    ToastUtil.showToast(LoginActivity.this, body != null && body.has("message") ? body.get("message").getAsString() : FAILED);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                ToastUtil.showToast(LoginActivity.this, FAILED);
            }
        });
    }

    private void fetchAccount(String userId) {
        OrderApi.getInstance().fetchAccount(this, userId, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject body = response.body();
                if (body != null && body.getAsJsonObject("status").get("status").getAsInt() == 200) {
                    AppManager.getInstance().saveUserInfo(LoginActivity.this, new Gson().fromJson(body.get("data"), UserInfo.class));
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    finish();
                } else {
                    ToastUtil.showToast(LoginActivity.this, FAILED);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                ToastUtil.showToast(LoginActivity.this, FAILED);
            }
        });
    }
}
