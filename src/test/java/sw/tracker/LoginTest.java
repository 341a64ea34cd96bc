package sw.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

import sw.pro.realfollow.R;

public class LoginTest extends AppTest {

    @Test
    public void signsInAndOpensEveryTab() throws Exception {
        MainActivity main = signIn("alice");
        assertEquals("100 coins", text(main, R.id.text));
        for (int i = 0; i < 5; i++) {
            assertNotNull(tab(main, i));
        }
    }

    @Test
    public void refusesEmptyFieldsAndUnknownAccounts() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.password)).setText("secret");
        login.findViewById(R.id.text1).performClick();
        assertEquals("Please enter your username and password.", toast());
        ((EditText) login.findViewById(R.id.username)).setText("nobody");
        login.findViewById(R.id.text1).performClick();
        waitFor(() -> !toast().startsWith("Please"));
        assertEquals("The username or password you entered is incorrect.", toast());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }
}
