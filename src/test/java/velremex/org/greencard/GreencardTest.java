/*
 * Robolectric tests for the application form. A full form must be written to the shared
 * "greencard" preferences under five keys and open the details screen. A single empty field must
 * flag that field, show a toast, store nothing and open nothing. JUnit makes a new instance per
 * test, so both fields are rebuilt and each test starts with a freshly set-up activity.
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GreencardTest {
    private final SharedPreferences pref = RuntimeEnvironment.getApplication().getSharedPreferences("greencard", Context.MODE_PRIVATE);
    private final Greencard activity = Robolectric.buildActivity(Greencard.class).setup().get();

    /**
     * Fills all five fields with valid text, so a test can blank one afterwards to hit a single
     * check.
     */
    private void fillIn() {
        activity.ETTown.setText("Mombasa");
        activity.ETCountry.setText("Kenya");
        activity.ETDestinationCountry.setText("Canada");
        activity.ETReason.setText("Work");
        activity.ETConviction.setText("None");
    }

    @Test
    public void filledApplicationIsStoredAndOpensDetails() {
        fillIn();
        activity.BTNApply.performClick();

        assertEquals("Mombasa", pref.getString("town", null));
        assertEquals("Kenya", pref.getString("country", null));
        assertEquals("Canada", pref.getString("destination_country", null));
        assertEquals("Work", pref.getString("reason", null));
        assertEquals("None", pref.getString("conviction", null));
        assertEquals(DetailsPage.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyFieldShowsItsErrorAndOpensNothing() {
        fillIn();
        activity.ETConviction.setText("");
        activity.BTNApply.performClick();

        assertEquals("Missing conviction info.", activity.ETConviction.getError().toString());
        assertEquals("Enter missing info", ShadowToast.getTextOfLatestToast());
        // Empty preferences show the form is rejected whole: the four filled fields are not saved
        // either, since Robolectric starts each test with empty preferences.
        assertTrue(pref.getAll().isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
