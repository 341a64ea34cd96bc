package sw.tracker;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import sw.pro.realfollow.R;
import sw.tracker.keep.UserInfo;
import sw.tracker.order.OrderApi;

/** A follower order for the user's own account. */
public class PFFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order, container, false);
        UserInfo user = AppManager.getInstance().getUserInfo(getActivity());
        ((TextView) view.findViewById(R.id.text)).setText("How many followers for @" + user.getUsername() + "?");
        PActivity.bindOrder(getActivity(), view, OrderApi.FOLLOW, user.getUserId());
        return view;
    }
}
