/*
 * The app's start here: Robolectric is its host. It runs Iblue as the Application with a bonded
 * car-audio device standing for the head unit (HeadUnit behind it), launches SplashActivity, goes
 * on to MainActivity as a user would, connects from the paired list, uses a few controls, prints
 * what the main screen shows and what the head unit received, and saves target/main-screen.png.
 * Run: mvn -q test -Dtest=StartApp
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.headunit.AirCommandSender;
import app.settings.AppConstants;
import hyundai.iblue.Iblue;
import hyundai.iblue.R;
import hyundai.iblue.activities.MainActivity;
import hyundai.iblue.activities.SplashActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HeadUnitSocket.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** A bonded car-audio device named name, with a fresh head unit behind it. */
    public static BluetoothDevice pairHeadUnit(String name) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName(name);
        shadowOf(device).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ReflectionHelpers.ClassParameter.from(int.class, BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO)));
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        HeadUnit.current = new HeadUnit();
        return device;
    }

    /** Runs the main looper until done holds, for at most five seconds. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the connection area and picks the first paired device, as a user would. */
    public static void connectFromPairedList(Activity main) throws InterruptedException {
        main.findViewById(R.id.connection_layout).performClick();
        ListView list = main.findViewById(R.id.paired_devices_list);
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(0);
        waitFor(() -> Iblue.Companion.getManager().getConnectionState() == AirCommandSender.STATE_CONNECTED
                && AppConstants.sharedHelper.received && !" ".equals(AppConstants.sharedHelper.mediaArtist));
    }

    /** MainActivity connected to a head unit named "Car Audio", its state received. */
    public static MainActivity connectedMain() throws InterruptedException {
        pairHeadUnit("Car Audio");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        connectFromPairedList(main);
        return main;
    }

    /** Drags the bar's thumb from where it is to the given progress, as a finger does. */
    public static void drag(View bar, int to) {
        int from = ((SeekBar) bar).getProgress(), max = ((SeekBar) bar).getMax();
        float x = bar.getWidth() / 2f, dx = (to - from + 0.5f) * bar.getWidth() / max;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + dx, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x + dx, 1, 0));
    }

    /** The text of the toast on screen, or null. */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_text_view)).getText().toString();
    }

    @Test
    public void start() throws Exception {
        BluetoothDevice headUnit = pairHeadUnit("Car Audio");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // a first launch shows the guide: its button goes on to the main screen
        splash.get().findViewById(R.id.nextTextView).performClick();
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        connectFromPairedList(main);
        System.out.println("toast: " + toastText());

        // the user skips a track and drags the volume bar to 15
        main.findViewById(R.id.next_thumb).performClick();
        SeekBar volume = main.findViewById(R.id.volume_seekbar);
        drag(volume, 15);
        waitFor(() -> HeadUnit.current.commands.size() >= 2 && AppConstants.sharedHelper.volumeLevel == 15);

        System.out.println("head unit: " + headUnit.getName());
        System.out.println("connection: " + ((TextView) main.findViewById(R.id.connectionstate)).getText());
        System.out.println("now playing: " + ((TextView) main.findViewById(R.id.main_text)).getText()
                + " / " + ((TextView) main.findViewById(R.id.sub_text)).getText());
        System.out.println("volume bar: " + volume.getProgress() + " of " + volume.getMax());
        for (byte[] command : HeadUnit.current.commands) {
            System.out.println("head unit received: " + HeadUnit.hex(command));
        }

        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: target/main-screen.png (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }
}
