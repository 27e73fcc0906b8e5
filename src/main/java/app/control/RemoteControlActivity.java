/*
 * Runs a remote-control screen that mirrors head unit state held in AppConstants.sharedHelper and
 * sends ten-byte commands through the manager from Iblue.Companion.getManager. refreshControls
 * redraws the screen. When the manager reports STATE_CONNECTED it brightens the menu icons, then
 * updates the mute and power icons, the controls layout, the media buttons and texts, and the
 * alert dialog, in that order. Button clicks, menu items and the volume slider all write into the
 * one shared commandBuffer and send it, so the fixed bytes set in onCreate must be in place first.
 * The menu, the dialog and the dialog view are set in onCreateOptionsMenu and onCreate, and their
 * getters throw if read before that.
 */
package app.control;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;

import hyundai.iblue.Iblue;
import hyundai.iblue.R;
import hyundai.iblue.activities.MediaController;
import hyundai.iblue.activities.RadioActivity;
import hyundai.iblue.ui.CustomSeekBar;
import hyundai.iblue.ui.HyundaiSansMediumTextView;
import app.connection.ConnectionListener;
import app.headunit.AirCommandSender;
import app.settings.AppConstants;
import app.settings.ToastHelper;
import ids.ViewIds;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Implements both listener interfaces, so one instance handles the button ids in onClick and the
 * volume slider callbacks. Every handler that sends goes through commandBuffer.
 */
public class RemoteControlActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener{

    /**
     * Shared frame for every command sent from this screen. Bytes 0 to 3 and 9 are set once in
     * onCreate and never written again here. Each sender fills bytes 4 to 8 before calling send,
     * so a new command must set all five or it carries over the previous command's values.
     */
    private byte[] commandBuffer = new byte[10];
    /**
     * Last mute and power labels, which onOptionsItemSelected compares with string resources to
     * decide which way to toggle. Both start empty. If the mute item is tapped before
     * updateVolumeIcon has run, "" does not equal the mutenotselected string, so the else branch
     * picks the mute_off icon and stores mutenotselected.
     */
    private String muteText ="", powerText ="";
    /**
     * Last value from onProgressChanged, sent as byte 6 by onStopTrackingTouch. The byte cast
     * keeps only the low eight bits, so 130 is stored as -126.
     */
    private int sliderProgress;
    private ConnectionListener deviceConnectionListener;

    //Alert Dialog
    public AlertDialog alertDialog;
    /**
     * Built in onCreate from the alert_dialog layout. showAlertDialogs rewrites its dialogimage
     * and dialogtext children before showing the single dialog, so only the last message written
     * is visible.
     */
    public View alertDialogView;
    /**
     * Assigned in onCreateOptionsMenu. Reads go through getMenu2, which throws until then, and the
     * try blocks around those reads catch that case.
     */
    public Menu menu;

    /**
     * When not connected, only the two menu icons are dimmed to alpha 125 and nothing else
     * changes. The outer catch ends the whole refresh at the first failing step, with only a stack
     * trace. For example, if sharedHelper is null, updateScreenVisibility throws and the later
     * steps are skipped. On the connected path the purifier layout is shown only when sharedHelper
     * is non-null and purifierPrimaryEnabled is 1, and hidden with GONE otherwise.
     */
    public final void refreshControls() {
        try {
            AirCommandSender manager = Iblue.Companion.getManager();
            Intrinsics.checkNotNull(manager);
            if (manager.getConnectionState() == AirCommandSender.STATE_CONNECTED) {
                // The inner try lets the updaters below still run when the menu has not been set
                // yet.
                try {
                    getMenu2().findItem(R.id.power_settings).getIcon().setAlpha(255);
                    getMenu2().findItem(R.id.volume_settings).getIcon().setAlpha(255);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                updateVolumeIcon();
                updatePowerIcon();
                updateScreenVisibility();
                updateMediaButtons();
                showAlertDialogs();
                ((LinearLayout) findViewById(ViewIds.purifier_layout)).setVisibility(AppConstants.sharedHelper != null && AppConstants.sharedHelper.purifierPrimaryEnabled == 1 ? View.VISIBLE : View.GONE);
            } else {
                getMenu2().findItem(R.id.power_settings).getIcon().setAlpha(125);
                getMenu2().findItem(R.id.volume_settings).getIcon().setAlpha(125);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Has three outcomes. If no state has been received, the controls are hidden. If every
     * condition below holds, they are shown. Otherwise they are hidden, and in some cases the
     * tracked screens are also closed.
     */
    public final void updateScreenVisibility() {
        if (AppConstants.sharedHelper.received) {
            // Controls are shown only when avStatus and accPriority are nonzero, usbAvailability
            // is not 2, transmissionFlag is nonzero and the unit is not locked. Locked means
            // lockStatus is 1 and either version is at least 144 or lockEnabled is 1.
            if (AppConstants.sharedHelper.avStatus != 0 && AppConstants.sharedHelper.accPriority != 0 && AppConstants.sharedHelper.usbAvailability != 2 && !(AppConstants.sharedHelper.lockStatus == 1 && (AppConstants.sharedHelper.version >= 144 || AppConstants.sharedHelper.lockEnabled == 1)) && AppConstants.sharedHelper.transmissionFlag != 0) {
                LinearLayout linearLayout = (LinearLayout) findViewById(ViewIds.controls_layout);
                if (linearLayout != null) {
                    linearLayout.setVisibility(View.VISIBLE);
                }
                return;
            }
            LinearLayout linearLayout2 = (LinearLayout) findViewById(ViewIds.controls_layout);
            if (linearLayout2 != null) {
                linearLayout2.setVisibility(View.INVISIBLE);
            }
            // This lock test ignores version. With lockStatus 1, lockEnabled 0 and version 150,
            // the controls were hidden above, but this returns early and closes no screen.
            if (AppConstants.sharedHelper.avStatus != 0 && AppConstants.sharedHelper.accPriority != 0 && (AppConstants.sharedHelper.lockStatus != 1 || AppConstants.sharedHelper.lockEnabled != 1)) {
                return;
            }
            // Close every tracked screen except the main and info screens
            Activity activity = Iblue.Companion.getResumedActivity();
            // Each of the four tracked references (resumed, last destroyed, paused, stopped) goes
            // through the same test. It is finished only if it is neither the main nor the info
            // screen, judged by local class name.
            if (activity == null || !Intrinsics.areEqual(activity.getLocalClassName(), "activities.MainActivity")) {
                Activity activity2 = Iblue.Companion.getResumedActivity();
                if (activity2 == null || !Intrinsics.areEqual(activity2.getLocalClassName(), "activities.InfoActivity")) {
                    Activity activity3 = Iblue.Companion.getResumedActivity();
                    if (activity3 != null) {
                        activity3.finish();
                    }
                    // The getter is read again after finish rather than reusing activity3, so the
                    // slide-down transition goes to whatever it returns at this point.
                    Activity activity4 = Iblue.Companion.getResumedActivity();
                    if (activity4 != null) {
                        activity4.overridePendingTransition(R.anim.stay, R.anim.top_to_down);
                    }
                }
            }
            // The same steps repeat for the last destroyed, paused and stopped references. A
            // screen held by more than one reference gets finish called once for each.
            Activity activity5 = Iblue.Companion.getLastDestroyedActivity();
            if (activity5 == null || !Intrinsics.areEqual(activity5.getLocalClassName(), "activities.MainActivity")) {
                Activity activity6 = Iblue.Companion.getLastDestroyedActivity();
                if (activity6 == null || !Intrinsics.areEqual(activity6.getLocalClassName(), "activities.InfoActivity")) {
                    Activity activity7 = Iblue.Companion.getLastDestroyedActivity();
                    if (activity7 != null) {
                        activity7.finish();
                    }
                    Activity activity8 = Iblue.Companion.getLastDestroyedActivity();
                    if (activity8 != null) {
                        activity8.overridePendingTransition(R.anim.stay, R.anim.top_to_down);
                    }
                }
            }
            Activity activity9 = Iblue.Companion.getPausedActivity();
            if (activity9 == null || !Intrinsics.areEqual(activity9.getLocalClassName(), "activities.MainActivity")) {
                Activity activity10 = Iblue.Companion.getPausedActivity();
                if (activity10 == null || !Intrinsics.areEqual(activity10.getLocalClassName(), "activities.InfoActivity")) {
                    Activity activity11 = Iblue.Companion.getPausedActivity();
                    if (activity11 != null) {
                        activity11.finish();
                    }
                    Activity activity12 = Iblue.Companion.getPausedActivity();
                    if (activity12 != null) {
                        activity12.overridePendingTransition(R.anim.stay, R.anim.top_to_down);
                    }
                }
            }
            Activity activity13 = Iblue.Companion.getStoppedActivity();
            if (activity13 == null || !Intrinsics.areEqual(activity13.getLocalClassName(), "activities.MainActivity")) {
                Activity activity14 = Iblue.Companion.getStoppedActivity();
                if (activity14 == null || !Intrinsics.areEqual(activity14.getLocalClassName(), "activities.InfoActivity")) {
                    Activity activity15 = Iblue.Companion.getStoppedActivity();
                    if (activity15 != null) {
                        activity15.finish();
                    }
                    Activity activity16 = Iblue.Companion.getStoppedActivity();
                    if (activity16 != null) {
                        activity16.overridePendingTransition(R.anim.stay, R.anim.top_to_down);
                    }
                }
            }
            return;
        }
        // Nothing has been received yet, so the controls stay hidden and no screen is closed.
        LinearLayout linearLayout3 = (LinearLayout) findViewById(ViewIds.controls_layout);
        if (linearLayout3 != null) {
            linearLayout3.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * checkNotNullParameter throws at once on null, naming the parameter
     * "_deviceConnectionListener".
     */
    public final void setDeviceConnectionListener(ConnectionListener listener) {
        Intrinsics.checkNotNullParameter(listener, "_deviceConnectionListener");
        this.deviceConnectionListener = listener;
    }

    /**
     * Does nothing unless connected. The max is set before the progress because SeekBar clamps
     * progress to its current max. With an old max of 20, a volumeLimit of 35 and a level of 30,
     * setting progress first would leave the bar at 20. If this activity is the bar's listener,
     * setProgress reaches onProgressChanged, which updates the label but sends nothing.
     */
    public final void updateSeekBar() {
        AirCommandSender manager = Iblue.Companion.getManager();
        // checkNotNull throws NullPointerException when no manager exists, so each caller assumes
        // one has been created.
        Intrinsics.checkNotNull(manager);
        if (manager.getConnectionState() == AirCommandSender.STATE_CONNECTED) {
            if (((CustomSeekBar) findViewById(ViewIds.volume_seekbar)).getMax() != AppConstants.sharedHelper.volumeLimit) {
                ((CustomSeekBar) findViewById(ViewIds.volume_seekbar)).setMax(AppConstants.sharedHelper.volumeLimit);
            }
            ((CustomSeekBar) findViewById(ViewIds.volume_seekbar)).setProgress(AppConstants.sharedHelper.volumeLevel);
        }
    }

    /**
     * muted 1 gives the mute_on icon and muteselected, and 0 gives mute_off and mutenotselected.
     * Any other value only dims the icon and leaves muteText as it was, so the next mute tap
     * toggles from the older label.
     */
    public final void updateVolumeIcon() {
        String string2;
        try {
            if (AppConstants.sharedHelper.muted == 1) {
                getMenu2().findItem(R.id.volume_settings).setIcon(R.mipmap.mute_on);
                string2 = getString(R.string.muteselected);
            } else if (AppConstants.sharedHelper.muted == 0) {
                getMenu2().findItem(R.id.volume_settings).setIcon(R.mipmap.mute_off);
                string2 = getString(R.string.mutenotselected);
            } else {
                getMenu2().findItem(R.id.volume_settings).getIcon().setAlpha(125);
                return;
            }
            Intrinsics.checkNotNullExpressionValue(string2, "{\n                      …ted)\n                    }");
            muteText = string2;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The labels are paired inversely with the icons: avStatus 1 shows power_on with
     * powernotselected, and 0 shows power_off with powerselected. onOptionsItemSelected uses the
     * same pairing when it flips them. Any other value dims the icon and keeps powerText.
     */
    public final void updatePowerIcon() {
        String string2;
        try {
            if (AppConstants.sharedHelper.avStatus == 1) {
                getMenu2().findItem(R.id.power_settings).setIcon(R.mipmap.power_on);
                string2 = getString(R.string.powernotselected);
            } else if (AppConstants.sharedHelper.avStatus == 0) {
                getMenu2().findItem(R.id.power_settings).setIcon(R.mipmap.power_off);
                string2 = getString(R.string.powerselected);
            } else {
                getMenu2().findItem(R.id.power_settings).getIcon().setAlpha(125);
                return;
            }
            Intrinsics.checkNotNullExpressionValue(string2, "{\n                      …                        }");
            powerText = string2;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every step looks the play_pause_imbt button up again and skips it when it is absent. The tag
     * written here is what onClick reads to flip the icon locally.
     */
    public final void updateMediaButtons() {
        ImageButton imageButton;
        // A radio source turns the button into an enabled scan button at alpha 225, whatever
        // playStatus says.
        if (Intrinsics.areEqual(AppConstants.sharedHelper.isRadioSource, getString(R.string.radio))) {
            imageButton = (ImageButton) findViewById(ViewIds.play_pause_imbt);
            if (imageButton != null) {
                imageButton.setEnabled(true);
            }
            imageButton = (ImageButton) findViewById(ViewIds.play_pause_imbt);
            if (imageButton != null) {
                imageButton.setImageAlpha(225);
            }
            imageButton = (ImageButton) findViewById(ViewIds.play_pause_imbt);
            if (imageButton != null) {
                imageButton.setVisibility(View.VISIBLE);
            }
            imageButton = (ImageButton) findViewById(ViewIds.play_pause_imbt);
            if (imageButton != null) {
                imageButton.setImageResource(R.mipmap.scan_ic);
            }
        } else if (Intrinsics.areEqual(AppConstants.sharedHelper.sourceLabel, getString(R.string.media_aux))) {
            imageButton = (ImageButton) findViewById(ViewIds.play_pause_imbt);
            if (imageButton != null) {
                imageButton.setEnabled(false);
            }
            imageButton = (ImageButton) findViewById(ViewIds.play_pause_imbt);
            if (imageButton != null) {
                imageButton.setVisibility(View.VISIBLE);
            }
            imageButton = (ImageButton) findViewById(ViewIds.play_pause_imbt);
            if (imageButton != null) {
                imageButton.setImageResource(R.mipmap.aux_ic);
            }
        } else {
            imageButton = (ImageButton) findViewById(ViewIds.play_pause_imbt);
            if (imageButton != null) {
                imageButton.setEnabled(true);
            }
            imageButton = (ImageButton) findViewById(ViewIds.play_pause_imbt);
            if (imageButton != null) {
                imageButton.setImageAlpha(225);
            }
            imageButton = (ImageButton) findViewById(ViewIds.play_pause_imbt);
            if (imageButton != null) {
                imageButton.setVisibility(View.VISIBLE);
            }
            // playStatus 0 shows the pause icon and 1 shows the play icon, each with a matching
            // tag. Any other value disables and dims the button but leaves its tag unchanged.
            if (AppConstants.sharedHelper.playStatus == 0) {
                imageButton = (ImageButton) findViewById(ViewIds.play_pause_imbt);
                if (imageButton != null) {
                    imageButton.setImageResource(R.mipmap.pause);
                }
                imageButton = (ImageButton) findViewById(ViewIds.play_pause_imbt);
                if (imageButton != null) {
                    imageButton.setTag(getString(R.string.media_status_pause));
                }
            } else if (AppConstants.sharedHelper.playStatus == 1) {
                imageButton = (ImageButton) findViewById(ViewIds.play_pause_imbt);
                if (imageButton != null) {
                    imageButton.setImageResource(R.mipmap.play);
                }
                imageButton = (ImageButton) findViewById(ViewIds.play_pause_imbt);
                if (imageButton != null) {
                    imageButton.setTag(getString(R.string.media_status_play));
                }
            } else {
                imageButton = (ImageButton) findViewById(ViewIds.play_pause_imbt);
                if (imageButton != null) {
                    imageButton.setEnabled(false);
                }
                imageButton = (ImageButton) findViewById(ViewIds.play_pause_imbt);
                if (imageButton != null) {
                    imageButton.setImageAlpha(125);
                }
                imageButton = (ImageButton) findViewById(ViewIds.play_pause_imbt);
                if (imageButton != null) {
                    imageButton.setImageResource(R.mipmap.pause);
                }
            }
            // For the two named audio platforms the button is disabled and dimmed unless
            // currentSource is 3. This runs after the playStatus step, so it overrides an enabled
            // state set there.
            if (Intrinsics.areEqual(AppConstants.sharedHelper.platformName, getString(R.string.audioPlatform_eco)) || Intrinsics.areEqual(AppConstants.sharedHelper.platformName, getString(R.string.audioPlatform_4value))) {
                if (AppConstants.sharedHelper.currentSource != 3) {
                    imageButton = (ImageButton) findViewById(ViewIds.play_pause_imbt);
                    if (imageButton != null) {
                        imageButton.setEnabled(false);
                    }
                    imageButton = (ImageButton) findViewById(ViewIds.play_pause_imbt);
                    if (imageButton != null) {
                        imageButton.setImageAlpha(125);
                    }
                }
            }
        }

        // Previous and next use INVISIBLE rather than GONE for AUX, so they keep their layout
        // space.
        ImageButton previousButton = (ImageButton) findViewById(ViewIds.previous_thumb);
        if (previousButton != null) {
            previousButton.setVisibility(Intrinsics.areEqual(AppConstants.sharedHelper.sourceLabel, getString(R.string.media_aux)) ? View.INVISIBLE : View.VISIBLE);
        }
        ImageButton nextButton = (ImageButton) findViewById(ViewIds.next_thumb);
        if (nextButton != null) {
            nextButton.setVisibility(!Intrinsics.areEqual(AppConstants.sharedHelper.sourceLabel, getString(R.string.media_aux)) ? View.VISIBLE : View.INVISIBLE);
        }
        // Called before thumbTitle and thumbArtist are read, so the texts below show the values it
        // produces.
        AppConstants.sharedHelper.updateMediaThumb();
        TextView mainTextView = (HyundaiSansMediumTextView) findViewById(ViewIds.main_text);
        if (mainTextView != null) {
            mainTextView.setText(AppConstants.sharedHelper.thumbTitle);
        }
        String string3 = AppConstants.sharedHelper.thumbTitle;
        Intrinsics.checkNotNullExpressionValue(string3, "recStatusObject!!.maintext");
        // The formatted drm_ellipse text is used only when the title contains "DRM" and the artist
        // contains the radio_searching string, both case-sensitive. Otherwise the artist is shown
        // as it is.
        if (!StringsKt.contains(string3, "DRM", false) || !StringsKt.contains(AppConstants.sharedHelper.thumbArtist, getString(R.string.radio_searching), false)) {
            TextView subTextView = (HyundaiSansMediumTextView) findViewById(ViewIds.sub_text);
            if (subTextView != null) {
                subTextView.setText(AppConstants.sharedHelper.thumbArtist);
            }
        }
        else {
            TextView subTextView = (HyundaiSansMediumTextView) findViewById(ViewIds.sub_text);
            if (subTextView != null) {
                subTextView.setText(getString(R.string.drm_ellipse, new Object[]{AppConstants.sharedHelper.thumbArtist}));
            }
        }

    }


    /**
     * The tint is added on down and cleared on up or cancel, and other actions leave it unchanged.
     * Every path returns false, so the view's own click handling still runs.
     */
    private static final boolean handleButtonTouch(RemoteControlActivity activity, View v, MotionEvent event) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // SRC_ATOP draws the whiteshade colour only over the background's own opaque
                // pixels, so transparent areas stay clear.
                v.getBackground().setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(ContextCompat.getColor(activity, R.color.whiteshade), BlendModeCompat.SRC_ATOP));
                // invalidate makes the view redraw at once with the changed filter.
                v.invalidate();
                return false;
            // These cases have no return and fall into default, which returns false.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.getBackground().clearColorFilter();
                v.invalidate();
            default:
                return false;
        }
    }

    /**
     * Replaces any touch listener already on the view. The suppression is for the lint check on
     * touch listeners that do not call performClick. The click still happens through the view's
     * own handling because the handler returns false.
     */
    @SuppressLint({"ClickableViewAccessibility"})
    public final void buttonEffect(View button) {
        Intrinsics.checkNotNullParameter(button, "button");
        button.setOnTouchListener((view, event) -> handleButtonTouch(this, view, event));
    }

    /**
     * Throws UninitializedPropertyAccessException until setAlertDialog has run in onCreate. The
     * return after the throw is never reached.
     */
    public final AlertDialog getAlertDialog() {
        AlertDialog alertDialog2 = this.alertDialog;
        if (alertDialog2 != null) {
            return alertDialog2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("alertDialog");
        return null;
    }

    public final void setAlertDialog(AlertDialog alertDialog2) {
        Intrinsics.checkNotNullParameter(alertDialog2, "<set-?>");
        this.alertDialog = alertDialog2;
    }

    /**
     * Throws until onCreate has inflated and stored the dialog layout.
     */
    public final View getAlertDialogView() {
        View view = this.alertDialogView;
        if (view != null) {
            return view;
        }
        Intrinsics.throwUninitializedPropertyAccessException("alertDialogView");
        return null;
    }

    public final void setAlertDialogView(View view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        this.alertDialogView = view;
    }

    /**
     * Returns the live array, not a copy, so writes by a caller change the next command sent from
     * this screen.
     */
    public final byte[] getCommandBuffer() {
        return commandBuffer;
    }

    /**
     * Throws until onCreateOptionsMenu has stored the menu.
     */
    public final Menu getMenu2() {
        Menu menu2 = this.menu;
        if (menu2 != null) {
            return menu2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("menu");
        return null;
    }

    public final void setMenu(Menu menu2) {
        Intrinsics.checkNotNullParameter(menu2, "<set-?>");
        this.menu = menu2;
    }

    /**
     * Chooses between a dialog and toasts from the priority flags. When no blocking flag is set,
     * only the connectivity alert can be shown, and the dialog is otherwise dismissed. When any is
     * set, each set flag in turn rewrites the dialog, so the last one written wins. The iPod toast
     * at the end is checked on every call, independent of both branches.
     */
    public final void showAlertDialogs() {
        // The no-block case: transmission is on, USB is not loading, and none of the copy, reverse
        // camera, call, delete or long-press flags is 1.
        if (AppConstants.sharedHelper.transmissionFlag != 0 && AppConstants.sharedHelper.usbAvailability != 2 && AppConstants.sharedHelper.copyPriority != 1 && AppConstants.sharedHelper.rvcPriority != 1 && AppConstants.sharedHelper.callPriority != 1 && AppConstants.sharedHelper.deletePriority != 1 && AppConstants.sharedHelper.longPressPriority != 1) {
            // The outer test already requires rvcPriority to differ from 1, so on a connected unit
            // this branch shows the dialog rather than the toast.
            if (AppConstants.sharedHelper.connectivityPriority == 1) {
                ((ImageView) getAlertDialogView().findViewById(R.id.dialogimage)).setImageResource(R.mipmap.call_alert_ic);
                ((TextView) getAlertDialogView().findViewById(R.id.dialogtext)).setText(R.string.connectivity_alert);
                AirCommandSender manager = Iblue.Companion.getManager();
                Intrinsics.checkNotNull(manager);
                if (manager.getConnectionState() == AirCommandSender.STATE_CONNECTED) {
                    if (AppConstants.sharedHelper.rvcPriority != 1) {
                        getAlertDialog().show();
                    } else {
                        ToastHelper.Companion companion = ToastHelper.Companion;
                        Context applicationContext = getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                        String string1 = getString(R.string.reverse_alert);
                        Intrinsics.checkNotNullExpressionValue(string1, "getString(R.string.reverse_alert)");
                        companion.showToast(applicationContext, string1);
                    }
                }
            } else if (getAlertDialog().isShowing()) {
                getAlertDialog().dismiss();
            }
        } else {
            // When not connected, this branch does nothing and leaves an open dialog showing.
            AirCommandSender manager = Iblue.Companion.getManager();
            Intrinsics.checkNotNull(manager);
            if (manager.getConnectionState() == AirCommandSender.STATE_CONNECTED) {
                // Checks run in a fixed order, and later ones overwrite the dialog set by earlier
                // ones. With transmissionFlag 0 and longPressPriority 1, the long-press text is
                // the one shown.
                if (AppConstants.sharedHelper.transmissionFlag == 0) {
                    ((ImageView) getAlertDialogView().findViewById(R.id.dialogimage)).setImageResource(R.mipmap.call_alert_ic);
                    ((TextView) getAlertDialogView().findViewById(R.id.dialogtext)).setText(R.string.transmission_alert);
                }
                // A reverse camera alert takes the dialog. Later flags that see rvcPriority 1 show
                // a toast instead of replacing it.
                if (AppConstants.sharedHelper.rvcPriority == 1) {
                    ((ImageView) getAlertDialogView().findViewById(R.id.dialogimage)).setImageResource(R.mipmap.reverse_camera_ic);
                    ((TextView) getAlertDialogView().findViewById(R.id.dialogtext)).setText(R.string.reverse_alert);
                }
                // With rvcPriority and callPriority both 1, the dialog keeps the reverse alert and
                // the call alert goes to a toast.
                if (AppConstants.sharedHelper.callPriority == 1) {
                    if (AppConstants.sharedHelper.rvcPriority == 1) {
                        ToastHelper.Companion companion = ToastHelper.Companion;
                        Context applicationContext = getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                        String string2 = getString(R.string.call_alert);
                        Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.call_alert)");
                        companion.showToast(applicationContext, string2);
                    } else {
                        ((ImageView) getAlertDialogView().findViewById(R.id.dialogimage)).setImageResource(R.mipmap.call_alert_ic);
                        ((TextView) getAlertDialogView().findViewById(R.id.dialogtext)).setText(R.string.call_alert);
                    }
                }
                // A copy alert gives way to the reverse camera or to USB loading. In that case USB
                // loading writes the dialog further down.
                if (AppConstants.sharedHelper.copyPriority == 1) {
                    if (AppConstants.sharedHelper.rvcPriority == 1 || AppConstants.sharedHelper.usbAvailability == 2) {
                        ToastHelper.Companion companion2 = ToastHelper.Companion;
                        Context applicationContext2 = getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(applicationContext2, "applicationContext");
                        String string3 = getString(R.string.copy_alert);
                        Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.copy_alert)");
                        companion2.showToast(applicationContext2, string3);
                    } else {
                        ((ImageView) getAlertDialogView().findViewById(R.id.dialogimage)).setImageResource(R.mipmap.usb_copy_ic);
                        ((TextView) getAlertDialogView().findViewById(R.id.dialogtext)).setText(R.string.copy_alert);
                    }
                }
                // A delete alert is toasted when a call, USB loading or the reverse camera is
                // active. Otherwise it replaces the dialog contents.
                if (AppConstants.sharedHelper.deletePriority == 1) {
                    if (AppConstants.sharedHelper.callPriority == 1 || AppConstants.sharedHelper.usbAvailability == 2 || AppConstants.sharedHelper.rvcPriority == 1) {
                        ToastHelper.Companion companion3 = ToastHelper.Companion;
                        Context applicationContext3 = getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(applicationContext3, "applicationContext");
                        String string4 = getString(R.string.delete_alert);
                        Intrinsics.checkNotNullExpressionValue(string4, "getString(R.string.delete_alert)");
                        companion3.showToast(applicationContext3, string4);
                    } else {
                        ((ImageView) getAlertDialogView().findViewById(R.id.dialogimage)).setImageResource(R.mipmap.delete_ic);
                        ((TextView) getAlertDialogView().findViewById(R.id.dialogtext)).setText(R.string.delete_alert);
                    }
                }
                // USB loading also resets the shared mediaTitle and mediaArtist to placeholder
                // strings, a side effect other screens reading sharedHelper will see.
                if (AppConstants.sharedHelper.usbAvailability == 2) {
                    AppConstants.sharedHelper.mediaTitle = getString(R.string.media_noTitle);
                    AppConstants.sharedHelper.mediaArtist = getString(R.string.media_noArtist);
                    if (AppConstants.sharedHelper.rvcPriority == 1 || AppConstants.sharedHelper.callPriority == 1) {
                        ToastHelper.Companion companion4 = ToastHelper.Companion;
                        Context applicationContext4 = getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(applicationContext4, "applicationContext");
                        String string5 = getString(R.string.usb_loading_alert);
                        Intrinsics.checkNotNullExpressionValue(string5, "getString(R.string.usb_loading_alert)");
                        companion4.showToast(applicationContext4, string5);
                    } else {
                        ((ImageView) getAlertDialogView().findViewById(R.id.dialogimage)).setImageResource(R.mipmap.usb_loading_ic);
                        ((TextView) getAlertDialogView().findViewById(R.id.dialogtext)).setText(R.string.usb_loading_alert);
                    }
                }
                // Long press is checked last and has no toast fallback, so when set it always owns
                // the dialog text.
                if (AppConstants.sharedHelper.longPressPriority == 1) {
                    ((ImageView) getAlertDialogView().findViewById(R.id.dialogimage)).setImageResource(R.mipmap.call_alert_ic);
                    ((TextView) getAlertDialogView().findViewById(R.id.dialogtext)).setText(getString(R.string.longPress_alert));
                }
                // Shown on every connected call in this branch, even if only toasts were produced.
                // The dialog then keeps whatever image and text it last had.
                getAlertDialog().show();
            }
        }
        // The iPod loading toast fires on every call while ipodAvailability is 2, so repeated
        // refreshes repeat the toast.
        if (AppConstants.sharedHelper.ipodAvailability == 2) {
            ToastHelper.Companion companion5 = ToastHelper.Companion;
            Context applicationContext5 = getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext5, "applicationContext");
            String string6 = getString(R.string.iPod_loading_alert);
            Intrinsics.checkNotNullExpressionValue(string6, "getString(R.string.iPod_loading_alert)");
            companion5.showToast(applicationContext5, string6);
        }
    }

    /**
     * Sets the fixed frame bytes before any handler can send, then builds the single reusable
     * dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fixed frame bytes of every command sent
        this.commandBuffer[0] = 126;
        this.commandBuffer[1] = 0;
        this.commandBuffer[2] = 0;
        this.commandBuffer[3] = 5;
        this.commandBuffer[9] = 124;
        // The window background is a ColorDrawable of colour 0, which is fully transparent, so
        // only the inflated layout is visible. With cancelable and outside-touch cancel both off,
        // the dialog closes only through the dismiss in showAlertDialogs.
        AlertDialog create = new AlertDialog.Builder(this).create();
        Intrinsics.checkNotNullExpressionValue(create, "Builder(this).create()");
        setAlertDialog(create);
        Window window = getAlertDialog().getWindow();
        Intrinsics.checkNotNull(window);
        window.setBackgroundDrawable(new ColorDrawable(0));
        View inflate = getLayoutInflater().inflate(R.layout.alert_dialog, null);
        Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R…ayout.alert_dialog, null)");
        setAlertDialogView(inflate);
        getAlertDialog().setView(getAlertDialogView());
        getAlertDialog().setCancelable(false);
        getAlertDialog().setCanceledOnTouchOutside(false);
    }

    /**
     * Each sending case writes bytes 4 to 8 in full before send. Byte 4 is sourceCode cast to a
     * byte, and bytes 7 and 8 are -1, which is 0xFF.
     */
    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        switch (v.getId()) {

            // Next and previous differ only in byte 6, which is 2 for next and 3 for previous.
            case R.id.next_thumb:
                this.commandBuffer[4] = (byte) AppConstants.sharedHelper.sourceCode;
                this.commandBuffer[5] = 0;
                this.commandBuffer[6] = 2;
                this.commandBuffer[7] = -1;
                this.commandBuffer[8] = -1;
                AirCommandSender manager = Iblue.Companion.getManager();
                Intrinsics.checkNotNull(manager);
                manager.send(this.commandBuffer);
                return;
            case R.id.previous_thumb:
                this.commandBuffer[4] = (byte) AppConstants.sharedHelper.sourceCode;
                this.commandBuffer[5] = 0;
                this.commandBuffer[6] = 3;
                this.commandBuffer[7] = -1;
                this.commandBuffer[8] = -1;
                AirCommandSender manager2 = Iblue.Companion.getManager();
                Intrinsics.checkNotNull(manager2);
                manager2.send(this.commandBuffer);
                return;
            // For media sources the icon and tag are flipped locally before the send, so the
            // button changes at once. The next updateMediaButtons call overwrites them from
            // playStatus. Byte 6 is 9 for radio and 4 otherwise.
            case R.id.play_pause_imbt:
                if (Intrinsics.areEqual(AppConstants.sharedHelper.isRadioSource, getString(R.string.radio))) {
                    ImageButton scanButton = (ImageButton) findViewById(ViewIds.play_pause_imbt);
                    if (scanButton != null) {
                        scanButton.setImageResource(R.mipmap.scan_ic);
                    }
                } else {
                    ImageButton playPauseButton = (ImageButton) findViewById(ViewIds.play_pause_imbt);
                    if (Intrinsics.areEqual(playPauseButton == null ? null : playPauseButton.getTag(), getString(R.string.media_status_pause))) {
                        ImageButton playButton = (ImageButton) findViewById(ViewIds.play_pause_imbt);
                        if (playButton != null) {
                            playButton.setImageResource(R.mipmap.play);
                        }
                        ImageButton playTagButton = (ImageButton) findViewById(ViewIds.play_pause_imbt);
                        if (playTagButton != null) {
                            playTagButton.setTag(getString(R.string.media_status_play));
                        }
                    } else {
                        ImageButton pauseButton = (ImageButton) findViewById(ViewIds.play_pause_imbt);
                        if (pauseButton != null) {
                            pauseButton.setImageResource(R.mipmap.pause);
                        }
                        ImageButton pauseTagButton = (ImageButton) findViewById(ViewIds.play_pause_imbt);
                        if (pauseTagButton != null) {
                            pauseTagButton.setTag(getString(R.string.media_status_pause));
                        }
                    }
                }
                this.commandBuffer[4] = (byte) AppConstants.sharedHelper.sourceCode;
                this.commandBuffer[5] = 0;
                if (Intrinsics.areEqual(AppConstants.sharedHelper.isRadioSource, getString(R.string.radio))) {
                    this.commandBuffer[6] = 9;
                } else {
                    this.commandBuffer[6] = 4;
                }
                this.commandBuffer[7] = -1;
                this.commandBuffer[8] = -1;
                AirCommandSender manager3 = Iblue.Companion.getManager();
                Intrinsics.checkNotNull(manager3);
                manager3.send(this.commandBuffer);
                return;
            // Volume buttons send an absolute target level in byte 6, with byte 5 set to 1, not a
            // step. From level 10 this sends 11. The cast keeps only the low eight bits, and break
            // leaves the switch just as return would.
            case R.id.volume_plus:
                this.commandBuffer[4] = (byte) AppConstants.sharedHelper.sourceCode;
                this.commandBuffer[5] = 1;
                this.commandBuffer[6] = (byte) (AppConstants.sharedHelper.volumeLevel + 1);
                this.commandBuffer[7] = -1;
                this.commandBuffer[8] = -1;
                AirCommandSender manager4 = Iblue.Companion.getManager();
                Intrinsics.checkNotNull(manager4);
                manager4.send(this.commandBuffer);
                break;
            case R.id.volume_minus:
                this.commandBuffer[4] = (byte) AppConstants.sharedHelper.sourceCode;
                this.commandBuffer[5] = 1;
                // At level 0 this sends 0 again: the level stops at the bottom of the range.
                this.commandBuffer[6] = (byte) Math.max(AppConstants.sharedHelper.volumeLevel - 1, 0);
                this.commandBuffer[7] = -1;
                this.commandBuffer[8] = -1;
                AirCommandSender manager5 = Iblue.Companion.getManager();
                Intrinsics.checkNotNull(manager5);
                manager5.send(this.commandBuffer);
                return;
            // Sends no command and only opens a screen. Media opens the media controller, radio
            // opens the radio screen with isControl set, and any other isRadioSource value opens
            // nothing.
            case R.id.bottom_song_layout:
                Intent i;
                if (Intrinsics.areEqual(AppConstants.sharedHelper.isRadioSource, getString(R.string.media))) {
                    i = new Intent(getApplicationContext(), MediaController.class);
                }
                else if (Intrinsics.areEqual(AppConstants.sharedHelper.isRadioSource, getString(R.string.radio))) {
                    i = new Intent(getApplicationContext(), RadioActivity.class).putExtra("isControl", true);
                }
                else {
                    break;
                }
                startActivity(i);
        }
    }

    /**
     * refreshControls runs here because the menu icons it sets only exist once the menu has been
     * inflated and stored. Returning true displays the menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu2) {
        Intrinsics.checkNotNullParameter(menu2, "menu");
        getMenuInflater().inflate(R.menu.main, menu2);
        setMenu(menu2);
        refreshControls();
        return true;
    }

    /**
     * Returns true when a toast is shown and false otherwise, including after a send. When not
     * connected, every item, even home, only shows the connect toast.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        ToastHelper.Companion companion;
        Context applicationContext;
        String string;
        Intrinsics.checkNotNullParameter(item, "item");
        // Byte 6 is not set here. It is filled only on the paths that reach send, and the toast
        // paths send nothing, so a byte 6 left over from an earlier command is never sent from
        // this method.
        this.commandBuffer[4] = 0;
        this.commandBuffer[5] = 0;
        this.commandBuffer[7] = -1;
        this.commandBuffer[8] = -1;
        AirCommandSender manager = Iblue.Companion.getManager();
        Intrinsics.checkNotNull(manager);
        if (manager.getConnectionState() != AirCommandSender.STATE_CONNECTED) {
            companion = ToastHelper.Companion;
            applicationContext = getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
            string = getString(R.string.connect_to_infotainment_system);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.connect_to_infotainment_system)");
        } else {
            int itemId = item.getItemId();
            if (itemId != android.R.id.home) {
                if (itemId != R.id.power_settings) {
                    if (itemId != R.id.volume_settings) {
                        return false;
                    }
                    // Volume checks run in order: no response, then ACC off, then the unit
                    // switched off, then the lock. The first failing check chooses the toast.
                    if (!AppConstants.sharedHelper.received) {
                        companion = ToastHelper.Companion;
                        applicationContext = getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                        string = getString(R.string.no_response_from_infotainment_system);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.no_re…from_infotainment_system)");
                    } else if (AppConstants.sharedHelper.accPriority == 0) {
                        companion = ToastHelper.Companion;
                        applicationContext = getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                        string = getString(R.string.turn_on_acc_mode_of_car);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.turn_on_acc_mode_of_car)");
                    } else if (AppConstants.sharedHelper.avStatus == 0) {
                        companion = ToastHelper.Companion;
                        applicationContext = getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                        string = getString(R.string.switch_on_infotainment_system);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.switch_on_infotainment_system)");
                    } else if (AppConstants.sharedHelper.lockStatus != 1 || (AppConstants.sharedHelper.version < 144 && AppConstants.sharedHelper.lockEnabled != 1)) {
                        // Mute is sent as byte 6 value 7. The icon is flipped locally from
                        // muteText, and the next updateVolumeIcon call overwrites it from the
                        // reported muted state.
                        this.commandBuffer[6] = 7;
                        if (Intrinsics.areEqual(this.muteText, getString(R.string.mutenotselected))) {
                            item.setIcon(R.mipmap.mute_on);
                            String string2 = getString(R.string.muteselected);
                            Intrinsics.checkNotNullExpressionValue(string2, "{\n                      …ted)\n                    }");
                            this.muteText = string2;
                        } else {
                            item.setIcon(R.mipmap.mute_off);
                            String string3 = getString(R.string.mutenotselected);
                            Intrinsics.checkNotNullExpressionValue(string3, "{\n                      …ted)\n                    }");
                            this.muteText = string3;
                        }
                        AirCommandSender manager2 = Iblue.Companion.getManager();
                        Intrinsics.checkNotNull(manager2);
                        manager2.send(this.commandBuffer);
                        return false;
                    } else {
                        companion = ToastHelper.Companion;
                        applicationContext = getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                        string = getString(R.string.remote_control_lock_feature_is_enabled_in_audio);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.remot…ture_is_enabled_in_audio)");
                    }
                } else if (!AppConstants.sharedHelper.received) {
                    companion = ToastHelper.Companion;
                    applicationContext = getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                    string = getString(R.string.no_response_from_infotainment_system);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.no_re…from_infotainment_system)");
                } else {
                    // Byte 6 for power comes from platform and car name. Platforms 0, 1 and 3 get
                    // 1. Platform 2 gets 1 only for the verna car name and 13 otherwise. Any other
                    // platform gets 13.
                    if (AppConstants.sharedHelper.platform == 0 || AppConstants.sharedHelper.platform == 1) {
                        this.commandBuffer[6] = 1;
                    } else if (AppConstants.sharedHelper.platform == 3) {
                        this.commandBuffer[6] = 1;
                    } else if (AppConstants.sharedHelper.platform == 2) {
                        if (Intrinsics.areEqual(AppConstants.sharedHelper.carName, getString(R.string.carName_verna))) {
                            this.commandBuffer[6] = 1;
                        } else {
                            this.commandBuffer[6] = 13;
                        }
                    } else {
                        this.commandBuffer[6] = 13;
                    }
                    // Unlike the volume path, power does not check avStatus, so it can be sent
                    // while the unit is off.
                    if (AppConstants.sharedHelper.accPriority == 0) {
                        companion = ToastHelper.Companion;
                        applicationContext = getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                        string = getString(R.string.turn_on_acc_mode_of_car);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.turn_on_acc_mode_of_car)");
                    } else if (AppConstants.sharedHelper.lockStatus != 1 || (AppConstants.sharedHelper.version < 144 && AppConstants.sharedHelper.lockEnabled != 1)) {
                        // The flip follows the pairing used in updatePowerIcon. powernotselected,
                        // shown with power_on, becomes power_off with powerselected, and the other
                        // way round.
                        if (Intrinsics.areEqual(this.powerText, getString(R.string.powernotselected))) {
                            item.setIcon(R.mipmap.power_off);
                            String string4 = getString(R.string.powerselected);
                            Intrinsics.checkNotNullExpressionValue(string4, "{\n                      …                        }");
                            this.powerText = string4;
                        } else {
                            item.setIcon(R.mipmap.power_on);
                            String string5 = getString(R.string.powernotselected);
                            Intrinsics.checkNotNullExpressionValue(string5, "{\n                      …                        }");
                            this.powerText = string5;
                        }
                        AirCommandSender manager3 = Iblue.Companion.getManager();
                        Intrinsics.checkNotNull(manager3);
                        manager3.send(this.commandBuffer);
                        return false;
                    } else {
                        companion = ToastHelper.Companion;
                        applicationContext = getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                        string = getString(R.string.remote_control_lock_feature_is_enabled_in_audio);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.remot…ture_is_enabled_in_audio)");
                    }
                }
            } else {
                // Home acts as back, including the slide-down transition rule in onBackPressed.
                onBackPressed();
                return false;
            }
        }
        companion.showToast(applicationContext, string);
        return true;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for programmatic changes as well as drags. It only stores and displays the value.
        // Sending waits for onStopTrackingTouch, so intermediate positions are never sent.
        this.sliderProgress = progress;
        ((HyundaiSansMediumTextView) findViewById(ViewIds.volSliderLabel)).setText(String.valueOf(this.sliderProgress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Sends once when the drag ends, with byte 5 set to 1 and byte 6 set to the slider level.
     * Unlike the volume buttons, byte 4 is 0 here rather than sourceCode.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.commandBuffer[4] = 0;
        this.commandBuffer[5] = 1;
        this.commandBuffer[6] = (byte) this.sliderProgress;
        this.commandBuffer[7] = -1;
        this.commandBuffer[8] = -1;
        AirCommandSender manager = Iblue.Companion.getManager();
        Intrinsics.checkNotNull(manager);
        manager.send(this.commandBuffer);
    }

    @Override
    public void onBackPressed() {
        // The super call finishes this screen first. The slide-down transition is then skipped
        // only when the tracked resumed activity is the main screen.
        super.onBackPressed();
        Activity activity = Iblue.Companion.getResumedActivity();
        if (activity == null || !Intrinsics.areEqual(activity.getLocalClassName(), "activities.MainActivity")) {
            overridePendingTransition(R.anim.stay, R.anim.top_to_down);
        }
    }
}
