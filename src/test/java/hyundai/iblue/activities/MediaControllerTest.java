/*
 * Tests for the media screen, run under Robolectric with the head-unit socket stubbed. Some tests
 * open the screen from the main screen's tile, so commands go to the stub head unit and its
 * replies come back asynchronously; those tests wait on shared state before asserting. Other tests
 * skip the link: they feed frames straight into `AppConstants.sharedHelper`, build the screen and
 * call `refresh()` to redraw it. Frame builders, `parse`, `sent`, `open` and the shared `main`
 * activity come from `RadioActivityTest`, so state from the last `open` call carries into later
 * lookups.
 */
package hyundai.iblue.activities;

import static hyundai.iblue.activities.RadioActivityTest.frame;
import static hyundai.iblue.activities.RadioActivityTest.main;
import static hyundai.iblue.activities.RadioActivityTest.open;
import static hyundai.iblue.activities.RadioActivityTest.parse;
import static hyundai.iblue.activities.RadioActivityTest.sent;
import static hyundai.iblue.activities.RadioActivityTest.text;
import static hyundai.iblue.activities.RadioActivityTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.settings.AppConstants;
import hyundai.iblue.R;
import stubs.HeadUnit;
import stubs.StartApp;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = stubs.HeadUnitSocket.class)
public class MediaControllerTest {

    /** System frame 1: platform, all four bands, car name. */
    static byte[] system(int platform, String car) {
        // Data bytes start at index 5, so platform lands at index 5 and the band byte 0x0F at
        // index 8. The 40-byte payload spans indices 5 to 44, which leaves 36 bytes for the name
        // from index 9.
        byte[] f = frame(1, 40, platform, 0, 0, 0x0F);
        byte[] name = car.getBytes(StandardCharsets.UTF_8);
        // Copies only the name's bytes, so the rest of the payload stays zero.
        System.arraycopy(name, 0, f, 9, name.length);
        return f;
    }

    /** Media frame 2: repeat/shuffle/play byte, mode byte, title, artist. */
    static byte[] media(int status, int mode, String title, String artist) {
        // Status goes at index 5 and mode at index 6. The title field runs from index 7 and the
        // artist field from index 135, which gives the title 128 bytes.
        byte[] f = frame(2, 258, status, mode);
        // The copy length is the string's char count, which matches its byte count for the ASCII
        // titles used here.
        System.arraycopy(title.getBytes(StandardCharsets.UTF_8), 0, f, 7, title.length());
        System.arraycopy(artist.getBytes(StandardCharsets.UTF_8), 0, f, 135, artist.length());
        return f;
    }

    static int icon(Activity a, int id) {
        // Resource id the button's drawable was created from, read from its Robolectric shadow, so
        // icon swaps can be compared by id.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The source sections on show, in the layout's order. */
    static String shown(Activity a) {
        // `ids` and `names` are parallel arrays. Section i is reported as `names[i]`, and output
        // order follows these arrays.
        int[] ids = {R.id.myMusicLayout, R.id.btAudioLayout, R.id.btAudio2Layout, R.id.ipodLayout,
                R.id.auxLayout, R.id.usbLayout, R.id.usbVideoLayout};
        String[] names = {"myMusic", "bt", "bt2", "ipod", "aux", "usb", "usbVideo"};
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            // Only VISIBLE counts; INVISIBLE and GONE sections are both left out. With no section
            // visible the result is "".
            if (a.findViewById(ids[i]).getVisibility() == View.VISIBLE) {
                // Adds a separating space before every name except the first. For example, two
                // visible sections give "bt usb".
                s.append(s.length() > 0 ? " " : "").append(names[i]);
            }
        }
        return s.toString();
    }

    /** The media screen as built from the frames parsed so far (no link needed). */
    static MediaController screen(byte[]... frames) {
        // Frames are parsed before the activity is built, so the screen's first layout already
        // reads that state.
        parse(frames);
        return Robolectric.buildActivity(MediaController.class).setup().get();
    }

    static MediaController openMedia(int source) throws InterruptedException {
        return open(source, R.id.media_home, MediaController.class);
    }

    @Test
    public void opensFromTheTileOnTheHeadUnitsSource() throws Exception {
        // Same source code as "Bluetooth Audio 1" in the later title checks, so this screen opens
        // on BT.
        MediaController m = openMedia(3);  // platform 4, every source supported and available
        assertEquals("Bluetooth Audio 1", title(m));
        assertEquals("myMusic bt bt2 ipod aux usb", shown(m));
        assertEquals("Bluetooth Audio 1", text(m, R.id.btAudioText));
        assertEquals("USB Music", text(m, R.id.usbText));
        assertEquals(R.mipmap.btmusic_media_selected, icon(m, R.id.btAudioButton));
        assertEquals(R.mipmap.usb_media, icon(m, R.id.usbButton));
        assertEquals(View.VISIBLE, m.findViewById(R.id.mediaInfoView).getVisibility());
    }

    @Test
    public void tappingASourceSelectsItAndTheAnswerRedraws() throws Exception {
        MediaController m = openMedia(3);
        m.findViewById(R.id.usbButton).performClick();
        // Checked right after the click, before any reply, so the title is cleared on tap rather
        // than by the answer.
        assertEquals("", AppConstants.sharedHelper.mediaTitle);  // the old track is cleared
        assertEquals(R.mipmap.usb_media_selected, icon(m, R.id.usbButton));
        assertEquals("7E 00 00 05 00 05 02 FF FF 7C", HeadUnit.hex(sent(1).get(0)));
        // the head unit's frame 6 reaches the screen through Iblue's handler
        StartApp.waitFor(() -> AppConstants.sharedHelper.sourceCode == 2);
        assertEquals("USB Music", title(m));
        assertEquals(R.mipmap.btmusic_media, icon(m, R.id.btAudioButton));
        assertEquals(View.INVISIBLE, m.findViewById(R.id.shufflebutton).getVisibility());
        assertEquals(View.INVISIBLE, m.findViewById(R.id.repeatbutton).getVisibility());
    }

    @Test
    public void transportButtonsSendTheirCodes() throws Exception {
        MediaController m = openMedia(3);
        assertEquals(1, AppConstants.sharedHelper.avrcpStatus);  // AVRCP from the head unit: the phone takes repeat and shuffle
        int[] ids = {R.id.media_playpause_imbt, R.id.media_next_imbt, R.id.media_prev_imbt, R.id.repeatbutton, R.id.shufflebutton};
        for (int id : ids) {
            assertEquals(View.VISIBLE, m.findViewById(id).getVisibility());
            // Clicks go in the order of `ids`, so command i below belongs to button i.
            m.findViewById(id).performClick();
        }
        // Waits until at least five commands have arrived. Opening sent none, so indices 0 to 4
        // are these clicks in order.
        List<byte[]> c = sent(5);
        String[] codes = {"04", "02", "03", "05", "06"};
        for (int i = 0; i < codes.length; i++) {
            assertEquals("7E 00 00 05 01 00 " + codes[i] + " FF FF 7C", HeadUnit.hex(c.get(i)));  // BT's code 1
        }
        assertEquals(R.mipmap.pause, icon(m, R.id.media_playpause_imbt));  // flipped from play
    }

    @Test
    public void mediaTileWhileRadioPlaysShowsTheAlert() throws Exception {
        // Source 8 is the radio's FM band in the radio tests, so media is not the active source
        // here.
        MediaController m = openMedia(8);
        assertEquals(View.VISIBLE, m.findViewById(R.id.mediaAlertView).getVisibility());
        assertEquals(View.GONE, m.findViewById(R.id.mediaInfoView).getVisibility());
        assertEquals("Media is not playing", text(m, R.id.mediaTitleText));
        assertEquals("Media", title(m));
        assertFalse(m.findViewById(R.id.media_playpause_imbt).isEnabled());
        assertFalse(m.findViewById(R.id.media_next_imbt).isEnabled());
        assertEquals(R.mipmap.btmusic_media, icon(m, R.id.btAudioButton));
    }

    @Test
    public void volumeOnBothScreens() throws Exception {
        MediaController m = openMedia(3);
        m.findViewById(R.id.volume_plus).performClick();
        // Waits for the head unit's answer; the level only changes once the volume frame comes
        // back.
        StartApp.waitFor(() -> AppConstants.sharedHelper.volumeLevel == 13);
        // The data byte 0D equals the new level 13, one step up from the level the screen opened
        // at.
        assertEquals("7E 00 00 05 01 01 0D FF FF 7C", HeadUnit.hex(sent(1).get(0)));
        assertEquals(13, ((SeekBar) m.findViewById(R.id.volume_seekbar)).getProgress());

        // Reuses the same connected main screen, so the radio screen reads the same shared volume
        // state.
        main.findViewById(R.id.radio_home).performClick();
        RadioActivity r = Robolectric.buildActivity(RadioActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        r.findViewById(R.id.volume_minus).performClick();
        // The radio screen's minus step lowers the level set from the media screen: 13 becomes 12.
        StartApp.waitFor(() -> AppConstants.sharedHelper.volumeLevel == 12);
        SeekBar bar = r.findViewById(R.id.volume_seekbar);
        assertEquals(12, bar.getProgress());
        assertEquals("12", text(r, R.id.volSliderLabel));
    }

    @Test
    public void sourceSectionsByPlatformCarAndFlags() {
        // fixed sets when no source feature is reported
        MediaController m = screen(system(0, "Car"), frame(7, 2, 0x80, 0));  // only BT available
        assertEquals("bt ipod aux usb", shown(m));
        assertEquals("USB Music", text(m, R.id.usbText));
        assertTrue(m.findViewById(R.id.btAudioButton).isClickable());
        assertEquals(255, ((ImageView) m.findViewById(R.id.btAudioButton)).getImageAlpha());
        assertFalse(m.findViewById(R.id.usbButton).isClickable());  // unavailable: greyed
        assertEquals(125, ((ImageView) m.findViewById(R.id.usbButton)).getImageAlpha());
        assertEquals(ContextCompat.getColor(m, R.color.whiteshade), ((TextView) m.findViewById(R.id.usbText)).getCurrentTextColor());
        // On platform 1 these two screens differ only in car name, and only the first lacks the
        // aux section.
        assertEquals("bt ipod usb", shown(screen(system(1, "SUV"), frame(7, 2, 0, 0))));
        assertEquals("bt ipod aux usb", shown(screen(system(1, "Hatchback"), frame(7, 2, 0, 0))));
        m = screen(system(2, "Car"), frame(7, 2, 0, 0));  // platform 2 counts one more
        assertEquals("myMusic bt ipod aux usb usbVideo", shown(m));
        assertEquals("Bluetooth Audio", text(m, R.id.btAudioText));
        // otherwise the feature flags
        m = screen(system(2, "Car"), frame(7, 2, 0x10, 0x48));  // BT2, USB, BT
        assertEquals("bt bt2 usb usbVideo", shown(m));
        assertEquals("Bluetooth Audio 1", text(m, R.id.btAudioText));
        assertEquals("USB Music", text(m, R.id.usbText));
        m = screen(system(3, "Car"), frame(7, 2, 0, 0xC8));  // BT, USB, AUX
        assertEquals("bt aux usb", shown(m));
        assertEquals("BT Audio", text(m, R.id.btAudioText));
        assertEquals("USB", text(m, R.id.usbText));
    }

    @Test
    public void titleAndHighlightBySource() {
        // One screen is reused across the whole test. Each `titleFor` call reparses the source and
        // redraws it.
        MediaController m = screen(system(2, "Car"), frame(7, 2, 0, 0));
        String[] titles = {"USB Music", "iPod", "My Music", "Bluetooth Audio", "AUX", "Bluetooth Audio 2", "USB Video"};
        int[] buttons = {R.id.usbButton, R.id.ipodButton, R.id.myMusicButton, R.id.btAudioButton, R.id.auxButton, R.id.btAudio2Button, R.id.usbVideoButton};
        int[] selected = {R.mipmap.usb_media_selected, R.mipmap.ipod_media_selected, R.mipmap.mymusic_media_selected,
                R.mipmap.btmusic_media_selected, R.mipmap.aux_media_selected, R.mipmap.btmusic_media_selected, R.mipmap.usb_media_selected};
        // The loop index is the source code itself: code n must show `titles[n]` and highlight
        // `buttons[n]` with `selected[n]`.
        for (int source = 0; source < titles.length; source++) {
            assertEquals(titles[source], titleFor(m, source));
            assertEquals(selected[source], icon(m, buttons[source]));
        }
        assertEquals("Voice Memo", titleFor(m, 11));
        // By source 11 the loop has moved on, and no BT 2 highlight remains.
        assertEquals(R.mipmap.btmusic_media, icon(m, R.id.btAudio2Button));
        // Source 12 has no entry of its own and shows the generic "Media" title.
        assertEquals("Media", titleFor(m, 12));
        // Only the feature flags change. The next `titleFor` redraw picks them up, with no new
        // screen built.
        parse(frame(7, 2, 0x10, 0));  // a second Bluetooth source numbers the first
        assertEquals("Bluetooth Audio 1", titleFor(m, 3));
        parse(system(3, "Car"));
        assertEquals("USB", titleFor(m, 0));
        assertEquals("BT Audio", titleFor(m, 3));
    }

    private static String titleFor(MediaController m, int source) {
        // `parse` only updates the shared helper; the `refresh()` call that follows is what
        // redraws the screen from it.
        parse(frame(6, 1, source));
        m.refresh();
        return title(m);
    }

    @Test
    public void playbackControlsByModeAndSource() {
        // Frames are parsed in order before the screen is built, so the system, feature, source
        // and media state are all set at first layout.
        MediaController m = screen(system(4, "Car"), frame(7, 2, 0xF5, 0xFB), frame(10, 1, 1), frame(6, 1, 3),
                media(0x65, 0x10, "Song", "Band"));  // repeat one, category shuffle, playing
        m.refresh();
        assertEquals(R.mipmap.repeat_one, icon(m, R.id.repeatbutton));
        assertEquals(R.mipmap.category_shuffle, icon(m, R.id.shufflebutton));
        assertEquals(R.mipmap.play, icon(m, R.id.media_playpause_imbt));
        assertEquals("Song", text(m, R.id.mediaTitleText));
        assertEquals("Band", text(m, R.id.mediaArtistText));
        // Frame 10 sets the same flag read as `avrcpStatus` in the transport test; with value 0,
        // BT hides repeat and shuffle.
        parse(frame(10, 1, 0));  // no AVRCP: BT hides both
        m.refresh();
        assertEquals(View.INVISIBLE, m.findViewById(R.id.repeatbutton).getVisibility());
        assertEquals(View.INVISIBLE, m.findViewById(R.id.shufflebutton).getVisibility());

        // The source and media frames are parsed together; one `refresh()` then redraws for both.
        parse(frame(6, 1, 0), media(0x8C, 0, "Song", "Band"));  // USB, repeat 4, shuffle 3, no play mode
        m.refresh();
        // 125 is the dimmed alpha, the same one used for unavailable source buttons.
        assertEquals(125, ((ImageButton) m.findViewById(R.id.repeatbutton)).getImageAlpha());
        assertEquals(125, ((ImageButton) m.findViewById(R.id.shufflebutton)).getImageAlpha());
        // The media frame carries "Song" and "Band", yet without a play mode the screen shows the
        // placeholder texts.
        assertEquals("No title", text(m, R.id.mediaTitleText));
        assertEquals("No artist", text(m, R.id.mediaArtistText));
        parse(media(0xB0, 0, "", ""));  // repeat 5, shuffle 4: hidden
        m.refresh();
        assertEquals(View.INVISIBLE, m.findViewById(R.id.repeatbutton).getVisibility());
        assertEquals(View.INVISIBLE, m.findViewById(R.id.shufflebutton).getVisibility());

        // AUX hands playback to the device: next is hidden and play/pause disabled, and a hint is
        // shown instead.
        parse(frame(6, 1, 4));  // AUX
        m.refresh();
        assertEquals(View.VISIBLE, m.findViewById(R.id.auxInfoText).getVisibility());
        assertEquals("Use the AUX device to control playback", text(m, R.id.auxInfoText));
        assertEquals(View.INVISIBLE, m.findViewById(R.id.media_next_imbt).getVisibility());
        assertFalse(m.findViewById(R.id.media_playpause_imbt).isEnabled());

        // Platform 0 with USB as the source leaves play/pause disabled. The next step switches to
        // BT (source 3) under the same platform, which enables it.
        parse(system(0, "Car"), frame(6, 1, 0));  // eco: play/pause only for Bluetooth
        m.refresh();
        assertFalse(m.findViewById(R.id.media_playpause_imbt).isEnabled());
        parse(frame(6, 1, 3));
        m.refresh();
        assertTrue(m.findViewById(R.id.media_playpause_imbt).isEnabled());
    }

    @Test
    public void usbVideoToasts() {
        // Built before any frame is parsed, so setup shows no toast. The toast comes from the
        // `refresh()` after parsing.
        ActivityController<MediaController> c = Robolectric.buildActivity(MediaController.class).setup();
        parse(system(2, "Car"), frame(7, 2, 0, 0), frame(6, 1, 6), media(0x03, 0, "", ""));  // vehicle moving
        c.get().refresh();
        assertEquals("Vehicle is moving, video controls are unavailable", StartApp.toastText());
        assertFalse(c.get().findViewById(R.id.media_playpause_imbt).isEnabled());
        // Clears the latest toast, so the null check below proves the second `refresh()` raised
        // none.
        ShadowToast.reset();
        c.get().refresh();
        assertNull(StartApp.toastText());  // once per resume
        // Pause and resume re-arm the warning, so it appears once for each resume.
        c.pause().resume();
        assertEquals("Vehicle is moving, video controls are unavailable", StartApp.toastText());

        parse(media(0x02, 0, "", ""));
        c.get().refresh();
        assertEquals("Current file is not supported by the infotainment system", StartApp.toastText());
        ShadowToast.reset();
        // The media status byte from the last frame still holds, yet no toast follows, because the
        // most recent frame parsed is not a media frame.
        parse(frame(11, 1, 0));  // a frame other than the media status shows none
        c.get().refresh();
        assertNull(StartApp.toastText());
    }
}
