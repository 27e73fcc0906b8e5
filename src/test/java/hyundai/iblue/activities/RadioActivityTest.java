/*
 * Tests for the radio screen, plus the shared helpers the media-screen tests import. `frame` and
 * `radio` build head-unit byte frames. `parse` feeds them into `AppConstants.sharedHelper` with no
 * link. `open` connects the stub head unit, taps a main-screen tile and builds the screen that
 * tile starts. `sent` waits on the stub's command list, so asserting a command index also proves
 * how many commands came before it.
 */
package hyundai.iblue.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.settings.AppConstants;
import hyundai.iblue.R;
import stubs.HeadUnit;
import stubs.StartApp;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = stubs.HeadUnitSocket.class)
public class RadioActivityTest {
    /**
     * Set by each `open` call and read by other tests, for example to start a second screen from
     * the same connection.
     */
    static MainActivity main;

    /** A head-unit frame 7E 00 LH LL op data.. 7C with room for size data bytes. */
    static byte[] frame(int op, int size, int... data) {
        // Layout: 7E, a zero byte, length high, length low, op, `size` data bytes, 7C. That gives
        // `size + 6` bytes in all.
        byte[] f = new byte[size + 6];
        f[0] = 0x7E;
        // The length counts the op byte plus the data. For example, `frame(6, 1, 3)` gives 7E 00
        // 00 02 06 03 7C.
        f[3] = (byte) (size + 1);
        f[2] = (byte) ((size + 1) >> 8);
        f[4] = (byte) op;
        for (int i = 0; i < data.length; i++) {
            // Each int is cut to its low byte. Data bytes left unset stay zero up to the trailer.
            f[5 + i] = (byte) data[i];
        }
        f[f.length - 1] = 0x7C;
        return f;
    }

    /** Radio frame 3: frequency, services (count << 4 | number), station name, signal/scan byte. */
    static byte[] radio(int frequency, int services, String station, int flags) {
        // Frequency goes big-endian at indices 5 and 6, with the services byte at 7. For example,
        // 9830 gives 0x26, 0x66.
        byte[] f = frame(3, 132, frequency >> 8, frequency, services);
        byte[] name = station.getBytes(StandardCharsets.UTF_8);
        // The station name starts at index 8.
        System.arraycopy(name, 0, f, 8, name.length);
        // Index 136 is the last of the 132 data bytes (5 to 136), just before the 7C trailer at
        // 137.
        f[136] = (byte) flags;
        return f;
    }

    static void parse(byte[]... frames) {
        for (byte[] f : frames) {
            // Frames are handled one by one in argument order, so a later frame overrides the
            // state an earlier one set.
            AppConstants.sharedHelper.parseMessage(f);
        }
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String title(androidx.appcompat.app.AppCompatActivity a) {
        return a.getSupportActionBar().getTitle().toString();
    }

    /** The commands the head unit has received, once count of them have arrived. */
    static List<byte[]> sent(int count) throws InterruptedException {
        // Blocks until at least `count` commands exist and then returns the live list, so commands
        // sent later also show up in it.
        StartApp.waitFor(() -> HeadUnit.current.commands.size() >= count);
        return HeadUnit.current.commands;
    }

    /** Connects to a head unit playing source, taps the main screen's tile and opens its screen. */
    static <T extends android.app.Activity> T open(int source, int tile, Class<T> screen) throws InterruptedException {
        StartApp.pairHeadUnit("Car Audio");
        // Set before the main screen connects, so the stub reports this source once the link is
        // up.
        HeadUnit.current.source = source;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs pending main-looper tasks so the main screen has settled before the connect step.
        shadowOf(Looper.getMainLooper()).idle();
        StartApp.connectFromPairedList(main);
        main.findViewById(tile).performClick();
        // Builds the screen from the intent the tile click started, so that screen gets whatever
        // extras the main screen passed.
        return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    static RadioActivity openRadio(int source) throws InterruptedException {
        return open(source, R.id.radio_home, RadioActivity.class);
    }

    @Test
    public void opensOnTheHeadUnitsBand() throws Exception {
        RadioActivity r = openRadio(8);
        TabLayout tabs = r.findViewById(R.id.tabLayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("FM1 FM2 AM DRM", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText()
                + " " + tabs.getTabAt(2).getText() + " " + tabs.getTabAt(3).getText());
        assertEquals(0, tabs.getSelectedTabPosition());
        assertEquals("FM1 Radio", title(r));
        assertEquals("98.3", text(r, R.id.frequencyText));
        SeekBar bar = r.findViewById(R.id.seekBar);
        assertEquals(205, bar.getMax());       // (10800 - 8750) / 10
        assertEquals(108, bar.getProgress());  // (9830 - 8750) / 10
        // previous, next and scan: the first commands the head unit gets, as opening sent none
        r.findViewById(R.id.radio_prev_imbt).performClick();
        r.findViewById(R.id.radio_next_imbt).performClick();
        r.findViewById(R.id.radio_scan_button).performClick();
        List<byte[]> c = sent(3);
        // Commands arrive in click order: previous, next, then scan.
        assertEquals("7E 00 00 05 00 00 03 FF FF 7C", HeadUnit.hex(c.get(0)));
        assertEquals("7E 00 00 05 00 00 02 FF FF 7C", HeadUnit.hex(c.get(1)));
        assertEquals("7E 00 00 05 00 00 09 FF FF 7C", HeadUnit.hex(c.get(2)));
    }

    @Test
    public void tabTapSelectsTheBandAndTheAnswerRedraws() throws Exception {
        RadioActivity r = openRadio(8);
        ((TabLayout) r.findViewById(R.id.tabLayout)).getTabAt(2).view.performClick();
        assertEquals("7E 00 00 05 00 05 08 FF FF 7C", HeadUnit.hex(sent(1).get(0)));
        // the head unit's frame 6 reaches the screen through Iblue's handler
        StartApp.waitFor(() -> AppConstants.sharedHelper.sourceCode == 8);
        assertEquals("AM Radio", title(r));
        // The frequency is unchanged at 9830, which the AM band's range excludes, so the text is
        // empty rather than stale.
        assertEquals("", text(r, R.id.frequencyText));  // 98.30 lies outside the AM band
        assertEquals(119, ((SeekBar) r.findViewById(R.id.seekBar)).getMax());
    }

    @Test
    public void draggingTheBarTunesWithTheDrmLock() throws Exception {
        RadioActivity r = openRadio(8);
        SeekBar bar = r.findViewById(R.id.seekBar);
        StartApp.drag(bar, 60);
        // Maps the bar back to FM: progress 60 would give 8750 + 600 = 9350, shown as "93.5" and
        // sent as 24 86.
        int f = 8750 + 10 * bar.getProgress();
        // The drag moves the bar left of its opening 108, so it can't pass by leaving the bar
        // where it was.
        assertTrue(bar.getProgress() < 108);
        assertEquals(String.valueOf(f / 100.0), text(r, R.id.frequencyText));
        assertEquals(String.format("7E 00 00 05 0A 00 08 %02X %02X 7C", f >> 8, f & 255), HeadUnit.hex(sent(1).get(0)));

        ((TabLayout) r.findViewById(R.id.tabLayout)).getTabAt(3).view.performClick();
        StartApp.waitFor(() -> AppConstants.sharedHelper.sourceCode == 9);
        StartApp.drag(bar, 50);
        // DRM maps in 9-unit steps from 531. Progress 50 would give 981, shown as "981" and sent
        // as 03 D5.
        f = 531 + 9 * bar.getProgress();
        assertEquals(String.valueOf(f), text(r, R.id.frequencyText));
        // Third command: the FM drag, then the tab tap, then this DRM tune.
        assertEquals(String.format("7E 00 00 05 09 00 08 %02X %02X 7C", f >> 8, f & 255), HeadUnit.hex(sent(3).get(2)));
        // The bar locks after a DRM tune and unlocks only once 500 ms of looper time has passed.
        assertFalse(bar.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(bar.isEnabled());
    }

    @Test
    public void barRefusesTouchesWhileBlocked() throws Exception {
        RadioActivity r = openRadio(8);
        SeekBar bar = r.findViewById(R.id.seekBar);
        // Each blocking state is set by parsing alone, with no link round trip, so the drag that
        // follows sees it at once.
        parse(frame(8, 1, 0x09));                  // a call in progress
        StartApp.drag(bar, 50);
        parse(frame(8, 1, 0x08), frame(6, 1, 3));  // call over, BT music is the source
        StartApp.drag(bar, 50);
        parse(frame(6, 1, 8), frame(5, 1, 0));     // back on FM, head unit switched off
        StartApp.drag(bar, 50);
        // Only the last refusal is checked for its toast: the head unit switched off.
        assertEquals("Switch on the infotainment system", StartApp.toastText());
        // All three drags left the bar at its opening value.
        assertEquals(108, bar.getProgress());
        // The next-button command is the first one sent, which proves none of the three drags sent
        // anything.
        r.findViewById(R.id.radio_next_imbt).performClick();  // the first command the head unit gets
        assertEquals("7E 00 00 05 00 00 02 FF FF 7C", HeadUnit.hex(sent(1).get(0)));
    }

    @Test
    public void drmFollowsTheHeadUnitAndStepsServices() throws Exception {
        RadioActivity r = openRadio(8);
        // the head unit goes to DRM by itself: service 3 of 3, signal
        HeadUnit.current.sendRaw(frame(6, 1, 10));
        // `0x33` means three services, number 3, and flag 1 means a signal.
        HeadUnit.current.sendRaw(radio(603, 0x33, "Radio One", 1));
        StartApp.waitFor(() -> AppConstants.sharedHelper.serviceNo == 3);
        // The tab follows the head unit without sending a command; the service button's command
        // below is the first one sent.
        assertEquals(3, ((TabLayout) r.findViewById(R.id.tabLayout)).getSelectedTabPosition());  // sends nothing
        assertEquals("DRM Radio", title(r));
        assertEquals("603", text(r, R.id.frequencyText));
        assertEquals("Radio One", text(r, R.id.titleText));
        assertEquals("3/3", text(r, R.id.serviceCountText));
        assertEquals(View.VISIBLE, r.findViewById(R.id.serviceCountText).getVisibility());
        r.findViewById(R.id.radio_drm_service_button).performClick();
        // Stepping from service 3 of 3 wraps to 1.
        assertEquals("7E 00 00 05 00 00 0A 01 FF 7C", HeadUnit.hex(sent(1).get(0)));  // wraps to 1

        // Parsed directly and redrawn with `refresh()`; this frame means service 1 of 3 while
        // searching.
        parse(radio(603, 0x31, "Radio One", 0));  // service 1 of 3, searching
        r.refresh();
        assertEquals("Searching...", text(r, R.id.titleText));
        // While searching, the count is hidden, not shown as "1/3".
        assertEquals(View.INVISIBLE, r.findViewById(R.id.serviceCountText).getVisibility());
        r.findViewById(R.id.radio_drm_service_button).performClick();
        // From service 1 the step goes to 2; this is the second command sent.
        assertEquals("7E 00 00 05 00 00 0A 02 FF 7C", HeadUnit.hex(sent(2).get(1)));
        r.findViewById(R.id.radio_drm_scan_button).performClick();
        assertEquals("7E 00 00 05 00 00 09 FF FF 7C", HeadUnit.hex(sent(3).get(2)));

        parse(radio(603, 0x11, "Radio One", 2));  // one service, no signal
        r.refresh();
        assertEquals("No signal", text(r, R.id.titleText));
        // With a single service there is nothing to step to, so the service button is disabled.
        assertFalse(r.findViewById(R.id.radio_drm_service_button).isEnabled());
    }

    @Test
    public void frequencyTextByBandAndScan() throws Exception {
        RadioActivity r = openRadio(8);
        // FM text drops the last digit instead of rounding: 10175 gives "101.7".
        assertEquals("101.7", frequency(r, 8, 10175, 0));      // 101.75 shows as 101.7
        assertEquals("", frequency(r, 8, 8700, 0));            // below the FM band
        assertEquals("Scanning", frequency(r, 9, 9000, 1 << 2));
        // While scanning, the scan button offers "Stop"; the next case shows it back on "Scan".
        assertEquals("Stop", text(r, R.id.radio_scan_button));
        assertEquals("Searching", frequency(r, 7, 999, 2 << 2));
        assertEquals("Scan", text(r, R.id.radio_scan_button));
        assertEquals("999", frequency(r, 7, 999, 0));          // AM whole numbers
        assertEquals("1503", frequency(r, 10, 1503, 1));       // DRM whole numbers
        assertEquals("", frequency(r, 10, 1600, 1));           // above the DRM band
    }

    private static String frequency(RadioActivity r, int source, int frequency, int flags) {
        // Uses a fixed `0x11` services byte, so only source, frequency and flags vary between
        // cases.
        parse(frame(6, 1, source), radio(frequency, 0x11, "", flags));
        r.refresh();
        return text(r, R.id.frequencyText);
    }

    @Test
    public void mediaSourceDimsTheScreenWithTheRadioAlert() throws Exception {
        RadioActivity r = openRadio(3);
        assertEquals("Radio is not playing", text(r, R.id.titleText));
        // With a media source playing, the radio content is drawn at half alpha and its controls
        // are disabled.
        assertEquals(0.5f, r.findViewById(R.id.constraintLayout).getAlpha(), 0);
        assertFalse(r.findViewById(R.id.radio_prev_imbt).isEnabled());
        assertFalse(r.findViewById(R.id.radio_next_imbt).isEnabled());
        assertFalse(r.findViewById(R.id.radio_scan_button).isEnabled());
        assertEquals("", text(r, R.id.frequencyText));
    }
}
