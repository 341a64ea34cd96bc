package sw.tracker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.StubServer;
import sw.pro.realfollow.R;

/** Runs the app from MainActivity against the stand-in server, started afresh from its data file. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** The MainActivity that the last sign-in opened. */
    static ActivityController<MainActivity> main;

    @Before
    public void startServer() throws Exception {
        StubServer.start("stubs/data.json");
        // Android creates the app's providers when it starts; Robolectric only on request.
        Robolectric.setupContentProvider(PicassoProvider.class, "sw.pro.realfollow.com.squareup.picasso");
    }

    /** Idles the main looper in short steps until the condition holds, for at most ten seconds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Lets replies that nothing on screen waits for arrive. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            idle();
        }
    }

    static void idle() throws InterruptedException {
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /** Starts the app, signs in on the LoginActivity it opens and returns the MainActivity that follows. */
    static MainActivity signIn(String username) throws InterruptedException {
        MainActivity start = Robolectric.setupActivity(MainActivity.class);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(username);
        ((EditText) login.findViewById(R.id.password)).setText(username + "-pw");
        login.findViewById(R.id.text1).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        idle();
        return main.get();
    }

    /** Opens one of MainActivity's five tabs and returns the view of its fragment. */
    static View tab(MainActivity main, int position) throws InterruptedException {
        ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(position).performClick();
        idle();
        return panel(main.findViewById(android.R.id.content));
    }

    /** The view of the fragment shown in the panel inside this view. */
    static View panel(View view) {
        return ((ViewGroup) view.findViewById(R.id.panel)).getChildAt(0);
    }

    static String text(android.app.Activity activity, int id) {
        return text(activity.findViewById(android.R.id.content), id);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
