package sw.tracker;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import c.r;

import com.andview.refreshview.XRefreshView;
import com.google.a.g;
import com.google.a.m;
import com.squareup.picasso.Picasso;

import sw.pro.realfollow.R;
import sw.tracker.api.ActionApi;

public class PFragment extends Fragment {

    private XRefreshView refreshView;

    private  m pageData;

    private void loadFirstPage() {
        ActionApi.getInstance().loadMedia(getActivity(), "", new c.d<com.google.a.m>() {
            @Override
            public void a(c.b_2<com.google.a.m> call, r<com.google.a.m> response) {
                refreshView.e();
                if (response.d()) {
                    com.google.a.m m = response.e();
                    if (m != null && "ok".equals(m.a("status").c())) {
                        pageData = m;
                        adapter.setData(m.b("items"));
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void a(c.b_2<com.google.a.m> call, Throwable t) {
                refreshView.e();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        refreshView = (XRefreshView) inflater.inflate(R.layout.grid, container, false);

        refreshView.setPullLoadEnable(true);
        refreshView.setPullRefreshEnable(true);
        refreshView.setXRefreshViewListener(new XRefreshView.b_2() {
            @Override
            public void a() {
                loadFirstPage();
            }

            @Override
            public void a(boolean isSilence) {

            }

            @Override
            public void b(boolean isSilence) {
                if (pageData != null && pageData.a("more_available").g() && !TextUtils.isEmpty(pageData.a("next_max_id").c())) {
                    ActionApi.getInstance().loadMedia(getActivity(), pageData.a("next_max_id").c(), new c.d<com.google.a.m>() {
                        @Override
                        public void a(c.b_2<com.google.a.m> call, r<com.google.a.m> response) {
                            refreshView.f();
                            com.google.a.m m = response.e();
                            if (m != null && "ok".equals(m.a("status").c())) {
                                pageData = m;
                                adapter.appendData(m.b("items"));
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void a(c.b_2<com.google.a.m> call, Throwable t) {
                            refreshView.f();
                        }
                    });
                } else {
                    refreshView.f();
                }
            }

            @Override
            public void a(double fraction, int direction) {

            }
        });

        GridView gridView = refreshView.findViewById(R.id.gridview);
        if (adapter == null) {
            adapter = new MediaGridAdapter();
            gridView.setAdapter(adapter);
            loadFirstPage();
        } else {
            gridView.setAdapter(adapter);
        }
        return refreshView;
    }

    private MediaGridAdapter adapter;

    private class MediaGridAdapter extends BaseAdapter {

        private g data;

        public m getEntry(int position) {
            return data.a(position).l();
        }

        public void setData(g data) {
            this.data = data;
        }

        public void appendData(g data) {
            if (this.data == null) {
                this.data = data;
            } else {
                this.data.a(data);
            }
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
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.it2, viewGroup, false);
            final com.google.a.m entry = getEntry(i);
            Picasso.get().load(entry.b("image_versions").a(0).l().a("url").c()).into((ImageView) view.findViewById(R.id.image));
            ((TextView) view.findViewById(R.id.text)).setText("" + entry.a(DesCipher.decrypt("ZmRGtAywTVWzqiMOtTQzEw==")).f());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppManager.getInstance().getUserInfo(getActivity()).isIsprivate()) {
                        Toast.makeText(getActivity(), "private account can not create orders, please open your account", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(getActivity(), PActivity.class);
                        intent.putExtra("item", new com.google.a.e().a(entry));
                        startActivity(intent);
                    }
                }
            });
            return view;
        }
    }
}
