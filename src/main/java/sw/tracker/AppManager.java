package sw.tracker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import sw.tracker.keep.UserInfo;

public class AppManager {

    private static AppManager instance;

    private Context context;

    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /** The signed-in user, or null when nobody is signed in. */
    public UserInfo getUserInfo(Context context) {
        return new Gson().fromJson(PrefsStore.getValue(context, "user_info"), UserInfo.class);
    }

    public void saveUserInfo(Context context, UserInfo userInfo) {
        PrefsStore.putValue(context, "user_info", new Gson().toJson(userInfo));
    }

    public void logout(Context context) {
        PrefsStore.putValue(context, "user_info", null);
    }

    public boolean isBusiness(Context context) {
        return getUserInfo(context).getWedata() != null;
    }

    /** The rate offer shows until the user has taken it once (markChecked). */
    public boolean shouldShowRate(Context context) {
        this.context = context.getApplicationContext();
        return PrefsStore.getValue(context, "rate_checked") == null;
    }

    public void markChecked() {
        PrefsStore.putValue(context, "rate_checked", "true");
    }

    public static void rateApp(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Records a reward task that the user has started. */
    public void addTask(Context context, JsonObject task) {
        JsonArray tasks = new Gson().fromJson(PrefsStore.getValue(context, "tasks"), JsonArray.class);
        if (tasks == null) {
            tasks = new JsonArray();
        }
        tasks.add(task);
        PrefsStore.putValue(context, "tasks", new Gson().toJson(tasks));
    }
}
