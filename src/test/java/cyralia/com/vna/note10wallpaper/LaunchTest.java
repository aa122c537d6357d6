/*
 * Launches the activity that the package manager names as the launcher entry, then checks its
 * splash texts and their typefaces. It then drives the main looper until the splash finishes, and
 * checks that the activity it started builds with the main pager.
 */
package cyralia.com.vna.note10wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app the way the launcher does: the manifest's launcher activity, its splash, then
 * the main screen. The README's start command runs this test.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherShowsSplashThenMainScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The start time is taken before setup, so the elapsed time checked below covers the whole
        // splash, including its own setup.
        long start = System.currentTimeMillis();
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertTrue(splash instanceof PreloadActivity);

        TextView app = splash.findViewById(R.id.txt_pre_app);
        TextView dev = splash.findViewById(R.id.txt_pre_dev);
        assertEquals(context.getString(R.string.app_name), app.getText().toString());
        // The app name must use a typeface other than the default, and the developer line must use
        // a different one again.
        assertNotEquals(Typeface.DEFAULT, app.getTypeface());
        assertNotEquals(app.getTypeface(), dev.getTypeface());

        // One idle runs the tasks already due. The splash must still be open with nothing started,
        // so its move to the main screen is delayed and not immediate.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // Waits in real time and idles the looper every 50 ms to run whatever the splash has
        // posted. The 15 second cap ends the wait if the splash never finishes.
        while (!splash.isFinishing() && System.currentTimeMillis() - start < 15000) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(splash.isFinishing());
        // At least 2900 ms must pass between launch and the splash finishing.
        assertTrue(System.currentTimeMillis() - start >= 2900);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertNotNull(main.findViewById(R.id.viewpager_main));
    }
}
