/*
 * Runs a four-button tab that shows and changes a sound mode number held on the shared head-unit
 * parser, and sends each choice to the head unit. onCreateView inflates the layout, stores this
 * fragment as the static instance, binds the four buttons with this fragment as their click
 * listener and fills the fixed bytes of a ten-byte command frame. updateButtonStates, run from
 * onResume and refresh, repaints the buttons from the parser's stored mode and its source,
 * platform and car-name strings. onClick checks those strings, then writes the tapped mode into
 * the parser and into byte 6 of the frame before sending the frame through the application's
 * manager. onCreateView must run first, since the repaint and click paths read the button fields
 * it sets.
 */
package app.position;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import hyundai.iblue.Iblue;
import hyundai.iblue.R;
import hyundai.iblue.ui.HyundaiSansMediumTextView;
import app.headunit.AirCommandSender;
import app.headunit.HeadUnitParser;
import app.settings.AppConstants;
import app.settings.ToastHelper;
import ids.ViewIds;
import callbacks.RadioController;

/**
 * As a RadioController, the fragment lets code holding it call refresh, which repaints from the
 * shared parser without needing a lifecycle event.
 */
public final class ArkamysTabFragment extends Fragment implements View.OnClickListener, RadioController {
    public static final Companion Companion = new Companion(null);
    /**
     * Last fragment whose onCreateView ran; Companion.getInstance throws while it is still null.
     */
    public static ArkamysTabFragment instance;
    /**
     * Inflated layout, set in onCreateView; read through getRootView, which throws until then.
     */
    public View rootView;
    /**
     * The four button fields are bound in onCreateView, and every read of them below checks for
     * null and throws, so using them earlier fails at once.
     */
    private ImageButton naturalButton;
    private ImageButton liveButton;
    private ImageButton clubButton;
    private ImageButton loungeButton;
    // Command frame sent to the head unit; byte 6 carries the selected sound mode.
    private byte[] modeBytes = new byte[10];

    /**
     * Resets all four buttons to no background and full image opacity and all four labels to full
     * alpha, then may dim everything depending on source, platform and car name, and finally
     * highlights the button for the stored mode. Example: with arkamysSoundExp 2 and no dimming,
     * only the live button ends with the circle background.
     */
    private final void updateButtonStates() {
        ImageButton imageButton = this.naturalButton;
        ImageButton imageButton2 = null;
        if (imageButton == null) {
            // The call always throws, so the null assignment after it never runs; each guarded
            // button read in this class follows the same pattern.
            Intrinsics.throwUninitializedPropertyAccessException("arkamys_natural_imbt");
            imageButton = null;
        }
        // Resource 0 removes any background, clearing a highlight left by an earlier call.
        imageButton.setBackgroundResource(0);
        ImageButton imageButton3 = this.liveButton;
        if (imageButton3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("arkamys_live_imbt");
            imageButton3 = null;
        }
        imageButton3.setBackgroundResource(0);
        ImageButton imageButton4 = this.clubButton;
        if (imageButton4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("arkamys_club_imbt");
            imageButton4 = null;
        }
        imageButton4.setBackgroundResource(0);
        ImageButton imageButton5 = this.loungeButton;
        if (imageButton5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("arkamys_lounge_imbt");
            imageButton5 = null;
        }
        imageButton5.setBackgroundResource(0);
        ImageButton imageButton6 = this.naturalButton;
        if (imageButton6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("arkamys_natural_imbt");
            imageButton6 = null;
        }
        // 255 is full image opacity, undoing the 100 that dimButtons sets.
        imageButton6.setImageAlpha(255);
        ImageButton imageButton7 = this.liveButton;
        if (imageButton7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("arkamys_live_imbt");
            imageButton7 = null;
        }
        imageButton7.setImageAlpha(255);
        ImageButton imageButton8 = this.clubButton;
        if (imageButton8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("arkamys_club_imbt");
            imageButton8 = null;
        }
        imageButton8.setImageAlpha(255);
        ImageButton imageButton9 = this.loungeButton;
        if (imageButton9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("arkamys_lounge_imbt");
            imageButton9 = null;
        }
        imageButton9.setImageAlpha(255);
        // Labels are looked up through getView on each call instead of being kept in fields, using
        // ids from ViewIds.
        View view = getView();
        ((HyundaiSansMediumTextView) (view == null ? null : view.findViewById(ViewIds.naturalLabel))).setAlpha(1.0f);
        View view2 = getView();
        ((HyundaiSansMediumTextView) (view2 == null ? null : view2.findViewById(ViewIds.liveLabel))).setAlpha(1.0f);
        View view3 = getView();
        ((HyundaiSansMediumTextView) (view3 == null ? null : view3.findViewById(ViewIds.clubLabel))).setAlpha(1.0f);
        View view4 = getView();
        ((HyundaiSansMediumTextView) (view4 == null ? null : view4.findViewById(ViewIds.loungeLabel))).setAlpha(1.0f);
        HeadUnitParser headUnitParser = AppConstants.sharedHelper;
        Intrinsics.checkNotNull(headUnitParser);
        // Dimming is considered only when the source string equals the radio resource. On the
        // platform matching audioPlatform_daudio it is skipped for the one car name checked next;
        // on any other platform the radio source always dims.
        if (Intrinsics.areEqual(headUnitParser.isRadioSource, getString(R.string.radio))) {
            HeadUnitParser headUnitParser2 = AppConstants.sharedHelper;
            Intrinsics.checkNotNull(headUnitParser2);
            if (Intrinsics.areEqual(headUnitParser2.platformName, getString(R.string.audioPlatform_daudio))) {
                HeadUnitParser headUnitParser3 = AppConstants.sharedHelper;
                Intrinsics.checkNotNull(headUnitParser3);
                if (!Intrinsics.areEqual(headUnitParser3.carName, getString(R.string.carName_i20))) {
                    dimButtons();
                }
            } else {
                dimButtons();
            }
        }

        // The stored mode is read after the dimming step, so a dimmed radio case still has its
        // mode highlighted. Example: radio source, another platform, mode 3: all images drop to
        // alpha 100, labels to 0.5, and the club button still gets the circle background.
        HeadUnitParser headUnitParser4 = AppConstants.sharedHelper;
        Intrinsics.checkNotNull(headUnitParser4);
        switch (headUnitParser4.arkamysSoundExp) {
            // Mode 0 dims everything and highlights nothing.
            case 0:
                dimButtons();
                return;
            case 1:
                ImageButton imageButton10 = this.naturalButton;
                if (imageButton10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("arkamys_natural_imbt");
                } else {
                    imageButton2 = imageButton10;
                }
                imageButton2.setBackgroundResource(R.drawable.circle_bg);
                return;
            case 2:
                ImageButton imageButton11 = this.liveButton;
                if (imageButton11 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("arkamys_live_imbt");
                } else {
                    imageButton2 = imageButton11;
                }
                imageButton2.setBackgroundResource(R.drawable.circle_bg);
                return;
            case 3:
                ImageButton imageButton12 = this.clubButton;
                if (imageButton12 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("arkamys_club_imbt");
                } else {
                    imageButton2 = imageButton12;
                }
                imageButton2.setBackgroundResource(R.drawable.circle_bg);
                return;
            case 4:
                ImageButton imageButton13 = this.loungeButton;
                if (imageButton13 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("arkamys_lounge_imbt");
                } else {
                    imageButton2 = imageButton13;
                }
                imageButton2.setBackgroundResource(R.drawable.circle_bg);
                return;
            // Any number outside 0 to 4 leaves all four buttons unhighlighted, at whatever opacity
            // the earlier steps gave them.
            default:
                return;
        }
    }

    /**
     * Shows all four modes as unavailable: clears every highlight, sets image alpha to 100 of 255
     * and label alpha to 0.5. The stored mode on the parser is left unchanged.
     */
    private final void dimButtons() {
        ImageButton imageButton = this.naturalButton;
        if (imageButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("arkamys_natural_imbt");
            imageButton = null;
        }
        imageButton.setBackgroundResource(0);
        ImageButton imageButton3 = this.liveButton;
        if (imageButton3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("arkamys_live_imbt");
            imageButton3 = null;
        }
        imageButton3.setBackgroundResource(0);
        ImageButton imageButton4 = this.clubButton;
        if (imageButton4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("arkamys_club_imbt");
            imageButton4 = null;
        }
        imageButton4.setBackgroundResource(0);
        ImageButton imageButton5 = this.loungeButton;
        if (imageButton5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("arkamys_lounge_imbt");
            imageButton5 = null;
        }
        imageButton5.setBackgroundResource(0);
        ImageButton imageButton6 = this.naturalButton;
        if (imageButton6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("arkamys_natural_imbt");
            imageButton6 = null;
        }
        imageButton6.setImageAlpha(100);
        ImageButton imageButton7 = this.liveButton;
        if (imageButton7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("arkamys_live_imbt");
            imageButton7 = null;
        }
        imageButton7.setImageAlpha(100);
        ImageButton imageButton8 = this.clubButton;
        if (imageButton8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("arkamys_club_imbt");
            imageButton8 = null;
        }
        imageButton8.setImageAlpha(100);
        ImageButton imageButton9 = this.loungeButton;
        if (imageButton9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("arkamys_lounge_imbt");
            imageButton9 = null;
        }
        imageButton9.setImageAlpha(100);
        View view = getView();
        ((HyundaiSansMediumTextView) (view == null ? null : view.findViewById(ViewIds.naturalLabel))).setAlpha(0.5f);
        View view2 = getView();
        ((HyundaiSansMediumTextView) (view2 == null ? null : view2.findViewById(ViewIds.liveLabel))).setAlpha(0.5f);
        View view3 = getView();
        ((HyundaiSansMediumTextView) (view3 == null ? null : view3.findViewById(ViewIds.clubLabel))).setAlpha(0.5f);
        View view4 = getView();
        ((HyundaiSansMediumTextView) (view4 == null ? null : view4.findViewById(ViewIds.loungeLabel))).setAlpha(0.5f);
    }

    /**
     * Repaints on each resume so the buttons match the parser's current values.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateButtonStates();
    }

    /**
     * Throws when rootView has not been set yet, so callers never get a null view.
     */
    public final View getRootView() {
        View view = this.rootView;
        if (view != null) return view;
        Intrinsics.throwUninitializedPropertyAccessException("v");
        return null;
    }

    /**
     * Rejects null through the Kotlin parameter check before storing.
     */
    public final void setRootView(View view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        this.rootView = view;
    }

    /**
     * Same repaint as onResume, reachable through the RadioController interface.
     */
    @Override
    public void refresh() {
        updateButtonStates();
    }

    /**
     * Accepts a tap when the source equals the media resource, or when the platform equals
     * audioPlatform_daudio and the car name matches the one checked resource. Otherwise it shows a
     * toast, repaints and sends nothing. Example: radio source on another platform gives the toast
     * and no frame.
     */
    @Override
    public void onClick(View view) {
        // Highlights are cleared before the source check; a rejected tap redraws them from the
        // stored mode.
        ImageButton imageButton = this.naturalButton;
        ImageButton imageButton2 = null;
        if (imageButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("arkamys_natural_imbt");
            imageButton = null;
        }
        imageButton.setBackgroundResource(0);
        ImageButton imageButton3 = this.liveButton;
        if (imageButton3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("arkamys_live_imbt");
            imageButton3 = null;
        }
        imageButton3.setBackgroundResource(0);
        ImageButton imageButton4 = this.clubButton;
        if (imageButton4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("arkamys_club_imbt");
            imageButton4 = null;
        }
        imageButton4.setBackgroundResource(0);
        ImageButton imageButton5 = this.loungeButton;
        if (imageButton5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("arkamys_lounge_imbt");
            imageButton5 = null;
        }
        imageButton5.setBackgroundResource(0);
        HeadUnitParser headUnitParser = AppConstants.sharedHelper;
        Intrinsics.checkNotNull(headUnitParser);
        // Only a non-media source goes through the platform and car checks below; a media source
        // skips straight to the mode switch.
        if (!Intrinsics.areEqual(headUnitParser.isRadioSource, getString(R.string.media))) {
            HeadUnitParser headUnitParser2 = AppConstants.sharedHelper;
            Intrinsics.checkNotNull(headUnitParser2);
            if (!Intrinsics.areEqual(headUnitParser2.platformName, getString(R.string.audioPlatform_daudio))) {
                // The toast needs the activity's application context; checkNotNull throws if the
                // fragment is not attached.
                ToastHelper.Companion companion = ToastHelper.Companion;
                Activity activity = this.getActivity();
                Intrinsics.checkNotNull(activity);
                Context applicationContext = activity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "activity!!.applicationContext");
                String string = this.getString(R.string.operation_possible_in_media_mode);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.opera…n_possible_in_media_mode)");
                companion.showToast(applicationContext, string);
                // Redraws the highlight from the stored mode, since the backgrounds were cleared
                // above; the stored mode is unchanged.
                updateButtonStates();
                return;
            }
            HeadUnitParser headUnitParser3 = AppConstants.sharedHelper;
            Intrinsics.checkNotNull(headUnitParser3);
            // On the matching platform, only the one car name passes; any other car gets the same
            // toast.
            if (!Intrinsics.areEqual(headUnitParser3.carName, getString(R.string.carName_i20))) {
                ToastHelper.Companion companion2 = ToastHelper.Companion;
                Activity activity2 = getActivity();
                Intrinsics.checkNotNull(activity2);
                Context applicationContext2 = activity2.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext2, "activity!!.applicationContext");
                String string2 = getString(R.string.operation_possible_in_media_mode);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.opera…n_possible_in_media_mode)");
                companion2.showToast(applicationContext2, string2);
                updateButtonStates();
                return;
            }
        }

        // Throws for a null view rather than letting the id switch fail later.
        Intrinsics.checkNotNull(view);
        // Maps club to 3, live to 2, lounge to 4 and natural to 1, the same numbers
        // updateButtonStates reads, so the highlight and the sent frame stay in step.
        switch (view.getId()) {
            case R.id.arkamys_club_imbt:
                HeadUnitParser headUnitParser4 = AppConstants.sharedHelper;
                Intrinsics.checkNotNull(headUnitParser4);
                headUnitParser4.arkamysSoundExp = 3;
                ImageButton imageButton6 = this.clubButton;
                if (imageButton6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("arkamys_club_imbt");
                } else {
                    imageButton2 = imageButton6;
                }
                imageButton2.setBackgroundResource(R.drawable.circle_bg);
                // The same number goes into the parser and into byte 6 of the frame, so the next
                // repaint matches what was sent.
                this.modeBytes[6] = 3;
                break;
            case R.id.arkamys_live_imbt:
                HeadUnitParser headUnitParser5 = AppConstants.sharedHelper;
                Intrinsics.checkNotNull(headUnitParser5);
                headUnitParser5.arkamysSoundExp = 2;
                ImageButton imageButton7 = this.liveButton;
                if (imageButton7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("arkamys_live_imbt");
                } else {
                    imageButton2 = imageButton7;
                }
                imageButton2.setBackgroundResource(R.drawable.circle_bg);
                this.modeBytes[6] = 2;
                break;
            case R.id.arkamys_lounge_imbt:
                HeadUnitParser headUnitParser6 = AppConstants.sharedHelper;
                Intrinsics.checkNotNull(headUnitParser6);
                headUnitParser6.arkamysSoundExp = 4;
                ImageButton imageButton8 = this.loungeButton;
                if (imageButton8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("arkamys_lounge_imbt");
                } else {
                    imageButton2 = imageButton8;
                }
                imageButton2.setBackgroundResource(R.drawable.circle_bg);
                this.modeBytes[6] = 4;
                break;
            case R.id.arkamys_natural_imbt:
                HeadUnitParser headUnitParser7 = AppConstants.sharedHelper;
                Intrinsics.checkNotNull(headUnitParser7);
                headUnitParser7.arkamysSoundExp = 1;
                ImageButton imageButton9 = this.naturalButton;
                if (imageButton9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("arkamys_natural_imbt");
                } else {
                    imageButton2 = imageButton9;
                }
                imageButton2.setBackgroundResource(R.drawable.circle_bg);
                this.modeBytes[6] = 1;
                break;
        }
        // The manager must exist; checkNotNull throws otherwise. The same array object is sent on
        // every tap, so only byte 6 differs between sends and the other bytes keep the values set
        // in onCreateView.
        AirCommandSender manager = Iblue.Companion.getManager();
        Intrinsics.checkNotNull(manager);
        manager.send(this.modeBytes);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View inflate = inflater.inflate(R.layout.arkamys_tab, container, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou…ys_tab, container, false)");
        // The root is stored before the lookups below, since each goes through getRootView.
        setRootView(inflate);
        // Replaces any earlier static instance with this fragment on every inflation.
        ArkamysTabFragment.Companion.setInstance(this);
        // The casts assume these ids are ImageButtons in the layout; a missing id fails the
        // non-null check.
        View findViewById = getRootView().findViewById(R.id.arkamys_natural_imbt);
        Intrinsics.checkNotNullExpressionValue(findViewById, "v.findViewById(R.id.arkamys_natural_imbt)");
        this.naturalButton = (ImageButton) findViewById;
        View findViewById2 = getRootView().findViewById(R.id.arkamys_live_imbt);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "v.findViewById(R.id.arkamys_live_imbt)");
        this.liveButton = (ImageButton) findViewById2;
        View findViewById3 = getRootView().findViewById(R.id.arkamys_club_imbt);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "v.findViewById(R.id.arkamys_club_imbt)");
        this.clubButton = (ImageButton) findViewById3;
        View findViewById4 = getRootView().findViewById(R.id.arkamys_lounge_imbt);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "v.findViewById(R.id.arkamys_lounge_imbt)");
        this.loungeButton = (ImageButton) findViewById4;
        ImageButton imageButton = this.naturalButton;
        if (imageButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("arkamys_natural_imbt");
            imageButton = null;
        }
        // One listener serves all four buttons; onClick tells them apart by view id.
        imageButton.setOnClickListener(this);
        ImageButton imageButton3 = this.liveButton;
        if (imageButton3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("arkamys_live_imbt");
            imageButton3 = null;
        }
        imageButton3.setOnClickListener(this);
        ImageButton imageButton4 = this.clubButton;
        if (imageButton4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("arkamys_club_imbt");
            imageButton4 = null;
        }
        imageButton4.setOnClickListener(this);
        ImageButton imageButton5 = this.loungeButton;
        if (imageButton5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("arkamys_lounge_imbt");
            imageButton5 = null;
        }
        imageButton5.setOnClickListener(this);
        // Fills every frame byte except 6, which onClick sets per tap. Until a tap, byte 6 keeps
        // the 0 from array creation.
        byte[] modeBytes = this.modeBytes;
        modeBytes[0] = 126;
        modeBytes[1] = 0;
        modeBytes[2] = 0;
        modeBytes[3] = 5;
        modeBytes[4] = 0;
        modeBytes[5] = 4;
        modeBytes[7] = -1;
        modeBytes[8] = -1;
        modeBytes[9] = 124;
        return getRootView();
    }

    /**
     * Runs the superclass work, then runs Iblue's teardown.
     */
    @Override
    public void onPause() {
        super.onPause();
        Iblue.Companion.collectGarbage();
    }


    /**
     * Static accessors for the single stored instance field.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Extra constructor taking the marker, used by the static field initializer, which passes
         * null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Throws when no fragment has run onCreateView yet, so callers never get null.
         */
        public final ArkamysTabFragment getInstance() {
            ArkamysTabFragment arkamysTabFragment = ArkamysTabFragment.instance;
            if (arkamysTabFragment != null) return arkamysTabFragment;

            Intrinsics.throwUninitializedPropertyAccessException("context");
            return null;
        }

        /**
         * Rejects null, then overwrites whatever instance was stored before.
         */
        public final void setInstance(ArkamysTabFragment arkamysTabFragment) {
            Intrinsics.checkNotNullParameter(arkamysTabFragment, "<set-?>");
            ArkamysTabFragment.instance = arkamysTabFragment;
        }

    }
}
