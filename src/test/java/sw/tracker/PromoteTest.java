package sw.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.StubServer;
import sw.pro.realfollow.R;

public class PromoteTest extends AppTest {

    private static void order(View form, String count) throws InterruptedException {
        ((EditText) form.findViewById(R.id.count)).setText(count);
        form.findViewById(R.id.text1).performClick();
        settle();
    }

    @Test
    public void ordersLikesForAPostOfTheGrid() throws Exception {
        MainActivity main = signIn("alice");
        final GridView grid = panel(tab(main, 1)).findViewById(R.id.gridview);
        waitFor(() -> grid.getCount() == 5);
        grid.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        PActivity post = Robolectric.buildActivity(PActivity.class, intent).setup().get();
        assertEquals("12 likes. How many more?", text(post, R.id.text));
        order(post.findViewById(android.R.id.content), "10");
        assertEquals("Order created.", toast());
        AppTest.main.pause().resume();
        assertEquals("80 coins", text(main, R.id.text));
    }

    @Test
    public void ordersFollowersForTheOwnAccount() throws Exception {
        MainActivity main = signIn("alice");
        View promote = tab(main, 1);
        promote.findViewById(R.id.text2).performClick();
        idle();
        order(panel(promote), "4");
        assertEquals("Order created.", toast());
        assertEquals("80", AppManager.getInstance().getUserInfo(main).getSmdata().get("coins").getAsString());
        assertEquals("{\"orderId\":5,\"userId\":\"101\",\"type\":0,\"target\":\"101\",\"count\":4,\"done\":0,\"doneBy\":[]}",
                StubServer.data.getAsJsonArray("orders").get(4).toString());
    }

    @Test
    public void refusesEmptyCountsTooFewCoinsAndPrivatePosts() throws Exception {
        MainActivity main = signIn("bob");
        View promote = tab(main, 1);
        final GridView grid = panel(promote).findViewById(R.id.gridview);
        waitFor(() -> grid.getCount() == 1);
        grid.getChildAt(0).performClick();
        assertEquals("private account can not create orders, please open your account", toast());
        assertNull(shadowOf(main).getNextStartedActivity());

        promote.findViewById(R.id.text2).performClick();
        idle();
        order(panel(promote), "");
        assertEquals("Please enter how many you want.", toast());
        order(panel(promote), "1");
        assertEquals("not enough coins: this order costs 5", toast());
        assertEquals("4", AppManager.getInstance().getUserInfo(main).getSmdata().get("coins").getAsString());
    }
}
