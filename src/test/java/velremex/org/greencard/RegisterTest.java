/*
 * Robolectric tests for the registration form, which writes the account to the shared "greencard"
 * preferences and hands over to the login screen. The full-form test then builds UserAccess and
 * logs in, checking that what Register stores is what UserAccess can verify. The failure tests
 * expect the offending field to carry an error and the preferences to stay empty.
 */
package velremex.org.greencard;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private final SharedPreferences pref = RuntimeEnvironment.getApplication().getSharedPreferences("greencard", Context.MODE_PRIVATE);
    private final Register activity = Robolectric.buildActivity(Register.class).setup().get();

    /**
     * Fills all eight fields with valid values; the two passwords are parameters so a test can
     * make them differ.
     */
    private void fillIn(String password, String conPassword) {
        activity.ETName.setText("Ann");
        activity.ETPhoneNumber.setText("0712345678");
        activity.ETEmail.setText("ann@example.org");
        activity.ETNationality.setText("Kenyan");
        activity.ETEducation.setText("Degree");
        activity.ETAge.setText("30");
        activity.ETPassword.setText(password);
        activity.ETConPassword.setText(conPassword);
    }

    @Test
    public void filledFormStoresAccountAndOpensLogin() {
        fillIn("secret", "secret");
        activity.BTNRegister.performClick();

        assertEquals("Ann", pref.getString("name", null));
        assertEquals("0712345678", pref.getString("phone", null));
        assertEquals("ann@example.org", pref.getString("email", null));
        assertEquals("Kenyan", pref.getString("nationality", null));
        assertEquals("Degree", pref.getString("education", null));
        assertEquals("30", pref.getString("age", null));
        // The stored password must not be the plain text, yet the login below must still accept
        // "secret", so UserAccess has to be able to check against the stored form.
        assertNotEquals("secret", pref.getString("password", null));
        assertNotEquals("secret", pref.getString("con_password", null));
        assertEquals(UserAccess.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Only the password is typed: the login relies on the username field being pre-filled with
        // the stored phone, as UserAccessTest checks.
        UserAccess login = Robolectric.buildActivity(UserAccess.class).setup().get();
        login.ETpassword.setText("secret");
        login.BTNLogin.performClick();
        assertEquals(Greencard.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyFieldShowsItsErrorAndStoresNothing() {
        fillIn("secret", "secret");
        activity.ETEmail.setText("");
        activity.BTNRegister.performClick();

        assertEquals("Kindly enter email", activity.ETEmail.getError().toString());
        assertEquals("Kindly correct the issues highlighted.", ShadowToast.getTextOfLatestToast());
        // One blank field keeps every other field from being saved as well.
        assertTrue(pref.getAll().isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void differentPasswordsShowConfirmationErrorAndStoreNothing() {
        fillIn("secret", "secrets");
        activity.BTNRegister.performClick();

        assertEquals("Password and confirm password do not match", activity.ETConPassword.getError().toString());
        // A mismatch flags only the confirm field; the first password field carries no error.
        assertNull(activity.ETPassword.getError());
        assertTrue(pref.getAll().isEmpty());
    }

    @Test
    public void loginLinkOpensLoginAndClosesRegister() {
        activity.TVAccess.performClick();

        assertEquals(UserAccess.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // isFinishing is true only after finish(), so the register screen must close itself once
        // it starts login.
        assertTrue(activity.isFinishing());
    }
}
