/*
 * Checks the first-launch guide and the exit prompt on SplashActivity. One test pages through the
 * guide and reads its step text and button label. The other drives onBackPressed and the confirm
 * dialog's buttons.
 */
package hyundai.iblue.activities;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import hyundai.iblue.R;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private static String text(SplashActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void firstLaunchGuideLabelsItsPages() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewPager pager = splash.findViewById(R.id.pager);
        View dots = splash.findViewById(R.id.pageIndicator);
        // Zero is an UNSPECIFIED measure spec, so a positive width means the indicator drew its
        // dots.
        dots.measure(0, 0);
        assertTrue(dots.getMeasuredWidth() > 0);
        assertTrue(text(splash, R.id.guideText).startsWith("Step 1"));
        // Pages count from 0: page 3 shows "Step 4" with "Next", while page 1 shows "Skip".
        pager.setCurrentItem(3);
        assertEquals("Next", text(splash, R.id.nextTextView));
        assertTrue(text(splash, R.id.guideText).startsWith("Step 4"));
        pager.setCurrentItem(1);
        assertEquals("Skip", text(splash, R.id.nextTextView));
        assertTrue(text(splash, R.id.guideText).startsWith("Step 2"));
    }

    @Test
    public void backAsksBeforeExiting() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Only "yes" may finish the activity: "no" closes the dialog and leaves it running.
        splash.onBackPressed();
        assertTrue(splash.getConfirmDialog().isShowing());
        assertEquals("Do you want to exit?", ((TextView) splash.getConfirmDialogView().findViewById(R.id.dialogtext)).getText().toString());
        splash.getConfirmDialogView().findViewById(R.id.nobtn).performClick();
        assertFalse(splash.getConfirmDialog().isShowing());
        assertFalse(splash.isFinishing());
        splash.onBackPressed();
        splash.getConfirmDialogView().findViewById(R.id.yesbtn).performClick();
        assertTrue(splash.isFinishing());
    }
}
