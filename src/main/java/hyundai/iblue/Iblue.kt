/*
 * Tracks activity lifecycle and decodes head-unit byte streams into per-opcode frame arrays, then
 * asks the visible screen to refresh. onCreate builds the opcode arrays and both maps, then hands
 * the main-thread handler to an AirCommandSender. Messages reaching that handler drive connection
 * toasts, frame parsing, the device name and the teardown after a lost connection. The companion
 * object holds the shared state: the last resumed, paused, stopped and destroyed activities, the
 * latest message buffer, the current opcode and payloadLength, and the frame arrays passed to
 * parseMessage. Because the handler runs on the main looper, no message is handled until onCreate
 * has returned.
 */
package hyundai.iblue

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.headunit.AirCommandSender
import app.headunit.HeadUnitParser
import app.control.RemoteControlActivity
import hyundai.iblue.activities.MainActivity
import hyundai.iblue.activities.MediaController
import hyundai.iblue.activities.RadioActivity
import hyundai.iblue.activities.SmartPureAirActivity
import hyundai.iblue.activities.SoundActivity
import app.position.ArkamysTabFragment
import app.position.PositionFragment
import app.position.SoundExperienceFragment
import app.position.ToneFragment
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import app.settings.AppConstants
import app.settings.ToastHelper

/**
 * Registered as its own lifecycle listener in onCreate, so the callbacks below update the
 * companion's activity references for the app's activities.
 */
class Iblue : MultiDexApplication(), Application.ActivityLifecycleCallbacks {
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(base)
    }
    override fun onCreate() {
        super.onCreate()
        // context is assigned first so code reading Iblue.context during the rest of onCreate
        // finds it set; reading it before this line throws because it is lateinit.
        context = this
        registerActivityLifecycleCallbacks(this)
        appTypeface = Typeface.createFromAsset(assets, "fonts/hyundai_sans_head_office_medium.ttf")
        // Each array is larger than its entry in lengthMap. A frame is accepted only if its payloadLength+4
        // bytes fit in the array.
        opcode1 = ByteArray(46)
        opcode2 = ByteArray(264)
        opcode3 = ByteArray(138)
        opcode4 = ByteArray(9)
        opcode5 = ByteArray(7)
        opcode6 = ByteArray(7)
        opcode7 = ByteArray(8)
        opcode8 = ByteArray(7)
        opcode9 = ByteArray(12)
        opcode10 = ByteArray(7)
        opcode11 = ByteArray(7)
        opcode12 = ByteArray(7)
        opcode13 = ByteArray(7)
        opcode14 = ByteArray(11)
        opcode15 = ByteArray(12)
        opcode16 = ByteArray(27)
        opcode17 = ByteArray(7)
        opcode18 = ByteArray(12)
        // Keys 1 to 18 match the header check in the handler, which rejects any opcode outside
        // 1..18 before looking up these arrays.
        opcodeMap[1] = opcode1
        opcodeMap[2] = opcode2
        opcodeMap[3] = opcode3
        opcodeMap[4] = opcode4
        opcodeMap[5] = opcode5
        opcodeMap[6] = opcode6
        opcodeMap[7] = opcode7
        opcodeMap[8] = opcode8
        opcodeMap[9] = opcode9
        opcodeMap[10] = opcode10
        opcodeMap[11] = opcode11
        opcodeMap[12] = opcode12
        opcodeMap[13] = opcode13
        opcodeMap[14] = opcode14
        opcodeMap[15] = opcode15
        opcodeMap[16] = opcode16
        opcodeMap[17] = opcode17
        opcodeMap[18] = opcode18
        // In the shown code lengthMap is only tested with containsKey, so a frame's opcode must
        // have an entry here; these values are not compared with the received payloadLength.
        lengthMap[1] = 40
        lengthMap[2] = 259
        lengthMap[3] = 133
        lengthMap[4] = 2
        lengthMap[5] = 2
        lengthMap[6] = 2
        lengthMap[7] = 3
        lengthMap[8] = 2
        lengthMap[9] = 7
        lengthMap[10] = 2
        lengthMap[11] = 2
        lengthMap[12] = 2
        lengthMap[13] = 2
        lengthMap[14] = 6
        lengthMap[15] = 7
        lengthMap[16] = 22
        lengthMap[17] = 2
        lengthMap[18] = 7
        // The maps are filled before the handler is handed over. Since the handler runs on the
        // main looper, no frame can be parsed until onCreate finishes, and by then sharedHelper is
        // also set.
        manager = AirCommandSender(this, handler)
        AppConstants.sharedHelper = HeadUnitParser()
    }

    /**
     * Plays the rise-in animation for each newly created activity.
     */
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        activity.overridePendingTransition(R.anim.down_to_top, R.anim.stay)
    }

    /**
     * Keeps the destroyed activity so the lost-connection branch can still call finish on it.
     */
    override fun onActivityDestroyed(activity: Activity) {
        lastDestroyedActivity = activity
        collectGarbage()
    }

    /**
     * Cancels the current toast, so a toast shown for one screen ends when that screen pauses;
     * resumed stays false until another activity resumes.
     */
    override fun onActivityPaused(activity: Activity) {
        collectGarbage()
        resumed = false
        pausedActivity = activity
        if (ToastHelper.getToast() != null) {
            ToastHelper.getToast()!!.cancel()
        }
    }

    /**
     * resumedActivity is what the frame handler refreshes; it is not cleared on pause, so it keeps
     * pointing at the most recently resumed activity.
     */
    override fun onActivityResumed(activity: Activity) {
        resumedActivity = activity
        resumed = true
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    /**
     * The slide-down exit animation is skipped while MainActivity is the resumed one, matched by
     * its localClassName relative to the app package.
     */
    override fun onActivityStopped(activity: Activity) {
        stoppedActivity = activity
        if (resumedActivity?.localClassName != "activities.MainActivity") {
            activity.overridePendingTransition(R.anim.stay, R.anim.top_to_down)
        }
    }

    /**
     * All fields live here so activities, fragments and the handler share one copy per process;
     * fields with a private setter are changed only by this class.
     */
    companion object Companion {
        @JvmStatic
        lateinit var context : Iblue
            private set
        /**
         * Only set in onActivityResumed, so after a pause or finish it may still refer to that
         * activity, and code casting it must expect any activity type.
         */
        var resumedActivity: Activity? = null
            private set
        var lastDestroyedActivity: Activity? = null
            private set
        var pausedActivity: Activity? = null
            private set
        var stoppedActivity: Activity? = null
            private set
        var resumed = false
            private set
        /**
         * Holds the last data message; each message with what 2 replaces it.
         */
        var buffer: ByteArray? = null
        var manager: AirCommandSender? = null
            private set
        /**
         * Set from the device_name string of a message with what 4 and shown in the connected
         * toast.
         */
        var deviceName: StringBuffer? = null
        lateinit var opcode1 : ByteArray
        lateinit var opcode2 : ByteArray
        lateinit var opcode3: ByteArray
        lateinit var opcode4: ByteArray
        lateinit var opcode5: ByteArray
        lateinit var opcode6: ByteArray
        lateinit var opcode7: ByteArray
        lateinit var opcode8: ByteArray
        lateinit var opcode9: ByteArray
        lateinit var opcode10: ByteArray
        lateinit var opcode11: ByteArray
        lateinit var opcode12: ByteArray
        lateinit var opcode13: ByteArray
        lateinit var opcode14: ByteArray
        lateinit var opcode15: ByteArray
        lateinit var opcode16: ByteArray
        lateinit var opcode17: ByteArray
        lateinit var opcode18: ByteArray
        lateinit var appTypeface : Typeface
        /**
         * The opcode and payloadLength of the frame being read. After parsing, both keep the
         * values of the last frame.
         */
        var opcode = 0

        /**
         * Calls both System.gc and Runtime.gc; each is only a request to the runtime, not a
         * guaranteed collection.
         */
        fun collectGarbage() {
            System.gc()
            Runtime.getRuntime().gc()
        }

        var payloadLength = 0

        /**
         * Each opcode maps to one fixed array reused for every frame with that opcode, so
         * parseMessage receives that shared array.
         */
        var opcodeMap = HashMap<Int, ByteArray>()
            private set

        var lengthMap = HashMap<Int, Int>()
            private set

    }

    /**
     * Dispatches on message.what: 1 for connection progress, 2 for raw frame data, 4 for the
     * device name, 5 for toast text; other codes are ignored.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(message: Message) {
            // arg1 2 shows a connecting toast, and 3 shows a connected toast plus MainActivity's
            // connected state if it is in front; other arg1 values do nothing.
            if (message.what == 1) {
                when (message.arg1) {
                    2 -> {
                        ToastHelper.showToast(applicationContext, "Connecting.. ")
                    }
                    3 -> {
                        ToastHelper.showToast(applicationContext, "Connected to " + deviceName)
                        (resumedActivity as? MainActivity)?.showConnectedState()
                    }
                }
            } else if (message.what == 2) {
                // message.obj must be a ByteArray here, otherwise the cast throws.
                buffer = message.obj as ByteArray
                // length is the last valid index, so a message of one byte or none is skipped
                // entirely.
                val length = buffer!!.size - 1
                if (length > 0) {
                    var index = 0
                    // inFrame and position are local, so a frame cut off at the end of one message
                    // is dropped, and the next message starts outside any frame.
                    var inFrame = false
                    var position = 0
                    while (true) {
                        val next = index + 1
                        // 0x7E opens a frame
                        if (buffer!![index] == 126.toByte() && !inFrame) {
                            // A 0x7E seen while a frame is already open is treated as data, not as
                            // a new start.
                            inFrame = true
                            position = 0
                        }
                        run frame@{
                            if (inFrame) {
                                if (position == 0) {
                                    // header: 0x00, two length bytes, opcode in 1..18
                                    // This bound check makes the reads at index+1 through index+4
                                    // stay inside the message.
                                    if (index + 4 > length) {
                                        inFrame = false
                                        return@frame
                                    }
                                    if (buffer!![next] != 0.toByte()) {
                                        inFrame = false
                                        return@frame
                                    }
                                    // Bytes are signed, so an opcode byte of 0x80 or higher reads
                                    // as negative and is rejected by the check below rather than
                                    // this one.
                                    if (buffer!![index + 4] > 18) {
                                        inFrame = false
                                        return@frame
                                    }
                                    if (buffer!![index + 4] < 1) {
                                        inFrame = false
                                        return@frame
                                    }
                                    // Big-endian length from the two bytes after the 0x00: for
                                    // example 0x01 then 0x03 gives 256 + 3 = 259.
                                    payloadLength = ((buffer!![index + 2].toInt() and 255) shl 8) or (buffer!![index + 3].toInt() and 255)
                                    opcode = buffer!![index + 4].toInt()
                                    val frame = opcodeMap[opcode]
                                    // The stored copy is payloadLength+4 bytes long: 0x7E, 0x00, two length
                                    // bytes, the opcode, then payloadLength-1 more bytes. The opcode's
                                    // array must hold all of them; for example, opcode 2 with payloadLength
                                    // 259 needs 263 of its 264 bytes.
                                    if (!lengthMap.containsKey(opcode) || frame == null || payloadLength + 4 > frame.size) {
                                        inFrame = false
                                        return@frame
                                    }
                                }
                                // Each frame overwrites its opcode's array in place. The parser
                                // therefore always gets the latest frame for that opcode, and
                                // bytes beyond payloadLength+4 keep whatever an earlier frame left there.
                                if (position < payloadLength + 4) {
                                    (opcodeMap[opcode]!!)[position] = buffer!![index]
                                }
                            }
                            // position counts every byte since the frame start, the 0x7E being
                            // position 0; it also increments outside a frame, which is harmless
                            // because a 0x7E resets it.
                            position++
                            // 0x7C at the expected position closes the frame
                            if (buffer!![index] == 124.toByte() && inFrame && position == payloadLength + 5) {
                                // For opcode 4 with payloadLength 2, the bytes 7E 00 00 02 04 xx
                                // are stored at positions 0 to 5, and a 7C arriving next makes
                                // position 7, equal to 2 + 5, so the frame is parsed here; the
                                // closing byte itself is not stored.
                                AppConstants.sharedHelper?.parseMessage(opcodeMap[opcode])
                                // If the resumed activity is not a RemoteControlActivity, the cast
                                // throws and the exception is printed, so the screen checks below
                                // still run; the seek bar is updated only for opcode 4.
                                try {
                                    (resumedActivity as RemoteControlActivity).refreshControls()
                                    if (opcode == 4) {
                                        (resumedActivity as RemoteControlActivity).updateSeekBar()
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                // The remaining screens are matched by localClassName, the class
                                // name relative to the app package, so moving an activity to
                                // another package changes the string these comparisons need.
                                if (resumedActivity?.localClassName == "activities.RadioActivity") {
                                    RadioActivity.getInstance()?.refresh()
                                }
                                if (resumedActivity?.localClassName == "activities.MediaController") {
                                    MediaController.context.refresh()
                                }
                                // On the sound screen the activity refreshes only for opcode 17,
                                // while each fragment refreshes on every frame; each fragment call
                                // has its own empty catch, so one failing fragment does not stop
                                // the others.
                                if (resumedActivity?.localClassName == "activities.SoundActivity") {
                                    if (opcode == 17) {
                                        SoundActivity.getInstance()?.refresh()
                                    }
                                    try {
                                        PositionFragment.instance.refresh()
                                    } catch (e : Exception){

                                    }
                                    try {
                                        ToneFragment.instance.refresh()
                                    }catch (e : Exception){

                                    }
                                    try {
                                        ArkamysTabFragment.instance.refresh()
                                    }catch (e : Exception){

                                    }
                                    try {
                                        SoundExperienceFragment.instance.refresh()
                                    }catch (e : Exception){

                                    }
                                }
                                if (resumedActivity?.localClassName == "activities.SmartPureAirActivity") {
                                    SmartPureAirActivity.refreshListener.refresh()
                                }
                                // Closing the frame lets the next 0x7E in the same message start a
                                // new one.
                                inFrame = false
                            }
                        }
                        // The loop stops after handling index length, the last byte of the
                        // message.
                        if (next > length) {
                            return
                        }
                        index = next
                    }
                }
            } else if (message.what == 5) {
                // Any non-null toast text is shown first; the lost-connection text then also
                // triggers the handling below.
                val string = message.data.getString("toast")
                if (string != null) {
                    ToastHelper.showToast(applicationContext, string)
                }
                if (message.data.getString("toast") == "Infotainment connection was lost") {
                    // if MainActivity is running then it should show disconnected state
                    if (resumedActivity?.localClassName == "activities.MainActivity") {
                        (resumedActivity as MainActivity).showDisconnectedState()
                    } else {
                        // Outside MainActivity, the resumed activity and the last destroyed,
                        // paused and stopped ones are each finished with the slide-down animation,
                        // skipping any whose localClassName is MainActivity.
                        resumedActivity?.finish()
                        resumedActivity?.overridePendingTransition(R.anim.stay, R.anim.top_to_down)
                        if (lastDestroyedActivity?.localClassName != "activities.MainActivity") {
                            lastDestroyedActivity?.finish()
                            lastDestroyedActivity?.overridePendingTransition(R.anim.stay, R.anim.top_to_down)
                        }
                        if (pausedActivity?.localClassName != "activities.MainActivity") {
                            pausedActivity?.finish()
                            pausedActivity?.overridePendingTransition(R.anim.stay, R.anim.top_to_down)
                        }
                        if (stoppedActivity?.localClassName != "activities.MainActivity") {
                            stoppedActivity?.finish()
                            stoppedActivity?.overridePendingTransition(R.anim.stay, R.anim.top_to_down)
                        }
                    }
                }
            } else if (message.what == 4) {
                // device_name must be present in the message data; a missing string throws at the
                // !! below.
                val string = message.data.getString("device_name")
                deviceName = StringBuffer(string!!)
            }
        }
    }
}
