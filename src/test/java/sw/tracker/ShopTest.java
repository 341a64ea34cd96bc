/*
 * Exercises the coin shop on tab 3 against the billing stub, which reports ready through a
 * main-looper post and answers every purchase unpaid. It also checks the tasks list, which depends
 * on which packages the package manager reports as installed.
 */
package sw.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import sw.pro.realfollow.R;

public class ShopTest extends AppTest {

    @Test
    public void purchaseIsAnsweredUnpaidAndShowsThePromotionAfter() throws Exception {
        MainActivity main = signIn("alice");
        View iab = panel(tab(main, 3));
        // The billing stub signals ready only through a post to the main looper, so queued
        // main-thread work is run before any click.
        idle();
        assertEquals(View.GONE, iab.findViewById(R.id.include).getVisibility());
        ListView list = iab.findViewById(R.id.list);
        assertEquals("600 coins", text(list.getChildAt(1), R.id.title));
        list.getChildAt(1).findViewById(R.id.price).performClick();
        // The billing stub fails every purchase, so the toast says no payment was taken and the
        // balance stays at 100 coins.
        assertEquals("The purchase was not completed: no payment was taken.", toast());
        assertEquals("100 coins", text(main, R.id.text));

        // With billingReady forced off, a product click only gets the wait message.
        main.billingReady = false;
        list.getChildAt(0).findViewById(R.id.price).performClick();
        assertEquals("Google billing is initializing, wait a second and choose a product again.", toast());

        // The promotion panel, hidden at first, appears with "Coins x2" only after the activity is
        // paused and resumed.
        AppTest.main.pause().resume();
        assertEquals(View.VISIBLE, iab.findViewById(R.id.include).getVisibility());
        assertEquals("Coins x2", text(iab, R.id.text1));
    }

    @Test
    public void businessAccountsBuyTheirOwnPacks() throws Exception {
        View iab = panel(tab(signIn("carol"), 3));
        idle();
        ListView list = iab.findViewById(R.id.list);
        // The business account sees its own two packs, with the price shown as "$ 9.99", a space
        // after the sign.
        assertEquals(2, list.getCount());
        assertEquals("1000 coins", text(list.getChildAt(0), R.id.title));
        assertEquals("$ 9.99", text(list.getChildAt(0), R.id.price));
    }

    @Test
    public void tasksLeaveOutInstalledAppsAndRecordTheStartedOne() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.chat";
        MainActivity main = signIn("alice");
        // The package is installed before the shop tab is opened, so the task list is built with
        // it already present, and just one task remains.
        shadowOf(main.getPackageManager()).installPackage(installed);
        View shop = tab(main, 3);
        shop.findViewById(R.id.text2).performClick();
        idle();
        ListView list = panel(shop).findViewById(R.id.list);
        assertEquals(1, list.getCount());
        list.getChildAt(0).findViewById(R.id.text3).performClick();
        assertEquals("https://example.com/game", shadowOf(main).getNextStartedActivity().getDataString());
        // Starting a task stores it as JSON under the "tasks" preference.
        assertTrue(PrefsStore.getValue(main, "tasks").contains("\"rewardName\":\"Play Game\""));
    }
}
