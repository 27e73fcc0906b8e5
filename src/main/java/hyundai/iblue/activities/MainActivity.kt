/*
 * Runs the app's home screen. It shows the Bluetooth connection state, lets the user pick a bonded
 * device to connect to, and opens the radio, sound, media and air screens once checks pass.
 * onCreate sends clicks from many views to this activity's onClick, which picks a branch by view
 * id. Iblue.manager.connectionState (0 disconnected, 2 connecting, 3 connected) decides which of
 * showConnectedState or showDisconnectedState restyles the screen. commandBuffer, confirmDialog,
 * menu2 and mBluetoothAdapter are inherited and shared by these methods, so a branch that changes
 * them affects later uses.
 */
package hyundai.iblue.activities

import hyundai.iblue.adapters.DevicesOrMediaAdapter
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import app.connection.ConnectionListener
import app.control.RemoteControlActivity
import hyundai.iblue.Iblue
import hyundai.iblue.R
import hyundai.iblue.ui.CustomSeekBar
import hyundai.iblue.ui.HyundaiSansMediumTextView
import app.settings.AppConstants
import app.settings.ToastHelper

class MainActivity : RemoteControlActivity(), NavigationView.OnNavigationItemSelectedListener,
    AdapterView.OnItemClickListener, ConnectionListener {
    /**
     * Device addresses, kept in the same order as deviceNames: the list adapter shows the names,
     * and onItemClick uses the clicked position to read the matching address here.
     */
    private val paired_list = ArrayList<String>()
    private val deviceNames = ArrayList<String>()
    /**
     * Holds the bonded devices from the last refreshDeviceList call; reading it before that call
     * throws.
     */
    lateinit var paired_devices : Set<BluetoothDevice>
    /**
     * Loaded in onCreate; showDisconnectedState starts it, so that method must not run before
     * onCreate.
     */
    lateinit var blink_anim : Animation

    /** Handles side navigation menu item clicks */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val activity = this
        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        // Navigate after a short delay
        Handler(Looper.getMainLooper()).postDelayed({
            navigateToMenuItem(item, activity)
        }, 300)
        // Returning false means the tapped item is not marked as selected in the drawer.
        return false
    }

    private fun navigateToMenuItem(item: MenuItem, activity: MainActivity) {
        // Ids not listed below return without starting anything. The share entry wraps the send
        // intent in a chooser so the user picks the target app.
        val intent = when (item.itemId) {
            R.id.nav_website_info -> Intent(Intent.ACTION_VIEW, Uri.parse("https://infotainment.example"))
            R.id.nav_connection_guide -> Intent(applicationContext, SideBarScreensActivity::class.java)
                .putExtra("for", activity.getString(R.string.connection_guide_text))
            R.id.nav_control_guide -> Intent(applicationContext, SideBarScreensActivity::class.java)
                .putExtra("for", activity.getString(R.string.control_guide_text))
            R.id.nav_about -> Intent(applicationContext, SideBarScreensActivity::class.java)
                .putExtra("for", "about")
            R.id.nav_share -> Intent(Intent.ACTION_SEND).apply {
                putExtra(Intent.EXTRA_SUBJECT, "Download link for iblue App")
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text_string))
            }.let { Intent.createChooser(it, "Share Via") }
            else -> return
        }
        activity.startActivity(intent)
    }

    override fun onBackPressed() {
        // Each back press handles one layer only: first an open drawer, then a visible device
        // list, and only then the exit prompt.
        when {
            findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(GravityCompat.START) ->
                findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
            findViewById<RelativeLayout>(R.id.paired_devices_list_layout).visibility == View.VISIBLE ->
                findViewById<RelativeLayout>(R.id.paired_devices_list_layout).visibility = View.GONE
            else -> {
                // confirmDialog also serves the disconnect prompt, so the text and both button
                // listeners are rebound each time; the yes button then acts on the current
                // question.
                confirmDialogView.findViewById<TextView>(R.id.dialogtext)?.text = formatTitle(getString(R.string.exit_warning))
                confirmDialogView.findViewById<TextView>(R.id.yesbtn)?.setOnClickListener { view -> confirmExit(view) }
                confirmDialogView.findViewById<TextView>(R.id.nobtn)?.setOnClickListener { view -> cancelExit(view) }
                confirmDialog.show()
            }
        }
    }

    /**
     * Disconnects the link only when a manager exists. finishAffinity then closes every activity
     * in this task, not just this one.
     */
    private fun confirmExit(view: View?) {
        confirmDialog.dismiss()
        if (Iblue.manager != null) Iblue.manager!!.connectedThread?.disconnect()
        super.onBackPressed()
        finish()
        finishAffinity()
    }

    private fun cancelExit(view: View?) {
        confirmDialog.dismiss()
    }

    /**
     * Drops the connection but keeps the screen open.
     */
    private fun confirmDisconnect(view: View?) {
        if (Iblue.manager != null) Iblue.manager!!.connectedThread?.disconnect()
        confirmDialog.dismiss()
    }

    private fun cancelDisconnect(view: View?) {
        confirmDialog.dismiss()
    }

    private fun openDrawer(view: View) {
        findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START)
    }

    /**
     * Shows the feature buttons at full opacity (imageAlpha 255, alpha 1f) to mark them usable.
     * The disconnected state uses 125 and 0.5f.
     */
    fun applyConnectedUi() {
        findViewById<ImageView>(R.id.imageView4).setImageResource(R.mipmap.bluetooth_connect)
        findViewById<HyundaiSansMediumTextView>(R.id.connectionstate).setText(R.string.bt_connected)
        findViewById<ImageButton>(R.id.radio_home).imageAlpha = 255
        findViewById<ImageButton>(R.id.media_home).imageAlpha = 255
        findViewById<ImageButton>(R.id.sound_home).imageAlpha = 255
        findViewById<HyundaiSansMediumTextView>(R.id.radio_text).alpha = 1f
        findViewById<HyundaiSansMediumTextView>(R.id.sound_text).alpha = 1f
        findViewById<HyundaiSansMediumTextView>(R.id.media_text).alpha = 1f
        // An exception from the menu2 updates is printed and swallowed; the view changes above
        // still take effect.
        try {
            menu2.findItem(R.id.volume_settings).setIcon(R.mipmap.mute_off)
            menu2.findItem(R.id.power_settings).setIcon(R.mipmap.power_on)
            menu2.findItem(R.id.power_settings).icon!!.alpha = 255
            menu2.findItem(R.id.volume_settings).icon!!.alpha = 255
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Both states set the same bluetooth_connect image; they differ by the blink animation that
     * showDisconnectedState starts.
     */
    fun applyDisconnectedUi() {
        findViewById<ImageView>(R.id.imageView4).setImageResource(R.mipmap.bluetooth_connect)
        findViewById<HyundaiSansMediumTextView>(R.id.connectionstate).setText(R.string.bt_notConnected)
        findViewById<ImageButton>(R.id.radio_home).imageAlpha = 125
        findViewById<ImageButton>(R.id.media_home).imageAlpha = 125
        findViewById<ImageButton>(R.id.sound_home).imageAlpha = 125
        findViewById<HyundaiSansMediumTextView>(R.id.radio_text).alpha = 0.5f
        findViewById<HyundaiSansMediumTextView>(R.id.sound_text).alpha = 0.5f
        findViewById<HyundaiSansMediumTextView>(R.id.media_text).alpha = 0.5f
        findViewById<LinearLayout>(R.id.antenna_layout).visibility = View.INVISIBLE
        // Resets the shared audio state to not muted and AV on. sharedHelper must be non-null here
        // or this throws.
        AppConstants.sharedHelper!!.muted = 0
        AppConstants.sharedHelper!!.avStatus = 1
        try {
            menu2.findItem(R.id.volume_settings).setIcon(R.mipmap.mute_off)
            menu2.findItem(R.id.power_settings).setIcon(R.mipmap.power_on)
            menu2.findItem(R.id.power_settings).icon!!.alpha = 125
            menu2.findItem(R.id.volume_settings).icon!!.alpha = 125
        } catch (e: Exception) {
            e.printStackTrace()
        }
        refreshControls()
        // Closes any pending exit or disconnect prompt, since its question no longer fits once the
        // link is down.
        if (confirmDialog.isShowing) {
            confirmDialog.dismiss()
        }
    }

    /** Starts discovery and lists the bonded devices, skipping the major device classes excluded below */
    fun refreshDeviceList() {
        // Builds the list from bonded devices only. The discovery started first does not feed this
        // list.
        mBluetoothAdapter.startDiscovery()
        paired_devices = mBluetoothAdapter.bondedDevices
        paired_list.clear()
        deviceNames.clear()
        for (device in paired_devices) {
            val deviceClass = device.bluetoothClass
            // Keeps a device only if its major class is none of those listed. Example: a device
            // with major class AUDIO_VIDEO is listed, while a PHONE is skipped.
            if (deviceClass.majorDeviceClass != BluetoothClass.Device.Major.UNCATEGORIZED &&
                deviceClass.majorDeviceClass != BluetoothClass.Device.Major.COMPUTER &&
                deviceClass.majorDeviceClass != BluetoothClass.Device.Major.HEALTH &&
                deviceClass.majorDeviceClass != BluetoothClass.Device.Major.IMAGING &&
                deviceClass.majorDeviceClass != BluetoothClass.Device.Major.MISC &&
                deviceClass.majorDeviceClass != BluetoothClass.Device.Major.NETWORKING &&
                deviceClass.majorDeviceClass != BluetoothClass.Device.Major.PERIPHERAL &&
                deviceClass.majorDeviceClass != BluetoothClass.Device.Major.PHONE &&
                deviceClass.majorDeviceClass != BluetoothClass.Device.Major.TOY &&
                deviceClass.majorDeviceClass != BluetoothClass.Device.Major.WEARABLE) {
                paired_list.add(device.address)
                deviceNames.add(device.name)
            }
        }
        // A new adapter is built on each refresh so the list shows the freshly filtered names.
        findViewById<ListView>(R.id.paired_devices_list).adapter =
            DevicesOrMediaAdapter(applicationContext, deviceNames, R.mipmap.car, "DeviceActivity")
    }

    fun connectToDevice(address: String, secure: Boolean) {
        // getRemoteDevice throws IllegalArgumentException for a malformed address. The manager
        // must be non-null.
        Iblue.manager!!.connect(mBluetoothAdapter.getRemoteDevice(address), secure)
    }

    override fun showDisconnectedState() {
        applyDisconnectedUi()
        // Restarts the blink on the status icon; showConnectedState clears it again.
        findViewById<ImageView>(R.id.imageView4).startAnimation(blink_anim)
        if (alertDialog.isShowing) {
            alertDialog.cancel()
        }
    }

    fun setActivity(activity: MainActivity) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById below. blink_anim is loaded next, so
        // later state callbacks can start it.
        setContentView(R.layout.activity_main)
        blink_anim= AnimationUtils.loadAnimation(applicationContext, R.anim.blink)
        findViewById<ImageView>(R.id.imageView4).startAnimation(blink_anim)
        setActivity(this)
        setSupportActionBar(findViewById(R.id.my_toolbar))
        findViewById<androidx.appcompat.widget.Toolbar>(R.id.my_toolbar).titleMarginStart =-10
        supportActionBar?.title = ""
        // Registers this activity as the ConnectionListener that receives the state callbacks.
        setDeviceConnectionListener(this)
        val toggle = ActionBarDrawerToggle(
            this,
            findViewById<DrawerLayout>(R.id.drawer_layout),
            findViewById<Toolbar>(R.id.my_toolbar),
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        // The default drawer icon is replaced by a custom one. Because that icon no longer opens
        // the drawer by itself, the click listener below opens it through openDrawer.
        toggle.setDrawerIndicatorEnabled(false)
        toggle.setHomeAsUpIndicator(R.mipmap.menu)
        findViewById<DrawerLayout>(R.id.drawer_layout).addDrawerListener(toggle)
        toggle.setToolbarNavigationClickListener(View.OnClickListener { view -> openDrawer(view) })
        toggle.syncState()
        findViewById<NavigationView>(R.id.nav_view).setNavigationItemSelectedListener(this)
        findViewById<NavigationView>(R.id.nav_view).itemIconTintList = null
        // All these views send clicks to this activity's onClick, which picks the action by view
        // id.
        findViewById<LinearLayout>(R.id.connection_layout).setOnClickListener(this)
        findViewById<HyundaiSansMediumTextView>(R.id.refresh_button).setOnClickListener(this)
        findViewById<HyundaiSansMediumTextView>(R.id.pair_button).setOnClickListener(this)
        findViewById<HyundaiSansMediumTextView>(R.id.cancel_button).setOnClickListener(this)
        findViewById<ListView>(R.id.paired_devices_list).setOnItemClickListener(this)
        findViewById<ImageButton>(R.id.radio_home).setOnClickListener(this)
        findViewById<ImageButton>(R.id.media_home).setOnClickListener(this)
        findViewById<ImageButton>(R.id.sound_home).setOnClickListener(this)
        findViewById<ImageButton>(R.id.purifier_home).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.paired_devices_list_layout).setOnClickListener(this)
        findViewById<ImageButton>(R.id.previous_thumb).setOnClickListener(this)
        findViewById<ImageButton>(R.id.next_thumb).setOnClickListener(this)
        findViewById<ImageButton>(R.id.play_pause_imbt).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.bottom_song_layout).setOnClickListener(this)
        findViewById<ImageButton>(R.id.antenna_prev).setOnClickListener(this)
        findViewById<ImageButton>(R.id.antenna_next).setOnClickListener(this)
        findViewById<CustomSeekBar>(R.id.volume_seekbar).setOnSeekBarChangeListener(this)
        val navigationView: NavigationView = findViewById(R.id.nav_view)
        val menu: Menu = navigationView.menu
        val size = menu.size()
        // Reformats each drawer entry's title with formatTitle; the cast expects every title to be
        // a plain String.
        for (i in 0 until size) {
            val item = menu.getItem(i)
            val title = item.title as String
            val newTitle = formatTitle(title)
            item.title = newTitle
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        // connection state 3: connected
        if (Iblue.manager!!.connectionState == 3) {
            showConnectedState()
        } else {
            showDisconnectedState()
        }
        return true
    }

    override fun onClick(v: View) {
        // The base class handles the click first. The buffer bytes below are then preset for every
        // click: byte 4 takes the current source code, byte 5 is 0, bytes 7 and 8 are 0xFF.
        super.onClick(v)
        commandBuffer[4] = AppConstants.sharedHelper!!.sourceCode.toByte()
        commandBuffer[5] = 0x00.toByte()
        commandBuffer[7] = 0xFF.toByte()
        commandBuffer[8] = 0xFF.toByte()
        when (v.id) {
            R.id.purifier_home -> {
                buttonEffect(v)
                if (isOperationAllowed(v)) {
                    // The air screen opens only when ignitionStatus is 1; otherwise only a toast
                    // is shown.
                    if(AppConstants.sharedHelper!=null && AppConstants.sharedHelper!!.ignitionStatus==1){
                        val intent = Intent(this, SmartPureAirActivity::class.java)
                        startActivity(intent)
                    }else {
                        ToastHelper.showToast(this,"operation possible after ign")
                    }
                }
            }
            R.id.connection_layout -> {
                // The checks run in this order: Bluetooth off, then connected (offer to
                // disconnect), then connecting (ask to wait). In any other state the device list
                // is refreshed and shown.
                when {
                    !mBluetoothAdapter.isEnabled -> {
                        ToastHelper.showToast(applicationContext, getString(R.string.ensure_bluetooth_is_on))
                    }
                    // 3: connected, 2: connecting
                    Iblue.manager!!.connectionState == 3 -> {
                        confirmDialogView.findViewById<TextView>(R.id.dialogtext)?.text = formatTitle(getString(R.string.connection_warning))
                        confirmDialogView.findViewById<TextView>(R.id.yesbtn)?.setOnClickListener { view -> confirmDisconnect(view) }
                        confirmDialogView.findViewById<TextView>(R.id.nobtn)?.setOnClickListener { view -> cancelDisconnect(view) }
                        confirmDialog.show()
                    }
                    Iblue.manager!!.connectionState == 2 -> {
                        ToastHelper.showToast(applicationContext, getString(R.string.trying_to_connect_please_wait))
                    }
                    else -> {
                        refreshDeviceList()
                        findViewById<RelativeLayout>(R.id.paired_devices_list_layout).visibility = View.VISIBLE
                    }
                }
            }
            R.id.refresh_button -> refreshDeviceList()
            R.id.pair_button -> {
                val pairSettingscreen = Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
                pairSettingscreen.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(pairSettingscreen)
            }
            R.id.cancel_button -> {
                findViewById<RelativeLayout>(R.id.paired_devices_list_layout).visibility = View.GONE
            }
            // The result is ignored; this only shows the matching warning toast when the controls
            // are blocked.
            R.id.bottom_song_layout -> isOperationAllowed(v)
            R.id.radio_home -> {
                buttonEffect(v)
                if (isOperationAllowed(v)) {
                    // Overrides the preset bytes: byte 4 becomes 0 and byte 6 becomes 11. The
                    // command is sent only when the current source is not radio. If isRadioSource
                    // already equals the radio string, nothing is sent and RadioActivity simply
                    // opens.
                    commandBuffer[4] = 0
                    commandBuffer[6] = 11
                    if (AppConstants.sharedHelper!!.isRadioSource != getString(R.string.radio))
                        Iblue.manager!!.send(commandBuffer)
                    val intent = Intent(applicationContext, RadioActivity::class.java)
                    startActivity(intent)
                }
            }
            R.id.sound_home -> {
                buttonEffect(v)
                if (isOperationAllowed(v)) {
                    val intent = Intent(applicationContext, SoundActivity::class.java)
                    startActivity(intent)
                }
            }
            R.id.media_home -> {
                buttonEffect(v)
                if (isOperationAllowed(v)) {
                    val intent = Intent(applicationContext, MediaController::class.java)
                    startActivity(intent)
                }
            }
            android.R.id.home -> {
                // Acts only while the device list is visible; otherwise it returns without
                // changes.
                if (findViewById<RelativeLayout>(R.id.paired_devices_list_layout).visibility != View.VISIBLE) return
                findViewById<RelativeLayout>(R.id.paired_devices_list_layout).visibility = View.GONE
            }
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Discovery is stopped before connecting. position indexes paired_list, which lines up
        // with the names given to the adapter.
        mBluetoothAdapter.cancelDiscovery()
        if (mBluetoothAdapter.isEnabled)
            connectToDevice(paired_list[position], true)
        else
            ToastHelper.showToast(applicationContext, getString(R.string.ensure_bluetooth_is_on))
        // The list is hidden whether or not a connection was attempted.
        findViewById<RelativeLayout>(R.id.paired_devices_list_layout).visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        if(Iblue.manager!=null) {
            // 0: disconnected, 3: connected
            if (Iblue.manager!!.connectionState == 0)
                Iblue.manager!!.startConnection()
            else if (Iblue.manager!!.connectionState != 3)
                showDisconnectedState()
            else
                showConnectedState()
        }
        updateSeekBar()
        refreshControls()
    }


    /**
     * Returns true only when the link is up and no lock, ACC or AV-off condition blocks the
     * action. Each refusal shows its own toast.
     */
    fun isOperationAllowed(v: View): Boolean {
        if (Iblue.manager!!.connectionState != 3) {
            ToastHelper.showToast(applicationContext, getString(R.string.connect_to_infotainment_system))
            return false
        }
        // After the first check returns, the state is always 3 here. Example: version 150 with
        // lockStatus 1 blocks even if lockEnabled is 0; version 100 with lockStatus 1 blocks only
        // when lockEnabled is 1.
        if (Iblue.manager!!.connectionState == 3 && AppConstants.sharedHelper!!.lockStatus == 1 &&
            (AppConstants.sharedHelper!!.version >= 144 || AppConstants.sharedHelper!!.lockEnabled == 1)
        ) {
            ToastHelper.showToast(applicationContext, getString(R.string.remote_control_lock_feature_is_enabled_in_audio))
            return false
        }
        if (Iblue.manager!!.connectionState == 3 && AppConstants.sharedHelper!!.accPriority == 0) {
            ToastHelper.showToast(applicationContext, getString(R.string.turn_on_acc_mode_of_car))
            return false
        }
        // Passes when AV is on or the view is power_settings. Otherwise the lambda runs, shows the
        // toast and yields false. Example: avStatus 0 on radio_home gives false.
        return Iblue.manager!!.connectionState != 3 || AppConstants.sharedHelper!!.avStatus != 0 || v.id == R.id.power_settings || {
            ToastHelper.showToast(applicationContext, getString(R.string.switch_on_infotainment_system))
            false
        }()
    }

    override fun showConnectedState() {
        // Full-opacity controls, and the blink from the disconnected state is stopped.
        applyConnectedUi()
        findViewById<ImageView>(R.id.imageView4).clearAnimation()
    }
}
