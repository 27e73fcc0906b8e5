package app.position;

import static hyundai.iblue.activities.SoundActivityTest.bytes;
import static hyundai.iblue.activities.SoundActivityTest.headUnitSends;
import static hyundai.iblue.activities.SoundActivityTest.lastCommand;
import static hyundai.iblue.activities.SoundActivityTest.openSound;
import static hyundai.iblue.activities.SoundActivityTest.touch;
import static hyundai.iblue.activities.SoundActivityTest.waitForCommand;
import static org.junit.Assert.assertEquals;

import android.view.View;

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
public class PositionFragmentTest {

    /**
     * Horizontal midpoint of a view, used to compare the marker's position with the pad's.
     */
    private static float centreX(View v) {
        return v.getX() + v.getWidth() / 2f;
    }

    @Test
    public void padSendsStepsCentreResetsAndCrossFollowsHeadUnit() throws Exception {
        SoundActivity sound = openSound(StartApp.connectedMain());
        View pad = sound.findViewById(R.id.img2), cross = sound.findViewById(R.id.img);
        // The pad is treated as a 20-by-20 grid, so scale is the pixel size of one step. Each
        // touch lands 3 pixels into its cell, so column 5 and row 14 come back as 5 and 14 rather
        // than sitting on a boundary.
        int scale = pad.getLayoutParams().width / 20, sent = HeadUnit.current.commands.size();
        touch(pad, 5 * scale + 3, 14 * scale + 3);
        waitForCommand(sent);
        assertEquals(bytes(2, 5, 14), lastCommand());
        sound.findViewById(R.id.center_position_sound_settings).performClick();
        waitForCommand(sent + 1);
        // Centring sends the middle of the 20-step grid, 10 and 10, and moves the marker over the
        // pad's centre to within one pixel.
        assertEquals(bytes(2, 10, 10), lastCommand());
        assertEquals(centreX(pad), centreX(cross), 1);
        headUnitSends(9, 10, 10, 10, 4, 15, 0);
        StartApp.waitFor(() -> AppConstants.sharedHelper.balance == 15);
        assertEquals(pad.getX() + 15 * scale, sound.findViewById(R.id.vertical_line).getX(), 0);
        assertEquals(pad.getY() + 4 * scale, sound.findViewById(R.id.horizontal_line).getY(), 0);
        assertEquals(pad.getX() + 15 * scale, centreX(cross), 1);
    }
}
