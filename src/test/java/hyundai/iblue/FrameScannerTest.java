package hyundai.iblue;

import static org.junit.Assert.assertEquals;
import static stubs.StartApp.waitFor;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.headunit.HeadUnitParser;
import app.settings.AppConstants;
import stubs.HeadUnit;
import stubs.HeadUnitSocket;
import stubs.StartApp;

/** Iblue's frame scanner, fed bytes over the link by the head-unit stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HeadUnitSocket.class)
public class FrameScannerTest {
    private HeadUnitParser parser;
    private int marks = 1; // the head unit itself reports AVRCP 1

    @Before
    public void connect() throws Exception {
        StartApp.connectedMain();
        parser = AppConstants.sharedHelper;
    }

    private static byte[] bytes(int... values) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int value : values) {
            out.write(value);
        }
        return out.toByteArray();
    }

    private static byte[] join(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    private static byte[] volume(int level) {
        return bytes(0x7E, 0, 0, 4, 4, 0, level, 40, 0x7C);
    }

    private static void send(byte[] message) throws Exception {
        HeadUnit.current.sendRaw(message);
        Thread.sleep(150); // the app reads it before the next write: one message
    }

    /** Sends each message on its own, then a marker frame, and waits until the marker is read. */
    private void receive(byte[]... messages) throws Exception {
        int mark = ++marks;
        for (byte[] message : messages) {
            send(message);
        }
        send(bytes(0x7E, 0, 0, 2, 10, mark, 0x7C));
        waitFor(() -> parser.avrcpStatus == mark);
        assertEquals(mark, parser.avrcpStatus);
    }

    @Test
    public void framesAreReadWholeWithinOneMessageAndSeveralInARow() throws Exception {
        // two frames of two opcodes in one message
        receive(join(volume(20), bytes(0x7E, 0, 0, 7, 9, 4, 1, -2, 10, 10, 0, 0x7C)));
        assertEquals(20, parser.volumeLevel);
        assertEquals(-2, parser.treble);
        // 0x7E and 0x7C inside a frame are data: the frame closes only at position payloadLength + 4
        receive(volume(0x7E));
        assertEquals(0x7E, parser.volumeLevel);
        receive(volume(0x7C));
        assertEquals(0x7C, parser.volumeLevel);
        // a frame split over two messages is lost; the next whole one is read
        receive(bytes(0x7E, 0, 0, 4, 4, 0), bytes(30, 40, 0x7C));
        assertEquals(0x7C, parser.volumeLevel);
        receive(volume(31));
        assertEquals(31, parser.volumeLevel);
        // a closing byte off its place leaves the frame open to the end of the message
        receive(join(bytes(0x7E, 0, 0, 4, 4, 0, 32, 0x7C, 0), volume(33)));
        assertEquals(31, parser.volumeLevel);
        // a message of 1024 bytes, the most one read takes, whose last byte closes a frame
        byte[][] frames = new byte[114][];
        Arrays.fill(frames, volume(34));
        int mark = ++marks;
        frames[113] = bytes(0x7E, 0, 0, 2, 10, mark, 0x7C);
        send(join(frames));
        waitFor(() -> parser.avrcpStatus == mark);
        assertEquals(mark, parser.avrcpStatus);
    }

    @Test
    public void badFramesAreSkippedAndTheScanGoesOn() throws Exception {
        receive(volume(20));
        // bad header: the byte after 0x7E is not 0
        receive(join(bytes(0x7E, 1, 0, 4, 4, 0, 21, 40, 0x7C), volume(22)));
        assertEquals(22, parser.volumeLevel);
        // unknown opcodes: 0, 19 and 0x80 (a negative byte)
        int level = 22;
        for (int opcode : new int[] {0, 19, 0x80}) {
            receive(join(bytes(0x7E, 0, 0, 2, opcode, 5, 0x7C), volume(++level)));
            assertEquals(level, parser.volumeLevel);
        }
        // the length fits the opcode's 9-byte array exactly: read; one byte more: skipped
        receive(bytes(0x7E, 0, 0, 5, 4, 0x14, 25, 40, 0, 0x7C));
        assertEquals(10, parser.volumeLevel);
        assertEquals(45, parser.volumeLimit);
        receive(join(bytes(0x7E, 0, 0, 6, 4, 0x16, 26, 40, 0, 0, 0x7C), volume(27)));
        assertEquals(27, parser.volumeLevel);
        assertEquals(40, parser.volumeLimit);
        // a length past the end of the message: nothing is read
        receive(bytes(0x7E, 0, 1, 3, 2, 1, 'A', 0x7C));
        assertEquals("Road Song", parser.mediaTitle);
    }
}
