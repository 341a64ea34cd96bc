// Stand-in for the store's billing service, which cannot run here: it reports ready once the
// main thread is free, takes no payment and answers every purchase unpaid.
package billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Billing {

    public interface Listener {
        void onBillingReady();

        void onPurchaseFailed(String productId);
    }

    private final Listener listener;

    public Billing(final Listener listener) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingReady();
            }
        });
    }

    public void purchase(Activity activity, String productId) {
        listener.onPurchaseFailed(productId);
    }
}
