/*
 * Robolectric tests for the details screen. One test seeds the shared "greencard" preferences and
 * checks the summary text built from them. Two tests drive the OK button with the confirmation box
 * ticked or unticked and check whether the queue screen is started. Each test builds a fresh
 * activity through open(), so any preferences must be written before open() runs.
 */
package velremex.org.greencard;

import android.content.Context;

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
public class DetailsPageTest {
    private DetailsPage open() {
        return Robolectric.buildActivity(DetailsPage.class).setup().get();
    }

    @Test
    public void infoSummarisesStoredRegistrationAndApplication() {
        // Written with commit() so the values are stored before open() builds the activity that
        // reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("greencard", Context.MODE_PRIVATE).edit()
                .putString("name", "Ann").putString("nationality", "Kenyan").putString("town", "Mombasa")
                .putString("country", "Kenya").putString("destination_country", "Canada")
                .putString("conviction", "None").putString("reason", "Work").commit();
        String info = open().TVOutput.getText().toString();

        assertTrue(info, info.startsWith("Hi Ann,"));
        for (String line : new String[]{"Home Town: Mombasa", "Nationality: Kenyan", "Country of Residence: Kenya",
                "Preferred Destination Country: Canada", "Conviction Status: None", "Reason for Applying: Work"}) {
            // Wrapping each line in newlines requires it to be a whole line with more text after
            // it, so none of these may be the last line of the summary.
            assertTrue(info, info.contains("\n" + line + "\n"));
        }
    }

    @Test
    public void okWithConfirmationTickedOpensQueue() {
        DetailsPage activity = open();
        activity.CHConfirm.setChecked(true);
        activity.BTNOk.performClick();

        assertEquals(QueuePage.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void okUntickedAsksForConfirmationAndOpensNothing() {
        DetailsPage activity = open();
        activity.BTNOk.performClick();

        assertEquals("Kindly tick to confirm the information you provided", ShadowToast.getTextOfLatestToast());
        // Null means no intent was queued, so the unticked click started no screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
