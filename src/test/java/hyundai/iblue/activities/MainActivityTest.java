package hyundai.iblue.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.TypefaceSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.headunit.AirCommandSender;
import app.settings.AppConstants;
import hyundai.iblue.Iblue;
import hyundai.iblue.R;
import stubs.HeadUnit;
import stubs.StartApp;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = stubs.HeadUnitSocket.class)
public class MainActivityTest {
    /**
     * Text of the confirm dialog, which MainActivity uses for both the disconnect question and the
     * exit question.
     */
    private static String dialogText(MainActivity main) {
        return ((TextView) main.getConfirmDialogView().findViewById(R.id.dialogtext)).getText().toString();
    }

    /**
     * Class of the activity that main started most recently, or null when none was started.
     * Robolectric's getNextStartedActivity takes the intent off the queue, so each call only sees
     * what was started since the previous call.
     */
    private static Class<?> started(MainActivity main) throws ClassNotFoundException {
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent == null ? null : Class.forName(intent.getComponent().getClassName());
    }

    /** Lets the drawer's slide run: it moves on each frame drawn. */
    private static void settle(MainActivity main) {
        // Ten rounds of 100 ms, each followed by a draw, give the drawer a second of frames to
        // finish opening or closing.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            main.getWindow().getDecorView().draw(new android.graphics.Canvas());
        }
    }

    @Test
    public void pairedDevicesListConnectsAndDisconnects() throws Exception {
        BluetoothDevice car = StartApp.pairHeadUnit("Car Audio");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A smart phone is bonded next to the car, but the list later holds only "Car Audio", so
        // the phone is not offered.
        BluetoothDevice phone = adapter.getRemoteDevice("00:11:22:33:44:66");
        shadowOf(phone).setName("Phone");
        shadowOf(phone).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ReflectionHelpers.ClassParameter.from(int.class, BluetoothClass.Device.PHONE_SMART)));
        shadowOf(adapter).setBondedDevices(new HashSet<>(Arrays.asList(car, phone)));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View area = main.findViewById(R.id.connection_layout), overlay = main.findViewById(R.id.paired_devices_list_layout);

        // With Bluetooth off, a tap on the connection area shows a toast and leaves the list
        // hidden.
        shadowOf(adapter).setEnabled(false);
        area.performClick();
        assertEquals("Make sure Bluetooth is on", StartApp.toastText());
        assertEquals(View.GONE, overlay.getVisibility());

        shadowOf(adapter).setEnabled(true);
        area.performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        ListView list = main.findViewById(R.id.paired_devices_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Car Audio", list.getItemAtPosition(0));
        main.findViewById(R.id.pair_button).performClick();
        // The pair button opens the system Bluetooth settings, and cancel hides the list again.
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        main.findViewById(R.id.cancel_button).performClick();
        assertEquals(View.GONE, overlay.getVisibility());

        area.performClick();
        AirCommandSender manager = Iblue.Companion.getManager();
        // holding the link's lock keeps it in the connecting state while the user taps again
        synchronized (manager) {
            // populateItems lays out the list's rows so that performItemClick has a row to click.
            shadowOf(list).populateItems();
            shadowOf(list).performItemClick(0);
            assertEquals(View.GONE, overlay.getVisibility());
            area.performClick();
            assertEquals("Trying to connect, please wait", StartApp.toastText());
        }
        // The link only counts as up once its state is 3 and the parser has received data from the
        // head unit.
        StartApp.waitFor(() -> manager.getConnectionState() == 3 && AppConstants.sharedHelper.received);

        area.performClick();
        assertEquals("Do you want to disconnect?", dialogText(main));
        // Answering no closes the dialog and keeps the link. Answering yes drops the link, and the
        // status text returns to "Not connected".
        main.getConfirmDialogView().findViewById(R.id.nobtn).performClick();
        assertFalse(main.getConfirmDialog().isShowing());
        assertEquals(3, manager.getConnectionState());
        area.performClick();
        main.getConfirmDialogView().findViewById(R.id.yesbtn).performClick();
        StartApp.waitFor(() -> manager.getConnectionState() != 3);
        assertNotEquals(3, manager.getConnectionState());
        assertEquals("Not connected", ((TextView) main.findViewById(R.id.connectionstate)).getText().toString());
    }

    @Test
    public void backClosesDrawerThenListThenAsksToExit() throws Exception {
        MainActivity main = StartApp.connectedMain();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        View overlay = main.findViewById(R.id.paired_devices_list_layout);
        Toolbar bar = main.findViewById(R.id.my_toolbar);
        // Each image button in the toolbar is clicked, which opens the drawer from the start side.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        }
        settle(main);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Back works through the layers in order: first the open drawer, then the visible paired
        // list, and only then the exit question.
        overlay.setVisibility(View.VISIBLE);
        main.onBackPressed();
        settle(main);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        main.onBackPressed();
        assertEquals(View.GONE, overlay.getVisibility());
        assertFalse(main.getConfirmDialog().isShowing());
        main.onBackPressed();
        assertEquals("Do you want to exit?", dialogText(main));
        // The exit question carries a TypefaceSpan from its first character.
        assertTrue(((Spanned) ((TextView) main.getConfirmDialogView().findViewById(R.id.dialogtext)).getText())
                .getSpans(0, 1, TypefaceSpan.class).length == 1);
        main.getConfirmDialogView().findViewById(R.id.nobtn).performClick();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        main.getConfirmDialogView().findViewById(R.id.yesbtn).performClick();
        // Confirming the exit finishes the activity and also drops the link.
        assertTrue(main.isFinishing());
        StartApp.waitFor(() -> Iblue.Companion.getManager().getConnectionState() != 3);
        assertNotEquals(3, Iblue.Companion.getManager().getConnectionState());
    }

    @Test
    public void drawerMenuOpensItsScreens() throws Exception {
        StartApp.pairHeadUnit("Car Audio");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView nav = main.findViewById(R.id.nav_view);
        MenuItem about = nav.getMenu().findItem(R.id.nav_about);
        // The About entry's title is styled with a TypefaceSpan.
        assertEquals(1, ((Spanned) about.getTitle()).getSpans(0, 1, TypefaceSpan.class).length);
        Intent[] intents = new Intent[5];
        int[] items = {R.id.nav_website_info, R.id.nav_connection_guide, R.id.nav_control_guide, R.id.nav_about, R.id.nav_share};
        for (int i = 0; i < items.length; i++) {
            // Each item is triggered in turn, and the main looper idles 300 ms before the started
            // intent is read, so intents[i] belongs to items[i].
            nav.getMenu().performIdentifierAction(items[i], 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            intents[i] = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, intents[0].getAction());
        assertEquals("https://infotainment.example", intents[0].getDataString());
        assertEquals(SideBarScreensActivity.class.getName(), intents[1].getComponent().getClassName());
        // The guide screens share SideBarScreensActivity and are told apart by the "for" extra.
        assertEquals("Connection Guide", intents[1].getStringExtra("for"));
        assertEquals("Control Guide", intents[2].getStringExtra("for"));
        assertEquals("about", intents[3].getStringExtra("for"));
        // Share goes through a chooser whose wrapped intent carries the share text.
        assertEquals(Intent.ACTION_CHOOSER, intents[4].getAction());
        assertEquals(main.getString(R.string.share_text_string),
                ((Intent) intents[4].getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void homeTilesOpenTheirScreensOnlyWhenAllowed() throws Exception {
        StartApp.pairHeadUnit("Car Audio");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View radio = main.findViewById(R.id.radio_home);
        radio.performClick();
        // Before a connection, the radio tile refuses with a toast and starts nothing.
        assertEquals("Connect to the infotainment system", StartApp.toastText());
        assertNull(started(main));

        StartApp.connectFromPairedList(main);
        radio.performClick();
        assertEquals(RadioActivity.class, started(main));
        StartApp.waitFor(() -> HeadUnit.current.commands.size() == 1);
        // The first radio tap after connecting also sends exactly one command to the head unit.
        assertEquals("7E 00 00 05 00 00 0B FF FF 7C", HeadUnit.hex(HeadUnit.current.commands.get(0)));
        // Once the parser's radio source equals the radio string, a further tap opens the screen
        // without sending that command again.
        AppConstants.sharedHelper.isRadioSource = main.getString(R.string.radio);
        radio.performClick();
        assertEquals(RadioActivity.class, started(main));
        // A condition that never holds lets the wait run until it stops on its own. This gives any
        // extra command time to arrive before the count is checked.
        StartApp.waitFor(() -> false);
        assertEquals(1, HeadUnit.current.commands.size());
        main.findViewById(R.id.media_home).performClick();
        assertEquals(MediaController.class, started(main));
        main.findViewById(R.id.sound_home).performClick();
        assertEquals(SoundActivity.class, started(main));
        main.findViewById(R.id.purifier_home).performClick();
        assertEquals(SmartPureAirActivity.class, started(main));
        // With ignition status 0 the purifier tile is refused with a toast and nothing is started.
        AppConstants.sharedHelper.ignitionStatus = 0;
        main.findViewById(R.id.purifier_home).performClick();
        assertEquals("operation possible after ign", StartApp.toastText());
        assertNull(started(main));
    }

    @Test
    public void isOperationAllowedRefusesInOrder() throws Exception {
        MainActivity main = StartApp.connectedMain();
        View tile = main.findViewById(R.id.sound_home), power = new View(main);
        power.setId(R.id.power_settings);
        assertTrue(main.isOperationAllowed(tile));
        // A lockStatus of 1 refuses the tile with the remote-lock toast.
        AppConstants.sharedHelper.lockStatus = 1;
        assertFalse(main.isOperationAllowed(tile));
        assertEquals(main.getString(R.string.remote_control_lock_feature_is_enabled_in_audio), StartApp.toastText());
        // With version set to 143, lockEnabled decides: 0 lets the tile through despite lockStatus
        // 1, and 1 refuses it again.
        AppConstants.sharedHelper.version = 143;
        AppConstants.sharedHelper.lockEnabled = 0;
        assertTrue(main.isOperationAllowed(tile));
        AppConstants.sharedHelper.lockEnabled = 1;
        assertFalse(main.isOperationAllowed(tile));
        AppConstants.sharedHelper.lockStatus = 0;
        // With accPriority 0 the power button is refused with a toast asking to turn on ACC mode.
        AppConstants.sharedHelper.accPriority = 0;
        assertFalse(main.isOperationAllowed(power));
        assertEquals(main.getString(R.string.turn_on_acc_mode_of_car), StartApp.toastText());
        AppConstants.sharedHelper.accPriority = 1;
        // With avStatus 0 the tile is refused with a toast asking to switch on the infotainment
        // system, while the power button is still allowed.
        AppConstants.sharedHelper.avStatus = 0;
        assertFalse(main.isOperationAllowed(tile));
        assertEquals(main.getString(R.string.switch_on_infotainment_system), StartApp.toastText());
        assertTrue(main.isOperationAllowed(power));
    }

    @Test
    public void toastsShowOneAtATimeOnlyWhileAScreenIsInFront() throws Exception {
        StartApp.pairHeadUnit("Car Audio");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        StartApp.connectFromPairedList(controller.get());
        // The connect toast is kept so its cancellation can be checked after the pause.
        Toast connected = ShadowToast.getLatestToast();
        assertEquals("Connected to Car Audio", StartApp.toastText());
        controller.pause();
        assertTrue(shadowOf(connected).isCancelled());
        int shown = ShadowToast.shownToastCount();
        // Closing the link while the screen is paused shows no toast, so the shown count stays the
        // same.
        HeadUnit.current.close();
        StartApp.waitFor(() -> Iblue.Companion.getManager().getConnectionState() != 3);
        assertEquals(shown, ShadowToast.shownToastCount());
        controller.resume();
        BluetoothAdapter.getDefaultAdapter().disable();
        // Each tap with Bluetooth off shows a new toast and cancels the one before it. Two taps
        // therefore add two toasts, and only the latest stays up.
        controller.get().findViewById(R.id.connection_layout).performClick();
        Toast first = ShadowToast.getLatestToast();
        controller.get().findViewById(R.id.connection_layout).performClick();
        assertEquals(shown + 2, ShadowToast.shownToastCount());
        assertTrue(shadowOf(first).isCancelled());
        assertFalse(shadowOf(ShadowToast.getLatestToast()).isCancelled());
    }
}
