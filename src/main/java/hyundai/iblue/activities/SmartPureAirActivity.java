/*
 * Shows the purifier state held in AppConstants.sharedHelper and turns the user's taps into
 * commands. refresh is the single place where that state reaches the views. onResume calls it, and
 * refreshListener lets other code call it. It sets the clean switch and the rear control, picks
 * the normal or the alert container, then shows or hides the filter popup. onCheckedChanged,
 * onClick and the popup's two buttons each write into getCommandBuffer() and pass it to the sender
 * from Iblue.Companion.getManager(). onCreate has to build dialogView and filterDialog before
 * refresh first runs.
 */
package hyundai.iblue.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import app.control.RemoteControlActivity;
import app.headunit.AirCommandSender;
import app.headunit.HeadUnitParser;
import ids.ViewIds;
import callbacks.RadioController;
import app.settings.AppConstants;

import hyundai.iblue.Iblue;
import hyundai.iblue.R;
import hyundai.iblue.ui.HyundaiSansMediumTextView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Screen for the purifier state reported by AppConstants.sharedHelper. Every control writes into
 * getCommandBuffer() and sends it through Iblue.manager. Index 5 is set to 8 before each send
 * from this screen, and index 6 or 7 carries the choice. If no sender is
 * available, the press is dropped without retry.
 */
public final class SmartPureAirActivity extends RemoteControlActivity implements CompoundButton.OnCheckedChangeListener, RadioController {
    /**
     * The single Companion instance. Its private constructor keeps any other from being made, so
     * static access to refreshListener goes through this object.
     */
    public static final Companion Companion = new Companion();
    /**
     * Holds the most recently created instance, set in onCreate, so other code can reach
     * refresh through the Companion.
     */
    public static RadioController refreshListener;
    /**
     * Created once in onCreate with dialogView as its content. refresh shows it while
     * smartPureAirStatusFilter is 1 and closes it otherwise. The guarded reads in refresh throw
     * UninitializedPropertyAccessException while it is still null.
     */
    private AlertDialog filterDialog;
    /**
     * The inflated dialog layout. refresh looks up dialogtext, yesbtn and nobtn inside it each
     * time the popup is shown.
     */
    private View dialogView;

    /**
     * Sets all three level labels back to opaque black (0xFF000000), so only the one refresh
     * then sets to white (-1) stands out.
     */
    private final void resetTextColors() {
        ((HyundaiSansMediumTextView) findViewById(ViewIds.textLevel1)).setTextColor(Color.BLACK);
        ((HyundaiSansMediumTextView) findViewById(ViewIds.textLevel3)).setTextColor(Color.BLACK);
        ((HyundaiSansMediumTextView) findViewById(ViewIds.textLevel2)).setTextColor(Color.BLACK);
    }

    /**
     * Rebuilds the screen from AppConstants.sharedHelper. It reads the field again before each
     * check instead of keeping one reference, so each check uses whichever parser the field holds
     * at that moment. The steps run in order: clean switch and rear control, then the normal or
     * alert container, then the filter popup.
     */
    @Override
    public void refresh() {
        // Assigned and read only in the normal-view branch, where every arm of the mode chain sets
        // it before use.
        int highlightedLevelId;
        HeadUnitParser headUnitParser = AppConstants.sharedHelper;
        // The screen stays open only while ignitionStatus is 1 and the purifier reports no
        // connection issue. Any other value, or no parser at all, takes the final branch and
        // finishes Iblue's resumed activity.
        if (((headUnitParser == null || headUnitParser.ignitionStatus != 1) ? 0 : 1) != 0
                && ((headUnitParser == null || headUnitParser.smartPureAirIssueConnection != 0) ? 0 : 1) != 0) {
            ((SwitchCompat) findViewById(ViewIds.alertSwitch)).setChecked(AppConstants.sharedHelper.smartPureAirClean == 1);
            // A smartPureAirClean of 0 means off: the alert text gets the off message and the rear
            // scroll is set GONE (8). Any other value, or a null parser, makes it VISIBLE (0) and
            // updates the rear icon.
            HeadUnitParser headUnitParser3 = AppConstants.sharedHelper;
            if (((headUnitParser3 == null || headUnitParser3.smartPureAirClean != 0) ? 0 : 1) != 0) {
                ((HyundaiSansMediumTextView) findViewById(ViewIds.alertText)).setText(R.string.smartAirAlert_off);
                ((HorizontalScrollView) findViewById(ViewIds.rearScroll)).setVisibility(8);
            } else {
                ((HorizontalScrollView) findViewById(ViewIds.rearScroll)).setVisibility(0);
                HeadUnitParser headUnitParser4 = AppConstants.sharedHelper;
                // The rear image follows smartPureAirStatusRear: 1 shows the on icon, anything
                // else shows the off icon.
                if ((headUnitParser4 == null || headUnitParser4.smartPureAirStatusRear != 1 ? 0 : 1) != 0) {
                    ((ImageView) findViewById(ViewIds.rearImage)).setImageResource(R.mipmap.air_ic_button_rear_on);
                } else {
                    ((ImageView) findViewById(ViewIds.rearImage)).setImageResource(R.mipmap.air_ic_button_rear_off);
                }
            }

            // Each issue flag counts only when it equals exactly 1. For example, a
            // smartPureAirIssueDust of 2 still leaves the normal view up. When smartPureAirClean
            // is 0, the alert branch runs even with no issue flag set, and the alert text keeps
            // the off message written just above.
            HeadUnitParser headUnitParser5 = AppConstants.sharedHelper;
            // Normal view only while the purifier is on and no issue is reported
            if (((headUnitParser5 == null || headUnitParser5.smartPureAirClean != 0) ? 0 : 1) == 0
                    && (headUnitParser5 == null || headUnitParser5.smartPureAirIssueArm != 1 ? 0 : 1) == 0
                    && (headUnitParser5 == null || headUnitParser5.smartPureAirIssueFilter != 1 ? 0 : 1) == 0
                    && (headUnitParser5 == null || headUnitParser5.smartPureAirIssueTemp != 1 ? 0 : 1) == 0
                    && (headUnitParser5 == null || headUnitParser5.smartPureAirIssueDust != 1 ? 0 : 1) == 0
                    && (headUnitParser5 == null || headUnitParser5.smartPureAirIssueFan != 1 ? 0 : 1) == 0) {
                ((LinearLayout) findViewById(ViewIds.alertContainer)).setVisibility(8);
                ((LinearLayout) findViewById(ViewIds.normalContainer)).setVisibility(0);
                // fanSpeedText receives smartPureAirStatusQuality converted with String.valueOf,
                // so a value of 3 is shown as "3".
                HeadUnitParser headUnitParser6 = AppConstants.sharedHelper;
                ((HyundaiSansMediumTextView) findViewById(ViewIds.fanSpeedText)).setText(String.valueOf(headUnitParser6 == null ? null : Integer.valueOf(headUnitParser6.smartPureAirStatusQuality)));
                HeadUnitParser headUnitParser7 = AppConstants.sharedHelper;
                // Mode 1, 2 and 3 highlight textLevel1, textLevel2 and textLevel3. Null or any
                // other value falls back to textLevel1, so exactly one label is white after each
                // refresh. The auto bit gives mode 3; otherwise the fan speed bit picks turbo (2)
                // over normal (1).
                Integer smartPureAirMode = headUnitParser7 == null ? null : (headUnitParser7.smartPureAirStatusAuto == 1 ? 3 : headUnitParser7.smartPureAirFanSpeed + 1);
                // Worked example: smartPureAirStatusAuto 0 with smartPureAirFanSpeed 1 gives mode
                // 2, so textLevel2 turns white. smartPureAirFanSpeed 5 gives mode 6, which reaches
                // the final arm and highlights textLevel1. resetTextColors runs in each arm before
                // the white label is set.
                if (smartPureAirMode != null && smartPureAirMode.intValue() == 1) {
                    resetTextColors();
                    highlightedLevelId = ViewIds.textLevel1;
                } else if (smartPureAirMode != null && smartPureAirMode.intValue() == 2) {
                    resetTextColors();
                    highlightedLevelId = ViewIds.textLevel2;
                } else if (smartPureAirMode != null && smartPureAirMode.intValue() == 3) {
                    resetTextColors();
                    highlightedLevelId = ViewIds.textLevel3;
                } else {
                    resetTextColors();
                    highlightedLevelId = ViewIds.textLevel1;
                }
                ((HyundaiSansMediumTextView) findViewById(highlightedLevelId)).setTextColor(Color.WHITE);
                HeadUnitParser headUnitParser8 = AppConstants.sharedHelper;
                // The lamp image maps smartPureAirStatusPurifier 1 to lamp_btn_pf and 2 to
                // lamp_btn_sr. The values 0 and null, and any other value, all show lamp_btn_gi,
                // so the outer check for 0 only splits the same default into two paths.
                Integer smartPureAirLamp = headUnitParser8 == null ? null : headUnitParser8.smartPureAirStatusPurifier;
                if (smartPureAirLamp == null || smartPureAirLamp.intValue() != 0) {
                    if (smartPureAirLamp != null && smartPureAirLamp.intValue() == 1) {
                        ((ImageView) findViewById(ViewIds.lampImage)).setImageResource(R.mipmap.lamp_btn_pf);
                    } else if (smartPureAirLamp != null && smartPureAirLamp.intValue() == 2) {
                        ((ImageView) findViewById(ViewIds.lampImage)).setImageResource(R.mipmap.lamp_btn_sr);
                    } else {
                        ((ImageView) findViewById(ViewIds.lampImage)).setImageResource(R.mipmap.lamp_btn_gi);
                    }
                } else {
                    ((ImageView) findViewById(ViewIds.lampImage)).setImageResource(R.mipmap.lamp_btn_gi);
                }
                // A smartPureAirStatusDiffuser of exactly 1 shows air_ic_perfume_n, and every
                // other value shows air_ic_perfume_d. After this the pure, level 2, level 3,
                // filter and lock controls are enabled. The alert branch disables the same five,
                // and neither branch touches textLevel1 or rearLayout.
                HeadUnitParser headUnitParser9 = AppConstants.sharedHelper;
                if ((headUnitParser9 == null || headUnitParser9.smartPureAirStatusDiffuser != 1 ? 0 : 1) != 0) {
                    ((ImageView) findViewById(ViewIds.perfumeImage)).setImageResource(R.mipmap.air_ic_perfume_n);
                } else {
                    ((ImageView) findViewById(ViewIds.perfumeImage)).setImageResource(R.mipmap.air_ic_perfume_d);
                }
                ((LinearLayout) findViewById(ViewIds.pureLayout)).setEnabled(true);
                ((HyundaiSansMediumTextView) findViewById(ViewIds.textLevel2)).setEnabled(true);
                ((HyundaiSansMediumTextView) findViewById(ViewIds.textLevel3)).setEnabled(true);
                ((LinearLayout) findViewById(ViewIds.filterLayout)).setEnabled(true);
                ((LinearLayout) findViewById(ViewIds.lockLayout)).setEnabled(true);
            } else {
                ((LinearLayout) findViewById(ViewIds.alertContainer)).setVisibility(0);
                ((LinearLayout) findViewById(ViewIds.normalContainer)).setVisibility(8);
                // The five issue checks run in order, and each match overwrites alertText, so the
                // last matching flag wins. With both smartPureAirIssueArm and smartPureAirIssueFan
                // at 1, the fan message is shown. With no flag at 1, the off message from earlier
                // in refresh stays.
                HeadUnitParser headUnitParser10 = AppConstants.sharedHelper;
                if ((headUnitParser10 == null || headUnitParser10.smartPureAirIssueArm != 1 ? 0 : 1) != 0) {
                    ((HyundaiSansMediumTextView) findViewById(ViewIds.alertText)).setText(R.string.smartAirAlert_arm);
                }
                HeadUnitParser headUnitParser11 = AppConstants.sharedHelper;
                if ((headUnitParser11 == null || headUnitParser11.smartPureAirIssueFilter != 1 ? 0 : 1) != 0) {
                    ((HyundaiSansMediumTextView) findViewById(ViewIds.alertText)).setText(R.string.smartAirAlert_filter);
                }
                HeadUnitParser headUnitParser12 = AppConstants.sharedHelper;
                if ((headUnitParser12 == null || headUnitParser12.smartPureAirIssueTemp != 1 ? 0 : 1) != 0) {
                    ((HyundaiSansMediumTextView) findViewById(ViewIds.alertText)).setText(R.string.smartAirAlert_temp);
                }
                HeadUnitParser headUnitParser13 = AppConstants.sharedHelper;
                if ((headUnitParser13 == null || headUnitParser13.smartPureAirIssueDust != 1 ? 0 : 1) != 0) {
                    ((HyundaiSansMediumTextView) findViewById(ViewIds.alertText)).setText(R.string.smartAirAlert_dust);
                }
                HeadUnitParser headUnitParser14 = AppConstants.sharedHelper;
                if ((headUnitParser14 == null || headUnitParser14.smartPureAirIssueFan != 1 ? 0 : 1) != 0) {
                    ((HyundaiSansMediumTextView) findViewById(ViewIds.alertText)).setText(R.string.smartAirAlert_fan);
                }
                ((LinearLayout) findViewById(ViewIds.pureLayout)).setEnabled(false);
                ((HyundaiSansMediumTextView) findViewById(ViewIds.textLevel2)).setEnabled(false);
                ((HyundaiSansMediumTextView) findViewById(ViewIds.textLevel3)).setEnabled(false);
                ((LinearLayout) findViewById(ViewIds.filterLayout)).setEnabled(false);
                ((LinearLayout) findViewById(ViewIds.lockLayout)).setEnabled(false);
            }
            // The popup is tied to smartPureAirStatusFilter being exactly 1. Each refresh in that
            // state rewrites the popup text, sets index 5 to 8 and attaches new click handlers
            // that replace those from the previous refresh, then calls show again.
            HeadUnitParser headUnitParser15 = AppConstants.sharedHelper;
            if ((headUnitParser15 == null || headUnitParser15.smartPureAirStatusFilter != 1 ? 0 : 1) != 0) {
                // throwUninitializedPropertyAccessException always throws, so the null assignment
                // after it is never reached. The same pattern guards the later reads of dialogView
                // and filterDialog.
                View view = dialogView;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("alertDialogButtonView");
                    view = null;
                }
                TextView textView = (TextView) view.findViewById(R.id.dialogtext);
                if (textView != null) {
                    textView.setText(getString(R.string.smartAirAlert_filterPopup));
                }
                getCommandBuffer()[5] = 8;
                View view2 = dialogView;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("alertDialogButtonView");
                    view2 = null;
                }
                // Yes puts 4 at index 7 and No puts 5. Both rely on index 5 having been set to 8
                // just above. Index 6 is not written here, so it keeps whatever the switch last
                // put there.
                TextView textView2 = (TextView) view2.findViewById(R.id.yesbtn);
                if (textView2 != null) {
                    textView2.setOnClickListener(clicked -> {
                        getCommandBuffer()[7] = 4;
                        AirCommandSender airCommandSender = Iblue.Companion.getManager();
                        if (airCommandSender != null) {
                            airCommandSender.send(getCommandBuffer());
                        }
                    });
                }
                View view3 = dialogView;
                if (view3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("alertDialogButtonView");
                    view3 = null;
                }
                TextView textView3 = (TextView) view3.findViewById(R.id.nobtn);
                if (textView3 != null) {
                    textView3.setOnClickListener(clicked -> {
                        getCommandBuffer()[7] = 5;
                        AirCommandSender airCommandSender = Iblue.Companion.getManager();
                        if (airCommandSender != null) {
                            airCommandSender.send(getCommandBuffer());
                        }
                    });
                }
                AlertDialog alertDialog = filterDialog;
                if (alertDialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("alertDialogButton");
                    alertDialog = null;
                }
                alertDialog.show();
            } else {
                // Any other filter status closes the popup, but only if it is currently showing.
                AlertDialog alertDialog = this.filterDialog;
                if (alertDialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("alertDialogButton");
                    alertDialog = null;
                }
                if (alertDialog.isShowing()) {
                    AlertDialog shownDialog = this.filterDialog;
                    if (shownDialog == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("alertDialogButton");
                        shownDialog = null;
                    }
                    shownDialog.dismiss();
                }
            }
        } else {
            // The filter popup is closed with its screen, so its window is not left behind.
            this.filterDialog.dismiss();
            // Finishes whichever activity Iblue reports as resumed, which need not be
            // this one.
            Activity userActivity = Iblue.Companion.getResumedActivity();
            if (userActivity != null) {
                userActivity.finish();
            }
        }
    }

    /**
     * refresh calls setChecked on this switch, which also fires this listener. The isPressed
     * check means only a user touch sends, so applying head-unit state does not send a command
     * back. Index 5 is written in both cases. Checked puts 2 at index 6, unchecked puts 0.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        getCommandBuffer()[5] = 8;
        if (((SwitchCompat) findViewById(ViewIds.alertSwitch)).isPressed()) {
            if (isChecked) {
                getCommandBuffer()[6] = 2;
            } else {
                getCommandBuffer()[6] = 0;
            }
            AirCommandSender airCommandSender = Iblue.Companion.getManager();
            if (airCommandSender != null) {
                airCommandSender.send(getCommandBuffer());
            }
        }
    }

    /**
     * Shared click handler for every view registered in onCreate. super.onClick runs first, then
     * index 5 is set to 8 for any id, then the id picks index 7: button_pureAuto 0,
     * button_pureLock 1, button_pureRear 2, button_pureFilter 3, smartNormalText 6, smartTurboText
     * 7, smartAutoText 8. For example, a tap on button_pureFilter sends the buffer with index 5 at
     * 8 and index 7 at 3. An id that matches no case returns without sending, though index 5 has
     * already been written.
     */
    @Override
    public void onClick(View view) {
        // Throws NullPointerException for a null view before anything is written.
        Intrinsics.checkNotNullParameter(view, "v");
        super.onClick(view);
        getCommandBuffer()[5] = 8;
        switch (view.getId()) {
            case R.id.button_pureAuto: {
                getCommandBuffer()[7] = 0;
                AirCommandSender airCommandSender = Iblue.Companion.getManager();
                if (airCommandSender != null) {
                    airCommandSender.send(getCommandBuffer());
                    return;
                }
                return;
            }
            case R.id.button_pureFilter: {
                getCommandBuffer()[7] = 3;
                AirCommandSender airCommandSender2 = Iblue.Companion.getManager();
                if (airCommandSender2 != null) {
                    airCommandSender2.send(getCommandBuffer());
                    return;
                }
                return;
            }
            case R.id.button_pureLock: {
                getCommandBuffer()[7] = 1;
                AirCommandSender airCommandSender3 = Iblue.Companion.getManager();
                if (airCommandSender3 != null) {
                    airCommandSender3.send(getCommandBuffer());
                    return;
                }
                return;
            }
            case R.id.button_pureRear: {
                getCommandBuffer()[7] = 2;
                AirCommandSender airCommandSender4 = Iblue.Companion.getManager();
                if (airCommandSender4 != null) {
                    airCommandSender4.send(getCommandBuffer());
                    return;
                }
                return;
            }
            default:
                // Ids not matched by the first switch are tried against the three mode texts here.
                // Splitting the ids across two switches does not change the result.
                switch (view.getId()) {
                    case R.id.smartAutoText: {
                        getCommandBuffer()[7] = 8;
                        AirCommandSender airCommandSender5 = Iblue.Companion.getManager();
                        if (airCommandSender5 != null) {
                            airCommandSender5.send(getCommandBuffer());
                            return;
                        }
                        return;
                    }
                    case R.id.smartNormalText: {
                        getCommandBuffer()[7] = 6;
                        AirCommandSender airCommandSender6 = Iblue.Companion.getManager();
                        if (airCommandSender6 != null) {
                            airCommandSender6.send(getCommandBuffer());
                            return;
                        }
                        return;
                    }
                    case R.id.smartTurboText: {
                        getCommandBuffer()[7] = 7;
                        AirCommandSender airCommandSender7 = Iblue.Companion.getManager();
                        if (airCommandSender7 != null) {
                            airCommandSender7.send(getCommandBuffer());
                            return;
                        }
                        return;
                    }
                    default:
                        return;
                }
        }
    }

    /**
     * Order matters here. dialogView and filterDialog must be assigned before onResume calls
     * refresh, which reads both.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before any findViewById below, or the lookups would find no
        // views.
        setContentView(R.layout.activity_smart_pure_air);
        setSupportActionBar((Toolbar) findViewById(ViewIds.toolbar));
        // Each new instance replaces the previous one in refreshListener, so only the latest
        // screen is reachable from outside.
        Companion.setRefreshListener(this);
        ((SwitchCompat) findViewById(ViewIds.alertSwitch)).setOnCheckedChangeListener(this);
        ((LinearLayout) findViewById(ViewIds.pureLayout)).setOnClickListener(this);
        ((HyundaiSansMediumTextView) findViewById(ViewIds.textLevel1)).setOnClickListener(this);
        ((HyundaiSansMediumTextView) findViewById(ViewIds.textLevel2)).setOnClickListener(this);
        ((HyundaiSansMediumTextView) findViewById(ViewIds.textLevel3)).setOnClickListener(this);
        ((LinearLayout) findViewById(ViewIds.filterLayout)).setOnClickListener(this);
        ((LinearLayout) findViewById(ViewIds.rearLayout)).setOnClickListener(this);
        ((LinearLayout) findViewById(ViewIds.lockLayout)).setOnClickListener(this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Inflated with no parent, because the dialog takes it as content through setView below.
        View inflatedView = getLayoutInflater().inflate(R.layout.dialog, null);
        Intrinsics.checkNotNullExpressionValue(inflatedView, "layoutInflater.inflate(R.layout.dialog, null)");
        dialogView = inflatedView;
        if (inflatedView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("alertDialogButtonView");
            inflatedView = null;
        }
        ((TextView) inflatedView.findViewById(R.id.dialogtext)).setMaxLines(2);
        // The dialog is created once and reused. refresh only fills its text and handlers.
        AlertDialog createdDialog = new AlertDialog.Builder(this).create();
        Intrinsics.checkNotNullExpressionValue(createdDialog, "Builder(this).create()");
        filterDialog = createdDialog;
        if (createdDialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("alertDialogButton");
            createdDialog = null;
        }
        // A transparent window background leaves the inflated layout to supply everything visible
        // around the dialog content.
        Window window = createdDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        AlertDialog alertDialog = this.filterDialog;
        if (alertDialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("alertDialogButton");
            alertDialog = null;
        }
        View contentView = dialogView;
        if (contentView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("alertDialogButtonView");
        }
        // Because dialogView is the dialog's content, refresh edits the popup text and buttons
        // through dialogView rather than through the dialog.
        alertDialog.setView(contentView);
    }

    /**
     * refresh runs on each resume, so returning to the screen shows the latest parser state. The
     * lifecycle runs onCreate before onResume, so the dialog fields refresh reads are already
     * assigned.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A destroyed screen lets go of the static field, unless a newer screen holds it.
        if (refreshListener == this) {
            refreshListener = null;
        }
    }

    /**
     * Static access to refreshListener. The getter throws UninitializedPropertyAccessException
     * while no live instance holds it, and the setter rejects null.
     */
    public static final class Companion {
        private Companion() {
        }

        public final RadioController getRefreshListener() {
            RadioController smartPureAirRefreshInterfaceImplementListener = SmartPureAirActivity.refreshListener;
            if (smartPureAirRefreshInterfaceImplementListener == null) {
                Intrinsics.throwUninitializedPropertyAccessException("smartPureAirRefreshInterfaceImplementListener");
            }
            return smartPureAirRefreshInterfaceImplementListener;
        }

        public final void setRefreshListener(RadioController radioController) {
            Intrinsics.checkNotNullParameter(radioController, "<set-?>");
            SmartPureAirActivity.refreshListener = radioController;
        }
    }
}
