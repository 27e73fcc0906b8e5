package app.control;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.headunit.HeadUnitParser;
import app.settings.AppConstants;
import hyundai.iblue.R;
import hyundai.iblue.activities.MainActivity;
import hyundai.iblue.activities.MediaController;
import hyundai.iblue.activities.RadioActivity;
import hyundai.iblue.activities.SideBarScreensActivity;
import stubs.HeadUnit;
import stubs.StartApp;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = stubs.HeadUnitSocket.class)
public class RemoteControlActivityTest {
    /**
     * Reads back the resource the view's drawable was created from, so icons are compared by
     * resource id rather than by image.
     */
    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Compares only the most recent toast's text with the string resource; earlier toasts are not
     * checked.
     */
    private static void toasted(MainActivity main, int string) {
        assertEquals(main.getString(string), StartApp.toastText());
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Taps a control and waits for the head unit to get the command it sends; returns it. */
    private static String send(View control) throws InterruptedException {
        // The count is taken before the click, so the wait below ends only once this tap's own
        // frame has arrived, not on an older one.
        int before = HeadUnit.current.commands.size();
        control.performClick();
        StartApp.waitFor(() -> HeadUnit.current.commands.size() > before);
        // The last recorded frame is returned, so if a tap sent more than one frame only the final
        // one is compared.
        return HeadUnit.hex(HeadUnit.current.commands.get(HeadUnit.current.commands.size() - 1));
    }

    @Test
    public void controlsFollowTheHeadUnitAndSendTheirCommands() throws Exception {
        MainActivity main = StartApp.connectedMain();
        HeadUnitParser unit = AppConstants.sharedHelper;
        ImageButton playPause = main.findViewById(R.id.play_pause_imbt);
        // Freshly connected, the button shows the play icon; after the play/pause frame below it
        // shows the pause icon.
        assertEquals(R.mipmap.play, icon(playPause));

        assertEquals("7E 00 00 05 01 00 02 FF FF 7C", send(main.findViewById(R.id.next_thumb)));
        assertEquals("7E 00 00 05 01 00 03 FF FF 7C", send(main.findViewById(R.id.previous_thumb)));
        assertEquals("7E 00 00 05 01 00 04 FF FF 7C", send(playPause));
        assertEquals(R.mipmap.pause, icon(playPause));

        MenuItem mute = main.getMenu2().findItem(R.id.volume_settings), power = main.getMenu2().findItem(R.id.power_settings);
        assertEquals("7E 00 00 05 00 00 07 FF FF 7C", send(main.findViewById(R.id.volume_settings)));
        StartApp.waitFor(() -> unit.muted == 1);
        assertEquals(R.mipmap.mute_on, shadowOf(mute.getIcon()).getCreatedFromResId());
        assertEquals("7E 00 00 05 00 00 0D FF FF 7C", send(main.findViewById(R.id.power_settings)));
        StartApp.waitFor(() -> unit.avStatus == 0);
        assertEquals(R.mipmap.power_off, shadowOf(power.getIcon()).getCreatedFromResId());

        // The song area picks its target screen by comparing isRadioSource with the media and
        // radio strings; the radio screen is opened with the isControl extra set to true.
        unit.isRadioSource = main.getString(R.string.media);
        main.findViewById(R.id.bottom_song_layout).performClick();
        assertEquals(MediaController.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        unit.isRadioSource = main.getString(R.string.radio);
        main.findViewById(R.id.bottom_song_layout).performClick();
        Intent radio = shadowOf(main).getNextStartedActivity();
        assertEquals(RadioActivity.class.getName(), radio.getComponent().getClassName());
        assertTrue(radio.getBooleanExtra("isControl", false));
        // refreshControls swaps the play/pause button to the scan icon while the source is radio,
        // and the same button then sends a different frame.
        main.refreshControls();
        assertEquals(R.mipmap.scan_ic, icon(playPause));
        assertEquals("7E 00 00 05 01 00 09 FF FF 7C", send(playPause));
        unit.isRadioSource = "";
        // With isRadioSource empty and playStatus 5 the play/pause button is disabled.
        unit.playStatus = 5;
        main.updateMediaButtons();
        assertFalse(playPause.isEnabled());
        // The AUX label gives the button the AUX icon and hides the next button as INVISIBLE,
        // which keeps its layout space.
        unit.sourceLabel = main.getString(R.string.media_aux);
        main.updateMediaButtons();
        assertEquals(R.mipmap.aux_ic, icon(playPause));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.next_thumb).getVisibility());
        // Source 10 is DRM in the parser's source table, and signal strength 0 makes the sub text
        // read Searching, as in the parser test's thumb texts.
        unit.currentSource = 10;
        unit.signalStrength = 0;
        main.updateMediaButtons();
        assertEquals("DRM", text(main, R.id.main_text));
        assertEquals("Searching…", text(main, R.id.sub_text));
    }

    @Test
    public void menuMuteAndPowerCheckTheHeadUnitFirst() throws Exception {
        MainActivity main = StartApp.connectedMain();
        HeadUnitParser unit = AppConstants.sharedHelper;
        MenuItem mute = main.getMenu2().findItem(R.id.volume_settings), power = main.getMenu2().findItem(R.id.power_settings);
        int sent = HeadUnit.current.commands.size();
        // The refusals are set up in turn: no reply from the head unit, ACC priority 0 for power,
        // lock status 1, then AV status 0 for mute, each with its own toast. Every one of these
        // taps returns true and sends nothing.
        unit.received = false;
        assertTrue(main.onOptionsItemSelected(mute));
        toasted(main, R.string.no_response_from_infotainment_system);
        assertTrue(main.onOptionsItemSelected(power));
        unit.received = true;
        unit.accPriority = 0;
        assertTrue(main.onOptionsItemSelected(mute));
        assertTrue(main.onOptionsItemSelected(power));
        toasted(main, R.string.turn_on_acc_mode_of_car);
        unit.accPriority = 1;
        unit.lockStatus = 1;
        assertTrue(main.onOptionsItemSelected(mute));
        assertTrue(main.onOptionsItemSelected(power));
        toasted(main, R.string.remote_control_lock_feature_is_enabled_in_audio);
        unit.lockStatus = 0;
        unit.avStatus = 0;
        assertTrue(main.onOptionsItemSelected(mute));
        toasted(main, R.string.switch_on_infotainment_system);
        StartApp.waitFor(() -> false);
        assertEquals(sent, HeadUnit.current.commands.size());
        // power stays usable with AV off; its byte 6 follows the platform
        int[][] platformByte = {{0, 1}, {3, 1}, {2, 13}, {5, 13}};
        // With AV off, power is not refused: onOptionsItemSelected returns false and byte 6 of the
        // command buffer follows the platform. For example, platform 2 gives 13 while platforms 0
        // and 3 give 1.
        for (int[] pb : platformByte) {
            unit.platform = pb[0];
            assertFalse(main.onOptionsItemSelected(power));
            assertEquals(pb[1], main.getCommandBuffer()[6]);
        }
        // Platform 2 gives 1 instead of 13 once the car name is the Verna string, so the car name
        // counts as well as the platform.
        unit.platform = 2;
        unit.carName = main.getString(R.string.carName_verna);
        main.onOptionsItemSelected(power);
        assertEquals(1, main.getCommandBuffer()[6]);
        HeadUnit.current.close();
        StartApp.waitFor(() -> hyundai.iblue.Iblue.Companion.getManager().getConnectionState() != 3);
        assertTrue(main.onOptionsItemSelected(mute));
        toasted(main, R.string.connect_to_infotainment_system);
    }

    @Test
    public void updateScreenVisibilityHidesControlsAndClosesScreens() throws Exception {
        MainActivity main = StartApp.connectedMain();
        HeadUnitParser unit = AppConstants.sharedHelper;
        View controls = main.findViewById(R.id.controls_layout);
        assertEquals(View.VISIBLE, controls.getVisibility());
        SideBarScreensActivity other = Robolectric.buildActivity(SideBarScreensActivity.class).setup().get();
        // usbAvailability 2 alone hides the controls, and lockStatus 1 hides them too. The other
        // open screen is finished only once lockEnabled is also 1, and main itself is never
        // finished.
        unit.usbAvailability = 2;
        main.updateScreenVisibility();
        assertEquals(View.INVISIBLE, controls.getVisibility());
        unit.usbAvailability = 0;
        unit.lockStatus = 1;
        main.updateScreenVisibility();
        assertEquals(View.INVISIBLE, controls.getVisibility());
        assertFalse(other.isFinishing());
        unit.lockEnabled = 1;
        main.updateScreenVisibility();
        assertTrue(other.isFinishing());
        assertFalse(main.isFinishing());
        unit.lockStatus = 0;
        main.updateScreenVisibility();
        assertEquals(View.VISIBLE, controls.getVisibility());

        // A fresh screen is built here because the first one is already finishing.
        other = Robolectric.buildActivity(SideBarScreensActivity.class).setup().get();
        // AV off hides the controls at once, but the other screen is closed only once received is
        // true.
        unit.avStatus = 0;
        unit.received = false;
        main.updateScreenVisibility();
        assertEquals(View.INVISIBLE, controls.getVisibility());
        assertFalse(other.isFinishing());
        unit.received = true;
        main.updateScreenVisibility();
        assertTrue(other.isFinishing());
    }

    @Test
    public void priorityFlagsBlockWithTheAlertDialog() throws Exception {
        MainActivity main = StartApp.connectedMain();
        HeadUnitParser unit = AppConstants.sharedHelper;
        TextView alert = main.getAlertDialogView().findViewById(R.id.dialogtext);
        assertFalse(main.getAlertDialog().isShowing());
        // a call comes in: the priority frame (ACC and call bits) goes through the parser as Iblue's handler does
        unit.parseMessage(new byte[]{0x7E, 0, 0, 2, 8, 0x09, 0x7C});
        main.refreshControls();
        assertTrue(main.getAlertDialog().isShowing());
        assertEquals(main.getString(R.string.call_alert), alert.getText().toString());
        // In the dialog, reverse replaces the call alert and long press replaces reverse, while
        // the latest toast still reads the call alert.
        unit.rvcPriority = 1;
        main.showAlertDialogs();
        assertEquals(main.getString(R.string.reverse_alert), alert.getText().toString());
        toasted(main, R.string.call_alert);
        unit.longPressPriority = 1;
        main.showAlertDialogs();
        assertEquals(main.getString(R.string.longPress_alert), alert.getText().toString());
        unit.rvcPriority = unit.longPressPriority = 0;
        // Delete does not take the dialog: the call alert returns to it and delete is only
        // toasted.
        unit.deletePriority = 1;
        main.showAlertDialogs();
        assertEquals(main.getString(R.string.call_alert), alert.getText().toString());
        toasted(main, R.string.delete_alert);
        unit.callPriority = unit.deletePriority = 0;
        // Copy with USB loading shows the USB loading alert, toasts copy, and resets the parser's
        // media title to the no-title string.
        unit.copyPriority = 1;
        unit.usbAvailability = 2;
        main.showAlertDialogs();
        assertEquals(main.getString(R.string.usb_loading_alert), alert.getText().toString());
        toasted(main, R.string.copy_alert);
        assertEquals(main.getString(R.string.media_noTitle), unit.mediaTitle);
        unit.copyPriority = unit.usbAvailability = 0;
        unit.transmissionFlag = 0;
        main.showAlertDialogs();
        assertEquals(main.getString(R.string.transmission_alert), alert.getText().toString());

        unit.transmissionFlag = 1;
        unit.connectivityPriority = 1;
        main.showAlertDialogs();
        assertTrue(main.getAlertDialog().isShowing());
        assertEquals(main.getString(R.string.connectivity_alert), alert.getText().toString());
        unit.connectivityPriority = 0;
        // With connectivity cleared and the iPod loading, the dialog closes and the iPod loading
        // message is only toasted.
        unit.ipodAvailability = 2;
        main.showAlertDialogs();
        assertFalse(main.getAlertDialog().isShowing());
        toasted(main, R.string.iPod_loading_alert);
    }
}
