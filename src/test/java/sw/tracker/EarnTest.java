package sw.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import server.StubServer;
import sw.pro.realfollow.R;
import sw.tracker.keep.FFFParam;

public class EarnTest extends AppTest {

    private static JsonObject order(int orderId) {
        return StubServer.data.getAsJsonArray("orders").get(orderId - 1).getAsJsonObject();
    }

    @Test
    public void skipsFollowsAndEarnsTheReward() throws Exception {
        final MainActivity main = signIn("alice");
        final ImageView avatar = tab(main, 0).findViewById(R.id.image);
        waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable);
        main.findViewById(R.id.text1).performClick();
        main.findViewById(R.id.text2).performClick();
        waitFor(() -> text(main, R.id.text).equals("103 coins"));
        assertEquals(1, order(2).get("done").getAsInt());
        assertEquals(0, order(1).get("done").getAsInt());
        // the board has run out: it is fetched again and holds only the order not done yet
        main.findViewById(R.id.text2).performClick();
        waitFor(() -> text(main, R.id.text).equals("106 coins"));
        assertEquals(1, order(1).get("done").getAsInt());
        waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void refusedSubmitLeavesTheCoins() throws Exception {
        MainActivity main = signIn("alice");
        tab(main, 0);
        settle();
        order(1).addProperty("done", 5);
        main.findViewById(R.id.text2).performClick();
        settle();
        assertEquals("100 coins", text(main, R.id.text));
        assertEquals(100, StubServer.data.getAsJsonArray("accounts").get(0).getAsJsonObject().getAsJsonObject("smdata").get("coins").getAsInt());
    }

    @Test
    public void limitsEachWindowAndResetsPassedOnes() throws Exception {
        MainActivity main = signIn("alice");
        for (int i = 0; i < 3; i++) {
            assertEquals(0, AFFragment.checkRateLimit(main));
        }
        assertEquals(1, AFFragment.checkRateLimit(main));

        FFFParam fp = new Gson().fromJson(PrefsStore.getValue(main, "fff_limit_params"), FFFParam.class);
        long start = fp.getStartTimeInMinute();
        fp.setStartTimeInMinute(start - 61 * 1000);
        assertLimit(main, fp, 0);
        assertEquals(1, new Gson().fromJson(PrefsStore.getValue(main, "fff_limit_params"), FFFParam.class).getCountInMinute());

        fp.setCountInHour(21);
        assertLimit(main, fp, 2);
        fp.setStartTimeInHour(start - 61 * 60 * 1000);
        assertLimit(main, fp, 0);

        fp.setCountInDay(101);
        assertLimit(main, fp, 3);
    }

    private static void assertLimit(MainActivity main, FFFParam fp, int expected) {
        PrefsStore.putValue(main, "fff_limit_params", new Gson().toJson(fp));
        assertEquals(expected, AFFragment.checkRateLimit(main));
    }

    @Test
    public void defaultLimitsWithoutTheAccountsOwn() throws Exception {
        MainActivity main = signIn("bob");
        for (int i = 0; i < 30; i++) {
            assertEquals(0, AFFragment.checkRateLimit(main));
        }
        assertEquals(1, AFFragment.checkRateLimit(main));
    }

    @Test
    public void overTheLimitOffersRatingOnceThenTellsTheLimit() throws Exception {
        MainActivity main = signIn("alice");
        tab(main, 0);
        for (int i = 0; i < 4; i++) {
            AFFragment.checkRateLimit(main);
        }
        main.findViewById(R.id.text2).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Go to Rate", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("market://details?id="));

        main.findViewById(R.id.text2).performClick();
        assertEquals("action too fast, please try again 1 minute later", toast());
    }
}
