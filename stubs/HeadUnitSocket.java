/*
 * Robolectric's part as the host: the socket the app connects reaches the head-unit stand-in
 * (HeadUnit.current), and closing it ends the reads on both ends as a real RFCOMM socket does.
 */
package stubs;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothSocket;

@Implements(BluetoothSocket.class)
public class HeadUnitSocket extends ShadowBluetoothSocket {
    @Implementation
    @Override
    protected void connect() throws IOException {
        super.connect();
        if (HeadUnit.current == null) {
            throw new IOException("no head unit in range");
        }
        HeadUnit.current.attach(getInputStreamFeeder(), getOutputStreamSink());
    }

    @Implementation
    @Override
    protected void close() throws IOException {
        super.close();
        getInputStreamFeeder().close();
        getOutputStream().close();
    }
}
