package app.connection;

/** The screen that shows the Bluetooth link's state; Iblue's handler calls it as the link changes. */
public interface ConnectionListener {
    void showConnectedState();

    void showDisconnectedState();
}
