/*
 * Unit tests of HeadUnitParser's frame decoding, with no activity or link involved. The parse
 * helper builds each frame the way the app stores it, zero-filled to the opcode's array size. The
 * system helper builds the system-info frame, which later checks depend on because platform, car
 * name and the FM2 bit change how other frames decode. Each test uses one parser, so fields set by
 * earlier frames, such as the platform or the media title, are still in place for the frames after
 * them.
 */
package app.headunit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import hyundai.iblue.R;

/** HeadUnitParser's decoding, fed frames in arrays of the sizes Iblue stores each opcode in. */
@RunWith(RobolectricTestRunner.class)
public class HeadUnitParserTest {
    /**
     * Indexed by opcode, so index 0 is unused; a frame's array has this length whatever its
     * payload, and bytes left unwritten stay zero.
     */
    private static final int[] SIZES = {0, 46, 264, 138, 9, 7, 7, 8, 7, 12, 7, 7, 7, 7, 11, 12, 27, 7, 12};
    private final Context app = RuntimeEnvironment.getApplication();
    private final HeadUnitParser parser = new HeadUnitParser();

    /** 7E 00 LH LL OP data.. in the opcode's array, as Iblue keeps it (without the 7C); data are ints and Strings. */
    private void parse(int opcode, Object... data) {
        byte[] frame = new byte[SIZES[opcode]];
        // Data start at index 5, after the marker, the zero byte, the two length bytes and the
        // opcode.
        int at = 5;
        for (Object item : data) {
            // An int is narrowed to its low byte, so 0xFD becomes -3 and 0x85 becomes -123; a
            // String is copied as UTF-8 with no terminator.
            byte[] bytes = item instanceof String ? ((String) item).getBytes(StandardCharsets.UTF_8) : new byte[] {(byte) (int) (Integer) item};
            System.arraycopy(bytes, 0, frame, at, bytes.length);
            at += bytes.length;
        }
        frame[0] = 0x7E;
        // The length counts the opcode and the data: with three data bytes, at ends at 8 and the
        // low length byte is 4.
        frame[3] = (byte) (at - 4);
        frame[4] = (byte) opcode;
        parser.parseMessage(frame);
    }

    /** A system-info frame: platform, the three feature bytes, a 32-byte car name, a 3-byte version. */
    private void system(int platform, int speakersAndLock, int features, int bands, String name, String version) {
        // The name is padded with NULs and cut to exactly 32 bytes, so the version always starts
        // 36 bytes into the data.
        parse(1, platform, speakersAndLock, features, bands, (name + "\0".repeat(32)).substring(0, 32), version);
    }

    private String string(int id) {
        return app.getString(id);
    }

    @Test
    public void systemInfoBitsNamesAndPlatformRules() {
        system(4, 0b00010110, 0b00100011, 0b00001111, "Test Car", "150");
        assertTrue(parser.received);
        assertEquals(6, parser.speakers);
        assertEquals(1, parser.lockEnabled);
        // The flags are joined into one string so a single assert reports all of them; related
        // fields below are checked the same way.
        assertEquals("11100", "" + parser.arkamysEnabled + parser.soundExpansionEnabled + parser.purifierPrimaryEnabled + parser.purifierSecondaryEnabled + parser.purifierOption);
        assertEquals("1111", "" + parser.fmFm1Enabled + parser.fmFm2Enabled + parser.amEnabled + parser.drmEnabled);
        assertEquals("Test Car", parser.carName);
        assertEquals(150, parser.version);
        assertEquals(string(R.string.audioPlatform_display2_0_v), parser.platformName);
        // a version that is not three digits keeps the number; a name is cut only at eight zeros
        system(4, 0b00001000, 0b00011100, 0b00000001, "A\0\0B", "1x0");
        assertEquals("1x0", parser.versionText);
        assertEquals(150, parser.version);
        assertEquals("A\0\0B", parser.carName);
        assertEquals("00", "" + parser.speakers + parser.lockEnabled);
        assertEquals("00011", "" + parser.arkamysEnabled + parser.soundExpansionEnabled + parser.purifierPrimaryEnabled + parser.purifierSecondaryEnabled + parser.purifierOption);
        // A full 32-byte name with no NUL is kept whole.
        system(4, 0, 0, 0, "x".repeat(32), "150");
        assertEquals("x".repeat(32), parser.carName);

        // the platform byte is signed: 0x85 is -123, a generic platform
        int[] platforms = {0, 1, 2, 3, 4, 5, 6, 0x85};
        int[] names = {R.string.audioPlatform_eco, R.string.audioPlatform_gen, R.string.audioPlatform_daudio, R.string.audioPlatform_4value,
                R.string.audioPlatform_display2_0_v, R.string.OEM_AVN, R.string.audio, R.string.audio};
        // Every platform gets the same feature bytes, so any difference in speakers or FM2 comes
        // from the platform rule alone.
        for (int i = 0; i < platforms.length; i++) {
            system(platforms[i], 0b011, 0, 0b0011, "Car", "150");
            assertEquals(string(names[i]), parser.platformName);
            assertEquals((byte) platforms[i], parser.platform);
            // platforms 0 and 1 have one speaker whatever the bits say; platform 1 never has FM2
            assertEquals(platforms[i] < 2 ? 1 : 3, parser.speakers);
            assertEquals(platforms[i] == 1 ? 0 : 1, parser.fmFm2Enabled);
        }
        // platform 2 has no FM2 in the listed cars
        for (int car : new int[] {R.string.carName_verna, R.string.carName_i20, R.string.carName_creta, R.string.carName_grand_i10, R.string.carName_xcent}) {
            // The FM2 bit is set, yet platform 2 clears it for each listed car.
            system(2, 0, 0, 0b0011, string(car), "150");
            assertEquals(0, parser.fmFm2Enabled);
        }
    }

    @Test
    public void stateFramesBitsAndSignedBytes() {
        // Opcode 2 carries two status bytes, then a 128-byte title; with no artist field, the
        // artist falls back to the no-artist string.
        parse(2, 0b10100101, 0b00011011, "Song" + "\0".repeat(124));
        assertEquals("511", "" + parser.repeatStatus + parser.shuffleMode + parser.playStatus);
        assertEquals("151", "" + parser.repeatMode + parser.mediaEncoding + parser.playMode);
        assertEquals("Song", parser.mediaTitle);
        assertEquals(string(R.string.media_noArtist_info), parser.mediaArtist);
        // 0x27 and 0xBA form the frequency high byte first: 39 × 256 + 186 = 10170. 0x31 splits
        // into service count 3 and number 1, and 0b00001011 into signal strength 3 and scan mode
        // 2.
        parse(3, 0x27, 0xBA, 0x31, "Radio One" + "\0".repeat(119), 0b00001011);
        assertEquals(10170, parser.frequency);
        assertEquals("31", "" + parser.serviceCount + parser.serviceNo);
        assertEquals("Radio One", parser.stationName);
        assertEquals("32", "" + parser.signalStrength + parser.scanMode);
        // volume: whole signed bytes when the length byte is 4, else six bits of the first byte
        parse(4, 0x81, 0x80, 40);
        assertEquals("1 1 -128 40", parser.muted + " " + parser.volumeErrorBit + " " + parser.volumeLevel + " " + parser.volumeLimit);
        parse(4, 0x14);
        assertEquals("0 0 10 45", parser.muted + " " + parser.volumeErrorBit + " " + parser.volumeLevel + " " + parser.volumeLimit);
        // Signed bytes again: 0xFD is -3 for treble and 0x8F is -113 for balance.
        parse(9, 4, 0, 0xFD, 10, 0x8F, 1);
        assertEquals("4 0 -3 10 -113 1", parser.bass + " " + parser.middle + " " + parser.treble + " " + parser.fader + " " + parser.balance + " " + parser.arkamysSoundExp);
        // The seven priorities come from bits 0 to 6 in the order listed, so 0b01011011 reads
        // 1101101.
        parse(8, 0b01011011);
        assertEquals("1101101", "" + parser.callPriority + parser.copyPriority + parser.deletePriority + parser.accPriority + parser.rvcPriority + parser.connectivityPriority + parser.longPressPriority);
        parse(17, 1);
        assertEquals(1, parser.quietMode);
        // Only the lowest bit sets quiet mode, so 0b11111110 gives 0.
        parse(17, 0b11111110);
        assertEquals(0, parser.quietMode);
        // Two-byte values are again high byte first: 0x22 0x2E is 8750 and 0x2A 0x30 is 10800.
        parse(16, 0, 0x22, 0x2E, 0x2A, 0x30, 2, 0x02, 0x13, 0x06, 0x42, 7, 0x02, 0x13, 0x06, 0x39, 0);
        assertEquals("8750 10800 20 531 1602 10 531 1593 9", parser.radioLowFrequency + " " + parser.radioHighFrequency + " " + parser.radioStep + " "
                + parser.amLowFrequency + " " + parser.amHighFrequency + " " + parser.amStep + " " + parser.fmLowFrequency + " " + parser.fmHighFrequency + " " + parser.fmStep);

        // AV: power off gives 0; platforms 0, 1, 3 and platform 2 in the first listed car give 1 with AV off
        system(4, 0, 0, 0, "Car", "150");
        // On platform 4, 0b101 and 0b110 give AV 0 and 0b111 gives 1; on platform 2 with the Verna
        // name, and on platform 3, 0b001 gives 1.
        parse(5, 0b101);
        assertEquals("0 1", parser.avStatus + " " + parser.ignitionStatus);
        parse(5, 0b111);
        assertEquals(1, parser.avStatus);
        parse(5, 0b110);
        assertEquals(0, parser.avStatus);
        system(2, 0, 0, 0, string(R.string.carName_verna), "150");
        parse(5, 0b001);
        assertEquals("1 0", parser.avStatus + " " + parser.ignitionStatus);
        system(3, 0, 0, 0, "Car", "150");
        parse(5, 0b001);
        assertEquals(1, parser.avStatus);

        // sources: BT2 and one more are counted on the D-Audio platform only
        parse(7, 0b11110110, 0b11111001);
        // The same two bytes count 5 sources on platform 4 and 7 on platform 2.
        assertEquals("2 1 1 1 1 1", parser.usbAvailability + " " + parser.ipodAvailability + " " + parser.myMusicAvailability + " " + parser.btAvailability + " " + parser.bt2Availability + " " + parser.bt2Feature);
        assertEquals("1 0 1 1 1 1 1 5", parser.auxAvailability + " " + parser.usbVideoAvailability + " " + parser.usbFeature + " " + parser.ipodFeature + " " + parser.myMusicFeature + " " + parser.btFeature + " " + parser.auxFeature + " " + parser.sourceCount);
        system(2, 0, 0, 0, "Car", "150");
        parse(7, 0b11110110, 0b11111001);
        assertEquals(7, parser.sourceCount);
    }

    @Test
    public void sourceTable() {
        int[] labels = {R.string.media_usb, R.string.IPOD, R.string.MYMUSIC, R.string.BTMUSIC, R.string.media_aux, R.string.BTMUSIC,
                R.string.USB_VIDEO, R.string.radio_am, R.string.radio_fm, R.string.radio_fm2, R.string.radio_drm, R.string.VOICE_MEMO};
        // Codes are the parser's own numbering and differ from the source index sent in the frame;
        // sources 7 to 10 are radio and the rest media.
        int[] codes = {2, 4, 7, 1, 3, 5, 6, 8, 10, 11, 9, 12};
        for (int source = 0; source < 12; source++) {
            parse(6, source);
            assertEquals(source, parser.currentSource);
            assertEquals(string(labels[source]), parser.sourceLabel);
            assertEquals(codes[source], parser.sourceCode);
            assertEquals(string(source >= 7 && source <= 10 ? R.string.radio : R.string.media), parser.isRadioSource);
        }
        // an unknown code keeps the last label and code
        parse(6, 12);
        // Source 12 leaves label and code from source 11 but still sets currentSource to 12.
        assertEquals(string(R.string.VOICE_MEMO) + " 12 12", parser.sourceLabel + " " + parser.sourceCode + " " + parser.currentSource);
        // BT clears the title and artist when entered from another source, not between its codes
        parse(2, 1, 0, "Song");
        // The loop ended on source 11, so source 3 is entered from another source and clears the
        // title to a single space; 5 follows 3 and keeps it.
        parse(6, 3);
        assertEquals(" ", parser.mediaTitle);
        parse(2, 1, 0, "Song");
        parse(6, 5);
        assertEquals("Song", parser.mediaTitle);
    }

    private void radio(int frequency, int flags) {
        // The frequency is split high byte first, the service byte is fixed, and the station is
        // padded to 128 bytes, followed by the flags byte holding signal strength and scan mode.
        parse(3, frequency >> 8, frequency & 255, 0x11, "Station" + "\0".repeat(121), flags);
    }

    private void assertThumb(int source, String title, String artist) {
        // Each check sends a source frame first and reads the thumb texts the parser leaves.
        parse(6, source);
        assertEquals(title + "|" + artist, parser.thumbTitle + "|" + parser.thumbArtist);
    }

    @Test
    public void thumbTexts() {
        parse(2, 1, 0, "Song" + "\0".repeat(124), "Band");
        for (int source : new int[] {0, 1, 2, 6, 11}) {
            assertThumb(source, "Song", "Band");
        }
        // AUX shows its playing string with an empty artist; source 12, which has no table entry,
        // gives single spaces.
        assertThumb(4, string(R.string.AUX_Mode_Playing), "");
        assertThumb(5, "Song", "Band");
        assertThumb(12, " ", " ");
        // FM: hundredths in 87.5..108.0 cut to one decimal, or the scan state; FM1 when FM2 exists
        system(4, 0, 0, 0b0011, "Car", "150");
        // 9995 hundredths read 99.9, so the last digit is cut, not rounded; later, 8740 lies below
        // 8750 and gives an empty artist.
        radio(9995, 0);
        assertThumb(8, string(R.string.radio_fm1), "99.9");
        assertThumb(9, string(R.string.radio_fm2), "99.9");
        radio(10800, 0b00100);
        assertThumb(8, string(R.string.radio_fm1), string(R.string.radio_scanning));
        radio(8740, 0);
        assertThumb(9, string(R.string.radio_fm2), "");
        system(4, 0, 0, 0b0001, "Car", "150");
        // Flags 0b00100 show scanning and 0b01000 searching; feature bits 0b0001 drop FM2, so the
        // label becomes plain FM.
        radio(8750, 0b01000);
        assertThumb(8, string(R.string.radio_fm), string(R.string.radio_searching));
        // AM: the plain number in 531..1602
        radio(1602, 0);
        assertThumb(7, string(R.string.radio_am), "1602");
        radio(530, 0);
        assertThumb(7, string(R.string.radio_am), " ");
        // DRM: by signal strength, the station only in 400..1700
        radio(1000, 0);
        // Signal strength 0 gives searching, 1 the station name if the frequency is in range, and
        // 2 no signal; 1701 is just above the range and gives a space.
        assertThumb(10, string(R.string.radio_drm), string(R.string.radio_searching));
        radio(1000, 1);
        assertThumb(10, string(R.string.radio_drm), "Station");
        radio(1701, 1);
        assertThumb(10, string(R.string.radio_drm), " ");
        radio(1000, 2);
        assertThumb(10, string(R.string.radio_drm), string(R.string.nosignal));
    }
}
