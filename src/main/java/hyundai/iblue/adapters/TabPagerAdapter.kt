package hyundai.iblue.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.position.ArkamysTabFragment
import app.position.PositionFragment
import app.position.SoundExperienceFragment
import app.position.ToneFragment
import app.settings.AppConstants

/**
 * Pages of the sound screen's tabs, one fragment per tab. SoundActivity adds Position and Tone
 * always, then Arkamys only when arkamysEnabled is 1 and Sound Experience only when
 * soundExpansionEnabled is 1, so position 2 is Sound Experience when Arkamys is off. screen names
 * the screen whose tabs are paged ("Sound").
 */
class TabPagerAdapter(fm: FragmentManager, private val tabCount: Int, screen: String) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    // Read once, with the tabs, so a later system frame cannot shift the pages against them.
    private val arkamysEnabled = AppConstants.sharedHelper?.arkamysEnabled == 1

    override fun getCount(): Int {
        return tabCount
    }

    override fun getItem(position: Int): Fragment {
        return when (if (position >= 2 && !arkamysEnabled) position + 1 else position) {
            0 -> PositionFragment()
            1 -> ToneFragment()
            2 -> ArkamysTabFragment()
            else -> SoundExperienceFragment()
        }
    }
}
