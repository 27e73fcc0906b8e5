/*
 * Tests for the air-purifier screen. The first test drives it through a connected main screen: it
 * toggles power, waits for head-unit frame 18 to redraw, checks the command each control sends,
 * answers a filter popup, and checks that ignition off closes the screen and clears its static
 * listener. The second test parses frame 18 variants with no link and checks which alert text wins
 * when several issue bits are set. Command helpers come from `SoundActivityTest`.
 */
package hyundai.iblue.activities;

import static hyundai.iblue.activities.SoundActivityTest.bytes;
import static stubs.HeadUnit.frame;
import static hyundai.iblue.activities.SoundActivityTest.headUnitSends;
import static hyundai.iblue.activities.SoundActivityTest.lastCommand;
import static hyundai.iblue.activities.SoundActivityTest.touch;
import static hyundai.iblue.activities.SoundActivityTest.waitForCommand;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import java.util.List;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import app.settings.AppConstants;
import hyundai.iblue.R;
import stubs.HeadUnit;
import stubs.StartApp;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = stubs.HeadUnitSocket.class)
public class SmartPureAirActivityTest {

    private static int image(SmartPureAirActivity air, int id) {
        // Resource id the image's drawable was created from, so icon states can be compared by id.
        return shadowOf(((ImageView) air.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String text(SmartPureAirActivity air, int id) {
        return ((TextView) air.findViewById(id)).getText().toString();
    }

    @Test
    public void purifierScreenShowsFrame18SendsCodesAndClosesWithIgnition() throws Exception {
        MainActivity main = StartApp.connectedMain();
        main.findViewById(R.id.purifier_home).performClick();
        ActivityController<SmartPureAirActivity> screen = Robolectric.buildActivity(SmartPureAirActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        SmartPureAirActivity air = screen.get();
        SwitchCompat power = air.findViewById(R.id.alertSwitch);
        // Marks how many commands came before this test's taps; later waits count from here.
        int sent = HeadUnit.current.commands.size();
        touch(power, 5, 5);
        waitForCommand(sent);
        // The power command carries 2 when switched on and 0 when off in its second byte, so it is
        // checked against the switch's own state.
        assertEquals(bytes(8, power.isChecked() ? 2 : 0), lastCommand().subList(0, 2));
        // on, with purifier, rear, air quality and diffuser bits, and the fan speed (turbo) bit
        headUnitSends(18, 0x2F, 0x01, 0, 0, 0, 0);
        // Frame 18 arrives asynchronously; the screen shows the fan speed "1" only once it has
        // been handled.
        StartApp.waitFor(() -> text(air, R.id.fanSpeedText).equals("1"));
        assertTrue(power.isChecked());
        assertEquals("1", text(air, R.id.fanSpeedText));
        // -1 is opaque white as an ARGB int, the highlighted text color.
        assertEquals(-1, ((TextView) air.findViewById(R.id.smartTurboText)).getCurrentTextColor());
        assertEquals(R.mipmap.lamp_btn_pf, image(air, R.id.lampImage));
        assertEquals(R.mipmap.air_ic_perfume_n, image(air, R.id.perfumeImage));
        assertEquals(R.mipmap.air_ic_button_rear_on, image(air, R.id.rearImage));
        int[] buttons = {R.id.button_pureAuto, R.id.button_pureLock, R.id.button_pureRear, R.id.button_pureFilter,
                R.id.smartNormalText, R.id.smartTurboText, R.id.smartAutoText};
        int[] codes = {0, 1, 2, 3, 6, 7, 8};
        for (int i = 0; i < buttons.length; i++) {
            air.findViewById(buttons[i]).performClick();
            waitForCommand(sent + 1 + i);
            // These buttons put their code in byte 2, not byte 1 as the power command does. Button
            // i is command `sent + 1 + i`, one after the power toggle.
            assertEquals(bytes(8, codes[i]), List.of(lastCommand().get(0), lastCommand().get(2)));
        }
        // the auto bit highlights auto; the filter bit raises the popup, whose buttons send 4 and 5
        headUnitSends(18, 0x30, 0x02, 0, 0, 0, 0);
        // The popup opens only after frame 18 is handled, so the test waits for it to be showing.
        StartApp.waitFor(() -> ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing());
        AlertDialog popup = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(air.getString(R.string.smartAirAlert_filterPopup), ((TextView) popup.findViewById(R.id.dialogtext)).getText().toString());
        assertEquals(-1, ((TextView) air.findViewById(R.id.smartAutoText)).getCurrentTextColor());
        // Counting restarts here so the popup's two commands can be indexed from it.
        sent = HeadUnit.current.commands.size();
        popup.findViewById(R.id.yesbtn).performClick();
        waitForCommand(sent);
        assertEquals(bytes(8, 4), List.of(lastCommand().get(0), lastCommand().get(2)));
        popup.findViewById(R.id.nobtn).performClick();
        waitForCommand(sent + 1);
        assertEquals(bytes(8, 5), List.of(lastCommand().get(0), lastCommand().get(2)));
        // ignition off closes the screen
        headUnitSends(5, 0x03);
        // Frame 5 arrives through the socket, so the screen finishes asynchronously.
        StartApp.waitFor(air::isFinishing);
        assertTrue(air.isFinishing());
        screen.pause().stop().destroy();
        // Destroying the screen clears the static listener it registered.
        assertNull(SmartPureAirActivity.refreshListener);
    }

    @Test
    public void alertOrderRules() {
        // Parsed before the screen is built, so the screen opens in that state without closing.
        AppConstants.sharedHelper.parseMessage(frame(5, 0x07));
        SmartPureAirActivity air = Robolectric.buildActivity(SmartPureAirActivity.class).setup().get();
        // data: status, issue bits (arm 0x08, filter 0x10), temp, dust, fan (two bytes); the last
        // issue in the order arm, filter, temp, dust, fan wins, and an issue overwrites the off text
        int[][] frames = {{0x00, 0, 0, 0, 0, 0}, {0x20, 0x08, 0, 0, 0, 0}, {0x20, 0x18, 0, 0, 0, 0},
                {0x20, 0x18, 1, 0, 0, 0}, {0x20, 0x08, 1, 1, 0, 0}, {0x20, 0x18, 1, 1, 0, 1}, {0x00, 0x10, 0, 0, 0, 0}};
        int[] texts = {R.string.smartAirAlert_off, R.string.smartAirAlert_arm, R.string.smartAirAlert_filter,
                R.string.smartAirAlert_temp, R.string.smartAirAlert_dust, R.string.smartAirAlert_fan, R.string.smartAirAlert_filter};
        for (int i = 0; i < frames.length; i++) {
            AppConstants.sharedHelper.parseMessage(frame(18, frames[i]));
            air.refresh();
            assertEquals(air.getString(texts[i]), text(air, R.id.alertText));
            // The alert container stays visible in every row, including the plain off case.
            assertEquals(android.view.View.VISIBLE, air.findViewById(R.id.alertContainer).getVisibility());
        }
        // no issue with the purifier on: the normal view
        AppConstants.sharedHelper.parseMessage(frame(18, 0x20, 0, 0, 0, 0, 0));
        air.refresh();
        // Only an on status with no issue bits hides the alert.
        assertEquals(android.view.View.GONE, air.findViewById(R.id.alertContainer).getVisibility());
    }
}
