/*
 * Checks the seat-optimisation tab of the sound screen. Tapping the "Optimise All" area and the
 * driver area each sends one command. The highlight follows the seat the head unit reports back
 * rather than the last tap. Tab 3 is selected and the main looper idled so that its views exist
 * before they are looked up.
 */
package app.position;

import static hyundai.iblue.activities.SoundActivityTest.bytes;
import static hyundai.iblue.activities.SoundActivityTest.headUnitSends;
import static hyundai.iblue.activities.SoundActivityTest.lastCommand;
import static hyundai.iblue.activities.SoundActivityTest.openSound;
import static hyundai.iblue.activities.SoundActivityTest.waitForCommand;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import hyundai.iblue.R;
import hyundai.iblue.activities.SoundActivity;
import stubs.HeadUnit;
import stubs.StartApp;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = stubs.HeadUnitSocket.class)
public class SoundExperienceFragmentTest {

    @Test
    public void seatChoiceSendsAndHighlightFollowsHeadUnit() throws Exception {
        SoundActivity sound = openSound(StartApp.connectedMain());
        ((TabLayout) sound.findViewById(R.id.tabLayout)).getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        View driver = sound.findViewById(R.id.driverView), all = sound.findViewById(R.id.allView);
        assertEquals("Optimise All", ((TextView) sound.findViewById(R.id.all)).getText().toString());
        int sent = HeadUnit.current.commands.size();
        all.performClick();
        waitForCommand(sent);
        // The second byte picks the seat, 1 for all and 0 for driver, with -1 as the third byte in
        // both.
        assertEquals(bytes(6, 1, -1), lastCommand());
        driver.performClick();
        waitForCommand(sent + 1);
        assertEquals(bytes(6, 0, -1), lastCommand());
        // A state frame ending in 11 gives the all area a background. One ending in 10 moves the
        // background to the driver area. The area that is not selected has its background cleared
        // to null, so checking for null tells the two apart.
        headUnitSends(9, 10, 10, 10, 10, 10, 11);
        StartApp.waitFor(() -> all.getBackground() != null);
        assertNotNull(all.getBackground());
        assertNull(driver.getBackground());
        headUnitSends(9, 10, 10, 10, 10, 10, 10);
        StartApp.waitFor(() -> driver.getBackground() != null);
        assertNull(all.getBackground());
    }
}
