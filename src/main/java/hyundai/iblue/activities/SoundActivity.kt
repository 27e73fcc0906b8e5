package hyundai.iblue.activities

import hyundai.iblue.adapters.TabPagerAdapter
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import app.control.RemoteControlActivity
import app.position.ArkamysTabFragment
import app.position.PositionFragment
import app.position.SoundExperienceFragment
import app.position.ToneFragment
import hyundai.iblue.Iblue
import hyundai.iblue.R
import ids.ViewIds
import callbacks.RadioController
import app.settings.AppConstants

/**
 * Sound settings screen. Tabs are added at runtime from the saved settings, so the tab and page
 * count is between 2 and 4.
 */
class SoundActivity : RemoteControlActivity(), RadioController, CompoundButton.OnCheckedChangeListener {
    private lateinit var pagerAdapter: TabPagerAdapter

    companion object {
        /**
         * Set in onCreate so other components can reach the current screen. Null until the first
         * onCreate and after onDestroy.
         */
        private var instance: SoundActivity? = null

        fun getInstance(): SoundActivity? {
            return instance
        }
    }

    /**
     * update the switch state from the saved settings
     */
    override fun refresh() {
        if (AppConstants.sharedHelper != null) {
            // The switch row is shown and listened to only when purifierOption is 1, so the state
            // is synced only in that case.
            if (AppConstants.sharedHelper?.purifierOption == 1) {
                findViewById<SwitchCompat>(ViewIds.quietModeSwitch).isChecked =
                    AppConstants.sharedHelper!!.quietMode == 1
            }
        }
    }

    ///////////////////////// call when switch state changes ////////////////////////
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Byte 5 is set to 9 on every change, but the buffer is sent only on a user press.
        commandBuffer[5] = 9
        // Only a change made by touch is sent. Setting isChecked from refresh also fires
        // this listener, but the switch is not pressed then, so the saved state is not echoed back
        // as a command.
        if (findViewById<SwitchCompat>(ViewIds.quietModeSwitch).isPressed) {
            if (isChecked) {
                commandBuffer[6] = 1
            } else {
                commandBuffer[6] = 0
            }
            Iblue.manager?.send(commandBuffer)
        }
    }

    ////////////////////////// onCreate method start here ////////////////////////
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sound)
        instance = this

        ////////////////set customized toolbar //////////////
        setSupportActionBar(findViewById<Toolbar>(ViewIds.toolbar))
        // Non-null here because the toolbar was set as the action bar on the line above.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = formatTitle(getString(R.string.sound))


        ///////////////////// show the switch row only when the option is enabled
        if (AppConstants.sharedHelper?.purifierOption == 1) {
            findViewById<LinearLayout>(ViewIds.quietModeLayout).visibility = View.VISIBLE
            findViewById<SwitchCompat>(ViewIds.quietModeSwitch).setOnCheckedChangeListener(
                this
            ) // Set onCheckedChange
        } else {
            findViewById<LinearLayout>(ViewIds.quietModeLayout).visibility = View.GONE
        }


        //////////////////////// add position tab foe all cars ///////////////
        findViewById<TabLayout>(ViewIds.tabLayout).addTab(
            findViewById<TabLayout>(ViewIds.tabLayout).newTab().setText(
                formatTitle(
                    getString(R.string.sound_Position)
                )
            )
        )


        //////////////// tone control or equaliser tab ///////////////////////////
        var showToneTab: Boolean = false
        // Order matters: each later match overrides an earlier one. daudio and 4value always get
        // the Equaliser tab, eco always gets Tone, gen gets Tone except for creta, and any other
        // platform gets Equaliser.
        if (AppConstants.sharedHelper!!.platformName == getString(R.string.audioPlatform_eco)) {
            showToneTab = true
        }
        if (AppConstants.sharedHelper!!.platformName == getString(R.string.audioPlatform_gen) && AppConstants.sharedHelper!!.carName != getString(
                R.string.carName_creta
            )
        ) {
            showToneTab = true
        }
        if (AppConstants.sharedHelper!!.platformName == getString(R.string.audioPlatform_daudio)) {
            showToneTab = false
        }
        if (AppConstants.sharedHelper!!.platformName == getString(R.string.audioPlatform_4value)) {
            showToneTab = false
        }
        findViewById<TabLayout>(ViewIds.tabLayout).addTab(
            findViewById<TabLayout>(ViewIds.tabLayout).newTab().setText(
                formatTitle(
                    if (showToneTab)
                        getString(R.string.sound_Tone)
                    else
                        getString(R.string.sound_Equaliser)
                )
            )
        )



        //////////////////////// ARKAMYS Tone  tab ////////////////////////////
        if (AppConstants.sharedHelper!!.arkamysEnabled == 1) {
            findViewById<TabLayout>(ViewIds.tabLayout).addTab(
                findViewById<TabLayout>(ViewIds.tabLayout).newTab().setText(
                    formatTitle(
                        getString(R.string.sound_Arkamys)
                    )
                )
            )
        }




        ////////////////////////////// sound experience tab /////////////////////
        if (AppConstants.sharedHelper!!.soundExpansionEnabled == 1) {
            // Only daudio gets the Optimisation label; 4value and every other platform show
            // Experience.
            val platformName = AppConstants.sharedHelper!!.platformName
            findViewById<TabLayout>(ViewIds.tabLayout).addTab(
                findViewById<TabLayout>(ViewIds.tabLayout).newTab().setText(
                    formatTitle(
                        if (platformName == getString(R.string.audioPlatform_4value)) {
                            getString(R.string.sound_Experience)
                        } else if (platformName == getString(R.string.audioPlatform_daudio)) {
                            getString(R.string.sound_Optimisation)
                        } else {
                            getString(R.string.sound_Experience) // for other platforms
                        }
                    )
                )
            )
        }



        //////////////////////// tab selection change listener ///////////////////
        findViewById<TabLayout>(ViewIds.tabLayout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                findViewById<ViewPager>(ViewIds.viewPager).currentItem =
                    tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }
        })


        //////////////////// set the pager adapter ////////////////////
        pagerAdapter = TabPagerAdapter(
            supportFragmentManager,
            findViewById<TabLayout>(ViewIds.tabLayout).tabCount,
            "Sound"
        )
        // The adapter is built after every addTab so its page count equals the tab count: 2 base
        // tabs plus Arkamys and sound experience when enabled.
        findViewById<ViewPager>(ViewIds.viewPager).adapter = pagerAdapter
        // Together with the tab listener above, this keeps both sides in sync: a selected tab
        // moves the pager, and a swipe moves the tab.
        findViewById<ViewPager>(ViewIds.viewPager).addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(findViewById<TabLayout>(ViewIds.tabLayout))
        )
    } /// end onCreate
    //////////////// onCreate method end here /////////////////////////////////////////////////

    //////////////// override onResume ////////////////
    override fun onResume() {

        ///////////////////// set the font size in the tab bar
        try {
            val tabsCount = findViewById<TabLayout>(ViewIds.tabLayout).tabCount
            if (tabsCount > 0) {
                var i = 0
                while (i < tabsCount) {
                    // Relies on TabLayout's inner views: child 0 holds one LinearLayout per tab,
                    // with the text at index 1. If the layout differs, the cast throws and the
                    // catch leaves the default size.
                    val vgTab = (findViewById<TabLayout>(ViewIds.tabLayout).getChildAt(0) as LinearLayout)
                        .getChildAt(i) as LinearLayout
                    val tabTextView = vgTab.getChildAt(1) as TextView
                    //Put the text size you need
                    tabTextView.textSize = 12f
                    i++
                }
            }
            findViewById<TabLayout>(ViewIds.tabLayout).invalidate()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        /////////////// for update view in fragments
        try {
            // A fragment not created yet has a null instance; the !! throws and the empty catch
            // skips only that refresh.
            PositionFragment.instance.refresh() // for position
        } catch (e: java.lang.Exception) {
        }
        try {
            ToneFragment.instance!!.refresh() // for tone
        } catch (e: java.lang.Exception) {
        }

        try {
            ArkamysTabFragment.instance!!.refresh() // for arkamys
        } catch (e: java.lang.Exception) {
        }

        try {
            SoundExperienceFragment.instance!!.refresh() // for sound experience
        } catch (e: java.lang.Exception) {
        }

        try {
            refreshControls()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        super.onResume()
        // Runs after super.onResume. Setting the switch here fires onCheckedChanged without a
        // press, so no command is sent.
        refresh()
    } /// end on resume

    override fun onDestroy() {
        super.onDestroy()
        // A destroyed screen lets go of the static field, unless a newer screen holds it.
        if (instance === this) {
            instance = null
        }
    }
}
