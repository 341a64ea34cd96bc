/*
 * Lists the task rewards from the stored user info that are still pending: entries with
 * rewardTypeId 6 whose target package is not installed on the device. Each row shows the reward
 * and its coin value. Tapping the coin label opens the entry's subtitle as a link and, only if an
 * activity accepts it, records the task through AppManager.addTask. The filter runs once when the
 * view is created, so a package installed later drops out only after the view is rebuilt.
 */
package sw.tracker;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import java.util.List;

import sw.pro.realfollow.R;
import sw.tracker.keep.UserInfo;

public class TaFragment extends Fragment {

    /**
     * Keeps only rewardTypeId 6 entries. The target string is split on semicolons, and its second
     * field is taken as the package name. For example, a target of "a;com.example.app" yields
     * com.example.app, while a target with no semicolon throws ArrayIndexOutOfBoundsException.
     */
    private JsonArray filterPendingRewards(JsonArray taskRewards) {
        JsonArray pendingRewards = new JsonArray();
        for (JsonElement reward : taskRewards) {
            if (reward.getAsJsonObject().get("rewardTypeId").getAsInt() == 6) {
                String packageName = reward.getAsJsonObject().get("target").getAsString().split(";")[1];
                if (!isPackageInstalled(getActivity(), packageName)) {
                    pendingRewards.add(reward);
                }
            }
        }
        return pendingRewards;
    }

    /**
     * Scans every installed package returned by the package manager and compares names
     * case-insensitively. Returns true on the first match and false when none match.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); i++) {
            if (pinfo.get(i).packageName.equalsIgnoreCase(packageName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list, container, false);
        // The shared list layout also contains the include panel that SFragment shows. It is
        // hidden here.
        view.findViewById(R.id.include).setVisibility(View.GONE);
        ListView listView = view.findViewById(R.id.list);
        TaskAdapter adapter = new TaskAdapter();
        UserInfo userInfo = AppManager.getInstance().getUserInfo(getActivity());
        // Built once per view creation from the smdata taskRewards array, after filtering.
        adapter.setData(filterPendingRewards(userInfo.getSmdata().getAsJsonArray("taskRewards")));
        listView.setAdapter(adapter);
        return view;
    }

    private class TaskAdapter extends BaseAdapter {

        private JsonArray data;

        public JsonObject getEntry(int position) {
            return data.get(position).getAsJsonObject();
        }

        public void setData(JsonArray data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return this.data == null ? 0 : this.data.size();
        }

        @Override
        public Object getItem(int i) {
            return getEntry(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @SuppressLint({"ViewHolder", "SetTextI18n"})
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.it1, viewGroup, false);
            final JsonObject entry = getEntry(i);
            Picasso.get().load(entry.get("imageurl").getAsString()).into((ImageView) view.findViewById(R.id.image));
            ((TextView) view.findViewById(R.id.text1)).setText(entry.get("rewardName").getAsString());
            ((TextView) view.findViewById(R.id.text2)).setText(entry.get("describ").getAsString());
            ((TextView) view.findViewById(R.id.text3)).setText(entry.get("rewardCoin").getAsInt() + " coins");
            view.findViewById(R.id.text3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    // subtitle is used as the link to open, not as display text.
                    intent.setData(Uri.parse(entry.get("subtitle").getAsString()));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        ToastUtil.showToast(getActivity(), "No app can open this link.");
                        // Returning here means addTask runs only after an activity has accepted
                        // the VIEW intent.
                        return;
                    }
                    AppManager.getInstance().addTask(getActivity(), entry);
                }
            });

            return view;
        }
    }
}
