package app.position;

import static hyundai.iblue.activities.SoundActivityTest.bytes;
import static hyundai.iblue.activities.SoundActivityTest.headUnitSends;
import static hyundai.iblue.activities.SoundActivityTest.lastCommand;
import static hyundai.iblue.activities.SoundActivityTest.openSound;
import static hyundai.iblue.activities.SoundActivityTest.waitForCommand;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.settings.AppConstants;
import hyundai.iblue.R;
import hyundai.iblue.activities.SoundActivity;
import stubs.HeadUnit;
import stubs.StartApp;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = stubs.HeadUnitSocket.class)
public class ToneFragmentTest {

    /**
     * Opens the sound screen on a connected app and switches to tab 1. Idling the main looper lets
     * the tab's fragment create its views before the caller looks them up.
     */
    private static SoundActivity toneTab() throws InterruptedException {
        SoundActivity sound = openSound(StartApp.connectedMain());
        ((TabLayout) sound.findViewById(R.id.tabLayout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        return sound;
    }

    /**
     * Sends a state frame with the given tone values and fixed values for the rest. It then waits
     * until bass and treble have reached the shared parser, so the views can be checked right
     * afterwards.
     */
    private static void headUnitTone(int bass, int middle, int treble) throws Exception {
        headUnitSends(9, bass, middle, treble, 10, 10, 0);
        StartApp.waitFor(() -> AppConstants.sharedHelper.bass == bass && AppConstants.sharedHelper.treble == treble);
    }

    @Test
    public void barsAndStepButtonsSendTheirBand() throws Exception {
        SoundActivity sound = toneTab();
        headUnitTone(12, 10, 5);
        SeekBar bass = sound.findViewById(R.id.vseekbarbass);
        assertEquals(12, bass.getProgress());
        // The label shows progress minus 10: progress 12 is shown as "2", and the treble value 8
        // sent below is shown as "-2".
        assertEquals("2", ((TextView) sound.findViewById(R.id.bass_value)).getText().toString());
        assertEquals(5, ((SeekBar) sound.findViewById(R.id.vseekbartre)).getProgress());
        assertEquals("Middle", ((TextView) sound.findViewById(R.id.midrange_title)).getText().toString());
        // a finger drags the treble bar up three steps and lifts: band 3, value 8, sent on release
        SeekBar treble = sound.findViewById(R.id.vseekbartre);
        // One step is a twentieth of the bar's height, and the finger starts at the bar's middle.
        // Moving 3.5 steps puts the end point inside a step rather than on its edge.
        float step = treble.getHeight() / 20f, y = treble.getHeight() / 2f;
        int sent = HeadUnit.current.commands.size();
        long t = SystemClock.uptimeMillis();
        treble.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        treble.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 5, y - 3.5f * step, 0));
        // Nothing is sent while the finger moves. The command only goes out when the finger lifts.
        assertEquals(sent, HeadUnit.current.commands.size());
        treble.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 5, y - 3.5f * step, 0));
        waitForCommand(sent);
        assertEquals(bytes(3, 3, 8), lastCommand());
        assertEquals("-2", ((TextView) sound.findViewById(R.id.treble_value)).getText().toString());
        // plus and minus step from the head unit's value
        sound.findViewById(R.id.bass_plus).performClick();
        waitForCommand(sent + 1);
        // Plus on bass steps from the head unit's 12 to 13, and minus on middle steps from 10 to
        // 9. Each is sent with its band number.
        assertEquals(bytes(3, 1, 13), lastCommand());
        sound.findViewById(R.id.middle_minus).performClick();
        waitForCommand(sent + 2);
        assertEquals(bytes(3, 2, 9), lastCommand());
    }

    @Test
    public void toneLimitRules() throws Exception {
        SoundActivity sound = toneTab();
        headUnitTone(0, 20, 10);
        ImageButton bassMinus = sound.findViewById(R.id.bass_minus), bassPlus = sound.findViewById(R.id.bass_plus);
        assertFalse(bassMinus.isEnabled());
        // At the end of the range the button is disabled and also drawn at alpha 125 instead of
        // 255.
        assertEquals(125, bassMinus.getImageAlpha());
        assertTrue(bassPlus.isEnabled());
        assertFalse(sound.findViewById(R.id.middle_plus).isEnabled());
        assertTrue(sound.findViewById(R.id.middle_minus).isEnabled());
        assertTrue(sound.findViewById(R.id.treble_minus).isEnabled() && sound.findViewById(R.id.treble_plus).isEnabled());
        // a band that leaves its end gets its button back
        headUnitTone(20, 1, 19);
        assertTrue(bassMinus.isEnabled());
        assertEquals(255, bassMinus.getImageAlpha());
        assertFalse(bassPlus.isEnabled());
        assertTrue(sound.findViewById(R.id.middle_plus).isEnabled() && sound.findViewById(R.id.middle_minus).isEnabled());
        assertTrue(sound.findViewById(R.id.treble_plus).isEnabled());
    }
}
