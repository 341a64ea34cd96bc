package sw.tracker;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import billing.Billing;
import sw.pro.realfollow.R;

public class MainActivity extends Activity implements Billing.Listener {

    private static final String[] TITLES = {"Earn", "Promote", "Tracker", "Shop", "Settings"};

    private final Fragment[] pages = {new AFFragment(), new ProFragment(), new TFragment(), new AFragment(), new SeFragment()};

    private ViewGroup tabs;

    public boolean billingReady;
    public Billing billing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppManager.getInstance().getUserInfo(this) == null) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.main);
        tabs = findViewById(R.id.tabs);
        for (int i = 0; i < TITLES.length; i++) {
            final int position = i;
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setText(TITLES[i]);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectTab(position);
                }
            });
        }
        selectTab(0);
        billing = new Billing(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFinishing()) {
            updateCoinCount();
        }
    }

    private void selectTab(int position) {
        for (int i = 0; i < pages.length; i++) {
            tabs.getChildAt(i).setBackgroundColor(getResources().getColor(i == position ? R.color.colorAccent : R.color.d8));
        }
        getFragmentManager().beginTransaction().replace(R.id.panel, pages[position]).commit();
    }

    public void updateCoinCount() {
        ((TextView) findViewById(R.id.text)).setText(AppManager.getInstance().getUserInfo(this).getSmdata().get("coins").getAsString() + " coins");
    }

    @Override
    public void onBillingReady() {
        billingReady = true;
    }

    @Override
    public void onPurchaseFailed(String productId) {
        ToastUtil.showToast(this, "The purchase was not completed: no payment was taken.");
    }
}
