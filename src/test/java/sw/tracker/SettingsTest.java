/*
 * Signs in through the shared test base, opens tab 4, and drives its three entries (own orders,
 * sign-out and feedback mail) for a regular account and a business one.
 */
package sw.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import sw.pro.realfollow.R;

public class SettingsTest extends AppTest {

    @Test
    public void showsOwnOrdersAndLogsOut() throws Exception {
        MainActivity main = signIn("alice");
        View settings = tab(main, 4);
        settings.findViewById(R.id.text2).performClick();
        // Robolectric only records the intent main starts, so OActivity is built and set up by
        // hand from that recorded intent.
        OActivity orders = Robolectric.buildActivity(OActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        final ListView list = orders.findViewById(R.id.list);
        // The rows arrive asynchronously, so the test waits for exactly two before reading them.
        waitFor(() -> list.getCount() == 2);
        assertEquals("Followers for 101: 4 of 10 done", list.getItemAtPosition(0));
        assertEquals("Likes for m1: 20 of 20 done", list.getItemAtPosition(1));

        settings.findViewById(R.id.text3).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(AppManager.getInstance().getUserInfo(main));
        // A fresh MainActivity also sends the user to LoginActivity, which shows the sign-out
        // outlasts the activity that performed it.
        MainActivity again = Robolectric.setupActivity(MainActivity.class);
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mailsWithTheAccountAndHidesOrdersForBusiness() throws Exception {
        MainActivity main = signIn("carol");
        View settings = tab(main, 4);
        // For the business account the orders entry is hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.text2).getVisibility());
        settings.findViewById(R.id.text1).performClick();
        // The started activity carries the mail intent inside EXTRA_INTENT, as a chooser does, so
        // the mail is read from that extra.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:support@feedback.example", mail.getDataString());
        assertEquals("realfollowersandroid 27 an feedback uid 103 un carol", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
