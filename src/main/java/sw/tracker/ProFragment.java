/*
 * Hosts two child fragments, a PFragment and a PFFragment, behind two tab labels, and shows one of
 * them at a time in the panel container. A click on a label calls selectTab. selectTab stores the
 * index, recolours the labels and commits a replace in the child fragment manager. selectedTab is
 * a field, so a recreated view reopens the last chosen tab. initFragments still builds new child
 * instances on every view creation.
 */
package sw.tracker;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import sw.pro.realfollow.R;

public class ProFragment extends Fragment implements View.OnClickListener {

    private int selectedTab;

    private ArrayList<Fragment> fragments;

    private TextView tabOne;
    private TextView tabTwo;

    /**
     * The order sets the tab mapping: index 0 is the PFragment tab and index 1 is the PFFragment
     * tab, matching the indices that onClick passes to selectTab.
     */
    private void initFragments() {
        fragments = new ArrayList<>();
        fragments.add(new PFragment());
        fragments.add(new PFFragment());
    }

    private void selectTab(int position) {
        selectedTab = position;
        updateTabColors(selectedTab);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // replace removes whatever fragment currently sits in panel, so only one tab's content is
        // attached at a time.
        transaction.replace(R.id.panel, fragments.get(selectedTab));
        transaction.commit();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void updateTabColors(int selectedTab) {
        // Resets both labels to d8 first, then paints only the selected one with colorAccent. An
        // index other than 0 or 1 leaves both labels unhighlighted. Any exception is swallowed, so
        // the colours may simply stay unchanged.
        try {
            tabOne.setBackgroundColor(getResources().getColor(R.color.d8));
            tabTwo.setBackgroundColor(getResources().getColor(R.color.d8));
            if (0 == selectedTab) {
                tabOne.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            } else if (1 == selectedTab) {
                tabTwo.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            }
        } catch (Exception e) {
            // nothing
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.text1:
                selectTab(0);
                break;

            case R.id.text2:
                selectTab(1);
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.selfrag, container, false);
        tabOne = view.findViewById(R.id.text1);
        tabTwo = view.findViewById(R.id.text2);
        tabOne.setText(DesCipher.decrypt("zcgjK/IwZiI="));
        tabTwo.setText(DesCipher.decrypt("y2l7JealCAs="));
        tabOne.setOnClickListener(this);
        tabTwo.setOnClickListener(this);

        initFragments();
        // Reapplies the stored index, which is 0 on first creation, so the first tab is shown by
        // default.
        selectTab(selectedTab);

        return view;
    }
}
