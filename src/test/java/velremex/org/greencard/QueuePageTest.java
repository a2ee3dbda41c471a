/*
 * Robolectric test that the rate button on the queue screen opens this app's store listing as a
 * view intent.
 */
package velremex.org.greencard;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QueuePageTest {
    @Test
    public void rateOpensStorePageInNewTask() {
        QueuePage activity = Robolectric.buildActivity(QueuePage.class).setup().get();
        activity.BTNRate.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();

        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The expected store link is built from the running package name rather than a fixed id.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()), started.getData());
        // Tested by mask, since other flags may also be set on the intent.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
