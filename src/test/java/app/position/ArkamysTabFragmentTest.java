/*
 * Robolectric test of the Arkamys tab of the sound screen, opened from a connected main screen.
 * Commands and head-unit frames go through helpers shared with the sound screen's test. It checks
 * the command each mode button sends, the highlight following the head unit's stored mode, and the
 * dimmed buttons that send nothing while the source is radio.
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
import android.widget.ImageButton;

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
public class ArkamysTabFragmentTest {

    @Test
    public void modesSendOnMediaHighlightTheStoredOneAndDimOnRadio() throws Exception {
        SoundActivity sound = openSound(StartApp.connectedMain());
        ((TabLayout) sound.findViewById(R.id.tabLayout)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        ImageButton live = sound.findViewById(R.id.arkamys_live_imbt), club = sound.findViewById(R.id.arkamys_club_imbt);
        // BT music is a media source: a tap sends its mode and highlights it
        int[] modes = {R.id.arkamys_natural_imbt, R.id.arkamys_club_imbt, R.id.arkamys_lounge_imbt, R.id.arkamys_live_imbt};
        // Tap order differs from code order (natural 1, club 3, lounge 4, live 2), so live, tapped
        // last, ends highlighted.
        int[] codes = {1, 3, 4, 2};
        int sent = HeadUnit.current.commands.size();
        for (int i = 0; i < modes.length; i++) {
            sound.findViewById(modes[i]).performClick();
            waitForCommand(sent + i);
            assertEquals(bytes(4, codes[i], -1), lastCommand());
        }
        // After the loop the count is the starting value plus four; moving sent up by three makes
        // sent + 1 below equal that count, so the radio tap must add no frame.
        sent += modes.length - 1;
        assertNotNull(live.getBackground());
        assertNull(club.getBackground());
        // the head unit's stored mode moves the highlight
        headUnitSends(9, 10, 10, 10, 10, 10, 3);
        StartApp.waitFor(() -> club.getBackground() != null);
        assertNotNull(club.getBackground());
        assertNull(live.getBackground());
        // on the radio the buttons are dimmed and a tap only tells why
        headUnitSends(6, 8);
        StartApp.waitFor(() -> live.getImageAlpha() == 100);
        assertEquals(100, live.getImageAlpha());
        assertEquals(0.5f, sound.findViewById(R.id.liveLabel).getAlpha(), 0);
        live.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sent + 1, HeadUnit.current.commands.size());
        assertEquals(sound.getString(R.string.operation_possible_in_media_mode), StartApp.toastText());
    }
}
