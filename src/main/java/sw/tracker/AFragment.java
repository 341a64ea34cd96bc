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

public class AFragment extends Fragment implements View.OnClickListener {

    private ArrayList<Fragment> pages;
    private int selectedTab;

    private TextView tabIab, tabTask;

    private void initPages() {

        pages = new ArrayList<>();

        SFragment sf = new SFragment();
        pages.add(sf);

        TaFragment taf = new TaFragment();
        pages.add(taf);
    }

    private void selectTab(int pos) {

        selectedTab = pos;

        highlightTab(selectedTab);

        FragmentTransaction trans = getChildFragmentManager().beginTransaction();
        trans.replace(R.id.panel, pages.get(pos));
        trans.commit();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void highlightTab(int pos) {
        try {
            tabIab.setBackgroundColor(getResources().getColor(R.color.d8));
            tabTask.setBackgroundColor(getResources().getColor(R.color.d8));

            if (0 == pos) {

                tabIab.setBackgroundColor(getResources().getColor(R.color.colorAccent));

            } else if (1 == pos) {

                tabTask.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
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

        tabIab = view.findViewById(R.id.text1);
        tabTask = view.findViewById(R.id.text2);

        tabIab.setText("IAB");
        tabTask.setText("TASK");

        tabIab.setOnClickListener(this);
        tabTask.setOnClickListener(this);

        initPages();
        selectTab(selectedTab);

        return view;
    }
}
