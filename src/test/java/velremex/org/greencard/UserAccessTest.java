/*
 * Robolectric tests for the login screen, which reads the account from the shared "greencard"
 * preferences. loginWithStoredAccount seeds a phone, an email, a salt and a password hashed with
 * Register.hashPassword, so the tests exercise the same hashing Register uses. Other tests cover
 * the launcher entry, the redirect to Register when no account exists, a password stored as plain
 * text with no salt, wrong credentials and an empty field.
 */
package velremex.org.greencard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserAccessTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences pref = context.getSharedPreferences("greencard", Context.MODE_PRIVATE);

    /**
     * The preferences must be committed before setup(), because the screen reads them while it is
     * being created.
     */
    private UserAccess loginWithStoredAccount() {
        pref.edit().putString("phone", "0712345678").putString("email", "ann@example.org")
                .putString("salt", "c2FsdA==").putString("password", Register.hashPassword("secret", "c2FsdA==")).commit();
        return Robolectric.buildActivity(UserAccess.class).setup().get();
    }

    @Test
    public void launcherStartsUserAccessWhichOpensRegisterWithNoAccount() throws Exception {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher class is taken from the manifest's launch intent rather than named, so the
        // test fails if the manifest launches anything other than UserAccess.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        assertTrue(activity instanceof UserAccess);
        // Robolectric starts with empty preferences, so this shows that with no account the login
        // screen starts registration at once.
        assertEquals(Register.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storedAccountFillsPhoneButNotPasswordAndOpensNothing() {
        UserAccess activity = loginWithStoredAccount();

        assertEquals("0712345678", activity.ETusername.getText().toString());
        assertEquals("", activity.ETpassword.getText().toString());
        // With an account present, no screen is started on open, unlike the empty case above.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void registerLinkOpensRegisterAndClosesLogin() {
        UserAccess activity = loginWithStoredAccount();
        activity.TVRegister.performClick();

        assertEquals(Register.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storedPhoneOrEmailWithStoredPasswordOpensGreencard() {
        UserAccess activity = loginWithStoredAccount();
        activity.ETpassword.setText("secret");
        activity.BTNLogin.performClick();
        assertEquals(Greencard.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The first intent was already taken off the queue above, so this assertion sees only the
        // one from the second click, made with the email as username.
        activity.ETusername.setText("ann@example.org");
        activity.BTNLogin.performClick();
        assertEquals(Greencard.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void accountStoredBeforeHashingLogsInWithItsPassword() {
        // Plain password with no salt key; the test expects login to accept it as stored.
        pref.edit().putString("phone", "0712345678").putString("password", "secret").commit();
        UserAccess activity = Robolectric.buildActivity(UserAccess.class).setup().get();
        activity.ETpassword.setText("secret");
        activity.BTNLogin.performClick();

        assertEquals(Greencard.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongCombinationOpensNothing() {
        UserAccess activity = loginWithStoredAccount();
        activity.ETpassword.setText("wrong");
        activity.BTNLogin.performClick();

        assertEquals("Wrong username[phone or email] and password combination", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyFieldShowsItsErrorAndOpensNothing() {
        UserAccess activity = loginWithStoredAccount();
        activity.ETpassword.setText("");
        activity.BTNLogin.performClick();

        assertEquals("Missing password", activity.ETpassword.getError().toString());
        // The username is pre-filled from the stored phone, so only the password field is flagged.
        assertNull(activity.ETusername.getError());
        assertEquals("Correct the errors and try again", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
