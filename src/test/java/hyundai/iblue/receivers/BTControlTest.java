/*
 * Checks that the app's Bluetooth receiver logs, under the tag HMIE_Log, the broadcasts it is
 * registered for and ignores the others. The test registers nothing itself, so delivery depends on
 * the app's own registration.
 */
package hyundai.iblue.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BTControlTest {

    private static List<String> logs() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HMIE_Log")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void logsTheBluetoothBroadcastsItIsRegisteredFor() {
        Context app = RuntimeEnvironment.getApplication();
        // Clearing first keeps logs from app start out of the count of two.
        ShadowLog.clear();
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        app.sendBroadcast(new Intent(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED).putExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_CONNECTED));
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND));
        // Broadcasts are delivered on the main looper, so nothing is logged until it idles.
        shadowOf(Looper.getMainLooper()).idle();

        List<String> logs = logs();
        assertEquals(2, logs.size());
        // 12 and 2 are STATE_ON and STATE_CONNECTED; the trailing spaces stop "state: 1" from
        // matching "state: 12".
        assertTrue(logs.get(0), logs.get(0).contains("action: " + BluetoothAdapter.ACTION_STATE_CHANGED + " ") && logs.get(0).contains("state: 12 "));
        assertTrue(logs.get(1), logs.get(1).contains("action: " + BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED + " ") && logs.get(1).contains("state: 2 "));
    }
}
