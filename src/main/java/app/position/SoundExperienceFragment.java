/*
 * Shows a two-choice screen (driver or all seats), highlights the current option from a shared
 * setting, and sends a fixed ten-byte command frame through the Iblue manager when an option is
 * tapped. onCreateView must run first: it inflates the layout, registers the fragment as the
 * static instance, binds the views, chooses labels by platform name and fills every frame byte
 * except index 6. Taps set index 6 and send the frame. onResume and refresh re-read the shared
 * value to repaint the highlight, and onPause asks Iblue to collect garbage.
 */
package app.position;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import callbacks.RadioController;
import app.settings.AppConstants;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import hyundai.iblue.Iblue;
import hyundai.iblue.R;

public final class SoundExperienceFragment extends Fragment implements View.OnClickListener, RadioController {
    /**
     * Gives other code static access to the fragment most recently created by onCreateView.
     */
    public static final Companion COMPANION = new Companion(null);
    /**
     * Stays null until onCreateView runs, and each new creation replaces the earlier fragment
     * here.
     */
    public static SoundExperienceFragment instance;
    public TextView allText;
    public View rootView;
    private LinearLayout allLayout;
    private TextView driverText;
    private LinearLayout driverLayout;
    // Command frame sent to the head unit; byte 6 selects all seats (1) or driver (0).
    private byte[] frame = new byte[10];

    /**
     * Throws instead of returning null if called before onCreateView assigns the view.
     */
    public final View getRootView() {
        View view = this.rootView;
        if (view != null) {
            return view;
        }
        Intrinsics.throwUninitializedPropertyAccessException("v");
        return null;
    }

    public final void setRootView(View view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        this.rootView = view;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Throws if no fragment has run onCreateView yet, so the trailing return is never reached.
         */
        public final SoundExperienceFragment getInstance() {
            SoundExperienceFragment soundExperienceFragment = SoundExperienceFragment.instance;
            if (soundExperienceFragment != null) {
                return soundExperienceFragment;
            }
            Intrinsics.throwUninitializedPropertyAccessException("context");
            return null;
        }

        public final void setInstance(SoundExperienceFragment soundExperienceFragment) {
            Intrinsics.checkNotNullParameter(soundExperienceFragment, "<set-?>");
            SoundExperienceFragment.instance = soundExperienceFragment;
        }
    }

    public final TextView getAllText() {
        TextView textView = this.allText;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("all");
        return null;
    }

    public final void setAllText(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.allText = textView;
    }

    @Override
    public void refresh() {
        updateBackground();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateBackground();
    }

    /**
     * Only the shared values 10 and 11 change anything. With 10, bg_optimise goes on the driver
     * layout and the all-seats background is cleared. With 11 it is the reverse. Any other value
     * leaves both backgrounds as they were. Calling this before onCreateView throws, because both
     * layouts are still null.
     */
    public final void updateBackground() {
        LinearLayout linearLayout = null;
        if (AppConstants.sharedHelper.arkamysSoundExp == 10) {
            LinearLayout linearLayout2 = this.driverLayout;
            if (linearLayout2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("driverView");
                linearLayout2 = null;
            }
            linearLayout2.setBackgroundResource(R.mipmap.bg_optimise);
            LinearLayout linearLayout3 = this.allLayout;
            if (linearLayout3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("allView");
            } else {
                linearLayout = linearLayout3;
            }
            // Resource id 0 removes the background, so only one option looks selected at a time.
            linearLayout.setBackgroundResource(0);
        } else if (AppConstants.sharedHelper.arkamysSoundExp == 11) {
            LinearLayout linearLayout4 = this.driverLayout;
            if (linearLayout4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("driverView");
                linearLayout4 = null;
            }
            linearLayout4.setBackgroundResource(0);
            LinearLayout linearLayout5 = this.allLayout;
            if (linearLayout5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("allView");
            } else {
                linearLayout = linearLayout5;
            }
            linearLayout.setBackgroundResource(R.mipmap.bg_optimise);
        }
    }

    @Override
    public void onClick(View view) {
        // Any other view id leaves byte 6 unchanged, so the frame is sent again with the previous
        // choice.
        switch (view.getId()) {
            case R.id.allView:
                this.frame[6] = 1;
                break;
            case R.id.driverView:
                this.frame[6] = 0;
                break;
        }
        // The full frame is sent on every tap, but the highlight is not changed here; it is only
        // repainted when refresh or onResume runs.
        Iblue.Companion.getManager().send(this.frame);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View inflate = layoutInflater.inflate(R.layout.sound_experience, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou…rience, container, false)");
        setRootView(inflate);
        // Registers this fragment for COMPANION.getInstance before the views are bound, so the
        // instance exists even if a later lookup fails.
        COMPANION.setInstance(this);
        View findViewById = getRootView().findViewById(R.id.all);
        Intrinsics.checkNotNullExpressionValue(findViewById, "v.findViewById(R.id.all)");
        setAllText((TextView) findViewById);
        View findViewById2 = getRootView().findViewById(R.id.driver);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "v.findViewById(R.id.driver)");
        this.driverText = (TextView) findViewById2;
        View findViewById3 = getRootView().findViewById(R.id.allView);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "v.findViewById(R.id.allView)");
        this.allLayout = (LinearLayout) findViewById3;
        View findViewById4 = getRootView().findViewById(R.id.driverView);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "v.findViewById(R.id.driverView)");
        LinearLayout linearLayout = (LinearLayout) findViewById4;
        this.driverLayout = linearLayout;
        LinearLayout linearLayout2 = null;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("driverView");
            linearLayout = null;
        }
        linearLayout.setOnClickListener(this);
        LinearLayout linearLayout3 = this.allLayout;
        if (linearLayout3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("allView");
        } else {
            linearLayout2 = linearLayout3;
        }
        linearLayout2.setOnClickListener(this);
        // The labels depend on the platform name. audioPlatform_daudio gets the plain driver and
        // all-seats texts, while audioPlatform_4value and any other name get the optimise texts.
        if (Intrinsics.areEqual(AppConstants.sharedHelper.platformName, getString(R.string.audioPlatform_4value))) {
            TextView textView = this.driverText;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("driver");
                textView = null;
            }
            textView.setText(getText(R.string.optimise_driver));
            getAllText().setText(getText(R.string.optimise_all));
        } else if (Intrinsics.areEqual(AppConstants.sharedHelper.platformName, getString(R.string.audioPlatform_daudio))) {
            TextView textView2 = this.driverText;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("driver");
                textView2 = null;
            }
            textView2.setText(getText(R.string.driver));
            getAllText().setText(getText(R.string.all_seats));
        } else {
            TextView textView3 = this.driverText;
            if (textView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("driver");
                textView3 = null;
            }
            textView3.setText(getText(R.string.optimise_driver));
            getAllText().setText(getText(R.string.optimise_all));
        }
        // Fills the fixed bytes of the frame each time the view is created. Index 6 is left alone
        // so onClick can set it; it stays 0 from array creation until the first tap.
        byte[] bArr = this.frame;
        bArr[0] = 126;
        bArr[1] = 0;
        bArr[2] = 0;
        bArr[3] = 5;
        bArr[4] = 0;
        bArr[5] = 6;
        bArr[7] = -1;
        bArr[8] = -1;
        bArr[9] = 124;
        return getRootView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs every time the fragment pauses, including when it leaves the foreground.
        Iblue.Companion.collectGarbage();
    }
}
