/*
 * Shows a list of coin packages to buy and, above it, a promotional panel built from server config
 * held in the stored user info. AppManager.isBusiness decides which list appears. Business users
 * get IapAdapter, fed from the wedata appinfo iap array. Other users get GoodsAdapter, fed from
 * the smdata iapGoods array. Both adapters start a purchase through the host MainActivity's
 * billing object, and only once its billingReady flag is set. onResume rebuilds the panel each
 * time the fragment becomes visible.
 */
package sw.tracker;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import sw.pro.realfollow.R;
import sw.tracker.keep.FFInfo;
import sw.tracker.keep.UserInfo;

public class SFragment extends Fragment {

    /**
     * Kept so onResume can reach the panel views that onCreateView inflated.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.list, container, false);
        ListView listView = rootView.findViewById(R.id.list);
        // Declared as the common base type so whichever adapter the branch builds can be set on
        // the list afterwards.
        BaseAdapter adapter;
        if (AppManager.getInstance().isBusiness(getActivity())) {
            IapAdapter iapAdapter;
            // The subtype variable exists only to call setData, which BaseAdapter does not
            // declare.
            adapter = iapAdapter = new IapAdapter();
            iapAdapter.setData(AppManager.getInstance().getUserInfo(getActivity()).getWedata().getAsJsonObject("appinfo").get("iap").getAsJsonArray());
        } else {
            GoodsAdapter goodsAdapter;
            adapter = goodsAdapter = new GoodsAdapter();
            goodsAdapter.setData(AppManager.getInstance().getUserInfo(getActivity()).getSmdata().getAsJsonArray("iapGoods"));
        }
        listView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        UserInfo user = AppManager.getInstance().getUserInfo(getActivity());
        // The try covers the whole panel setup, so a missing key or a failed parse quietly leaves
        // the panel unfilled instead of crashing onResume.
        try {
            // The panel with id include is visible only while the stored user has the pa flag set.
            if (user.isPa()) {
                rootView.findViewById(R.id.include).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.include).setVisibility(View.GONE);
            }
            // ffinfo is stored as a JSON string inside the config object, so it needs a second
            // parse into FFInfo after the outer JSON has been read.
            final FFInfo ffinfo = new Gson().fromJson(AppManager.getInstance().getUserInfo(getActivity()).getSmdata().getAsJsonObject("config").get("ffinfo").getAsString(), FFInfo.class);
            Picasso.get().load(ffinfo.getImage_url()).into((ImageView) rootView.findViewById(R.id.image));
            ((TextView) rootView.findViewById(R.id.text1)).setText(ffinfo.getTitle());
            ((TextView) rootView.findViewById(R.id.text2)).setText(ffinfo.getDes());
            ((TextView) rootView.findViewById(R.id.text3)).setText("go");
            rootView.findViewById(R.id.text3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens click_url with any activity that handles a VIEW intent for it. If no
                    // handler exists, the user sees a toast instead.
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(ffinfo.getClick_url()));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        ToastUtil.showToast(getActivity(), "No app can open this link.");
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Used for non-business users. Each row shows the goods title followed by "coins" and the
     * price with a dollar sign, and tapping the price buys the entry's goodsId.
     */
    private class GoodsAdapter extends BaseAdapter {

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
            view = LayoutInflater.from(getActivity()).inflate(R.layout.item, viewGroup, false);
            final JsonObject entry = getEntry(i);
            ((TextView) view.findViewById(R.id.title)).setText(entry.get("title").getAsString() + " coins");
            ((TextView) view.findViewById(R.id.price)).setText("$ "+entry.get("price").getAsDouble());
            // Only the price label reacts to taps, not the whole row.
            view.findViewById(R.id.price).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getActivity is cast to MainActivity, so this adapter works only inside that
                    // activity. While billing is not ready, the tap shows a toast and nothing is
                    // bought.
                    if (((MainActivity) getActivity()).billingReady) {
                        UserInfo userInfo = AppManager.getInstance().getUserInfo(getActivity());
                        // The pa flag is set and saved before the purchase call. Because of this,
                        // the next onResume shows the include panel.
                        userInfo.setPa(true);
                        AppManager.getInstance().saveUserInfo(getActivity(), userInfo);
                        ((MainActivity) getActivity()).billing.purchase(getActivity(), entry.get("goodsId").getAsString());
                    } else {
                        Toast.makeText(getActivity(), "Google billing is initializing, wait a second and choose a product again.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            return view;
        }
    }

    /**
     * Used for business users. The title comes from the integer co field, and the purchase uses
     * productId. Unlike GoodsAdapter, it leaves the pa flag untouched.
     */
    private class IapAdapter extends BaseAdapter {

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
            // Inflates the same item layout as GoodsAdapter, creating a new view for every row.
            view = LayoutInflater.from(getActivity()).inflate(R.layout.item, viewGroup, false);
            final JsonObject entry = getEntry(i);
            ((TextView) view.findViewById(R.id.title)).setText(Integer.toString(entry.get("co").getAsInt()) + " coins");
            ((TextView) view.findViewById(R.id.price)).setText("$ "+entry.get("price").getAsDouble());
            view.findViewById(R.id.price).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (((MainActivity) getActivity()).billingReady) {
                        ((MainActivity) getActivity()).billing.purchase(getActivity(), entry.get("productId").getAsString());
                    } else {
                        Toast.makeText(getActivity(), "Google billing is initializing, wait a second and choose a product again.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            return view;
        }
    }
}
