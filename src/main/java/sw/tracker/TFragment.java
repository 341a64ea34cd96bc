/*
 * Lists the user's tracked accounts in a pull-to-refresh list, split into two tabs, REAL and
 * GHOST, by each user's has_anonymous_profile_picture flag. A first load or pull-down fetches the
 * first page and rebuilds both arrays with splitUsers. A pull-up fetches the next page by
 * next_max_id, and appendUsers adds its users to the same arrays. The adapter holds one of those
 * arrays by reference. refreshAdapter switches it to the selected tab and redraws after every
 * change. The adapter, the arrays and selectedTab live in fields, so a recreated view reuses them
 * without fetching again.
 */
package sw.tracker;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.andview.refreshview.XRefreshView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import sw.pro.realfollow.R;
import sw.tracker.api.ActionApi;

public class TFragment extends Fragment implements View.OnClickListener{

    private TextView realTab;
    private TextView ghostTab;
    private int selectedTab;
    private TrackerAdapter adapter;
    private XRefreshView refreshView;
    private JsonObject pageData;
    /**
     * realUsers and ghostUsers together hold every loaded user, each in exactly one of them. Both
     * are rebuilt on refresh and extended on load more.
     */
    private JsonArray realUsers;
    private JsonArray ghostUsers;

    /**
     * The empty cursor requests the first page. A successful response replaces both partitions.
     */
    private void loadFirstPage() {
        ActionApi.getInstance().loadUsers(getActivity(), "", new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                refreshView.stopRefresh();
                if (response.isSuccessful()) {
                    JsonObject page = response.body();
                    if (page != null && "ok".equals(page.get("status").getAsString())) {
                        pageData = page;
                        // splitUsers creates fresh arrays, so a refresh discards users from
                        // earlier pages.
                        splitUsers(page.getAsJsonArray("users"));
                        refreshAdapter();
                    }

                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                refreshView.stopRefresh();
            }
        });
    }

    /**
     * Same pattern as the other tab screens: both labels are reset to d8, then the selected one
     * gets colorAccent. Exceptions are swallowed.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void updateTabColors(int selectedTab) {
        try {
            realTab.setBackgroundColor(getResources().getColor(R.color.d8));
            ghostTab.setBackgroundColor(getResources().getColor(R.color.d8));
            if (0 == selectedTab) {
                realTab.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            } else if (1 == selectedTab) {
                ghostTab.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            }
        } catch (Exception e) {
            // nothing
        }
    }

    /**
     * Partitions by the flag: true goes to ghostUsers and false to realUsers. For example, three
     * users flagged true, false, false give one ghost and two real.
     */
    private void splitUsers(JsonArray users) {
        realUsers = new JsonArray();
        ghostUsers = new JsonArray();
        for (JsonElement user : users) {
            if (user.getAsJsonObject().get("has_anonymous_profile_picture").getAsBoolean()) {
                ghostUsers.add(user);
            } else {
                realUsers.add(user);
            }
        }
    }
    
    /**
     * Points the adapter at the partition that matches selectedTab. Because the array is shared by
     * reference, users that appendUsers adds show up after notifyDataSetChanged.
     */
    private void refreshAdapter() {
        if (selectedTab == 0) {
            adapter.setData(realUsers);
        } else if (1 == selectedTab) {
            adapter.setData(ghostUsers);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Works like splitUsers but adds to the existing arrays. It creates either array lazily if no
     * first page has built it yet.
     */
    private void appendUsers(JsonArray users) {
        for(JsonElement user : users) {
            JsonArray targetUsers;
            if (user.getAsJsonObject().get("has_anonymous_profile_picture").getAsBoolean()) {
                if (ghostUsers == null) {
                    ghostUsers = new JsonArray();
                }
                targetUsers = ghostUsers;
            } else {
                if (realUsers == null) {
                    realUsers = new JsonArray();
                }
                targetUsers = realUsers;
            }
            targetUsers.add(user);
        }
    }

    /**
     * A click on any other view returns early, so neither the tab nor the list changes.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.text1 == id) {
            selectedTab = 0;
        } else if (R.id.text2 == id) {
            selectedTab = 1;
        } else {
            return;
        }

        updateTabColors(selectedTab);
        refreshAdapter();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tfrag, container, false);
        realTab = view.findViewById(R.id.text1);
        ghostTab = view.findViewById(R.id.text2);
        realTab.setText("REAL");
        ghostTab.setText("GHOST");
        realTab.setOnClickListener(this);
        ghostTab.setOnClickListener(this);
        // Applies the stored tab colour, so a recreated view highlights the tab chosen before.
        updateTabColors(selectedTab);

        refreshView = view.findViewById(R.id.refresh_view);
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
                // Load more needs a first page. There is no more_available check here. If
                // next_max_id is missing or not a string, reading it throws inside the try, and
                // the catch stops the footer.
                if (pageData != null) {
                    try {
                        ActionApi.getInstance().loadUsers(getActivity(), pageData.get("next_max_id").getAsString(), new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                // The footer stops first, so it ends whether or not the body is
                                // usable.
                                refreshView.stopLoadMore();
                                JsonObject page = response.body();
                                if (page != null && "ok".equals(page.get("status").getAsString())) {
                                    pageData = page;
                                    appendUsers(page.getAsJsonArray("users"));
                                    refreshAdapter();
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                refreshView.stopLoadMore();
                            }
                        });
                    } catch (Exception e) {
                        refreshView.stopLoadMore();
                    }
                } else {
                    refreshView.stopLoadMore();
                }
            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }
        });

        ListView listView = view.findViewById(R.id.list);
        // Only the first creation triggers a load. Later creations reattach the kept adapter with
        // its current partition.
        if (adapter == null) {
            adapter = new TrackerAdapter();
            listView.setAdapter(adapter);
            loadFirstPage();
        } else {
            listView.setAdapter(adapter);
        }

        return view;
    }

    private class TrackerAdapter extends BaseAdapter {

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

        @SuppressLint("ViewHolder")
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // Inflates a new view for every row and ignores the recycled one.
            view = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_tracker, viewGroup, false);
            final JsonObject entry = getEntry(i);
            Picasso.get().load(entry.get("profile_pic_url").getAsString()).into((ImageView) view.findViewById(R.id.image));
            ((TextView) view.findViewById(R.id.text1)).setText(entry.get("username").getAsString());
            ((TextView) view.findViewById(R.id.text3)).setText("Page");
            view.findViewById(R.id.text3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String userName = entry.get("username").getAsString();
                    // The _u path form is sent to the instagram app, whose package is set on the
                    // intent.
                    Uri uri = Uri.parse("http://instagram.com/_u/" + userName);
                    Intent profileIntent = new Intent(Intent.ACTION_VIEW, uri);
                    profileIntent.setPackage("com.instagram.android");
                    try {
                        startActivity(profileIntent);
                    } catch (Exception e) {
                        // If that app cannot take the intent, the plain profile URL opens with any
                        // handler for it.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/" + userName)));
                    }

                }
            });


            return view;
        }
    }
}
