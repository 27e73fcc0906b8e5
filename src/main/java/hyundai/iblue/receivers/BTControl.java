/*
 * Broadcast receiver that only logs what it receives. It reads the intent's action and a state
 * extra, trying the adapter state key first and then the profile state key, and passes one
 * formatted line to the shared logging helper.
 */
package hyundai.iblue.receivers;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;
import app.settings.ToastHelper;

public final class BTControl extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        String action = intent.getAction();
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Integer.MIN_VALUE);
        // Integer.MIN_VALUE marks the extra as absent, so the profile key is read only when the
        // adapter key is missing; if neither key is present, the logged state stays MIN_VALUE.
        if (state == Integer.MIN_VALUE) {
            state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, Integer.MIN_VALUE);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("BTControl::");
        sb.append(" action: " + action + "      ");
        sb.append("state: " + state + "     ");
        sb.append("test: android.bluetooth.adapter.extra.CONNECTION_STATE");
        ToastHelper.Companion.logMessage(sb.toString());
    }
}
