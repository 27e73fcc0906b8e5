/*
 * Keeps one Bluetooth RFCOMM link to the head unit, with a four-value state guarded by this
 * object's monitor. startConnection opens two accepting threads and connect starts an outgoing
 * ConnectThread. Whichever side gets a socket first calls connected, which stops every other
 * thread and starts a single ConnectedThread; that thread reads for the handler, and send writes
 * through it. A failed connect or a lost link posts a toast message and goes back to listening.
 * Each state change is posted to the handler.
 */
package app.headunit;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import app.settings.AppConstants;
import app.settings.ToastHelper;

/**
 * The app's Bluetooth link to the head unit. It listens for the head unit on the secure
 * (serviceUuid) and insecure (charUuid) RFCOMM services, connects to a chosen bonded device, posts
 * what it reads to the handler and writes the screens' commands. Handler messages: what 1 the new
 * state in arg1 (0 none, 1 listening, 2 connecting, 3 connected), 2 the bytes read in obj, 4 the
 * device name under "device_name", 5 a text under "toast".
 */
public class AirCommandSender {
    public static final int STATE_NONE = 0;
    public static final int STATE_LISTEN = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    private final BluetoothAdapter adapter;
    private final Handler handler;
    /**
     * Written only while this object's lock is held; every change through setConnectionState is
     * also posted, but the reset to NONE in failed is not.
     */
    private int connectionState = STATE_NONE;
    private AcceptThread secureAcceptThread;
    private AcceptThread insecureAcceptThread;
    private ConnectThread connectThread;
    private ConnectedThread connectedThread;

    public AirCommandSender(Context context, Handler handler) {
        this.adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        this.handler = handler;
    }

    public synchronized int getConnectionState() {
        return connectionState;
    }

    public synchronized ConnectedThread getConnectedThread() {
        return connectedThread;
    }

    /**
     * The value is stored and posted under the lock, so the handler receives states in the order
     * they were set.
     */
    private synchronized void setConnectionState(int state) {
        connectionState = state;
        handler.obtainMessage(1, state, -1).sendToTarget();
    }

    /** Drops any link and listens for the head unit on both services. */
    public synchronized void startConnection() {
        // Closing any link first means a call while connected drops that link. Accept threads are
        // created only when absent, so a call while already listening keeps the running ones and
        // opens no second server socket on either service.
        cancelConnectThreads();
        setConnectionState(STATE_LISTEN);
        if (secureAcceptThread == null) {
            secureAcceptThread = new AcceptThread(true);
            secureAcceptThread.start();
        }
        if (insecureAcceptThread == null) {
            insecureAcceptThread = new AcceptThread(false);
            insecureAcceptThread.start();
        }
    }

    /** Connects to the device on the secure service when secure is set, else the insecure one. */
    public synchronized void connect(BluetoothDevice device, boolean secure) {
        // The accept threads keep running while this attempt connects, so an incoming connection
        // can still win; connected then cancels this ConnectThread.
        cancelConnectThreads();
        connectThread = new ConnectThread(device, secure);
        connectThread.start();
        // The new thread needs this lock to reach connected, and this method holds it, so
        // CONNECTING can never overwrite a CONNECTED state set by that thread.
        setConnectionState(STATE_CONNECTING);
    }

    /**
     * Runs with the lock held, from an AcceptThread or a ConnectThread. It stops the outgoing
     * attempt, any older link and both listeners, which leaves at most one ConnectedThread.
     */
    private synchronized void connected(BluetoothSocket socket, BluetoothDevice device) {
        cancelConnectThreads();
        if (secureAcceptThread != null) {
            secureAcceptThread.cancel();
            secureAcceptThread = null;
        }
        if (insecureAcceptThread != null) {
            insecureAcceptThread.cancel();
            insecureAcceptThread = null;
        }
        connectedThread = new ConnectedThread(socket);
        connectedThread.start();
        // The device name is posted before the CONNECTED state, so the handler already has the
        // name when it reacts to state 3.
        Message message = handler.obtainMessage(4);
        Bundle bundle = new Bundle();
        bundle.putString("device_name", device.getName());
        message.setData(bundle);
        handler.sendMessage(message);
        setConnectionState(STATE_CONNECTED);
    }

    /**
     * Not synchronized itself; its callers startConnection, connect and connected all hold the
     * lock. The closed link's reading thread then fails, finds connectedThread no longer pointing
     * at it and exits without calling failed.
     */
    private void cancelConnectThreads() {
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }
        if (connectedThread != null) {
            connectedThread.disconnect();
            connectedThread = null;
        }
    }

    /** Writes one command to the head unit; does nothing while not connected. */
    public void send(byte[] command) {
        // The thread is read under the lock and written to outside it, so a slow write holds up no
        // state change. If the link drops in between, the write fails and is only logged.
        ConnectedThread thread;
        synchronized (this) {
            if (connectionState != STATE_CONNECTED) {
                return;
            }
            thread = connectedThread;
        }
        thread.write(command);
    }

    /**
     * Runs on a connecting or reading thread. The handler gets the toast, and then state 1 from
     * startConnection; the NONE set here is never posted.
     */
    private void failed(String text) {
        Message message = handler.obtainMessage(5);
        Bundle bundle = new Bundle();
        bundle.putString("toast", text);
        message.setData(bundle);
        handler.sendMessage(message);
        synchronized (this) {
            connectionState = STATE_NONE;
        }
        startConnection();
    }

    private class AcceptThread extends Thread {
        private final BluetoothServerSocket serverSocket;

        /**
         * If the server socket cannot be opened, serverSocket stays null and run ends at once, so
         * only the other service listens.
         */
        AcceptThread(boolean secure) {
            BluetoothServerSocket socket = null;
            try {
                socket = secure
                        ? adapter.listenUsingRfcommWithServiceRecord("HeadUnitSecure", AppConstants.serviceUuid)
                        : adapter.listenUsingInsecureRfcommWithServiceRecord("HeadUnitInsecure", AppConstants.charUuid);
            } catch (IOException | SecurityException e) {
                ToastHelper.logMessage("listen failed: " + e);
            }
            serverSocket = socket;
        }

        @Override
        public void run() {
            // Checked before each accept; after a connection the loop stops because connected has
            // set CONNECTED.
            while (serverSocket != null && getConnectionState() != STATE_CONNECTED) {
                BluetoothSocket socket;
                try {
                    socket = serverSocket.accept();
                } catch (IOException e) {
                    // cancel closes the server socket, which makes accept throw, and that ends
                    // this thread.
                    return;
                }
                if (socket == null) {
                    continue;
                }
                synchronized (AirCommandSender.this) {
                    // An incoming socket is taken while listening or while an outgoing attempt is
                    // still under way. In NONE or CONNECTED it is closed, so a second device
                    // cannot replace the current link.
                    if (connectionState == STATE_LISTEN || connectionState == STATE_CONNECTING) {
                        connected(socket, socket.getRemoteDevice());
                    } else {
                        try {
                            socket.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        }

        void cancel() {
            try {
                if (serverSocket != null) {
                    serverSocket.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    private class ConnectThread extends Thread {
        private final BluetoothSocket socket;
        private final BluetoothDevice device;

        /**
         * If socket creation fails, socket stays null. socket.connect in run then throws a
         * NullPointerException, which is caught as a RuntimeException and reported like any failed
         * connect.
         */
        ConnectThread(BluetoothDevice device, boolean secure) {
            this.device = device;
            BluetoothSocket tmp = null;
            try {
                tmp = secure
                        ? device.createRfcommSocketToServiceRecord(AppConstants.serviceUuid)
                        : device.createInsecureRfcommSocketToServiceRecord(AppConstants.charUuid);
            } catch (IOException | SecurityException e) {
                ToastHelper.logMessage("socket failed: " + e);
            }
            socket = tmp;
        }

        @Override
        public void run() {
            // Discovery slows a connection attempt, so it is stopped first.
            adapter.cancelDiscovery();
            try {
                socket.connect();
            } catch (IOException | RuntimeException e) {
                cancel();
                failed("Unable to connect device");
                return;
            }
            // Clearing connectThread first keeps connected's cancelConnectThreads from calling
            // cancel here, which would close the socket just connected.
            synchronized (AirCommandSender.this) {
                connectThread = null;
            }
            connected(socket, device);
        }

        void cancel() {
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    /** The open link: reads the head unit's bytes until the socket closes. */
    public class ConnectedThread extends Thread {
        private final BluetoothSocket socket;
        /**
         * If the streams could not be obtained, input stays null. The first read then throws a
         * NullPointerException, which is reported as a lost link.
         */
        private InputStream input;
        private OutputStream output;

        ConnectedThread(BluetoothSocket socket) {
            this.socket = socket;
            try {
                input = socket.getInputStream();
                output = socket.getOutputStream();
            } catch (IOException e) {
                ToastHelper.logMessage("streams failed: " + e);
            }
        }

        @Override
        public void run() {
            while (true) {
                // A new buffer each read: the handler scans the whole array it is given.
                byte[] buffer = new byte[1024];
                try {
                    // read returns -1 at end of stream; throwing here runs the same cleanup as an
                    // I/O error.
                    if (input.read(buffer) < 0) {
                        throw new IOException("closed");
                    }
                    // Only the buffer is sent, not the count read, so bytes past that count stay
                    // zero.
                    handler.obtainMessage(2, buffer).sendToTarget();
                } catch (IOException | RuntimeException e) {
                    synchronized (AirCommandSender.this) {
                        // A link replaced or dropped through cancelConnectThreads is no longer
                        // connectedThread and exits quietly. Only the current link reports the
                        // loss and restarts listening.
                        if (connectedThread != this) {
                            return;
                        }
                        connectedThread = null;
                    }
                    failed("Infotainment connection was lost");
                    return;
                }
            }
        }

        /**
         * Called from send on the caller's thread. Errors are only logged, and the link is not
         * treated as lost.
         */
        void write(byte[] command) {
            try {
                output.write(command);
                output.flush();
            } catch (IOException e) {
                ToastHelper.logMessage("write failed: " + e);
            }
        }

        /** Closes the socket; the reading loop then reports the link as lost. */
        public void disconnect() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
