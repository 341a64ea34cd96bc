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

import com.google.a.g;
import com.google.a.m;
import com.squareup.picasso.Picasso;

import sw.pro.realfollow.R;
import sw.tracker.keep.FFInfo;
import sw.tracker.keep.UserInfo;

public class SFragment extends Fragment {

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.list, container, false);
        ListView listView = rootView.findViewById(R.id.list);
        BaseAdapter adapter;
        if (AppManager.getInstance().isBusiness(getActivity())) {
            IapAdapter iapAdapter;
            adapter = iapAdapter = new IapAdapter();
            iapAdapter.setData(AppManager.getInstance().getUserInfo(getActivity()).getWedata().c("appinfo").a("iap").m());
        } else {
            GoodsAdapter goodsAdapter;
            adapter = goodsAdapter = new GoodsAdapter();
            goodsAdapter.setData(AppManager.getInstance().getUserInfo(getActivity()).getSmdata().b("iapGoods"));
        }
        listView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        UserInfo user = AppManager.getInstance().getUserInfo(getActivity());
        try {
            if (user.isPa()) {
                rootView.findViewById(R.id.include).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.include).setVisibility(View.GONE);
            }
            final FFInfo ffinfo = new com.google.a.e().a(AppManager.getInstance().getUserInfo(getActivity()).getSmdata().c("config").a("ffinfo").c(), FFInfo.class);
            Picasso.get().load(ffinfo.getImage_url()).into((ImageView) rootView.findViewById(R.id.image));
            ((TextView) rootView.findViewById(R.id.text1)).setText(ffinfo.getTitle());
            ((TextView) rootView.findViewById(R.id.text2)).setText(ffinfo.getDes());
            ((TextView) rootView.findViewById(R.id.text3)).setText("go");
            rootView.findViewById(R.id.text3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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

    private class GoodsAdapter extends BaseAdapter {

        private g data;

        public m getEntry(int position) {
            return data.a(position).l();
        }

        public void setData(g data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return this.data == null ? 0 : this.data.a();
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
            final m entry = getEntry(i);
            ((TextView) view.findViewById(R.id.title)).setText(entry.a("title").c() + " coins");
            ((TextView) view.findViewById(R.id.price)).setText("$ "+entry.a("price").d());
            view.findViewById(R.id.price).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (((MainActivity) getActivity()).billingReady) {
                        UserInfo userInfo = AppManager.getInstance().getUserInfo(getActivity());
                        userInfo.setPa(true);
                        AppManager.getInstance().saveUserInfo(getActivity(), userInfo);
                        ((MainActivity) getActivity()).billing.purchase(getActivity(), entry.a("goodsId").c());
                    } else {
                        Toast.makeText(getActivity(), "Google billing is initializing, wait a second and choose a product again.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            return view;
        }
    }

    private class IapAdapter extends BaseAdapter {

        private g data;

        public m getEntry(int position) {
            return data.a(position).l();
        }

        public void setData(g data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return this.data == null ? 0 : this.data.a();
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
            final m entry = getEntry(i);
            ((TextView) view.findViewById(R.id.title)).setText(Integer.toString(entry.a("co").f()) + " coins");
            ((TextView) view.findViewById(R.id.price)).setText("$ "+entry.a("price").d());
            view.findViewById(R.id.price).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (((MainActivity) getActivity()).billingReady) {
                        ((MainActivity) getActivity()).billing.purchase(getActivity(), entry.a("productId").c());
                    } else {
                        Toast.makeText(getActivity(), "Google billing is initializing, wait a second and choose a product again.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            return view;
        }
    }
}
