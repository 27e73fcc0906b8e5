/*
 * Tests the sound screen against a connected head unit and against system frames fed straight to
 * the shared helper. The helpers build frames in the head unit's 7E…7C format, open the screen
 * from the main screen's tile, and read back the 10-byte commands the head unit logged. Both ways
 * leave the parsed system state in AppConstants.sharedHelper, and each UI step is followed by
 * idling the main looper so posted work runs before the assertions.
 */
package hyundai.iblue.activities;

import static stubs.HeadUnit.frame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.position.ArkamysTabFragment;
import app.position.SoundExperienceFragment;
import app.settings.AppConstants;
import hyundai.iblue.R;
import hyundai.iblue.adapters.TabPagerAdapter;
import stubs.HeadUnit;
import stubs.StartApp;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = stubs.HeadUnitSocket.class)
public class SoundActivityTest {

    /** Has the head-unit stand-in send one frame now, as the car does when its state changes. */
    public static void headUnitSends(int opcode, int... data) throws java.io.IOException {
        // Needs a connected head unit, since sendRaw writes to the stream that attach stored, so
        // call it only after connectedMain; follow it with waitFor before asserting.
        HeadUnit.current.sendRaw(frame(opcode, data));
    }

    /** System-info data (frame 1): platform, speaker bits, option bits and car name. */
    public static int[] system(int platform, int speakers, int options, String car) {
        // Index 3 stays zero and the name starts at index 4, one value per char, so names longer
        // than 35 characters throw ArrayIndexOutOfBoundsException; frame keeps only the low byte
        // of each value.
        int[] data = new int[39];
        data[0] = platform;
        data[1] = speakers;
        data[2] = options;
        for (int i = 0; i < car.length(); i++) {
            data[4 + i] = car.charAt(i);
        }
        return data;
    }

    /** Taps the main screen's sound tile and starts the screen it asks for. */
    public static SoundActivity openSound(MainActivity main) {
        main.findViewById(R.id.sound_home).performClick();
        // Robolectric records the started intent instead of launching it, so the screen is built
        // from that intent here.
        return Robolectric.buildActivity(SoundActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Bytes 5 to 7 of the last command the head unit received. */
    public static List<Byte> lastCommand() {
        // Stored commands are 10-byte copies (7E 00 00 05 b4..b8 7C), so indices 5 to 7 are b5 to
        // b7; the list must not be empty.
        byte[] c = HeadUnit.current.commands.get(HeadUnit.current.commands.size() - 1);
        return List.of(c[5], c[6], c[7]);
    }

    /**
     * The narrowing cast makes these equal to lastCommand's Bytes, e.g. 0xF5 becomes -11 on both
     * sides; List.equals compares boxed Bytes, so plain ints would never match.
     */
    public static List<Byte> bytes(int... values) {
        Byte[] b = new Byte[values.length];
        for (int i = 0; i < values.length; i++) {
            b[i] = (byte) values[i];
        }
        return List.of(b);
    }

    /** Waits until the head unit has received more than count commands. */
    public static void waitForCommand(int count) throws InterruptedException {
        // waitFor gives up after about five seconds without failing, so a missing command shows up
        // in the next assertion instead.
        StartApp.waitFor(() -> HeadUnit.current.commands.size() > count);
    }

    /** A finger press and release on the view. */
    public static void touch(View view, float x, float y) {
        // Unlike performClick, the press and release go through the view's own touch handling, 50
        // ms apart; idling afterwards runs what the view posted.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Fragment page(SoundActivity sound, int position) {
        // The tag follows the pattern FragmentPagerAdapter gives its pages; the result is null for
        // a page not created yet.
        return sound.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // real text widths
    public void tabsAndPagesStayInStep() throws Exception {
        SoundActivity sound = openSound(StartApp.connectedMain());
        TabLayout tabs = sound.findViewById(R.id.tabLayout);
        ViewPager pager = sound.findViewById(R.id.viewPager);
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(1, ((TextView) tabs.getTabAt(i).view.getChildAt(1)).getLineCount());  // labels read whole
        }
        // Both directions are checked: a tab selection must move the pager, and a pager move must
        // select the tab.
        tabs.getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(page(sound, 3).isResumed() && page(sound, 3) instanceof SoundExperienceFragment);
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, tabs.getSelectedTabPosition());
        assertTrue(page(sound, 2).isResumed() && page(sound, 2) instanceof ArkamysTabFragment);
    }

    @Test
    public void tabChoiceAndPageMappingRules() {
        // platform, options (1 Arkamys, 2 sound experience), car; tabs; page 2; middle band title
        String[][] cases = {{"0", "2", "", "Position Tone Sound Experience", "SoundExperienceFragment", "Midrange"},
                {"1", "1", "SUV", "Position Equaliser Arkamys", "ArkamysTabFragment", "Middle"},
                {"1", "0", "Sedan", "Position Tone", null, "Midrange"},
                {"2", "3", "", "Position Equaliser Arkamys Sound Optimisation", "ArkamysTabFragment", "Mid"}};
        for (String[] c : cases) {
            // No socket is used, and speakers is fixed at 2. E.g. the fourth case, options 3,
            // yields four tabs with Arkamys on page 2.
            AppConstants.sharedHelper.parseMessage(frame(1, system(Integer.parseInt(c[0]), 2, Integer.parseInt(c[1]), c[2])));
            SoundActivity sound = Robolectric.buildActivity(SoundActivity.class).setup().get();
            TabLayout tabs = sound.findViewById(R.id.tabLayout);
            StringBuilder texts = new StringBuilder();
            for (int i = 0; i < tabs.getTabCount(); i++) {
                texts.append(i == 0 ? "" : " ").append(tabs.getTabAt(i).getText());
            }
            assertEquals(c[3], texts.toString());
            TabPagerAdapter adapter = (TabPagerAdapter) ((ViewPager) sound.findViewById(R.id.viewPager)).getAdapter();
            assertEquals(tabs.getTabCount(), adapter.getCount());
            // The third case has only two tabs, so there is no page 2 to check.
            if (c[4] != null) {
                assertEquals(c[4], adapter.getItem(2).getClass().getSimpleName());
            }
            assertEquals(c[5], ((TextView) sound.findViewById(R.id.midrange_title)).getText().toString());
        }
        // D-Audio names the seats plainly
        ((TabLayout) Robolectric.buildActivity(SoundActivity.class).setup().get().findViewById(R.id.tabLayout)).getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("All Seats", SoundExperienceFragment.instance.getAllText().getText().toString());
    }

    @Test
    public void quietModeAndSpeakerOptionsFromTheSystemFrame() throws Exception {
        MainActivity main = StartApp.connectedMain();
        // The wait on purifierOption makes sure this frame was parsed before the screen opens.
        headUnitSends(1, system(4, 0, 0x33, "Test Car"));
        StartApp.waitFor(() -> AppConstants.sharedHelper.purifierOption == 1);
        SoundActivity sound = openSound(main);
        SwitchCompat quiet = sound.findViewById(R.id.quietModeSwitch);
        assertEquals(View.VISIBLE, sound.findViewById(R.id.quietModeLayout).getVisibility());
        // speakers 0: the position tab's two-speaker pad, with no front-rear line
        assertEquals(View.GONE, sound.findViewById(R.id.horizontal_line).getVisibility());
        assertEquals(View.GONE, sound.findViewById(R.id.optionalImage).getVisibility());
        // The count before frame 17 shows later that the app sends nothing back for a change the
        // head unit reported.
        int sent = HeadUnit.current.commands.size();
        headUnitSends(17, 1);
        StartApp.waitFor(quiet::isChecked);
        assertTrue(quiet.isChecked());
        // the position pad gives way to the notice while quiet mode is on with the purifier option
        assertEquals(View.VISIBLE, sound.findViewById(R.id.noticeText).getVisibility());
        assertEquals(View.INVISIBLE, sound.findViewById(R.id.positionLayout).getVisibility());
        assertEquals(sent, HeadUnit.current.commands.size());
        // The touch turns the checked switch off, which must send a command with b5 9 and b6 0.
        touch(quiet, 5, 5);
        waitForCommand(sent);
        assertEquals(bytes(9, 0), lastCommand().subList(0, 2));
    }
}
