/*
 * Shows a seat-position touch pad, turns a touch on it into a grid cell and sends that cell in a
 * 10-byte packet through `Iblue.manager`. It also draws crossing horizontal and vertical lines,
 * plus a marker image, at the position held in the shared `balance` and `fader` settings.
 * `onCreateView` must run first, because it inflates the layout, binds the `lateinit` views,
 * computes the cell scale and fills the fixed bytes of the packet. `onResume` then attaches the
 * touch and center-button listeners and calls `refresh`. `refresh` shows either the pad or a
 * notice and redraws the overlay through `updateOverlay`.
 */
package app.position

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.settings.AppConstants
import callbacks.RadioController
import hyundai.iblue.Iblue
import hyundai.iblue.R
import hyundai.iblue.ui.HyundaiSansMediumTextView
import ids.ViewIds

class PositionFragment : Fragment(), RadioController {

    companion object {
        /**
         * Set in `onCreateView`, so it points at the most recently created view's fragment, and it
         * is unset before any view has been created.
         */
        lateinit var instance: PositionFragment
    }

    private lateinit var viewFrag: View
    private var intersectView: View? = null
    private lateinit var horizontalGradient: GradientDrawable
    private lateinit var verticalGradient: GradientDrawable
    /**
     * Six gradient stops: the two ends share one value and the four middle stops are -1, so each
     * line is uniform along its middle and differs only at its ends.
     */
    private var horizontalColors = intArrayOf(14343904, -1, -1, -1, -1, 14343904)
    private var verticalColors = intArrayOf(14343904, -1, -1, -1, -1, 14343904)
    /**
     * Pixels per grid cell, because the pad is split into 20 cells per axis; they stay 1 until
     * `onCreateView` divides the image's layout size.
     */
    private var scaleX = 1
    private var scaleY = 1
    /**
     * Holds the touch-down point, snapped to a cell edge on `ACTION_DOWN` and turned into a cell
     * index on `ACTION_UP`.
     */
    private var touchDownX = 0
    private var touchDownY = 0
    private var touchImageX = 0
    private var touchImageY = 0
    private var intersectHeight = 0
    private var intersectWidth = 0
    private var intersectHalfWidth = 0
    private var intersectHalfHeight = 0

    private lateinit var touchImage: ImageView
    private lateinit var seatImage: ImageView
    private lateinit var intersectImage: ImageView

    lateinit var rootView: View

    // packet sent to manager when touch position changes
    private var packet = ByteArray(10)

    /**
     * Listeners are attached again on every resume, and each setter replaces the one set before
     * it.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onResume() {
        super.onResume()
        Log.d("debug3", " X :" + touchImage.x + " Y :" + touchImage.y)

        // The center button puts both lines and the marker at the middle of the touch image and
        // sends cell (10, 10), which is the value `updateOverlay` treats as centered.
        getView()!!.findViewById<HyundaiSansMediumTextView>(ViewIds.centerButton).setOnClickListener {
            var line = rootView.findViewById<View>(R.id.horizontal_line)

            line.y = (touchImage.y.toInt() + touchImage.height / 2).toFloat()
            line = rootView.findViewById(R.id.vertical_line)
            line.x = (touchImage.x.toInt() + touchImage.width / 2).toFloat()
            intersectImage.y =
                (touchImage.y.toInt() + touchImage.height / 2).toFloat() - intersectImage.height / 2
            intersectImage.x =
                (touchImage.x.toInt() + touchImage.width / 2).toFloat() - intersectImage.width / 2
            if (intersectView == null) {
                intersectView = intersectImage
            }
            // Only bytes 6 and 7 change per send; the other bytes were fixed in `onCreateView`.
            this.packet[6] = 10.toByte()
            this.packet[7] = 10.toByte()
            Iblue.manager!!.send(this.packet)
        }

        // Returning true consumes every event, and only `ACTION_DOWN` and `ACTION_UP` change
        // state, so moves in between are ignored.
        touchImage.setOnTouchListener { _, motionEvent ->
            val actionMasked = motionEvent.actionMasked
            if (actionMasked == MotionEvent.ACTION_DOWN) {
                touchDownX = motionEvent.x.toInt()
                touchDownY = motionEvent.y.toInt()

                touchImageX = touchImage.x.toInt()
                touchImageY = touchImage.y.toInt()
                touchImage.y + touchImage.height.toFloat()
                intersectHeight = intersectImage.height
                intersectWidth = intersectImage.width
                intersectHalfWidth = intersectWidth / 2
                intersectHalfHeight = intersectHeight / 2
                // Integer divide and then multiply snaps the point to a cell edge; with `scaleX`
                // 20 a touch at x=137 becomes 137/20=6, then 6*20=120.
                touchDownX /= scaleX
                touchDownY /= scaleY
                touchDownX *= scaleX
                touchDownY *= scaleY
            } else if (actionMasked == MotionEvent.ACTION_UP) {
                // The value divided here is the snapped down point, because `ACTION_UP` does not
                // read the event's coordinates; 120/20 gives cell 6 for byte 6.
                touchDownX /= scaleX
                touchDownY /= scaleY
                this.packet[6] = touchDownX.toByte()
                this.packet[7] = touchDownY.toByte()
                Iblue.manager!!.send(this.packet)
            }
            true
        }
        refresh()
    }

    /**
     * Called from `onResume` and through the `RadioController` interface, so it re-reads the
     * shared settings each time rather than caching them.
     */
    override fun refresh() {
        // The pad is hidden and the notice shown only when both `purifierOption` and `quietMode`
        // equal 1; any other pair, including a null helper, shows the pad.
        if (AppConstants.sharedHelper?.purifierOption == 1 && AppConstants.sharedHelper?.quietMode == 1) {
            getView()!!.findViewById<ConstraintLayout>(ViewIds.positionLayout).visibility = View.INVISIBLE
            getView()!!.findViewById<HyundaiSansMediumTextView>(ViewIds.noticeText).visibility = View.VISIBLE
        } else {
            getView()!!.findViewById<HyundaiSansMediumTextView>(ViewIds.noticeText).visibility = View.GONE
            getView()!!.findViewById<ConstraintLayout>(ViewIds.positionLayout).visibility = View.VISIBLE
        }

        // The overlay is redrawn only after opcode 9 and only while the pad is visible.
        if (Iblue.opcode == 9) {
            if (getView()!!.findViewById<ConstraintLayout>(ViewIds.positionLayout).visibility == View.VISIBLE) {
                updateOverlay()
            }
        }
    }

    /**
     * Places the lines and the marker from `balance` (x) and `fader` (y), both in cells, offset
     * from the touch image's top-left corner. The value 10 on an axis means the image's middle is
     * used instead of the cell product. The marker is shifted by half its size so that its center
     * sits on the crossing.
     */
    fun updateOverlay() {
        Log.d("debug4", " X :" + touchImage.x + " Y :" + touchImage.y)

        // Neither axis is centered: both positions are cell times scale, for example touchImage.x
        // 100 + balance 5 * scaleX 20 = 200 for the vertical line. This branch returns early so
        // that the three cases below are not checked.
        if (AppConstants.sharedHelper!!.balance != 10 && AppConstants.sharedHelper!!.fader != 10) {
            rootView.findViewById<View>(R.id.horizontal_line).y =
                (touchImage.y.toInt() + AppConstants.sharedHelper!!.fader * scaleY).toFloat()
            rootView.findViewById<View>(R.id.vertical_line).x =
                (touchImage.x.toInt() + AppConstants.sharedHelper!!.balance * scaleX).toFloat()
            rootView.findViewById<View>(R.id.img).x =
                (touchImage.x.toInt() + AppConstants.sharedHelper!!.balance * scaleX).toFloat() - intersectImage.width / 2
            rootView.findViewById<View>(R.id.img).y =
                (touchImage.y.toInt() + AppConstants.sharedHelper!!.fader * scaleY).toFloat() - intersectImage.height / 2
            if (intersectView == null) {
                intersectView = intersectImage
            }
            return
        }
        // Both axes are centered: every position comes from half the touch image's width or
        // height, not from the cell scale.
        if (AppConstants.sharedHelper!!.balance == 10 && AppConstants.sharedHelper!!.fader == 10) {
            rootView.findViewById<View>(R.id.horizontal_line).y =
                (touchImage.y.toInt() + touchImage.height / 2).toFloat()
            rootView.findViewById<View>(R.id.vertical_line).x =
                (touchImage.x.toInt() + touchImage.width / 2).toFloat()
            intersectImage.y =
                (touchImage.y.toInt() + touchImage.height / 2).toFloat() - intersectImage.height / 2
            intersectImage.x =
                (touchImage.x.toInt() + touchImage.width / 2).toFloat() - intersectImage.width / 2
        } else if (AppConstants.sharedHelper!!.balance != 10 && AppConstants.sharedHelper!!.fader == 10) {
            // Only the fader is centered: y uses half the image height, while x still uses balance
            // times `scaleX`.
            rootView.findViewById<View>(R.id.horizontal_line).y =
                (touchImage.y.toInt() + touchImage.height / 2).toFloat()
            rootView.findViewById<View>(R.id.vertical_line).x =
                (touchImage.x.toInt() + AppConstants.sharedHelper!!.balance * scaleX).toFloat()
            intersectImage.y =
                (touchImage.y.toInt() + touchImage.height / 2).toFloat() - intersectImage.height / 2
            intersectImage.x =
                (touchImage.x.toInt() + AppConstants.sharedHelper!!.balance * scaleX).toFloat() - intersectImage.width / 2
        } else if (AppConstants.sharedHelper!!.balance == 10 && AppConstants.sharedHelper!!.fader != 10) {
            // Only the balance is centered: x uses half the image width, while y uses fader times
            // `scaleY`.
            rootView.findViewById<View>(R.id.horizontal_line).y =
                (touchImage.y.toInt() + AppConstants.sharedHelper!!.fader * scaleY).toFloat()
            rootView.findViewById<View>(R.id.vertical_line).x =
                (touchImage.x.toInt() + touchImage.width / 2).toFloat()
            intersectImage.y =
                (touchImage.y.toInt() + AppConstants.sharedHelper!!.fader * scaleY).toFloat() - intersectImage.height / 2
            intersectImage.x =
                (touchImage.x.toInt() + touchImage.width / 2).toFloat() - intersectImage.width / 2
        }
        // `intersectView` is set only once, on the first placement, and every later call keeps the
        // same view.
        if (intersectView == null) {
            intersectView = intersectImage
        }
    }

    /**
     * Binds the three images and computes the scale before anything reads them. Any use of
     * `touchImage` or `rootView` before this method runs throws, because they are `lateinit`.
     */
    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        rootView = layoutInflater.inflate(R.layout.position_tab, viewGroup, false)
        touchImage = rootView.findViewById(R.id.img2)
        seatImage = rootView.findViewById(R.id.seat_bg)
        intersectImage = rootView.findViewById(R.id.img)
        Log.d("debug1", " X :" + touchImage.x + " Y :" + touchImage.y)
        instance = this
        Log.d("debug2", " X :" + touchImage.x + " Y :" + touchImage.y)

        val textView: TextView
        val i: Int
        // Picks the center-label text from the platform and car names; only the eco platform and
        // the gen platform with a car other than creta use texts other than `position_centre`.
        if (AppConstants.sharedHelper!!.platformName == getString(R.string.audioPlatform_eco)) {
            rootView.findViewById<TextView>(R.id.center_position_sound_settings)
                .setText(R.string.position_default)
        } else if (AppConstants.sharedHelper!!.platformName == getString(R.string.audioPlatform_gen)) {
            if (AppConstants.sharedHelper!!.carName == getString(R.string.carName_creta)) {
                rootView.findViewById<TextView>(R.id.center_position_sound_settings)
                    .setText(R.string.position_centre)
            } else {
                textView = rootView.findViewById(R.id.center_position_sound_settings)
                i = R.string.position_center
                textView.setText(i)
            }
        } else if (AppConstants.sharedHelper!!.platformName == getString(R.string.audioPlatform_daudio)) {
            rootView.findViewById<TextView>(R.id.center_position_sound_settings)
                .setText(R.string.position_centre)
        } else {
            AppConstants.sharedHelper!!.platformName == getString(R.string.audioPlatform_4value)
            rootView.findViewById<TextView>(R.id.center_position_sound_settings)
                .setText(R.string.position_centre)
        }

        // Each line gets its own gradient built from its color array, with square corners.
        horizontalGradient = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT, horizontalColors
        )
        horizontalGradient.cornerRadius = 0f
        rootView.findViewById<View>(R.id.horizontal_line).background = horizontalGradient
        verticalGradient = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM, verticalColors
        )
        verticalGradient.cornerRadius = 0f
        rootView.findViewById<View>(R.id.vertical_line).background = verticalGradient
        // Uses the layout-parameter size rather than the measured size, so a 400-pixel-wide image
        // gives 20 pixels per cell.
        scaleX = touchImage.layoutParams.width / 20
        scaleY = touchImage.layoutParams.height / 20
        touchImage.x
        touchImage.y + touchImage.layoutParams.height.toFloat()
        touchImage.layoutParams.width
        intersectImage.layoutParams.height
        intersectImage.layoutParams.width
        viewFrag = rootView

        // Views have no size until layout, so the first overlay placement waits for a global
        // layout pass. The listener removes itself only after `updateOverlay` succeeds; if it
        // throws, the exception is dropped and the listener runs again on the next layout.
        viewFrag.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                try {
                    updateOverlay()
                    getView()!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
                } catch (e: Exception) {
                }
            }
        })

        // Bytes 0 to 5, 8 and 9 are written once here; bytes 6 and 7 are left for the touch and
        // center-button handlers.
        packet[0] = 126.toByte()
        packet[1] = 0.toByte()
        packet[2] = 0.toByte()
        packet[3] = 5.toByte()
        packet[4] = 0.toByte()
        packet[5] = 2.toByte()
        packet[8] = (-1).toByte()
        packet[9] = 124.toByte()

        // With `speakers` equal to 0, the horizontal line is hidden, the touch area is 400 pixels
        // high and the seat images are swapped. `scaleY` has already been computed from the touch
        // image above, so this change does not alter it.
        if (AppConstants.sharedHelper!!.speakers == 0) {
            rootView.findViewById<View>(R.id.horizontal_line).visibility = View.GONE
            val layoutParams = rootView.findViewById<View>(R.id.touchLayout).layoutParams
            layoutParams.height = 400
            rootView.findViewById<View>(R.id.touchLayout).layoutParams = layoutParams
            touchImage.setImageResource(R.mipmap.seat2)
            seatImage.setImageResource(R.mipmap.seat2back)
            rootView.findViewById<ImageView>(ViewIds.optionalImage).visibility = View.GONE
            val params = rootView.findViewById<View>(R.id.seat_bg).layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = 100
            rootView.findViewById<View>(R.id.seat_bg).layoutParams = params
        }
        return rootView
    }

    /**
     * Calls `Iblue.collectGarbage` on every pause, after the superclass pause has run.
     */
    override fun onPause() {
        super.onPause()
        Iblue.collectGarbage()
    }
}
