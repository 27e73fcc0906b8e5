package app.headunit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.StartApp.connectFromPairedList;
import static stubs.StartApp.connectedMain;
import static stubs.StartApp.waitFor;

import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.settings.AppConstants;
import hyundai.iblue.Iblue;
import hyundai.iblue.R;
import hyundai.iblue.activities.MainActivity;
import hyundai.iblue.activities.RadioActivity;
import hyundai.iblue.activities.SideBarScreensActivity;
import stubs.HeadUnit;
import stubs.HeadUnitSocket;
import stubs.StartApp;

/** The link's jobs through the app's own classes, the head-unit stand-in at the other end. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HeadUnitSocket.class)
public class LinkTest {

    /**
     * Toasts use a custom view, so the text is read from its toast_text_view; every toast shown so
     * far is returned.
     */
    private static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            texts.add(((TextView) toast.getView().findViewById(R.id.toast_text_view)).getText().toString());
        }
        return texts;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Read through the app's manager; the tests wait on it reaching or leaving 3.
     */
    private static int state() {
        return Iblue.Companion.getManager().getConnectionState();
    }

    @Test
    public void connectingFromThePairedListShowsTheConnectedStateAndFillsTheControls() throws Exception {
        StartApp.pairHeadUnit("Car Audio");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the main looper runs work the activity posted at startup before the paired list
        // is used.
        shadowOf(Looper.getMainLooper()).idle();
        connectFromPairedList(main);

        List<String> toasts = toasts();
        assertEquals("Connected to Car Audio", toasts.get(toasts.size() - 1));
        // The Connecting toast comes just before the Connected one; trim drops the whitespace
        // around its text.
        assertEquals("Connecting..", toasts.get(toasts.indexOf("Connected to Car Audio") - 1).trim());
        ImageView icon = main.findViewById(R.id.imageView4);
        assertEquals(R.mipmap.bluetooth_connect, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertNull(icon.getAnimation()); // steady, no longer blinking
        assertEquals(main.getString(R.string.bt_connected), text(main, R.id.connectionstate));
        // Image alpha 255 and view alpha 1 mark the home buttons as active; after a lost link they
        // drop to 125 and 0.5.
        for (int id : new int[] {R.id.radio_home, R.id.media_home, R.id.sound_home}) {
            assertEquals(255, ((ImageButton) main.findViewById(id)).getImageAlpha());
        }
        for (int id : new int[] {R.id.radio_text, R.id.media_text, R.id.sound_text}) {
            assertEquals(1f, main.findViewById(id).getAlpha(), 0f);
        }
        assertEquals(View.VISIBLE, main.findViewById(R.id.controls_layout).getVisibility());
        assertEquals("Road Song", text(main, R.id.main_text));
        assertEquals("The Drivers", text(main, R.id.sub_text));
        assertEquals(main.getString(R.string.media_status_play), main.findViewById(R.id.play_pause_imbt).getTag());
        SeekBar volume = main.findViewById(R.id.volume_seekbar);
        assertEquals(12, volume.getProgress());
        assertEquals(40, volume.getMax());
    }

    @Test
    public void theHeadUnitsVolumeAnswerRedrawsTheMainScreensBar() throws Exception {
        MainActivity main = connectedMain();
        SeekBar volume = main.findViewById(R.id.volume_seekbar);
        // the head unit holds the level to its own limit of 30: the bar follows its answer
        HeadUnit.current.volumeLimit = 30;
        StartApp.drag(volume, 36);
        waitFor(() -> AppConstants.sharedHelper.volumeLimit == 30);
        assertEquals("7E 00 00 05 00 01 24 FF FF 7C", HeadUnit.hex(HeadUnit.current.commands.get(HeadUnit.current.commands.size() - 1)));
        assertEquals(30, volume.getMax());
        assertEquals(30, volume.getProgress());
    }

    @Test
    public void aLostLinkShowsTheToastAndTheDisconnectedState() throws Exception {
        MainActivity main = connectedMain();
        HeadUnit.current.close();
        waitFor(() -> state() != 3);
        assertEquals("Infotainment connection was lost", StartApp.toastText());
        assertEquals(main.getString(R.string.bt_notConnected), text(main, R.id.connectionstate));
        assertNotNull(main.findViewById(R.id.imageView4).getAnimation()); // blinking again
        assertEquals(125, ((ImageButton) main.findViewById(R.id.sound_home)).getImageAlpha());
        assertEquals(0.5f, main.findViewById(R.id.radio_text).getAlpha(), 0f);
    }

    @Test
    public void aLostLinkClosesTheOtherOpenScreen() throws Exception {
        StartApp.pairHeadUnit("Car Audio");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        connectFromPairedList(main.get());
        main.get().findViewById(R.id.radio_home).performClick();
        // Main is paused, the radio screen is built from the intent main started, then main is
        // stopped, so the radio screen is on top when the link drops; it finishes while main
        // stays.
        main.pause();
        RadioActivity radio = Robolectric.buildActivity(RadioActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        main.stop();
        HeadUnit.current.close();
        waitFor(radio::isFinishing);
        assertTrue(radio.isFinishing());
        assertFalse(main.get().isFinishing());
        assertEquals("Infotainment connection was lost", StartApp.toastText());
    }

    @Test
    public void aLinkThatConnectsUnderAnotherScreenShowsOnMainWhenItResumes() throws Exception {
        StartApp.pairHeadUnit("Car Audio");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Main is paused with another screen on top while connecting, so its label is checked only
        // after it resumes.
        main.pause();
        Robolectric.buildActivity(SideBarScreensActivity.class).setup();
        main.get().connectToDevice("00:11:22:33:44:55", true);
        waitFor(() -> state() == 3 && AppConstants.sharedHelper.received);
        assertEquals("Connected to Car Audio", StartApp.toastText());
        main.resume();
        assertEquals(main.get().getString(R.string.bt_connected), text(main.get(), R.id.connectionstate));
    }
}
