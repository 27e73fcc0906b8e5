/*
 * A plain stand-in for the car's head unit, for running the app here (no head unit is at hand).
 * It sits on the other end of the app's RFCOMM socket: when the app connects it sends its state as
 * frames (7E 00 LH LL OP data.. 7C, the length counting the opcode and the data), then reads the
 * app's 10-byte commands (7E 00 00 05 b4 b5 b6 b7 b8 7C), logs each, and answers the plain ones
 * from its state: volume level (b5 1), mute and power toggles (b5 0, b6 7 / 1 or 13), source or
 * band select (b5 5). The rest it only logs.
 */
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HeadUnit {
    /** The head unit the next connecting socket reaches. */
    public static volatile HeadUnit current;

    public final List<byte[]> commands = Collections.synchronizedList(new ArrayList<>());
    public int platform = 4;
    public String carName = "Test Car";
    public String version = "150";
    public boolean power = true, av = true, ignition = true, muted = false;
    public int volume = 12, volumeLimit = 40;
    // index into the head unit's source table: 0 USB, 1 iPod, 2 My Music, 3 BT, 4 AUX, 5 BT2,
    // 6 USB video, 7 AM, 8 FM, 9 FM2, 10 DRM, 11 voice memo
    public int source = 3;
    public String title = "Road Song", artist = "The Drivers";
    public int frequency = 9830;
    public String station = "Radio One";
    public int bass = 12, middle = 10, treble = 7, fader = 10, balance = 10;
    private static final int[] SOURCE_CODES = {2, 4, 7, 1, 3, 5, 6, 8, 10, 11, 9, 12};

    private OutputStream toApp;
    private Thread thread;

    /** Called when the app's socket connects: sends the state, then serves the commands. */
    public synchronized void attach(OutputStream toApp, InputStream fromApp) {
        this.toApp = toApp;
        thread = new Thread(() -> serve(fromApp), "head-unit");
        thread.setDaemon(true);
        thread.start();
    }

    /** Closes the head unit's end of the link, as when the car is switched off. */
    public void close() throws IOException {
        toApp.close();
    }

    private void serve(InputStream fromApp) {
        try {
            sendState();
            byte[] command = new byte[10];
            while (readFully(fromApp, command)) {
                byte[] copy = command.clone();
                commands.add(copy);
                log("received " + hex(copy));
                answer(copy);
            }
        } catch (IOException e) {
            log("link closed: " + e.getMessage());
        }
    }

    private static boolean readFully(InputStream in, byte[] into) throws IOException {
        for (int n = 0; n < into.length; ) {
            int r = in.read(into, n, into.length - n);
            if (r < 0) {
                return false;
            }
            n += r;
        }
        return true;
    }

    private void answer(byte[] command) throws IOException {
        if (command[0] != 0x7E || command[9] != 0x7C) {
            return;
        }
        if (command[5] == 1) {
            volume = Math.max(0, Math.min(command[6], volumeLimit));
            send(volumeFrame());
        } else if (command[5] == 0 && command[6] == 7) {
            muted = !muted;
            send(volumeFrame());
        } else if (command[5] == 0 && (command[6] == 1 || command[6] == 13)) {
            power = !power;
            send(powerFrame());
        } else if (command[5] == 5) {
            for (int i = 0; i < SOURCE_CODES.length; i++) {
                if (SOURCE_CODES[i] == command[6]) {
                    source = i;
                    send(frame(6, source));
                }
            }
        }
    }

    private void sendState() throws IOException {
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        byte[] system = new byte[39];
        system[0] = (byte) platform;
        system[1] = 0x02;                 // two speakers, lock feature off
        system[2] = 0x23;                 // Arkamys, sound experience, purifier
        system[3] = 0x0F;                 // FM, FM2, AM, DRM
        byte[] name = carName.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(name, 0, system, 4, Math.min(name.length, 32));
        System.arraycopy(version.getBytes(StandardCharsets.US_ASCII), 0, system, 36, 3);
        all.write(frame(1, system));
        all.write(powerFrame());
        all.write(frame(6, source));
        all.write(volumeFrame());
        all.write(frame(7, 0xF5, 0xFB));  // every source available and supported, USB video idle
        all.write(frame(8, 0x08));        // only ACC on: no call, copy, camera or other priority
        all.write(frame(11, 0));          // lock off
        all.write(frame(12, 1));          // transmission in a drivable gear
        byte[] radio = new byte[132];
        radio[0] = (byte) (frequency >> 8);
        radio[1] = (byte) frequency;
        radio[2] = 0x31;                  // 3 services, the first playing
        byte[] stationBytes = station.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(stationBytes, 0, radio, 3, Math.min(stationBytes.length, 128));
        radio[131] = 0x01;                // signal, not scanning
        all.write(frame(3, radio));
        byte[] media = new byte[258];
        media[0] = 0x01;                  // playing
        media[1] = 0x10;                  // with its title and artist
        byte[] titleBytes = title.getBytes(StandardCharsets.UTF_8), artistBytes = artist.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(titleBytes, 0, media, 2, Math.min(titleBytes.length, 128));
        System.arraycopy(artistBytes, 0, media, 130, Math.min(artistBytes.length, 128));
        all.write(frame(2, media));
        all.write(frame(9, bass, middle, treble, fader, balance, 0));
        all.write(frame(10, 1));          // AVRCP on: the phone takes repeat and shuffle
        all.write(frame(16, 0, 0x22, 0x2E, 0x2A, 0x30, 1, 0x02, 0x13, 0x06, 0x42, 0, 0x02, 0x13, 0x06, 0x39, 0, 0, 0, 0, 0, 0));
        all.write(frame(18, 0x21, 0x02, 0, 0, 0, 0)); // purifier on, auto mode, no issues
        send(all.toByteArray());
    }

    private byte[] volumeFrame() {
        return frame(4, muted ? 1 : 0, volume, volumeLimit);
    }

    private byte[] powerFrame() {
        return frame(5, (power ? 1 : 0) | (av ? 2 : 0) | (ignition ? 4 : 0));
    }

    /** A frame of the head unit: 7E 00, the length of opcode and data, the opcode, the data, 7C. */
    public static byte[] frame(int opcode, int... data) {
        byte[] bytes = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            bytes[i] = (byte) data[i];
        }
        return frame(opcode, bytes);
    }

    private static byte[] frame(int opcode, byte[] data) {
        int payloadLength = data.length + 1;
        byte[] out = new byte[payloadLength + 5];
        out[0] = 0x7E;
        out[2] = (byte) (payloadLength >> 8);
        out[3] = (byte) payloadLength;
        out[4] = (byte) opcode;
        System.arraycopy(data, 0, out, 5, data.length);
        out[out.length - 1] = 0x7C;
        return out;
    }

    /** Sends bytes to the app as they are, for tests of the app's frame reading. */
    public void sendRaw(byte[] bytes) throws IOException {
        send(bytes);
    }

    private synchronized void send(byte[] bytes) throws IOException {
        toApp.write(bytes);
        toApp.flush();
    }

    public static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X ", b));
        }
        return sb.toString().trim();
    }

    private static void log(String text) {
        System.out.println("[head unit] " + text);
    }
}
