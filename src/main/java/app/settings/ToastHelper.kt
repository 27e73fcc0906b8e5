package app.settings

import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast

import hyundai.iblue.Iblue
import hyundai.iblue.R

class ToastHelper {

    companion object {
        /**
         * Holds the one toast reused across calls; null means no toast is being tracked, which is
         * what sends showToast into its create branch.
         */
        private var toast: Toast? = null
        fun getToast(): Toast? {
            return toast
        }

        fun setToast(newToast: Toast?) {
            toast = newToast
        }
        @JvmStatic
        fun logMessage(msg: String) {
            Log.i("HMIE_Log", "" + msg)
        }

        // Replaces any toast on screen with a new one; when disabled, only dismisses the current toast.
        @JvmStatic
        fun showToast(cont: Context, msg: String) {
            // When this flag is false, the call only cancels and clears the stored toast, so
            // nothing new is shown.
            if (Iblue.Companion.resumed) {
                if (getToast() == null) {
                    setToast(Toast(cont))
                    val inflater = cont.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    // Inflated with no parent, so the layout has no container to attach to.
                    val toastView = inflater.inflate(R.layout.toast_layout, null)
                    val textView = toastView.findViewById<TextView>(R.id.toast_text_view)
                    textView.text = msg

                    getToast()!!.view = toastView
                    // Anchored to the bottom edge and raised 220 pixels above it.
                    getToast()!!.setGravity(Gravity.BOTTOM, 0, 220)
                    getToast()?.show()

                } else {
                    getToast()?.cancel()
                    setToast(null)
                    // Recurses only once: the stored toast is now null, so the second call takes
                    // the create branch.
                    showToast(cont, msg)
                }
            } else {
                getToast()?.cancel()
                setToast(null)
            }
        }
    }
}
