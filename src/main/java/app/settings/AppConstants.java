/*
 * Holds app-wide static values: a slot for a shared head-unit parser, image resources for a
 * four-step guide, two index-aligned arrays pairing ten action labels with their icons, and fixed
 * service and characteristic UUIDs.
 */
package app.settings;

import android.annotation.SuppressLint;

import app.headunit.HeadUnitParser;
import hyundai.iblue.R;

import java.util.UUID;

@SuppressLint({"StaticFieldLeak"})
public class AppConstants {

    // Mutable static shared by all callers; it stays null until some code assigns it.
    @SuppressLint("StaticFieldLeak")
    public static HeadUnitParser sharedHelper;

    public static int[] guideImages = {
            R.mipmap.guide_one,
            R.mipmap.guide_two,
            R.mipmap.guide_three,
            R.mipmap.guide_four
    };

    // Index-aligned with actionIcons: entry i labels icon i, so both arrays must keep the same
    // length and order.
    public static String[] actionNames = {
            "Connection Establishment",
            "Play",
            "Pause",
            "Mute",
            "Power On/ Off",
            "Volume Control",
            "Seek/ Track/ Preset Down",
            "Seek/ Track/ Preset Up",
            "Shuffle",
            "Repeat",
    };

    public static int[] actionIcons = {
            R.mipmap.bt_cg,
            R.mipmap.play_cg,
            R.mipmap.pause_cg,
            R.mipmap.mute_cg,
            R.mipmap.power_on,
            R.mipmap.volume_bar_cg,
            R.mipmap.seek_down_cg,
            R.mipmap.seek_up_cg,
            R.mipmap.shuffle_cg,
            R.mipmap.repeat_cg,
    };

    // Parsed at class load; a malformed string would make fromString throw and fail class
    // initialization.
    public static final UUID serviceUuid = UUID.fromString("a99abcc6-5bc1-11e7-907b-a6006ad3dba0");
    public static final UUID charUuid = UUID.fromString("8ce255c0-200a-11e0-ac64-0800200c9a66");
}
