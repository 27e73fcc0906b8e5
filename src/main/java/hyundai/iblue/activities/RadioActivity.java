/*
 * Mirrors the head unit's radio state on screen and turns user actions into radio commands.
 * refresh reads the shared HeadUnitParser in AppConstants.sharedHelper and redraws the band tab,
 * title, frequency text, seek bar range and position, and scan and service controls for
 * currentSource 7, 8, 9 or 10. When isRadioSource equals the localized "media" string, it greys
 * out and disables the controls. Button clicks, tab selection and releasing the seek bar write
 * bytes 4 to 8 of the inherited command buffer and pass it to the AirCommandSender from Iblue.
 * onCreate must run before refresh, since it builds the tabs, the tab listener and the formatter
 * that refresh uses.
 */
package hyundai.iblue.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;

import app.control.RemoteControlActivity;
import callbacks.RadioController;
import app.headunit.AirCommandSender;
import app.headunit.HeadUnitParser;
import ids.ViewIds;
import app.settings.AppConstants;
import app.settings.ToastHelper;

import hyundai.iblue.Iblue;
import hyundai.iblue.R;
import hyundai.iblue.ui.CustomSeekBar;
import hyundai.iblue.ui.HyundaiSansMediumTextView;

import java.math.RoundingMode;
import java.text.DecimalFormat;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Radio screen built on RemoteControlActivity, which supplies the command buffer, and exposed as a
 * RadioController through the static currentInstance. Every handler reads and writes the one
 * shared parser instead of keeping its own copy of the radio state.
 */
public final class RadioActivity extends RemoteControlActivity implements RadioController {

    /**
     * Last frequency taken from the parser by refresh. AM and DRM store the raw parser value,
     * while FM and FM2 store it divided by 100, so a parser value of 9870 becomes 98.7 here.
     */
    private double frequency;
    /**
     * Each tab field stays null when its band is disabled in onCreate. refresh calls checkNotNull
     * on the tab of the reported band, so a band the head unit reports without a matching tab
     * throws there.
     */
    private TabLayout.Tab amTab;
    private TabLayout.Tab drmTab;
    private TabLayout.Tab fmTab;
    private TabLayout.Tab fm2Tab;
    /**
     * Created in onCreate with pattern "#.0" and RoundingMode.DOWN, so FM values are cut to one
     * decimal, for example 98.76 shows as "98.7". It is null until onCreate runs.
     */
    private DecimalFormat decimalFormat;
    /**
     * Bound to the main looper so the delayed seek bar re-enable in onStopTrackingTouch runs on
     * the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Frequency in raw parser units, worked out from the seek bar position, not the position
     * itself. onProgressChanged writes it and onStopTrackingTouch splits it into command bytes 7
     * and 8. It is 0 until the first progress change.
     */
    private int progress;

    /**
     * Built in onCreate. refresh detaches it while it selects a tab to match the head unit's
     * state, so that selection does not send a band switch command back or rewrite currentSource.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener;
    /**
     * Starts true. It is false only during the 500 ms lock after a DRM seek, and it stops a second
     * delayed re-enable from being posted while one is pending.
     */
    private boolean canSeek = true;

    /**
     * Single static Companion, created through the marker constructor, that gives other code
     * getActivity.
     */
    public static final Companion companion = new Companion(null);

    /**
     * Set in onCreate and cleared in onDestroy only when it still points at the screen being
     * destroyed, so a newer screen keeps its reference.
     */
    private static RadioController currentInstance;

    /**
     * Static accessor for canSeek, used by the seek bar listener in onCreate together with
     * setCanSeek.
     */
    public static final boolean getCanSeek(RadioActivity radioActivity) {
        return radioActivity.canSeek;
    }

    /**
     * May return null before any screen's onCreate or after onDestroy has cleared the field, so
     * callers must check the result.
     */
    public static final RadioController getInstance() {
        return currentInstance;
    }

    /**
     * Hands out the main-thread handler to the seek bar listener for its delayed re-enable.
     */
    public static final Handler getHandler(RadioActivity radioActivity) {
        return radioActivity.handler;
    }

    /**
     * These four tab accessors are used by the tab listener to work out which band was chosen. A
     * disabled band returns null, which never equals a real tab.
     */
    public static final TabLayout.Tab getAmTab(RadioActivity radioActivity) {
        return radioActivity.amTab;
    }

    public static final TabLayout.Tab getDrmTab(RadioActivity radioActivity) {
        return radioActivity.drmTab;
    }

    public static final TabLayout.Tab getFm2Tab(RadioActivity radioActivity) {
        return radioActivity.fm2Tab;
    }

    public static final TabLayout.Tab getFmTab(RadioActivity radioActivity) {
        return radioActivity.fmTab;
    }

    /**
     * Written only by the seek bar listener: false when the DRM lock starts, true again in
     * enableSeekBar.
     */
    public static final void setCanSeek(RadioActivity radioActivity, boolean canSeek) {
        radioActivity.canSeek = canSeek;
    }

    /**
     * Holds no state. The private constructor plus the DefaultConstructorMarker overload exist so
     * the one static instance can be built from the outer class.
     */
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * Same value as RadioActivity.getInstance(), null when no radio screen is alive.
         */
        public final RadioController getActivity() {
            return RadioActivity.getInstance();
        }
    }

    /**
     * Redraws the screen from the parser in three steps: the title and scan labels common to all
     * bands, then one switch branch per currentSource, then the media check that dims or restores
     * the controls. Each switch branch sets the action bar title, syncs the tab with its listener
     * detached, sets the seek bar range, and shows the frequency only when it lies within that
     * band's limits.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void refresh() {
        // Every read goes through the shared parser, and each check throws if it is null.
        // refresh must only run once the parser exists.
        HeadUnitParser headUnitParser = AppConstants.sharedHelper;
        Intrinsics.checkNotNull(headUnitParser);
        ((HyundaiSansMediumTextView) findViewById(ViewIds.titleText))
                .setText(headUnitParser.stationName);
        HeadUnitParser headUnitParser2 = AppConstants.sharedHelper;
        Intrinsics.checkNotNull(headUnitParser2);
        // scanMode 1 and 3 both show the stop label on both scan buttons, and any other value
        // shows the scan label. Later, the frequency text uses 1 for scanning and 2 for searching.
        if (headUnitParser2.scanMode == 1) {
            ((HyundaiSansMediumTextView) findViewById(ViewIds.scanButton1))
                    .setText(getText(R.string.radio_stopScan));
            ((HyundaiSansMediumTextView) findViewById(ViewIds.scanButton))
                    .setText(getText(R.string.radio_stopScan));
        } else {
            HeadUnitParser headUnitParser3 = AppConstants.sharedHelper;
            Intrinsics.checkNotNull(headUnitParser3);
            if (headUnitParser3.scanMode == 3) {
                ((HyundaiSansMediumTextView) findViewById(ViewIds.scanButton1))
                        .setText(getText(R.string.radio_stopScan));
                ((HyundaiSansMediumTextView) findViewById(ViewIds.scanButton))
                        .setText(getText(R.string.radio_stopScan));
            } else {
                ((HyundaiSansMediumTextView) findViewById(ViewIds.scanButton1))
                        .setText(getText(R.string.radio_scan));
                ((HyundaiSansMediumTextView) findViewById(ViewIds.scanButton))
                        .setText(getText(R.string.radio_scan));
            }
        }
        HeadUnitParser headUnitParser4 = AppConstants.sharedHelper;
        Intrinsics.checkNotNull(headUnitParser4);
        // The source codes match the tab listener's assignments: 7 is the AM tab, 8 the FM tab, 9
        // the FM2 tab and 10 the DRM tab. Any other value only sets a generic title.
        switch (headUnitParser4.currentSource) {
            case 7:
                ActionBar supportActionBar = getSupportActionBar();
                Intrinsics.checkNotNull(supportActionBar);
                String string = getString(R.string.radioTitle_am);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.radioTitle_am)");
                supportActionBar.setTitle(formatTitle(string));
                TabLayout tabLayout = (TabLayout) findViewById(ViewIds.tabLayout);
                TabLayout.OnTabSelectedListener onTabSelectedListener =
                        this.tabSelectedListener;
                if (onTabSelectedListener == null) {
                    // This call throws, so the null assignment after it is never reached.
                    // refresh therefore relies on onCreate having built the listener first.
                    Intrinsics.throwUninitializedPropertyAccessException("tabSeletedListener");
                    onTabSelectedListener = null;
                }
                // The listener is detached before select() and attached again afterwards. Without
                // that, a programmatic selection would send a band command and overwrite
                // currentSource while the screen is only mirroring the head unit.
                tabLayout.removeOnTabSelectedListener(onTabSelectedListener);
                TabLayout.Tab tab = this.amTab;
                Intrinsics.checkNotNull(tab);
                // select() runs only when the tab is not already selected, so a refresh on an
                // unchanged band leaves the tab alone.
                if (!tab.isSelected()) {
                    TabLayout.Tab tab2 = this.amTab;
                    Intrinsics.checkNotNull(tab2);
                    tab2.select();
                }
                TabLayout tabLayout2 = (TabLayout) findViewById(ViewIds.tabLayout);
                TabLayout.OnTabSelectedListener onTabSelectedListener2 =
                        this.tabSelectedListener;
                if (onTabSelectedListener2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tabSeletedListener");
                    onTabSelectedListener2 = null;
                }
                tabLayout2.addOnTabSelectedListener(onTabSelectedListener2);
                HeadUnitParser headUnitParser5 = AppConstants.sharedHelper;
                Intrinsics.checkNotNull(headUnitParser5);
                // AM keeps the raw parser value with no scaling, unlike FM and FM2.
                this.frequency = headUnitParser5.frequency;
                SeekBar seekBar = (SeekBar) findViewById(ViewIds.seekBar);
                HeadUnitParser headUnitParser6 = AppConstants.sharedHelper;
                Intrinsics.checkNotNull(headUnitParser6);
                int freqRange = headUnitParser6.amHighFrequency;
                HeadUnitParser headUnitParser7 = AppConstants.sharedHelper;
                Intrinsics.checkNotNull(headUnitParser7);
                // The maximum is the number of steps between the AM edges, using integer division.
                // With low 531, high 1602 and step 9, it is 1071 / 9 = 119. A step of 0 throws
                // ArithmeticException.
                seekBar.setMax((freqRange - headUnitParser7.amLowFrequency) / headUnitParser7.amStep);
                HeadUnitParser headUnitParser8 = AppConstants.sharedHelper;
                Intrinsics.checkNotNull(headUnitParser8);
                // The frequency and the seek position change only when the value lies between the
                // AM edges, inclusive. Otherwise the text is cleared and the seek bar keeps its
                // old position.
                if ((((double) headUnitParser8.amLowFrequency) <= this.frequency) && (this.frequency <= ((double) headUnitParser8.amHighFrequency))) {
                    HeadUnitParser headUnitParser9 = AppConstants.sharedHelper;
                    Intrinsics.checkNotNull(headUnitParser9);
                    // While scanning or searching, the seek bar is not moved. In any other mode
                    // the integer frequency is shown and the position is (frequency - low) / step,
                    // so 999 with low 531 and step 9 gives 52.
                    if (headUnitParser9.scanMode == 1) {
                        ((HyundaiSansMediumTextView) findViewById(ViewIds.frequencyText)).setText(getString(R.string.radio_scanning));
                    } else if (headUnitParser9.scanMode == 2) {
                        ((HyundaiSansMediumTextView) findViewById(ViewIds.frequencyText)).setText(getString(R.string.radio_searching));
                    } else {
                        ((HyundaiSansMediumTextView) findViewById(ViewIds.frequencyText)).setText(String.valueOf((int) this.frequency));
                        ((SeekBar) findViewById(ViewIds.seekBar)).setProgress(((headUnitParser9.frequency - headUnitParser4.amLowFrequency) / headUnitParser4.amStep));
                    }
                } else {
                    ((HyundaiSansMediumTextView) findViewById(ViewIds.frequencyText)).setText("");
                }
                ((HyundaiSansMediumTextView) findViewById(ViewIds.scanButton)).setVisibility(4);
                ((HyundaiSansMediumTextView) findViewById(ViewIds.serviceButton)).setVisibility(4);
                ((HyundaiSansMediumTextView) findViewById(ViewIds.serviceCountText)).setVisibility(4);
                // On platform 2 the title is visible, and on any other platform it is hidden.
                // scanButton1 is made visible in both cases, while scanButton and the DRM service
                // controls stay hidden for AM.
                HeadUnitParser headUnitParser9 = AppConstants.sharedHelper;
                Intrinsics.checkNotNull(headUnitParser9);
                if (headUnitParser9.platform == 2) {
                    ((HyundaiSansMediumTextView) findViewById(ViewIds.titleText)).setVisibility(0);
                    ((HyundaiSansMediumTextView) findViewById(ViewIds.scanButton1)).setVisibility(0);
                    break;
                } else {
                    ((HyundaiSansMediumTextView) findViewById(ViewIds.titleText)).setVisibility(4);
                    ((HyundaiSansMediumTextView) findViewById(ViewIds.scanButton1)).setVisibility(0);
                    break;
                }
            // FM branch. The title reads as FM1 only when FM2 is also enabled, so the two FM bands
            // can be told apart.
            case 8:
                HeadUnitParser headUnitParser10 = AppConstants.sharedHelper;
                Intrinsics.checkNotNull(headUnitParser10);
                if (headUnitParser10.fmFm2Enabled == 1) {
                    ActionBar supportActionBar2 = getSupportActionBar();
                    Intrinsics.checkNotNull(supportActionBar2);
                    supportActionBar2.setTitle(formatTitle((String) getText(R.string.radioTitle_fm1)));
                } else {
                    ActionBar supportActionBar3 = getSupportActionBar();
                    Intrinsics.checkNotNull(supportActionBar3);
                    supportActionBar3.setTitle(formatTitle((String) getText(R.string.radioTitle_fm)));
                }
                TabLayout tabLayout3 = (TabLayout) findViewById(ViewIds.tabLayout);
                TabLayout.OnTabSelectedListener onTabSelectedListener3 =
                        this.tabSelectedListener;
                if (onTabSelectedListener3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tabSeletedListener");
                    onTabSelectedListener3 = null;
                }
                tabLayout3.removeOnTabSelectedListener(onTabSelectedListener3);
                TabLayout.Tab tab3 = this.fmTab;
                Intrinsics.checkNotNull(tab3);
                if (!tab3.isSelected()) {
                    TabLayout.Tab tab4 = this.fmTab;
                    Intrinsics.checkNotNull(tab4);
                    tab4.select();
                }
                TabLayout tabLayout4 = (TabLayout) findViewById(ViewIds.tabLayout);
                TabLayout.OnTabSelectedListener onTabSelectedListener4 =
                        this.tabSelectedListener;
                if (onTabSelectedListener4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tabSeletedListener");
                    onTabSelectedListener4 = null;
                }
                tabLayout4.addOnTabSelectedListener(onTabSelectedListener4);
                SeekBar seekBar2 = (SeekBar) findViewById(ViewIds.seekBar);
                HeadUnitParser headUnitParser11 = AppConstants.sharedHelper;
                Intrinsics.checkNotNull(headUnitParser11);
                int freqRange1 = headUnitParser11.radioHighFrequency;
                HeadUnitParser headUnitParser12 = AppConstants.sharedHelper;
                Intrinsics.checkNotNull(headUnitParser12);
                // FM and FM2 share the radio* range in hundredths. With low 8750, high 10800 and
                // step 10, the bar has 2050 / 10 = 205 positions.
                seekBar2.setMax(
                        (freqRange1 - headUnitParser12.radioLowFrequency) / headUnitParser11.radioStep);
                HeadUnitParser headUnitParser13 = AppConstants.sharedHelper;
                Intrinsics.checkNotNull(headUnitParser13);
                // Scales to the displayed unit, so 9870 becomes 98.7. The range check below scales
                // both edges the same way, for example 87.5 <= 98.7 <= 108.0.
                double d = headUnitParser13.frequency / 100.0d;
                this.frequency = d;

                HeadUnitParser headUnitParser14 = AppConstants.sharedHelper;
                Intrinsics.checkNotNull(headUnitParser14);
                double lowFrequency = headUnitParser14.radioLowFrequency;
                HeadUnitParser headUnitParser15 = AppConstants.sharedHelper;
                Intrinsics.checkNotNull(headUnitParser15);
                double highFrequency = headUnitParser15.radioHighFrequency;
                if (((lowFrequency / 100.0d) <= d) && (d <= (highFrequency / 100.0d))) {
                    HeadUnitParser headUnitParser16 = AppConstants.sharedHelper;
                    Intrinsics.checkNotNull(headUnitParser16);
                    if (headUnitParser16.scanMode == 1) {
                        ((HyundaiSansMediumTextView) findViewById(ViewIds.frequencyText)).setText(getString(R.string.radio_scanning));
                    } else if (headUnitParser16.scanMode == 2) {
                        ((HyundaiSansMediumTextView) findViewById(ViewIds.frequencyText)).setText(getString(R.string.radio_searching));
                    } else {
                        // A zero frequency leaves the text blank, because the "#.0" pattern would
                        // format 0 as ".0". The seek position is still set from the raw value.
                        if (frequency == 0.0d){
                            ((HyundaiSansMediumTextView) findViewById(ViewIds.frequencyText)).setText("");
                        } else {
                            ((HyundaiSansMediumTextView) findViewById(ViewIds.frequencyText)).setText(this.decimalFormat.format(this.frequency).toString());
                        }
                        ((SeekBar) findViewById(ViewIds.seekBar)).setProgress((headUnitParser14.frequency - headUnitParser11.radioLowFrequency) / headUnitParser11.radioStep);
                    }
                } else {
                    ((HyundaiSansMediumTextView) findViewById(ViewIds.frequencyText)).setText("");
                }
                ((HyundaiSansMediumTextView) findViewById(ViewIds.scanButton)).setVisibility(4);
                ((HyundaiSansMediumTextView) findViewById(ViewIds.serviceButton)).setVisibility(4);
                ((HyundaiSansMediumTextView) findViewById(ViewIds.serviceCountText)).setVisibility(4);
                // Unlike the other reads, this one tolerates a null parser and falls through to
                // the hidden-title case.
                HeadUnitParser headUnitParser16 = AppConstants.sharedHelper;
                if (headUnitParser16 != null && headUnitParser16.platform == 2) {
                    ((HyundaiSansMediumTextView) findViewById(ViewIds.titleText)).setVisibility(0);
                    ((HyundaiSansMediumTextView) findViewById(ViewIds.scanButton1)).setVisibility(0);
                    break;
                } else {
                    ((HyundaiSansMediumTextView) findViewById(ViewIds.titleText)).setVisibility(4);
                    ((HyundaiSansMediumTextView) findViewById(ViewIds.scanButton1)).setVisibility(0);
                    break;
                }
            // FM2 branch. It sets the control visibility before syncing the tab and, unlike FM,
            // has no zero-frequency check before formatting.
            case 9:
                ActionBar supportActionBar4 = getSupportActionBar();
                Intrinsics.checkNotNull(supportActionBar4);
                String string2 = getString(R.string.radioTitle_fm2);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.radioTitle_fm2)");
                supportActionBar4.setTitle(formatTitle(string2));
                ((HyundaiSansMediumTextView) findViewById(ViewIds.scanButton)).setVisibility(4);
                ((HyundaiSansMediumTextView) findViewById(ViewIds.serviceButton)).setVisibility(4);
                ((HyundaiSansMediumTextView) findViewById(ViewIds.serviceCountText)).setVisibility(4);
                HeadUnitParser headUnitParser17 = AppConstants.sharedHelper;
                if (headUnitParser17 != null && headUnitParser17.platform == 2) {
                    ((HyundaiSansMediumTextView) findViewById(ViewIds.titleText)).setVisibility(0);
                } else {
                    ((HyundaiSansMediumTextView) findViewById(ViewIds.titleText)).setVisibility(4);
                }
                ((HyundaiSansMediumTextView) findViewById(ViewIds.scanButton1)).setVisibility(0);
                TabLayout tabLayout5 = (TabLayout) findViewById(ViewIds.tabLayout);
                TabLayout.OnTabSelectedListener onTabSelectedListener5 =
                        this.tabSelectedListener;
                if (onTabSelectedListener5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tabSeletedListener");
                    onTabSelectedListener5 = null;
                }
                tabLayout5.removeOnTabSelectedListener(onTabSelectedListener5);
                TabLayout.Tab tab5 = this.fm2Tab;
                Intrinsics.checkNotNull(tab5);
                if (!tab5.isSelected()) {
                    TabLayout.Tab tab6 = this.fm2Tab;
                    Intrinsics.checkNotNull(tab6);
                    tab6.select();
                }
                TabLayout tabLayout6 = (TabLayout) findViewById(ViewIds.tabLayout);
                TabLayout.OnTabSelectedListener onTabSelectedListener6 =
                        this.tabSelectedListener;
                if (onTabSelectedListener6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tabSeletedListener");
                    onTabSelectedListener6 = null;
                }
                tabLayout6.addOnTabSelectedListener(onTabSelectedListener6);
                HeadUnitParser headUnitParser18 = AppConstants.sharedHelper;
                Intrinsics.checkNotNull(headUnitParser18);
                // Same hundredths scaling as FM: a parser value of 9870 is stored and shown as
                // 98.7.
                double d2 = headUnitParser18.frequency / 100.0d;
                this.frequency = d2;

                SeekBar seekBar3 = (SeekBar) findViewById(ViewIds.seekBar);
                HeadUnitParser headUnitParser19 = AppConstants.sharedHelper;
                Intrinsics.checkNotNull(headUnitParser19);
                int freqRange2 = headUnitParser19.radioHighFrequency;
                HeadUnitParser headUnitParser20 = AppConstants.sharedHelper;
                Intrinsics.checkNotNull(headUnitParser20);
                // Uses the same radio* limits and step as the FM branch, so FM and FM2 positions
                // line up one to one.
                seekBar3.setMax(
                        (freqRange2 - headUnitParser20.radioLowFrequency) /
                                headUnitParser20.radioStep);

                HeadUnitParser headUnitParser21 = AppConstants.sharedHelper;
                Intrinsics.checkNotNull(headUnitParser21);
                double lowFrequency1 = headUnitParser21.radioLowFrequency;
                HeadUnitParser headUnitParser22 = AppConstants.sharedHelper;
                Intrinsics.checkNotNull(headUnitParser22);
                double highFrequency1 = headUnitParser22.radioHighFrequency;
                if (((lowFrequency1 / 100.0d) <= d2) && (d2 <= (highFrequency1 / 100.0d))) {
                    HeadUnitParser headUnitParser23 = AppConstants.sharedHelper;
                    Intrinsics.checkNotNull(headUnitParser23);
                    if (headUnitParser23.scanMode == 1) {
                        ((HyundaiSansMediumTextView) findViewById(ViewIds.frequencyText)).setText(getString(R.string.radio_scanning));
                    } else if (headUnitParser23.scanMode == 2) {
                        ((HyundaiSansMediumTextView) findViewById(ViewIds.frequencyText)).setText(getString(R.string.radio_searching));
                    } else {
                        ((HyundaiSansMediumTextView) findViewById(ViewIds.frequencyText)).setText(this.decimalFormat.format(this.frequency).toString());
                        ((SeekBar) findViewById(ViewIds.seekBar)).setProgress((headUnitParser18.frequency - headUnitParser19.radioLowFrequency) / headUnitParser19.radioStep);
                    }
                } else {
                    ((HyundaiSansMediumTextView) findViewById(ViewIds.frequencyText)).setText("");
                }
                break;
            // DRM branch. It shows scanButton and serviceButton, hides scanButton1, and keeps the
            // frequency raw while taking its range from the fm* fields instead of radio*.
            case 10:
                ActionBar supportActionBar5 = getSupportActionBar();
                Intrinsics.checkNotNull(supportActionBar5);
                String string3 = getString(R.string.radioTitle_drm);
                Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.radioTitle_drm)");
                supportActionBar5.setTitle(formatTitle(string3));
                TabLayout tabLayout7 = (TabLayout) findViewById(ViewIds.tabLayout);
                TabLayout.OnTabSelectedListener onTabSelectedListener7 =
                        this.tabSelectedListener;
                if (onTabSelectedListener7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tabSeletedListener");
                    onTabSelectedListener7 = null;
                }
                tabLayout7.removeOnTabSelectedListener(onTabSelectedListener7);
                TabLayout.Tab tab7 = this.drmTab;
                Intrinsics.checkNotNull(tab7);
                if (!tab7.isSelected()) {
                    TabLayout.Tab tab8 = this.drmTab;
                    Intrinsics.checkNotNull(tab8);
                    tab8.select();
                }

                TabLayout tabLayout8 = (TabLayout) findViewById(ViewIds.tabLayout);
                TabLayout.OnTabSelectedListener onTabSelectedListener8 =
                        this.tabSelectedListener;
                if (onTabSelectedListener8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tabSeletedListener");
                    onTabSelectedListener8 = null;
                }
                tabLayout8.addOnTabSelectedListener(onTabSelectedListener8);
                ((HyundaiSansMediumTextView) findViewById(ViewIds.scanButton)).setVisibility(0);
                ((HyundaiSansMediumTextView) findViewById(ViewIds.serviceButton)).setVisibility(0);
                HeadUnitParser headUnitParser24 = AppConstants.sharedHelper;
                Intrinsics.checkNotNull(headUnitParser24);
                this.frequency = (double) headUnitParser24.frequency;
                SeekBar seekBar4 = (SeekBar) findViewById(ViewIds.seekBar);
                HeadUnitParser headUnitParser25 = AppConstants.sharedHelper;
                Intrinsics.checkNotNull(headUnitParser25);
                int freqRange3 = headUnitParser25.fmHighFrequency;
                HeadUnitParser headUnitParser26 = AppConstants.sharedHelper;
                Intrinsics.checkNotNull(headUnitParser26);
                // The number of steps between the fm* edges, by integer division, as in the AM
                // branch.
                seekBar4.setMax((freqRange3 - headUnitParser26.fmLowFrequency) / headUnitParser26.fmStep);
                HeadUnitParser headUnitParser27 = AppConstants.sharedHelper;
                Intrinsics.checkNotNull(headUnitParser27);
                // Both edges are inclusive. Out of range, the text is cleared and the position is
                // left untouched.
                if ((((double) headUnitParser27.fmLowFrequency) <= this.frequency) && (this.frequency <= ((double) headUnitParser27.fmHighFrequency))) {
                    HeadUnitParser headUnitParser28 = AppConstants.sharedHelper;
                    Intrinsics.checkNotNull(headUnitParser28);
                    if (headUnitParser28.scanMode == 1) {
                        ((HyundaiSansMediumTextView) findViewById(ViewIds.frequencyText)).setText(getString(R.string.radio_scanning));
                    } else if (headUnitParser28.scanMode == 2) {
                        ((HyundaiSansMediumTextView) findViewById(ViewIds.frequencyText)).setText(getString(R.string.radio_searching));
                    } else {
                        ((HyundaiSansMediumTextView) findViewById(ViewIds.frequencyText)).setText(String.valueOf((int) this.frequency));
                        ((SeekBar) findViewById(ViewIds.seekBar)).setProgress(((headUnitParser27.frequency - headUnitParser24.fmLowFrequency) / headUnitParser24.fmStep));
                    }
                } else {
                    ((HyundaiSansMediumTextView) findViewById(ViewIds.frequencyText)).setText("");
                }
                ((HyundaiSansMediumTextView) findViewById(ViewIds.serviceButton)).setVisibility(0);
                HeadUnitParser headUnitParser29 = AppConstants.sharedHelper;
                Intrinsics.checkNotNull(headUnitParser29);
                // The service button is enabled only with two or more services. With 0 or 1 it is
                // disabled and dimmed to half alpha.
                if (headUnitParser29.serviceCount > 1) {
                    ((HyundaiSansMediumTextView) findViewById(ViewIds.serviceButton)).setAlpha(1.0f);
                    ((HyundaiSansMediumTextView) findViewById(ViewIds.serviceButton)).setEnabled(true);
                } else {
                    ((HyundaiSansMediumTextView) findViewById(ViewIds.serviceButton)).setEnabled(false);
                    ((HyundaiSansMediumTextView) findViewById(ViewIds.serviceButton)).setAlpha(0.5f);
                }
                ((HyundaiSansMediumTextView) findViewById(ViewIds.scanButton1)).setVisibility(4);
                // Shows the current service and the total as "serviceNo/serviceCount", for example
                // "2/3".
                TextView textView = (HyundaiSansMediumTextView) findViewById(ViewIds.serviceCountText);
                HeadUnitParser headUnitParser30 = AppConstants.sharedHelper;
                Intrinsics.checkNotNull(headUnitParser30);
                int i = headUnitParser30.serviceNo;
                HeadUnitParser headUnitParser31 = AppConstants.sharedHelper;
                Intrinsics.checkNotNull(headUnitParser31);
                textView.setText(i + "/" + headUnitParser31.serviceCount);
                HeadUnitParser headUnitParser32 = AppConstants.sharedHelper;
                Intrinsics.checkNotNull(headUnitParser32);
                // Signal 0 shows "searching...", 1 shows the station name and 2 shows "no signal".
                // Any other value leaves the title set at the top of refresh.
                if (headUnitParser32.signalStrength == 0) {
                    ((HyundaiSansMediumTextView) findViewById(ViewIds.titleText)).setText(getString(R.string.radio_searching) + "...");
                } else {
                    HeadUnitParser headUnitParser33 = AppConstants.sharedHelper;
                    Intrinsics.checkNotNull(headUnitParser33);
                    if (headUnitParser33.signalStrength == 1) {
                        TextView textView2 = (HyundaiSansMediumTextView) findViewById(ViewIds.titleText);
                        HeadUnitParser headUnitParser34 = AppConstants.sharedHelper;
                        Intrinsics.checkNotNull(headUnitParser34);
                        textView2.setText(headUnitParser34.stationName);
                    } else {
                        HeadUnitParser headUnitParser35 = AppConstants.sharedHelper;
                        Intrinsics.checkNotNull(headUnitParser35);
                        if (headUnitParser35.signalStrength == 2) {
                            ((HyundaiSansMediumTextView) findViewById(ViewIds.titleText)).setText(getString(R.string.nosignal));
                        }
                    }
                }
                HeadUnitParser headUnitParser36 = AppConstants.sharedHelper;
                Intrinsics.checkNotNull(headUnitParser36);
                // The service count is visible only when signalStrength is 1, the same case that
                // shows the station name.
                int i2 = headUnitParser36.signalStrength;
                TextView textView3 = (HyundaiSansMediumTextView) findViewById(ViewIds.serviceCountText);
                if (i2 == 1) {
                    textView3.setVisibility(0);
                } else {
                    textView3.setVisibility(4);
                }
                ((HyundaiSansMediumTextView) findViewById(ViewIds.titleText)).setVisibility(0);
                ((HyundaiSansMediumTextView) findViewById(ViewIds.scanButton1)).setVisibility(4);
                break;
            // For an unknown source only the title changes. The tabs, seek bar and frequency text
            // keep whatever the previous refresh left.
            default:
                ActionBar supportActionBar6 = getSupportActionBar();
                Intrinsics.checkNotNull(supportActionBar6);
                String string4 = getString(R.string.radio);
                Intrinsics.checkNotNullExpressionValue(string4, "getString(R.string.radio)");
                supportActionBar6.setTitle(formatTitle(string4));
                break;
        }
        // Runs after every branch, including the default. The re-enable path below does not touch
        // serviceButton or serviceCountText, which the band branches set themselves.
        HeadUnitParser headUnitParser37 = AppConstants.sharedHelper;
        Intrinsics.checkNotNull(headUnitParser37);
        // Intrinsics.areEqual compares with equals and accepts a null isRadioSource, which counts
        // as a radio source here.
        if (Intrinsics.areEqual(headUnitParser37.isRadioSource, (Object) getString(R.string.media))) {
            ((ConstraintLayout) findViewById(ViewIds.constraintLayout)).setAlpha(0.5f);
            ((ImageButton) findViewById(ViewIds.imageButton2)).setImageAlpha(125);
            ((ImageButton) findViewById(ViewIds.imageButton2)).setEnabled(false);
            ((ImageButton) findViewById(ViewIds.imageButton1)).setImageAlpha(125);
            ((ImageButton) findViewById(ViewIds.imageButton1)).setEnabled(false);
            ((HyundaiSansMediumTextView) findViewById(ViewIds.scanButton1)).setAlpha(0.5f);
            ((HyundaiSansMediumTextView) findViewById(ViewIds.scanButton1)).setEnabled(false);
            ((HyundaiSansMediumTextView) findViewById(ViewIds.scanButton1)).setText(getText(R.string.radio_scan));
            ((HyundaiSansMediumTextView) findViewById(ViewIds.scanButton)).setAlpha(0.5f);
            ((HyundaiSansMediumTextView) findViewById(ViewIds.scanButton)).setEnabled(false);
            ((HyundaiSansMediumTextView) findViewById(ViewIds.scanButton)).setText(getText(R.string.radio_scan));
            ((HyundaiSansMediumTextView) findViewById(ViewIds.serviceButton)).setAlpha(0.5f);
            ((HyundaiSansMediumTextView) findViewById(ViewIds.serviceButton)).setEnabled(false);
            ((HyundaiSansMediumTextView) findViewById(ViewIds.titleText)).setText(getText(R.string.radio_alert));
            ((HyundaiSansMediumTextView) findViewById(ViewIds.titleText)).setVisibility(0);
            ((HyundaiSansMediumTextView) findViewById(ViewIds.titleText)).setAlpha(0.5f);
            ((HyundaiSansMediumTextView) findViewById(ViewIds.frequencyText)).setAlpha(0.5f);
            ((HyundaiSansMediumTextView) findViewById(ViewIds.frequencyText)).setText("");
            ((HyundaiSansMediumTextView) findViewById(ViewIds.serviceCountText)).setVisibility(4);
            // Returning here skips the re-enable block below. The controls stay disabled until a
            // later refresh sees a radio source.
            return;
        }
        ((ConstraintLayout) findViewById(ViewIds.constraintLayout)).setAlpha(1.0f);
        ((ImageButton) findViewById(ViewIds.imageButton2)).setImageAlpha(255);
        ((ImageButton) findViewById(ViewIds.imageButton2)).setEnabled(true);
        ((ImageButton) findViewById(ViewIds.imageButton1)).setImageAlpha(255);
        ((ImageButton) findViewById(ViewIds.imageButton1)).setEnabled(true);
        ((HyundaiSansMediumTextView) findViewById(ViewIds.scanButton1)).setAlpha(1.0f);
        ((HyundaiSansMediumTextView) findViewById(ViewIds.scanButton1)).setEnabled(true);
        ((HyundaiSansMediumTextView) findViewById(ViewIds.scanButton)).setAlpha(1.0f);
        ((HyundaiSansMediumTextView) findViewById(ViewIds.scanButton)).setEnabled(true);
        ((HyundaiSansMediumTextView) findViewById(ViewIds.frequencyText)).setAlpha(1.0f);
        ((HyundaiSansMediumTextView) findViewById(ViewIds.titleText)).setAlpha(1.0f);
    }

    /**
     * super.onClick runs first, then the command bytes are prepared. Byte 6 selects the action: 9
     * for either scan button, 10 for the service button, 2 for next and 3 for previous. For any
     * other view id the buffer is reset but nothing is sent from here.
     */
    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        super.onClick(view);
        // The command buffer is shared with the other handlers, so bytes 4, 5, 7 and 8 are reset
        // first. Otherwise a leftover band code or frequency byte from an earlier command would go
        // out with this one.
        getCommandBuffer()[4] = 0;
        getCommandBuffer()[5] = 0;
        getCommandBuffer()[7] = -1;
        getCommandBuffer()[8] = -1;
        int id = view.getId();
        if (id == R.id.radio_drm_scan_button) {
            getCommandBuffer()[6] = 9;
            AirCommandSender manager = Iblue.Companion.getManager();
            Intrinsics.checkNotNull(manager);
            // checkNotNull throws when Iblue has no sender, and this handler does not catch it.
            manager.send(getCommandBuffer());
        } else if (id == R.id.radio_drm_service_button) {
            getCommandBuffer()[6] = 10;
            HeadUnitParser headUnitParser = AppConstants.sharedHelper;
            Intrinsics.checkNotNull(headUnitParser);
            int i = headUnitParser.serviceNo;
            HeadUnitParser headUnitParser2 = AppConstants.sharedHelper;
            Intrinsics.checkNotNull(headUnitParser2);
            // Step to the next DRM service, wrapping around to the first one
            if (i < headUnitParser2.serviceCount) {
                HeadUnitParser headUnitParser3 = AppConstants.sharedHelper;
                Intrinsics.checkNotNull(headUnitParser3);
                // Example: serviceNo 1 of 3 sends 2, while serviceNo 3 of 3 falls to the else
                // branch and sends 1.
                getCommandBuffer()[7] = (byte) (headUnitParser3.serviceNo + 1);
            } else {
                getCommandBuffer()[7] = 1;
            }
            AirCommandSender manager2 = Iblue.Companion.getManager();
            Intrinsics.checkNotNull(manager2);
            manager2.send(getCommandBuffer());
        } else if (id == R.id.radio_next_imbt) {
            getCommandBuffer()[6] = 2;
            AirCommandSender manager3 = Iblue.Companion.getManager();
            Intrinsics.checkNotNull(manager3);
            manager3.send(getCommandBuffer());
        } else if (id == R.id.radio_prev_imbt) {
            getCommandBuffer()[6] = 3;
            AirCommandSender manager4 = Iblue.Companion.getManager();
            Intrinsics.checkNotNull(manager4);
            manager4.send(getCommandBuffer());
        } else if (id == R.id.radio_scan_button) {
            getCommandBuffer()[6] = 9;
            AirCommandSender manager5 = Iblue.Companion.getManager();
            Intrinsics.checkNotNull(manager5);
            manager5.send(getCommandBuffer());
        }
    }

    /**
     * Order matters: layout, action bar, static instance, formatter, volume range, tabs, click
     * listeners, tab listener, then the seek bar listeners. refresh in onResume relies on the
     * tabs, listener and formatter built here.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio);
        setSupportActionBar((Toolbar) findViewById(ViewIds.toolbar));
        // The static reference lets other code reach this screen through getInstance. onDestroy
        // clears it.
        currentInstance = this;
        ActionBar supportActionBar = getSupportActionBar();
        Intrinsics.checkNotNull(supportActionBar);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        // "#.0" with RoundingMode.DOWN cuts instead of rounding, so 98.76 becomes "98.7" in the FM
        // and FM2 branches of refresh.
        this.decimalFormat = new DecimalFormat("#.0");
        this.decimalFormat.setRoundingMode(RoundingMode.DOWN);
        // The volume bar's maximum comes from the head unit's volume limit when the screen is
        // created and is not updated again by this class.
        HeadUnitParser volumeParser = AppConstants.sharedHelper;
        Intrinsics.checkNotNull(volumeParser);
        ((CustomSeekBar) findViewById(ViewIds.customSeekBar)).setMax(
                volumeParser.volumeLimit);

        HeadUnitParser headUnitParser = AppConstants.sharedHelper;
        Intrinsics.checkNotNull(headUnitParser);
        // Tabs are added in the order FM, FM2, AM, DRM, and each appears only when its enabled
        // flag is 1. The FM tab is labelled FM1 only when FM2 also exists.
        if (headUnitParser.fmFm1Enabled == 1) {
            this.fmTab = ((TabLayout) findViewById(ViewIds.tabLayout)).newTab();
            HeadUnitParser headUnitParser2 = AppConstants.sharedHelper;
            Intrinsics.checkNotNull(headUnitParser2);
            if (headUnitParser2.fmFm2Enabled == 1) {
                TabLayout.Tab tab = this.fmTab;
                Intrinsics.checkNotNull(tab);
                String string = getString(R.string.radio_fm1);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.radio_fm1)");
                tab.setText(formatTitle(string));
            } else {
                TabLayout.Tab tab2 = this.fmTab;
                Intrinsics.checkNotNull(tab2);
                String string2 = getString(R.string.radio_fm);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.radio_fm)");
                tab2.setText(formatTitle(string2));
            }
            TabLayout tabLayout = (TabLayout) findViewById(ViewIds.tabLayout);
            TabLayout.Tab tab3 = this.fmTab;
            Intrinsics.checkNotNull(tab3);
            tabLayout.addTab(tab3);
        }
        HeadUnitParser headUnitParser3 = AppConstants.sharedHelper;
        Intrinsics.checkNotNull(headUnitParser3);
        if (headUnitParser3.fmFm2Enabled == 1) {
            TabLayout.Tab newTab = ((TabLayout) findViewById(ViewIds.tabLayout)).newTab();
            this.fm2Tab = newTab;
            Intrinsics.checkNotNull(newTab);
            String string3 = getString(R.string.radio_fm2);
            Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.radio_fm2)");
            newTab.setText(formatTitle(string3));
            TabLayout tabLayout2 = (TabLayout) findViewById(ViewIds.tabLayout);
            TabLayout.Tab tab4 = this.fm2Tab;
            Intrinsics.checkNotNull(tab4);
            tabLayout2.addTab(tab4);
        }
        HeadUnitParser headUnitParser4 = AppConstants.sharedHelper;
        Intrinsics.checkNotNull(headUnitParser4);
        if (headUnitParser4.amEnabled == 1) {
            TabLayout.Tab newTab2 = ((TabLayout) findViewById(ViewIds.tabLayout)).newTab();
            this.amTab = newTab2;
            Intrinsics.checkNotNull(newTab2);
            String string4 = getString(R.string.radio_am);
            Intrinsics.checkNotNullExpressionValue(string4, "getString(R.string.radio_am)");
            newTab2.setText(formatTitle(string4));
            TabLayout tabLayout3 = (TabLayout) findViewById(ViewIds.tabLayout);
            TabLayout.Tab tab5 = this.amTab;
            Intrinsics.checkNotNull(tab5);
            tabLayout3.addTab(tab5);
        }
        HeadUnitParser headUnitParser5 = AppConstants.sharedHelper;
        Intrinsics.checkNotNull(headUnitParser5);
        if (headUnitParser5.drmEnabled == 1) {
            TabLayout.Tab newTab3 = ((TabLayout) findViewById(ViewIds.tabLayout)).newTab();
            this.drmTab = newTab3;
            Intrinsics.checkNotNull(newTab3);
            String string5 = getString(R.string.radio_drm);
            Intrinsics.checkNotNullExpressionValue(string5, "getString(R.string.radio_drm)");
            newTab3.setText(formatTitle(string5));
            TabLayout tabLayout4 = (TabLayout) findViewById(ViewIds.tabLayout);
            TabLayout.Tab tab6 = this.drmTab;
            Intrinsics.checkNotNull(tab6);
            tabLayout4.addTab(tab6);
        }

        ((TabLayout) findViewById(ViewIds.tabLayout)).setScrollBarFadeDuration(0);
        ((HyundaiSansMediumTextView) findViewById(ViewIds.scanButton1)).setOnClickListener(this);
        ((HyundaiSansMediumTextView) findViewById(ViewIds.serviceButton)).setOnClickListener(this);
        ((HyundaiSansMediumTextView) findViewById(ViewIds.scanButton)).setOnClickListener(this);
        ((ImageButton) findViewById(ViewIds.imageButton1)).setOnClickListener(this);
        ((ImageButton) findViewById(ViewIds.imageButton2)).setOnClickListener(this);
        ((ImageButton) findViewById(ViewIds.imageButton3)).setOnClickListener(this);
        ((ImageButton) findViewById(ViewIds.imageButton4)).setOnClickListener(this);
        ((CustomSeekBar) findViewById(ViewIds.customSeekBar)).setOnSeekBarChangeListener(this);
        // Turns a tab choice into a band switch command and sets currentSource at once.
        this.tabSelectedListener = new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Intrinsics.checkNotNullParameter(tab, "tab");
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Intrinsics.checkNotNullParameter(tab, "tab");
                try {
                    // Byte 5 is 5 and byte 6 is the band code: FM 10, FM2 11, AM 8, DRM 9. These
                    // are the same codes that onStopTrackingTouch puts in byte 4.
                    RadioActivity.this.getCommandBuffer()[4] = 0;
                    RadioActivity.this.getCommandBuffer()[5] = 5;
                    // Switch the head unit to the band of the selected tab
                    if (Intrinsics.areEqual(tab, RadioActivity.getFmTab(RadioActivity.this))) {
                        RadioActivity.this.getCommandBuffer()[6] = 10;
                        HeadUnitParser headUnitParser = AppConstants.sharedHelper;
                        Intrinsics.checkNotNull(headUnitParser);
                        // currentSource is updated locally right away, so seek handling and
                        // refresh use the new band before the head unit reports it.
                        headUnitParser.currentSource = 8;
                    } else if (Intrinsics.areEqual(tab, RadioActivity.getFm2Tab(RadioActivity.this))) {
                        RadioActivity.this.getCommandBuffer()[6] = 11;
                        HeadUnitParser headUnitParser = AppConstants.sharedHelper;
                        Intrinsics.checkNotNull(headUnitParser);
                        headUnitParser.currentSource = 9;
                    } else if (Intrinsics.areEqual(tab, RadioActivity.getAmTab(RadioActivity.this))) {
                        RadioActivity.this.getCommandBuffer()[6] = 8;
                        HeadUnitParser headUnitParser = AppConstants.sharedHelper;
                        Intrinsics.checkNotNull(headUnitParser);
                        headUnitParser.currentSource = 7;
                    } else if (Intrinsics.areEqual(tab, RadioActivity.getDrmTab(RadioActivity.this))) {
                        RadioActivity.this.getCommandBuffer()[6] = 9;
                        HeadUnitParser headUnitParser = AppConstants.sharedHelper;
                        Intrinsics.checkNotNull(headUnitParser);
                        headUnitParser.currentSource = 10;
                    }
                    // Bytes 7 and 8 are set to -1 (0xFF) because a band switch carries no
                    // frequency.
                    RadioActivity.this.getCommandBuffer()[7] = -1;
                    RadioActivity.this.getCommandBuffer()[8] = -1;
                    AirCommandSender manager = Iblue.Companion.getManager();
                    Intrinsics.checkNotNull(manager);
                    manager.send(RadioActivity.this.getCommandBuffer());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Intrinsics.checkNotNullParameter(tab, "tab");
            }
        };
        TabLayout tabLayout5 = (TabLayout) findViewById(ViewIds.tabLayout);
        TabLayout.OnTabSelectedListener onTabSelectedListener = this.tabSelectedListener;
        if (onTabSelectedListener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabSeletedListener");
            onTabSelectedListener = null;
        }
        // Attached only after all tabs are added, so TabLayout's automatic selection of the first
        // added tab sends no command.
        tabLayout5.addOnTabSelectedListener(onTabSelectedListener);
        ((SeekBar) findViewById(ViewIds.seekBar))
                .setOnTouchListener((view, event) -> checkSeekTouch(this, view, event));
        SeekBar seekBar = (SeekBar) findViewById(ViewIds.seekBar);
        // Maps seek positions to frequencies while dragging and sends the tune command on release.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar2, int position, boolean fromUser) {
                Intrinsics.checkNotNullParameter(seekBar2, "seekBar");
                try {
                    HeadUnitParser headUnitParser = AppConstants.sharedHelper;
                    Intrinsics.checkNotNull(headUnitParser);
                    if (headUnitParser.currentSource == 8) {
                        HeadUnitParser headUnitParser2 = AppConstants.sharedHelper;
                        Intrinsics.checkNotNull(headUnitParser2);
                        // Stores low + step × position in raw units. With low 8750, step 10 and
                        // position 112, that is 9870.
                        RadioActivity.this.setSeekProgress(headUnitParser.radioLowFrequency + (headUnitParser2.radioStep * position));
                        TextView textView = (HyundaiSansMediumTextView) RadioActivity.this.findViewById(ViewIds.frequencyText);
                        HeadUnitParser headUnitParser3 = AppConstants.sharedHelper;
                        Intrinsics.checkNotNull(headUnitParser3);
                        HeadUnitParser headUnitParser4 = AppConstants.sharedHelper;
                        Intrinsics.checkNotNull(headUnitParser4);
                        // The same value divided by 100.0 and shown with String.valueOf, so 9870
                        // reads "98.7" without the formatter's truncation.
                        textView.setText(String.valueOf((headUnitParser3.radioLowFrequency + (position * headUnitParser4.radioStep)) / 100.0d));
                    } else {
                        HeadUnitParser headUnitParser5 = AppConstants.sharedHelper;
                        Intrinsics.checkNotNull(headUnitParser5);
                        if (headUnitParser5.currentSource == 9) {
                            HeadUnitParser headUnitParser6 = AppConstants.sharedHelper;
                            Intrinsics.checkNotNull(headUnitParser6);
                            RadioActivity.this.setSeekProgress(headUnitParser5.radioLowFrequency + (headUnitParser6.radioStep * position));
                            TextView textView2 = (HyundaiSansMediumTextView) RadioActivity.this.findViewById(ViewIds.frequencyText);
                            HeadUnitParser headUnitParser7 = AppConstants.sharedHelper;
                            Intrinsics.checkNotNull(headUnitParser7);
                            HeadUnitParser headUnitParser8 = AppConstants.sharedHelper;
                            Intrinsics.checkNotNull(headUnitParser8);
                            textView2.setText(String.valueOf((headUnitParser7.radioLowFrequency + (position * headUnitParser8.radioStep)) / 100.0d));
                        } else {
                            HeadUnitParser headUnitParser9 = AppConstants.sharedHelper;
                            Intrinsics.checkNotNull(headUnitParser9);
                            if (headUnitParser9.currentSource == 7) {
                                ((HyundaiSansMediumTextView) RadioActivity.this.findViewById(ViewIds.frequencyText)).setText(String.valueOf(headUnitParser5.amLowFrequency + (headUnitParser9.amStep * position)));
                                HeadUnitParser headUnitParser10 = AppConstants.sharedHelper;
                                Intrinsics.checkNotNull(headUnitParser10);
                                RadioActivity.this.setSeekProgress(headUnitParser9.amLowFrequency + (position * headUnitParser10.amStep));
                            } else {
                                HeadUnitParser headUnitParser11 = AppConstants.sharedHelper;
                                Intrinsics.checkNotNull(headUnitParser11);
                                // DRM positions use the fm* low edge and step, matching
                                // refresh.
                                if (headUnitParser11.currentSource == 10) {
                                    ((HyundaiSansMediumTextView) RadioActivity.this.findViewById(ViewIds.frequencyText)).setText(String.valueOf(headUnitParser5.fmLowFrequency + (headUnitParser11.fmStep * position)));
                                    HeadUnitParser headUnitParser12 = AppConstants.sharedHelper;
                                    Intrinsics.checkNotNull(headUnitParser12);
                                    RadioActivity.this.setSeekProgress(headUnitParser11.fmLowFrequency + (position * headUnitParser12.fmStep));
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar2) {
                Intrinsics.checkNotNullParameter(seekBar2, "seekBar");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar2) {
                Intrinsics.checkNotNullParameter(seekBar2, "seekBar");
                try {
                    ((HyundaiSansMediumTextView) RadioActivity.this.findViewById(ViewIds.frequencyText)).setTextColor(-1);
                    RadioActivity.this.getCommandBuffer()[5] = 0;
                    RadioActivity.this.getCommandBuffer()[6] = 8;
                    // Bytes 7 and 8 carry the high and low byte of the chosen frequency
                    HeadUnitParser headUnitParser = AppConstants.sharedHelper;
                    Intrinsics.checkNotNull(headUnitParser);
                    if (headUnitParser.currentSource == 8) {
                        RadioActivity.this.getCommandBuffer()[4] = 10;
                        // Big-endian split of progress: 9870 is 0x268E, so byte 7 gets 38 and byte
                        // 8 gets 0x8E, stored as -114. Bits above 16 are dropped.
                        RadioActivity.this.getCommandBuffer()[8] = (byte) (RadioActivity.this.getSeekProgress() & 255);
                        RadioActivity.this.getCommandBuffer()[7] = (byte) ((RadioActivity.this.getSeekProgress() >> 8) & 255);
                    } else {
                        HeadUnitParser headUnitParser2 = AppConstants.sharedHelper;
                        Intrinsics.checkNotNull(headUnitParser2);
                        if (headUnitParser2.currentSource == 9) {
                            RadioActivity.this.getCommandBuffer()[4] = 11;
                            RadioActivity.this.getCommandBuffer()[8] = (byte) (RadioActivity.this.getSeekProgress() & 255);
                            RadioActivity.this.getCommandBuffer()[7] = (byte) ((RadioActivity.this.getSeekProgress() >> 8) & 255);
                        } else {
                            HeadUnitParser headUnitParser3 = AppConstants.sharedHelper;
                            Intrinsics.checkNotNull(headUnitParser3);
                            if (headUnitParser3.currentSource == 7) {
                                RadioActivity.this.getCommandBuffer()[4] = 8;
                                RadioActivity.this.getCommandBuffer()[8] = (byte) (RadioActivity.this.getSeekProgress() & 255);
                                RadioActivity.this.getCommandBuffer()[7] = (byte) ((RadioActivity.this.getSeekProgress() >> 8) & 255);
                            } else {
                                HeadUnitParser headUnitParser4 = AppConstants.sharedHelper;
                                Intrinsics.checkNotNull(headUnitParser4);
                                if (headUnitParser4.currentSource == 10) {
                                    RadioActivity.this.getCommandBuffer()[4] = 9;
                                    RadioActivity.this.getCommandBuffer()[8] = (byte) (RadioActivity.this.getSeekProgress() & 255);
                                    RadioActivity.this.getCommandBuffer()[7] = (byte) ((RadioActivity.this.getSeekProgress() >> 8) & 255);
                                }
                            }
                        }
                    }
                    // The buffer is sent even when currentSource matched none of the four bands,
                    // in which case byte 4 keeps its earlier value.
                    AirCommandSender manager = Iblue.Companion.getManager();
                    Intrinsics.checkNotNull(manager);
                    manager.send(RadioActivity.this.getCommandBuffer());
                    HeadUnitParser headUnitParser5 = AppConstants.sharedHelper;
                    Intrinsics.checkNotNull(headUnitParser5);
                    // On DRM the seek bar is locked for a short while after each change
                    if (((byte) headUnitParser5.currentSource) == 10 && RadioActivity.getCanSeek(RadioActivity.this)) {
                        RadioActivity.setCanSeek(RadioActivity.this, false);
                        seekBar2.setEnabled(false);
                        Handler handler = RadioActivity.getHandler(RadioActivity.this);
                        RadioActivity radioActivity = RadioActivity.this;
                        // The posted task holds the activity and the seek bar until it runs on the
                        // main looper.
                        handler.postDelayed(() -> enableSeekBar(radioActivity, seekBar2), 500);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Clears the DRM lock: canSeek goes back to true and the bar takes touches again.
            private static final void enableSeekBar(RadioActivity radioActivity, SeekBar seekBar2) {
                Intrinsics.checkNotNullParameter(radioActivity, "this$0");
                Intrinsics.checkNotNullParameter(seekBar2, "$seekBar");
                RadioActivity.setCanSeek(radioActivity, true);
                seekBar2.setEnabled(true);
            }
        });
    }

    // Returning true consumes the touch, so the seek bar cannot be moved
    private static final boolean checkSeekTouch(RadioActivity radioActivity, View view, MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(radioActivity, "this$0");
        HeadUnitParser headUnitParser = AppConstants.sharedHelper;
        Intrinsics.checkNotNull(headUnitParser);
        // The checks run in a fixed order. rvcPriority, callPriority, copyPriority or
        // deletePriority equal to 1 each block the touch before avStatus is looked at.
        if (headUnitParser.rvcPriority == 1) {
            return true;
        }
        HeadUnitParser headUnitParser2 = AppConstants.sharedHelper;
        Intrinsics.checkNotNull(headUnitParser2);
        if (headUnitParser2.callPriority == 1) {
            return true;
        }
        HeadUnitParser headUnitParser3 = AppConstants.sharedHelper;
        Intrinsics.checkNotNull(headUnitParser3);
        if (headUnitParser3.copyPriority == 1) {
            return true;
        }
        HeadUnitParser headUnitParser4 = AppConstants.sharedHelper;
        Intrinsics.checkNotNull(headUnitParser4);
        if (headUnitParser4.deletePriority == 1) {
            return true;
        }
        HeadUnitParser headUnitParser5 = AppConstants.sharedHelper;
        Intrinsics.checkNotNull(headUnitParser5);
        // With a non-zero avStatus, the touch is blocked only while the source reads as media.
        // Otherwise false lets the seek bar handle it.
        if (headUnitParser5.avStatus != 0) {
            HeadUnitParser headUnitParser6 = AppConstants.sharedHelper;
            Intrinsics.checkNotNull(headUnitParser6);
            return Intrinsics.areEqual(headUnitParser6.isRadioSource, (Object) radioActivity.getString(R.string.media));
        }
        // avStatus 0 shows a toast asking to switch the system on and blocks the touch, so the
        // toast repeats on each touch event.
        ToastHelper.Companion companion2 = ToastHelper.Companion;
        Context applicationContext = radioActivity.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        String string = radioActivity.getString(R.string.switch_on_infotainment_system);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.switch_on_infotainment_system)");
        companion2.showToast(applicationContext, string);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both refreshes run on every resume, after onCreate has built the tabs, listener and
        // formatter that refresh uses.
        updateSeekBar();
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A destroyed screen lets go of the static field, unless a newer screen holds it.
        if (currentInstance == this) {
            currentInstance = null;
        }
    }

    /**
     * Raw-unit frequency from the last position change, 0 if the bar has not moved since creation.
     */
    public final int getSeekProgress() {
        return this.progress;
    }

    /**
     * Called only from onProgressChanged. Any other writer would change the frequency sent on the
     * next release.
     */
    public final void setSeekProgress(int progress) {
        this.progress = progress;
    }
}
