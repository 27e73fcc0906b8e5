/*
 * Shows one image per page of a ViewPager, taken from a fixed array of drawable resource ids.
 * instantiateItem inflates a page, sets its image and adds the page to the container. It returns
 * the page view itself as the page key, which isViewFromObject matches by equality and destroyItem
 * later removes.
 */
package hyundai.iblue.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import hyundai.iblue.R

class ImagePagerAdapter(private val context: Context, private val imageResources:IntArray) : PagerAdapter() {
     private val inflater : LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount(): Int {
        return imageResources.size
    }

    override fun isViewFromObject(view: View, `object` : Any): Boolean {
        return view == `object`
    }
    override fun instantiateItem(container: ViewGroup, position: Int) : Any {
        // The page is inflated without being attached and is then added by hand, so
        // instantiateItem can return the page's own root instead of the container.
        val view = inflater.inflate(R.layout.images_item,container,false)
         val viewGroup =view as ViewGroup
        val imageView = viewGroup.findViewById<ImageView>(R.id.imageView)
        imageView.setImageResource(imageResources[position])
        container.addView(viewGroup)

        return viewGroup

    }
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object`as View)
    }

}
