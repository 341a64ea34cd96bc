package sw.tracker;

import android.content.Context;

public class PrefsStore {

    public static String getValue(Context context, String key) {
        return context.getSharedPreferences("prefs", Context.MODE_PRIVATE).getString(key, null);
    }

    public static void putValue(Context context, String key, String value) {
        context.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
