/*
 * Feeds a list view with rows built from one shared layout, in one of two modes picked by the
 * source string. The first constructor fills items for "DeviceActivity" rows, which show text
 * only; the second fills labels and images for "ControlGuide" rows, which show text and an icon.
 * getCount, getItem and getView all branch on that string, so any source other than "ControlGuide"
 * needs the first constructor. Rows are reused through a holder kept in each view's tag.
 */
package hyundai.iblue.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import hyundai.iblue.R

class DevicesOrMediaAdapter : BaseAdapter {
    private var inflater: LayoutInflater
    private var currentView: View? = null
    private var holder: ViewHolder? = null
    private var items:ArrayList<String>? = null
    private var labels:Array<String>? = null
    private var images:IntArray? = null
    private var source: String
    constructor(context: Context, text: ArrayList<String>, resId:Int, fromWhere:String) {
        items = text
        source=fromWhere
        inflater = LayoutInflater.from(context)
    }

    constructor(context: Context, text: Array<String>, icons:IntArray, fromWhere:String) {
        labels = text
        images = icons
        source=fromWhere
        inflater = LayoutInflater.from(context)
    }

    override fun getCount(): Int {
        // For example, a "ControlGuide" adapter built with 4 labels reports 4 rows; every other
        // source counts items instead.
        return if(source=="ControlGuide") labels!!.size else items!!.size
    }

    override fun getItem(i: Int): Any {
        return if(source=="ControlGuide") labels!![i] else items!![i]
    }

    override fun getItemId(i: Int): Long {
        return i.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {

        // A new row is inflated only when the list has no view to recycle, and its holder is
        // stored in the tag so that a recycled row skips the view lookups.
        if (convertView == null) {
            currentView =  inflater.inflate(R.layout.device_or_media_item, null)
            holder = ViewHolder(currentView)
            currentView?.tag = holder
        }
        else {
            currentView = convertView
            holder = convertView.tag as ViewHolder
        }

        try {
            if(source=="DeviceActivity") {
                holder!!.titleView.text = items!![position]
                holder!!.imageView.visibility=View.GONE
            }
            else if(source=="ControlGuide") {
                holder!!.titleView.text = labels!![position]
                holder!!.imageView.setImageResource(images!![position])
            }

            return currentView
        }
        catch (e:Exception) {
            e.printStackTrace()
        }

        return null

    }

    override fun isEnabled(position: Int): Boolean {
        // Rows are clickable for "DeviceActivity" and for any source other than "ControlGuide", so
        // "ControlGuide" rows are shown but cannot be selected.
        return source=="DeviceActivity" || source!="ControlGuide" && source!="ControlGuide"
    }
    /**
     * Looks up the icon and title views once for each inflated row.
     */
    private class ViewHolder(view: View?) {

        val imageView: ImageView = view!!.findViewById(R.id.media_row_image)
        val titleView: TextView = view!!.findViewById(R.id.media_row_title)
    }
}
