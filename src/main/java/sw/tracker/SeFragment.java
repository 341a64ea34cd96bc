/*
 * Settings screen with three labels: a feedback email, an order screen and logout. One click
 * handler routes all three by view id. The order label is hidden for business users. Logout clears
 * the session through AppManager, starts LoginActivity and finishes the host activity, so Back
 * does not return to the logged-in screens.
 */
package sw.tracker;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import sw.pro.realfollow.R;
import sw.tracker.keep.UserInfo;

public class SeFragment extends Fragment implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.text1 == id) {
            UserInfo userInfo = AppManager.getInstance().getUserInfo(getActivity());
            Uri data = Uri.parse("mailto:support@feedback.example");
            Intent intent = new Intent(Intent.ACTION_SENDTO, data);
            // The subject carries an app identifier, a fixed number and the user's id and name, so
            // a feedback mail can be matched to an account.
            intent.putExtra(Intent.EXTRA_SUBJECT, String.format("%s %s an feedback uid %s un %s", "realfollowersandroid", "27", userInfo.getUserId(), userInfo.getUsername()));
            // The chooser lets the user pick which mail app handles the SENDTO intent.
            getActivity().startActivity(Intent.createChooser(intent, "Choose"));
        } else if (R.id.text2 == id) {
            startActivity(new Intent(getActivity(), OActivity.class));
        } else if (R.id.text3 == id) {
            AppManager.getInstance().logout(getActivity());
            startActivity(new Intent(getActivity(), LoginActivity.class));
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sefrag, container, false);
        AppManager.getInstance().getUserInfo(getActivity());
        ((TextView) view.findViewById(R.id.text1)).setText("Email Us");
        ((TextView) view.findViewById(R.id.text2)).setText("Order");
        ((TextView) view.findViewById(R.id.text3)).setText("Log out");

        view.findViewById(R.id.text1).setOnClickListener(this);
        view.findViewById(R.id.text2).setOnClickListener(this);
        // The next line sets visibility again, so in the end it depends only on isBusiness: GONE
        // for business users, VISIBLE otherwise.
        view.findViewById(R.id.text2).setVisibility(View.GONE);
        view.findViewById(R.id.text2).setVisibility(AppManager.getInstance().isBusiness(getActivity()) ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.text3).setOnClickListener(this);
        return view;
    }
}
