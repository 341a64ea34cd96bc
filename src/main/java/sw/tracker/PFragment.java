/*
 * Shows the user's media as a paged grid inside a pull-to-refresh view. The first view creation
 * and each pull-down fetch the first page with an empty cursor. Each pull-up fetches the next page
 * with the cursor saved from the last good response. Both paths stop their indicator whatever the
 * outcome, keep the latest good response in pageData and hand its items array to the adapter,
 * which replaces its data for a first page and appends for later pages. The adapter outlives the
 * view, so a recreated view reuses the loaded items. Tapping a cell opens PActivity with that item
 * unless the stored user info marks the account private.
 */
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import sw.pro.realfollow.R;
import sw.tracker.api.ActionApi;

public class PFragment extends Fragment {

    private XRefreshView refreshView;

    private JsonObject pageData;

    /**
     * Requests the first page. The empty string in the cursor position is what tells it apart from
     * the load-more requests, which pass next_max_id.
     */
    private void loadFirstPage() {
        ActionApi.getInstance().loadMedia(getActivity(), "", new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Stopped before any check, so the header spinner ends even when the response is
                // unsuccessful or its status is not ok.
                refreshView.stopRefresh();
                if (response.isSuccessful()) {
                    JsonObject page = response.body();
                    // A body replaces the stored page and the adapter data only when its status
                    // field is "ok". Any other body leaves the grid as it was.
                    if (page != null && "ok".equals(page.get("status").getAsString())) {
                        // Saved so onLoadMore can read more_available and next_max_id from the
                        // most recent good page.
                        pageData = page;
                        // setData replaces rather than appends, so a refresh drops any items that
                        // earlier load-more calls added.
                        adapter.setData(page.getAsJsonArray("items"));
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                refreshView.stopRefresh();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The root of the inflated grid layout is itself the XRefreshView, so the same object is
        // configured here and returned as the fragment's view.
        refreshView = (XRefreshView) inflater.inflate(R.layout.grid, container, false);

        refreshView.setPullLoadEnable(true);
        refreshView.setPullRefreshEnable(true);
        refreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }

            @Override
            public void onRefresh(boolean isPullDown) {

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Loading more goes ahead only when a first page exists, that page reported
                // more_available as true, and its next_max_id is non-empty. For example, a page
                // with more_available false goes straight to the else branch.
                if (pageData != null && pageData.get("more_available").getAsBoolean() && !TextUtils.isEmpty(pageData.get("next_max_id").getAsString())) {
                    ActionApi.getInstance().loadMedia(getActivity(), pageData.get("next_max_id").getAsString(), new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            refreshView.stopLoadMore();
                            JsonObject page = response.body();
                            if (page != null && "ok".equals(page.get("status").getAsString())) {
                                pageData = page;
                                // appendData adds to the existing array, so items pile up across
                                // pages until the next pull-down refresh replaces them.
                                adapter.appendData(page.getAsJsonArray("items"));
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            refreshView.stopLoadMore();
                        }
                    });
                } else {
                    // Ends the footer indicator when there is nothing more to request, so it does
                    // not keep spinning.
                    refreshView.stopLoadMore();
                }
            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }
        });

        GridView gridView = refreshView.findViewById(R.id.gridview);
        // adapter is null only on the first creation. A view recreated later reattaches the
        // existing adapter and skips the network load.
        if (adapter == null) {
            adapter = new MediaGridAdapter();
            gridView.setAdapter(adapter);
            loadFirstPage();
        } else {
            gridView.setAdapter(adapter);
        }
        return refreshView;
    }

    /**
     * Held by the fragment rather than the view, so loaded items survive onCreateView running
     * again.
     */
    private MediaGridAdapter adapter;

    private class MediaGridAdapter extends BaseAdapter {

        private JsonArray data;

        public JsonObject getEntry(int position) {
            return data.get(position).getAsJsonObject();
        }

        public void setData(JsonArray data) {
            this.data = data;
        }

        /**
         * If no first page has arrived yet, the incoming array becomes the data itself.
         */
        public void appendData(JsonArray data) {
            if (this.data == null) {
                this.data = data;
            } else {
                this.data.addAll(data);
            }
        }

        @Override
        public int getCount() {
            // Reports zero until the first page arrives, so the grid stays empty instead of
            // reading a null array.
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
            // A new row view is inflated on every call, and the recycled view passed in is
            // ignored.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.it2, viewGroup, false);
            final JsonObject entry = getEntry(i);
            // The thumbnail is loaded from the url of the first entry in image_versions.
            Picasso.get().load(entry.getAsJsonArray("image_versions").get(0).getAsJsonObject().get("url").getAsString()).into((ImageView) view.findViewById(R.id.image));
            ((TextView) view.findViewById(R.id.text)).setText("" + entry.get(DesCipher.decrypt("ZmRGtAywTVWzqiMOtTQzEw==")).getAsInt());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The private flag is read from the stored user info on every tap. A private
                    // account gets a toast and never reaches PActivity.
                    if (AppManager.getInstance().getUserInfo(getActivity()).isIsprivate()) {
                        Toast.makeText(getActivity(), "private account can not create orders, please open your account", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(getActivity(), PActivity.class);
                        // The entry is serialized back to a JSON string so it can travel as a
                        // plain string extra under the key item.
                        intent.putExtra("item", new Gson().toJson(entry));
                        startActivity(intent);
                    }
                }
            });
            return view;
        }
    }
}
