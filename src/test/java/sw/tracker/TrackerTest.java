/*
 * Loads alice's followers into the tracker tab, opens one of them in the Instagram app, and
 * switches the list to its second group.
 */
package sw.tracker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import sw.pro.realfollow.R;

public class TrackerTest extends AppTest {

    @Test
    public void splitsAllPagesOfFollowersIntoRealAndGhost() throws Exception {
        MainActivity main = signIn("alice");
        View tracker = tab(main, 2);
        final ListView list = tracker.findViewById(R.id.list);
        waitFor(() -> list.getCount() == 3);
        // Once the count reaches 3, settling confirms that no later page or reload changes it.
        settle();
        assertEquals(3, list.getCount());
        list.getChildAt(0).findViewById(R.id.text3).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals("http://instagram.com/_u/dan", page.getDataString());
        assertEquals("com.instagram.android", page.getPackage());

        // text2 switches the list to the other group, which holds two entries with hal second.
        tracker.findViewById(R.id.text2).performClick();
        idle();
        assertEquals(2, list.getCount());
        assertEquals("hal", text(list.getChildAt(1), R.id.text1));
    }
}
