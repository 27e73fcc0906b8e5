/*
 * Follows the launch path from the launcher intent. SplashActivity shows the guide on the first
 * launch and, once the user leaves it, records that the first login is over. The next launch then
 * skips the guide and opens MainActivity on a one-second timer. The two launches must run in this
 * order, because the second relies on the flag the first one cleared. The test ends on
 * MainActivity with no link and checks the not-connected look of its home screen.
 */
package hyundai.iblue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.settings.FirstLoginPrefs;
import hyundai.iblue.activities.MainActivity;
import hyundai.iblue.activities.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstLaunchShowsTheGuideThenLaterLaunchesOpenMainAfterOneSecond() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof Iblue);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());

        // first launch: the guide pager with its 4 pages, left through the next button
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Two seconds of idle time are longer than the later launch's delay, which shows that on a
        // first launch nothing starts without the user.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(4, ((ViewPager) splash.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.mainLayout).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.introLayout).getVisibility());
        // The next button clears the first-login flag, starts MainActivity and finishes the splash
        // screen.
        splash.findViewById(R.id.nextTextView).performClick();
        assertFalse(FirstLoginPrefs.Companion.getInstance(app).isFirstLogin());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // a later launch: no guide, MainActivity opens by itself after 1 s
        splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.introLayout).getVisibility());
        // The first 900 ms start nothing and the next 100 ms do, which pins the delay at one
        // second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // MainActivity shows the not-connected state
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.bt_notConnected), ((TextView) main.findViewById(R.id.connectionstate)).getText().toString());
        // Without a connection the radio tile is drawn at alpha 125, the media text at half
        // opacity, and the antenna row is hidden.
        assertEquals(125, ((ImageButton) main.findViewById(R.id.radio_home)).getImageAlpha());
        assertEquals(0.5f, main.findViewById(R.id.media_text).getAlpha(), 0f);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.antenna_layout).getVisibility());
    }
}
