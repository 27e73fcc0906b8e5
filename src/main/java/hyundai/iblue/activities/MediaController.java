/*
 * Shows the head unit's audio sources as buttons, marks the one that is playing, and drives the
 * transport and mode controls from values held in AppConstants.sharedHelper. onCreate lays out the
 * source buttons once, using the platform, the car name, sourceCount and the per-source feature
 * flags. After that, refresh repaints availability, the selected source, shuffle, repeat and the
 * track text from the same shared object, and onResume calls it. Clicks write a source selector or
 * a transport action into the inherited command buffer, send it through the manager returned by
 * Iblue.Companion, and update currentSource locally. The static context field is set in onCreate
 * and cleared in onDestroy, so other code can reach the live screen through Companion.getContext.
 */
package hyundai.iblue.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import java.util.Objects;

import callbacks.RadioController;
import app.control.RemoteControlActivity;
import flags.ScreenFlags;
import app.headunit.AirCommandSender;
import hyundai.iblue.Iblue;
import hyundai.iblue.R;
import hyundai.iblue.ui.CustomSeekBar;
import hyundai.iblue.ui.HyundaiSansMediumTextView;
import app.settings.AppConstants;
import app.settings.ToastHelper;
import ids.ViewIds;

/**
 * Media screen: shows the head unit's audio sources, highlights the current one and sends
 * source-select and transport commands. All state is read from and written to
 * AppConstants.sharedHelper.
 */
public final class MediaController extends RemoteControlActivity implements RadioController {

    /**
     * Single instance of the nested Companion, through which the static context is set and read.
     */
    public static final Companion Companion = new Companion();
    /**
     * Holds the most recently created screen as a RadioController. It is null before the first
     * onCreate and after that screen's onDestroy, and Companion.getContext throws in both cases.
     */
    public static RadioController context;
    /**
     * Counts the moving-vehicle video warnings shown since the last onResume, which resets it to
     * 0. refresh shows the warning only while it is 0, so the warning appears at most once per
     * resume.
     */
    private int toastCount;

    /**
     * Builds the list of source buttons once, from onCreate. With sourceCount 0 (or 1 on platform
     * 2), that is no source feature reported, a fixed set per platform is shown; any other count
     * defers to the per-source feature flags in updateSourceLabels.
     */
    private void updateSourceLayouts() {
        // Every source layout starts GONE, so only what the switch below turns on is shown. That
        // includes btAudio2Layout, which only updateSourceLabels can show.
        hideSections();

        // Branches that break fall through to the shared USB block at the end. Branches that
        // return skip it. Example: platform 0 with sourceCount 0 ends with Bluetooth, iPod, AUX and
        // USB visible, and the USB label set to media_usbMusic.
        switch (AppConstants.sharedHelper.platform) {
            // Platform 0 with sourceCount 0 shows Bluetooth, iPod and AUX here, then USB in the
            // shared block after the switch.
            case 0:
                if (AppConstants.sharedHelper.sourceCount != 0) {
                    updateSourceLabels();
                    return;
                }
                ((LinearLayout) findViewById(ViewIds.btAudioLayout)).setVisibility(View.VISIBLE);
                ((LinearLayout) findViewById(ViewIds.ipodLayout)).setVisibility(View.VISIBLE);
                ((LinearLayout) findViewById(ViewIds.auxLayout)).setVisibility(View.VISIBLE);
                break;

            // Platform 1 with sourceCount 0 picks a fixed set by car name, then falls through to
            // USB. Example: carName equal to carName_i20 gives Bluetooth, iPod, AUX and USB, and
            // an unmatched name adds My Music to those four.
            case 1:
                if (AppConstants.sharedHelper.sourceCount != 0) {
                    updateSourceLabels();
                    return;
                }
                // Objects.equals accepts a null carName. A null matches neither name, so it takes
                // the else path and shows My Music, Bluetooth, iPod and AUX.
                if (Objects.equals(AppConstants.sharedHelper.carName, getString(R.string.carName_creta))) {
                    ((LinearLayout) findViewById(ViewIds.btAudioLayout)).setVisibility(View.VISIBLE);
                    ((LinearLayout) findViewById(ViewIds.ipodLayout)).setVisibility(View.VISIBLE);
                } else {
                    // The i20 name only drops My Music. AUX and the rest are still shown for it.
                    if (!Objects.equals(AppConstants.sharedHelper.carName, getString(R.string.carName_i20)))
                        ((LinearLayout) findViewById(ViewIds.myMusicLayout)).setVisibility(View.VISIBLE);

                    ((LinearLayout) findViewById(ViewIds.btAudioLayout)).setVisibility(View.VISIBLE);
                    ((LinearLayout) findViewById(ViewIds.ipodLayout)).setVisibility(View.VISIBLE);
                    ((LinearLayout) findViewById(ViewIds.auxLayout)).setVisibility(View.VISIBLE);
                }
                break;

            case 2:
                // Platform 2 counts one source more than the others, so the fixed set is used for
                // sourceCount 1, and every other count goes to the feature flags.
                if (AppConstants.sharedHelper.sourceCount == 1) {
                    // In the fixed platform 2 set, the creta name gets My Music and Bluetooth but
                    // no AUX. Any other name gets Bluetooth and AUX, plus My Music unless the name
                    // is i20. Both paths set the Bluetooth label to media_bluetoothAudio.
                    if (Objects.equals(AppConstants.sharedHelper.carName, getString(R.string.carName_creta))) {
                        ((LinearLayout) findViewById(ViewIds.myMusicLayout)).setVisibility(View.VISIBLE);
                        ((LinearLayout) findViewById(ViewIds.btAudioLayout)).setVisibility(View.VISIBLE);
                        ((HyundaiSansMediumTextView) findViewById(ViewIds.btAudioText)).setText(getString(R.string.media_bluetoothAudio));
                    } else {
                        if (!Objects.equals(AppConstants.sharedHelper.carName, getString(R.string.carName_i20)))
                            ((LinearLayout) findViewById(ViewIds.myMusicLayout)).setVisibility(View.VISIBLE);

                        ((LinearLayout) findViewById(ViewIds.btAudioLayout)).setVisibility(View.VISIBLE);
                        ((HyundaiSansMediumTextView) findViewById(ViewIds.btAudioText)).setText(getString(R.string.media_bluetoothAudio));
                        ((LinearLayout) findViewById(ViewIds.auxLayout)).setVisibility(View.VISIBLE);
                    }

                    ((LinearLayout) findViewById(ViewIds.ipodLayout)).setVisibility(View.VISIBLE);
                    ((LinearLayout) findViewById(ViewIds.usbLayout)).setVisibility(View.VISIBLE);
                    ((LinearLayout) findViewById(ViewIds.usbVideoLayout)).setVisibility(View.VISIBLE);
                    // Returning here skips the shared USB block, so usbText keeps the text it
                    // already had. That differs from platforms 0 and 1, which set it to
                    // media_usbMusic.
                    return;
                }
                // On platform 2, sourceCount 0 and every count above 1 use the feature flags.
                updateSourceLabels();
                return;

            // Any platform other than 0, 1 or 2, such as 4, shows only Bluetooth and USB when
            // sourceCount is 0.
            default:
                if (AppConstants.sharedHelper.sourceCount != 0) {
                    updateSourceLabels();
                    return;
                }
                ((LinearLayout) findViewById(ViewIds.btAudioLayout)).setVisibility(View.VISIBLE);
                break;
        }

        ((LinearLayout) findViewById(ViewIds.usbLayout)).setVisibility(View.VISIBLE);
        ((HyundaiSansMediumTextView) findViewById(ViewIds.usbText)).setText(getString(R.string.media_usbMusic));
    }

    /**
     * Hides all seven source layouts. The visibility updateSourceLayouts applies builds on this
     * blank state.
     */
    private void hideSections() {
        ((LinearLayout) findViewById(ViewIds.myMusicLayout)).setVisibility(View.GONE);
        ((LinearLayout) findViewById(ViewIds.btAudioLayout)).setVisibility(View.GONE);
        ((LinearLayout) findViewById(ViewIds.btAudio2Layout)).setVisibility(View.GONE);
        ((LinearLayout) findViewById(ViewIds.ipodLayout)).setVisibility(View.GONE);
        ((LinearLayout) findViewById(ViewIds.auxLayout)).setVisibility(View.GONE);
        ((LinearLayout) findViewById(ViewIds.usbLayout)).setVisibility(View.GONE);
        ((LinearLayout) findViewById(ViewIds.usbVideoLayout)).setVisibility(View.GONE);
    }

    // Shows only the sources the head unit reports as available
    private void updateSourceLabels() {
        // Each flag is compared with 1, so any other value, including 0, leaves the layout GONE as
        // hideSections set it.
        if (AppConstants.sharedHelper.myMusicFeature == 1) {
            ((LinearLayout) findViewById(ViewIds.myMusicLayout)).setVisibility(View.VISIBLE);
        }

        // The Bluetooth label depends on the platform. Platform 2 uses the numbered label only
        // when a second Bluetooth source exists, so the pair reads as 1 and 2. Platform 4 always
        // uses the numbered label, and every other platform uses media_btAudio.
        if (AppConstants.sharedHelper.btFeature == 1) {
            if (AppConstants.sharedHelper.platform == 2) {
                if (AppConstants.sharedHelper.bt2Feature == 1) {
                    ((HyundaiSansMediumTextView) findViewById(ViewIds.btAudioText)).setText(getString(R.string.media_bluetoothAudio1));
                } else {
                    ((HyundaiSansMediumTextView) findViewById(ViewIds.btAudioText)).setText(getString(R.string.media_bluetoothAudio));
                }
            } else if (AppConstants.sharedHelper.platform == 4) {
                ((HyundaiSansMediumTextView) findViewById(ViewIds.btAudioText)).setText(getString(R.string.media_bluetoothAudio1));
            } else {
                ((HyundaiSansMediumTextView) findViewById(ViewIds.btAudioText)).setText(getString(R.string.media_btAudio));
            }

            ((LinearLayout) findViewById(ViewIds.btAudioLayout)).setVisibility(View.VISIBLE);
        }

        // The second Bluetooth source is checked on its own, so it can be shown even when
        // btFeature is not 1.
        if (AppConstants.sharedHelper.bt2Feature == 1) {
            ((LinearLayout) findViewById(ViewIds.btAudio2Layout)).setVisibility(View.VISIBLE);
            ((HyundaiSansMediumTextView) findViewById(ViewIds.btAudio2Text)).setText(getString(R.string.media_bluetoothAudio2));
        }

        if (AppConstants.sharedHelper.auxFeature == 1) {
            ((LinearLayout) findViewById(ViewIds.auxLayout)).setVisibility(View.VISIBLE);
        }

        if (AppConstants.sharedHelper.ipodFeature == 1) {
            ((LinearLayout) findViewById(ViewIds.ipodLayout)).setVisibility(View.VISIBLE);
        }

        // Example: platform 4 with usbFeature 1 labels the button media_usbMusic, and platform 0
        // with usbFeature 1 labels it media_usb.
        if (AppConstants.sharedHelper.usbFeature == 1) {
            if (AppConstants.sharedHelper.platform == 2 ||
                    AppConstants.sharedHelper.platform == 4) {
                ((HyundaiSansMediumTextView) findViewById(ViewIds.usbText)).setText(getString(R.string.media_usbMusic));
            } else {
                ((HyundaiSansMediumTextView) findViewById(ViewIds.usbText)).setText(getString(R.string.media_usb));
            }

            ((LinearLayout) findViewById(ViewIds.usbLayout)).setVisibility(View.VISIBLE);
        }

        // On platform 2, USB video is shown whatever the flags say. No other platform shows it
        // from this path.
        if (AppConstants.sharedHelper.platform == 2) {
            ((LinearLayout) findViewById(ViewIds.usbVideoLayout)).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts back the shuffle and repeat buttons, track text and next and previous buttons that a
     * source branch of an earlier refresh may have hidden or disabled, and hides the AUX text.
     * refresh calls it before its per-source switch, so settings from a previous source, such as
     * AUX hiding next and previous, do not carry over.
     */
    private void enableControlButtons() {
        ((ImageButton) findViewById(ViewIds.repeatButton)).setVisibility(View.VISIBLE);
        ((ImageButton) findViewById(ViewIds.shuffleButton)).setVisibility(View.VISIBLE);
        ((ImageButton) findViewById(ViewIds.repeatButton)).setEnabled(true);
        ((ImageButton) findViewById(ViewIds.shuffleButton)).setEnabled(true);

        ((HyundaiSansMediumTextView) findViewById(ViewIds.mediaTitleText)).setVisibility(View.VISIBLE);
        ((HyundaiSansMediumTextView) findViewById(ViewIds.mediaArtistText)).setVisibility(View.VISIBLE);

        ((ImageButton) findViewById(ViewIds.mediaNextButton)).setVisibility(View.VISIBLE);
        ((ImageButton) findViewById(ViewIds.mediaPrevButton)).setVisibility(View.VISIBLE);
        ((ImageButton) findViewById(ViewIds.mediaNextButton)).setEnabled(true);
        ((ImageButton) findViewById(ViewIds.mediaPrevButton)).setEnabled(true);

        ((ImageButton) findViewById(ViewIds.mediaPrevButton)).setImageAlpha(255);
        ((ImageButton) findViewById(ViewIds.mediaNextButton)).setImageAlpha(255);

        ((ImageButton) findViewById(ViewIds.mediaPlayPauseButton)).setEnabled(true);

        ((HyundaiSansMediumTextView) findViewById(ViewIds.auxInfoText)).setVisibility(View.INVISIBLE);
    }

    /**
     * Sets all seven source buttons to their unselected icons. Callers then mark one as selected,
     * so at most one highlight remains. USB video reuses the USB icons.
     */
    private void setSourceIcons() {
        ((ImageView) findViewById(ViewIds.myMusicButton)).setImageResource(R.mipmap.mymusic_media);
        ((ImageView) findViewById(ViewIds.btAudioButton)).setImageResource(R.mipmap.btmusic_media);
        ((ImageView) findViewById(ViewIds.btAudio2Button)).setImageResource(R.mipmap.btmusic_media);
        ((ImageView) findViewById(ViewIds.ipodButton)).setImageResource(R.mipmap.ipod_media);
        ((ImageView) findViewById(ViewIds.auxButton)).setImageResource(R.mipmap.aux_media);
        ((ImageView) findViewById(ViewIds.usbButton)).setImageResource(R.mipmap.usb_media);
        ((ImageView) findViewById(ViewIds.usbVideoButton)).setImageResource(R.mipmap.usb_media);
    }

    /**
     * Clears the track strings and sets shuffleMode 4 and repeatStatus 5. In refresh, those two
     * values take the branches that make the shuffle and repeat buttons invisible, so both stay
     * hidden until new values replace them.
     */
    private void resetPlaybackState() {
        AppConstants.sharedHelper.mediaArtist = "";
        AppConstants.sharedHelper.mediaTitle = "";
        AppConstants.sharedHelper.thumbTitle = "";
        AppConstants.sharedHelper.thumbArtist = "";
        AppConstants.sharedHelper.shuffleMode = 4;
        AppConstants.sharedHelper.repeatStatus = 5;
    }

    @Override
    protected void onResume() {
        // The superclass work runs before this screen reads its views.
        super.onResume();
        // Runs before refresh so the volume bar is updated as the screen returns.
        updateSeekBar();
        // Clearing the counter lets the moving-vehicle warning appear again once on this resume.
        this.toastCount = 0;

        // Repaints everything from the shared values, which may have changed while the screen was
        // paused.
        refresh();
    }

    @Override
    protected void onDestroy() {
        // The superclass teardown runs first, then the static reference is dropped.
        super.onDestroy();
        // A destroyed screen lets go of the static field, unless a newer screen holds it.
        if (context == this) {
            context = null;
        }
    }

    /**
     * Read by refresh to decide whether the video warning has already been shown.
     */
    public final int getToastCount() {
        return this.toastCount;
    }

    /**
     * refresh raises it by one after showing the warning, and onResume sets it back to 0.
     */
    public final void setToastCount(int count) {
        this.toastCount = count;
    }

    @Override
    public void refresh() {
        // Nothing is repainted while mediaLayout is not VISIBLE. The screen keeps its old state
        // until a later call finds the layout visible.
        if (((LinearLayout) findViewById(ViewIds.mediaLayout)).getVisibility() == View.VISIBLE) {
            ((ImageButton) findViewById(ViewIds.mediaPlayPauseButton)).setImageAlpha(255);
            // playStatus 1 shows the play icon and every other value shows pause. The tag set with
            // the icon is what onClick compares to flip the icon on the next press.
            if (AppConstants.sharedHelper.playStatus == 1) {
                ((ImageButton) findViewById(ViewIds.mediaPlayPauseButton)).setImageResource(R.mipmap.play);
                ((ImageButton) findViewById(ViewIds.mediaPlayPauseButton)).setTag(getString(R.string.media_status_play));
            } else {
                ((ImageButton) findViewById(ViewIds.mediaPlayPauseButton)).setImageResource(R.mipmap.pause);
                ((ImageButton) findViewById(ViewIds.mediaPlayPauseButton)).setTag(getString(R.string.media_status_pause));
            }
            // Each source follows the same rule: availability 1 means white text, a clickable
            // button and full alpha 255. Any other value means shaded text, a button that cannot
            // be clicked, and alpha 125.
            if (AppConstants.sharedHelper.myMusicAvailability == 1) {
                ((HyundaiSansMediumTextView) findViewById(ViewIds.myMusicText)).setTextColor(ContextCompat.getColor(this, R.color.white));
                ((ImageView) findViewById(ViewIds.myMusicButton)).setClickable(true);
                ((ImageView) findViewById(ViewIds.myMusicButton)).setImageAlpha(255);
            } else {
                ((HyundaiSansMediumTextView) findViewById(ViewIds.myMusicText)).setTextColor(ContextCompat.getColor(this, R.color.whiteshade));
                ((ImageView) findViewById(ViewIds.myMusicButton)).setClickable(false);
                ((ImageView) findViewById(ViewIds.myMusicButton)).setImageAlpha(125);
            }
            if (AppConstants.sharedHelper.btAvailability == 1) {
                ((HyundaiSansMediumTextView) findViewById(ViewIds.btAudioText)).setTextColor(ContextCompat.getColor(this, R.color.white));
                ((ImageView) findViewById(ViewIds.btAudioButton)).setClickable(true);
                ((ImageView) findViewById(ViewIds.btAudioButton)).setImageAlpha(255);
            } else {
                ((HyundaiSansMediumTextView) findViewById(ViewIds.btAudioText)).setTextColor(ContextCompat.getColor(this, R.color.whiteshade));
                ((ImageView) findViewById(ViewIds.btAudioButton)).setClickable(false);
                ((ImageView) findViewById(ViewIds.btAudioButton)).setImageAlpha(125);
            }
            if (AppConstants.sharedHelper.bt2Availability == 1) {
                ((HyundaiSansMediumTextView) findViewById(ViewIds.btAudio2Text)).setTextColor(ContextCompat.getColor(this, R.color.white));
                ((ImageView) findViewById(ViewIds.btAudio2Button)).setClickable(true);
                ((ImageView) findViewById(ViewIds.btAudio2Button)).setImageAlpha(255);
            } else {
                ((HyundaiSansMediumTextView) findViewById(ViewIds.btAudio2Text)).setTextColor(ContextCompat.getColor(this, R.color.whiteshade));
                ((ImageView) findViewById(ViewIds.btAudio2Button)).setClickable(false);
                ((ImageView) findViewById(ViewIds.btAudio2Button)).setImageAlpha(125);
            }
            if (AppConstants.sharedHelper.ipodAvailability == 1) {
                ((HyundaiSansMediumTextView) findViewById(ViewIds.ipodText)).setTextColor(ContextCompat.getColor(this, R.color.white));
                ((ImageView) findViewById(ViewIds.ipodButton)).setClickable(true);
                ((ImageView) findViewById(ViewIds.ipodButton)).setImageAlpha(255);
            } else {
                ((HyundaiSansMediumTextView) findViewById(ViewIds.ipodText)).setTextColor(ContextCompat.getColor(this, R.color.whiteshade));
                ((ImageView) findViewById(ViewIds.ipodButton)).setClickable(false);
                ((ImageView) findViewById(ViewIds.ipodButton)).setImageAlpha(125);
            }
            if (AppConstants.sharedHelper.auxAvailability == 1) {
                ((HyundaiSansMediumTextView) findViewById(ViewIds.auxText)).setTextColor(ContextCompat.getColor(this, R.color.white));
                ((ImageView) findViewById(ViewIds.auxButton)).setClickable(true);
                ((ImageView) findViewById(ViewIds.auxButton)).setImageAlpha(255);
            } else {
                ((HyundaiSansMediumTextView) findViewById(ViewIds.auxText)).setTextColor(ContextCompat.getColor(this, R.color.whiteshade));
                ((ImageView) findViewById(ViewIds.auxButton)).setClickable(false);
                ((ImageView) findViewById(ViewIds.auxButton)).setImageAlpha(125);
            }
            if (AppConstants.sharedHelper.usbAvailability == 1) {
                ((HyundaiSansMediumTextView) findViewById(ViewIds.usbText)).setTextColor(ContextCompat.getColor(this, R.color.white));
                ((ImageView) findViewById(ViewIds.usbButton)).setClickable(true);
                ((ImageView) findViewById(ViewIds.usbButton)).setImageAlpha(255);
            } else {
                ((HyundaiSansMediumTextView) findViewById(ViewIds.usbText)).setTextColor(ContextCompat.getColor(this, R.color.whiteshade));
                ((ImageView) findViewById(ViewIds.usbButton)).setClickable(false);
                ((ImageView) findViewById(ViewIds.usbButton)).setImageAlpha(125);
            }
            if (AppConstants.sharedHelper.usbVideoAvailability == 1) {
                ((HyundaiSansMediumTextView) findViewById(ViewIds.usbVideoText)).setTextColor(ContextCompat.getColor(this, R.color.white));
                ((ImageView) findViewById(ViewIds.usbVideoButton)).setClickable(true);
                ((ImageView) findViewById(ViewIds.usbVideoButton)).setImageAlpha(255);
            } else {
                ((HyundaiSansMediumTextView) findViewById(ViewIds.usbVideoText)).setTextColor(ContextCompat.getColor(this, R.color.whiteshade));
                ((ImageView) findViewById(ViewIds.usbVideoButton)).setClickable(false);
                ((ImageView) findViewById(ViewIds.usbVideoButton)).setImageAlpha(125);
            }
            // Logs the source code before the switch below chooses the title and highlight.
            ToastHelper.Companion.logMessage("currentPlayingReceivedMediaSourceStatus: " + AppConstants.sharedHelper.currentSource);
            // Source codes: 0 USB, 1 iPod, 2 My Music, 3 Bluetooth, 4 AUX, 5 Bluetooth 2, 6 USB video, 11 voice memo
            switch (AppConstants.sharedHelper.currentSource) {
                // Voice memo has no source button, so all icons are reset and none is highlighted.
                case 11: {
                    ActionBar actionBar = getSupportActionBar();
                    if (actionBar != null) {
                        String string = getString(R.string.media_voiceMemo);
                        actionBar.setTitle(formatTitle(string));
                    }
                    setSourceIcons();
                    break;
                }
                // The USB title is media_usbMusic on the daudio and display2_0_v platforms and
                // media_usb elsewhere. This mirrors the labels updateSourceLabels chooses by
                // platform number.
                case 0: {
                    ActionBar actionBar = getSupportActionBar();
                    if (actionBar != null) {
                        // platformName is compared by string. A null or unmatched name falls
                        // through to media_usb.
                        if (Objects.equals(AppConstants.sharedHelper.platformName, getString(R.string.audioPlatform_daudio)) ||
                                Objects.equals(AppConstants.sharedHelper.platformName, getString(R.string.audioPlatform_display2_0_v))) {
                            String string = getString(R.string.media_usbMusic);
                            actionBar.setTitle(formatTitle(string));
                        } else {
                            String string = getString(R.string.media_usb);
                            actionBar.setTitle(formatTitle(string));
                        }
                    }
                    setSourceIcons();
                    ((ImageView) findViewById(ViewIds.usbButton)).setImageResource(R.mipmap.usb_media_selected);
                    break;
                }
                case 1: {
                    ActionBar actionBar = getSupportActionBar();
                    if (actionBar != null) {
                        String string = getString(R.string.media_ipod);
                        actionBar.setTitle(formatTitle(string));
                    }
                    setSourceIcons();
                    ((ImageView) findViewById(ViewIds.ipodButton)).setImageResource(R.mipmap.ipod_media_selected);
                    break;
                }
                case 2: {
                    ActionBar actionBar = getSupportActionBar();
                    if (actionBar != null) {
                        String string = getString(R.string.media_myMusic);
                        actionBar.setTitle(formatTitle(string));
                    }
                    setSourceIcons();
                    ((ImageView) findViewById(ViewIds.myMusicButton)).setImageResource(R.mipmap.mymusic_media_selected);
                    break;
                }
                // The Bluetooth title follows the platform name. daudio uses the numbered title
                // only when bt2Feature is 1, display2_0_v always uses it, and any other name uses
                // media_btAudio.
                case 3: {
                    String platformName = AppConstants.sharedHelper.platformName;
                    if (Objects.equals(platformName, getString(R.string.audioPlatform_daudio))) {
                        if (AppConstants.sharedHelper.bt2Feature != 1) {
                            ActionBar actionBar = getSupportActionBar();
                            if (actionBar != null) {
                                String string = getString(R.string.media_bluetoothAudio);
                                actionBar.setTitle(formatTitle(string));
                            }
                        } else {
                            ActionBar actionBar = getSupportActionBar();
                            if (actionBar != null) {
                                String string = getString(R.string.media_bluetoothAudio1);
                                actionBar.setTitle(formatTitle(string));
                            }
                        }
                    } else if (!Objects.equals(platformName, getString(R.string.audioPlatform_display2_0_v))) {
                        ActionBar actionBar = getSupportActionBar();
                        if (actionBar != null) {
                            String string = getString(R.string.media_btAudio);
                            actionBar.setTitle(formatTitle(string));
                        }
                    } else {
                        ActionBar actionBar = getSupportActionBar();
                        if (actionBar != null) {
                            String string = getString(R.string.media_bluetoothAudio1);
                            actionBar.setTitle(formatTitle(string));
                        }
                    }
                    setSourceIcons();
                    ((ImageView) findViewById(ViewIds.btAudioButton)).setImageResource(R.mipmap.btmusic_media_selected);
                    break;
                }
                case 4: {
                    ActionBar actionBar = getSupportActionBar();
                    if (actionBar != null) {
                        String string = getString(R.string.media_aux);
                        actionBar.setTitle(formatTitle(string));
                    }
                    setSourceIcons();
                    ((ImageView) findViewById(ViewIds.auxButton)).setImageResource(R.mipmap.aux_media_selected);
                    break;
                }
                case 5: {
                    ActionBar actionBar = getSupportActionBar();
                    if (actionBar != null) {
                        String string = getString(R.string.media_bluetoothAudio2);
                        actionBar.setTitle(formatTitle(string));
                    }
                    setSourceIcons();
                    ((ImageView) findViewById(ViewIds.btAudio2Button)).setImageResource(R.mipmap.btmusic_media_selected);
                    break;
                }
                case 6: {
                    ActionBar actionBar = getSupportActionBar();
                    if (actionBar != null) {
                        String string = getString(R.string.media_usbVideo);
                        actionBar.setTitle(formatTitle(string));
                    }
                    setSourceIcons();
                    ((ImageView) findViewById(ViewIds.usbVideoButton)).setImageResource(R.mipmap.usb_media_selected);
                    break;
                }
                // An unknown source only resets the title to media. setSourceIcons is not called,
                // so whatever icon was last highlighted stays highlighted.
                default: {
                    ActionBar actionBar = getSupportActionBar();
                    if (actionBar != null) {
                        String string = getString(R.string.media);
                        actionBar.setTitle(formatTitle(string));
                    }
                    break;
                }
            }
            // Controls are restored first, then the shuffle, repeat, text and per-source steps
            // below adjust them. Reordering these steps would let the restore undo those
            // adjustments.
            enableControlButtons();
            ((ImageButton) findViewById(ViewIds.shuffleButton)).setImageAlpha(255);
            ((ImageButton) findViewById(ViewIds.shuffleButton)).setEnabled(true);
            // Shuffle mode picks the icon. 0, 1 and 2 pick their icons, 3 and any unknown value
            // show the plain icon dimmed to 125 but still enabled, and 4 makes the button
            // invisible.
            switch (AppConstants.sharedHelper.shuffleMode) {
                case 0:
                    ((ImageButton) findViewById(ViewIds.shuffleButton)).setImageResource(R.mipmap.shuffle);
                    break;
                case 1:
                    ((ImageButton) findViewById(ViewIds.shuffleButton)).setImageResource(R.mipmap.category_shuffle);
                    break;
                case 2:
                    ((ImageButton) findViewById(ViewIds.shuffleButton)).setImageResource(R.mipmap.folder_shuffle);
                    break;
                case 3:
                // The order of case labels does not matter, so 4 still reaches its own case below
                // and is not caught by default.
                default:
                    ((ImageButton) findViewById(ViewIds.shuffleButton)).setImageResource(R.mipmap.shuffle);
                    ((ImageButton) findViewById(ViewIds.shuffleButton)).setImageAlpha(125);
                    break;
                case 4:
                    ((ImageButton) findViewById(ViewIds.shuffleButton)).setVisibility(4);
                    break;
            }
            ((ImageButton) findViewById(ViewIds.repeatButton)).setImageAlpha(255);
            ((ImageButton) findViewById(ViewIds.repeatButton)).setEnabled(true);
            // Repeat follows the same pattern shifted by one. 0 to 3 pick icons, 4 and unknown
            // values dim the plain icon, and 5, the value resetPlaybackState writes, hides the
            // button.
            switch (AppConstants.sharedHelper.repeatStatus) {
                case 0:
                    ((ImageButton) findViewById(ViewIds.repeatButton)).setImageResource(R.mipmap.repeat);
                    break;
                case 1:
                    ((ImageButton) findViewById(ViewIds.repeatButton)).setImageResource(R.mipmap.category_repeat);
                    break;
                case 2:
                    ((ImageButton) findViewById(ViewIds.repeatButton)).setImageResource(R.mipmap.folder_repeat);
                    break;
                case 3:
                    ((ImageButton) findViewById(ViewIds.repeatButton)).setImageResource(R.mipmap.repeat_one);
                    break;
                case 4:
                default:
                    ((ImageButton) findViewById(ViewIds.repeatButton)).setImageResource(R.mipmap.repeat);
                    ((ImageButton) findViewById(ViewIds.repeatButton)).setImageAlpha(125);
                    break;
                case 5:
                    ((ImageButton) findViewById(ViewIds.repeatButton)).setVisibility(4);
                    break;
            }
            // playMode 0 shows placeholder title and artist strings. Any other value shows the
            // shared strings, which are empty right after a source change.
            if (AppConstants.sharedHelper.playMode == 0) {
                ((HyundaiSansMediumTextView) findViewById(ViewIds.mediaTitleText)).setText(getString(R.string.media_noTitle));
                ((HyundaiSansMediumTextView) findViewById(ViewIds.mediaArtistText)).setText(getString(R.string.media_noArtist));
            } else {
                ((HyundaiSansMediumTextView) findViewById(ViewIds.mediaTitleText)).setText(AppConstants.sharedHelper.mediaTitle);
                ((HyundaiSansMediumTextView) findViewById(ViewIds.mediaArtistText)).setText(AppConstants.sharedHelper.mediaArtist);
            }
            // These per-source steps run after the generic shuffle and repeat handling and
            // override it. Example: on AUX with shuffleMode 0, the shuffle icon is set and then
            // the button is hidden.
            switch (AppConstants.sharedHelper.currentSource) {
                case 1:
                    // On the daudio platform, the iPod shuffle and repeat state stays as the mode
                    // switches above left it.
                    if (!Objects.equals(AppConstants.sharedHelper.platformName, getString(R.string.audioPlatform_daudio))) {
                        // Outside daudio, the iPod mode buttons are shown only when avrcpStatus
                        // is 1. 0 is VISIBLE and 4 is INVISIBLE.
                        if (AppConstants.sharedHelper.avrcpStatus == 1) {
                            ((ImageButton) findViewById(ViewIds.repeatButton)).setVisibility(0);
                            ((ImageButton) findViewById(ViewIds.shuffleButton)).setVisibility(0);
                        } else {
                            ((ImageButton) findViewById(ViewIds.repeatButton)).setVisibility(4);
                            ((ImageButton) findViewById(ViewIds.shuffleButton)).setVisibility(4);
                        }
                    }
                    // iPod playStatus 3 disables and dims play/pause, next and previous, which
                    // enableControlButtons had enabled earlier in this call.
                    if (AppConstants.sharedHelper.playStatus == 3) {
                        ((ImageButton) findViewById(ViewIds.mediaPlayPauseButton)).setEnabled(false);
                        ((ImageButton) findViewById(ViewIds.mediaNextButton)).setEnabled(false);
                        ((ImageButton) findViewById(ViewIds.mediaPrevButton)).setEnabled(false);
                        ((ImageButton) findViewById(ViewIds.mediaPlayPauseButton)).setImageAlpha(125);
                        ((ImageButton) findViewById(ViewIds.mediaNextButton)).setImageAlpha(125);
                        ((ImageButton) findViewById(ViewIds.mediaPrevButton)).setImageAlpha(125);
                    }
                    break;
                // Bluetooth shows the mode buttons only when avrcpStatus is 1, on every platform.
                case 3:
                    if (AppConstants.sharedHelper.avrcpStatus == 1) {
                        ((ImageButton) findViewById(ViewIds.repeatButton)).setVisibility(0);
                        ((ImageButton) findViewById(ViewIds.shuffleButton)).setVisibility(0);
                    } else {
                        ((ImageButton) findViewById(ViewIds.repeatButton)).setVisibility(4);
                        ((ImageButton) findViewById(ViewIds.shuffleButton)).setVisibility(4);
                    }
                    break;
                // AUX hides the mode buttons, track text and skip buttons. It puts the AUX icon on
                // the disabled play/pause button and shows the AUX info text that
                // enableControlButtons had hidden.
                case 4:
                    ((ImageButton) findViewById(ViewIds.repeatButton)).setVisibility(4);
                    ((ImageButton) findViewById(ViewIds.shuffleButton)).setVisibility(4);
                    ((HyundaiSansMediumTextView) findViewById(ViewIds.mediaTitleText)).setVisibility(4);
                    ((HyundaiSansMediumTextView) findViewById(ViewIds.mediaArtistText)).setVisibility(4);
                    ((ImageButton) findViewById(ViewIds.mediaNextButton)).setVisibility(4);
                    ((ImageButton) findViewById(ViewIds.mediaPrevButton)).setVisibility(4);
                    ((ImageButton) findViewById(ViewIds.mediaPlayPauseButton)).setImageResource(R.mipmap.aux_ic);
                    ((ImageButton) findViewById(ViewIds.mediaPlayPauseButton)).setEnabled(false);
                    ((HyundaiSansMediumTextView) findViewById(ViewIds.auxInfoText)).setText(getString(R.string.media_auxText));
                    ((HyundaiSansMediumTextView) findViewById(ViewIds.auxInfoText)).setVisibility(View.VISIBLE);
                    break;
                // USB video is gated only by isStatusPacket. When that is false, the controls keep
                // the state enableControlButtons gave them.
                case 6:
                    if (AppConstants.sharedHelper.isStatusPacket) {
                        // playStatus 2 shows the unsupported-file toast on every refresh, without
                        // the once-per-resume limit, and disables play/pause and repeat.
                        if (AppConstants.sharedHelper.playStatus != 2) {
                            // playStatus 3 disables play/pause and repeat. Any value other than 2
                            // and 3 re-enables play/pause at full alpha.
                            if (AppConstants.sharedHelper.playStatus == 3) {
                                ((ImageButton) findViewById(ViewIds.mediaPlayPauseButton)).setEnabled(false);
                                ((ImageButton) findViewById(ViewIds.mediaPlayPauseButton)).setImageAlpha(125);
                                ((ImageButton) findViewById(ViewIds.repeatButton)).setEnabled(false);
                                ((ImageButton) findViewById(ViewIds.repeatButton)).setImageAlpha(125);

                                // The warning is shown only once per resume
                                if (getToastCount() == 0) {
                                    // Uses the application context so the toast does not depend on
                                    // this screen's lifetime.
                                    ToastHelper.Companion.showToast(getApplicationContext(), getString(R.string.vehicle_is_moving_video_controls_may_not_be_controlled));
                                    // Raising the counter to 1 blocks the toast for later
                                    // refreshes until onResume resets it.
                                    setToastCount(getToastCount() + 1);
                                }
                            } else {
                                ((ImageButton) findViewById(ViewIds.mediaPlayPauseButton)).setEnabled(true);
                                ((ImageButton) findViewById(ViewIds.mediaPlayPauseButton)).setImageAlpha(255);
                            }
                        } else {
                            ToastHelper.Companion.showToast(getApplicationContext(), getString(R.string.current_file_is_not_supported_by_infotainment_system));
                            ((ImageButton) findViewById(ViewIds.mediaPlayPauseButton)).setEnabled(false);
                            ((ImageButton) findViewById(ViewIds.mediaPlayPauseButton)).setImageAlpha(125);
                            ((ImageButton) findViewById(ViewIds.repeatButton)).setEnabled(false);
                            ((ImageButton) findViewById(ViewIds.repeatButton)).setImageAlpha(125);
                        }
                    }
                    break;
            }
            // When isRadioSource equals the radio string, the alert view replaces the media info
            // and every control is disabled, overriding the per-source work above.
            if (Objects.equals(AppConstants.sharedHelper.isRadioSource, getString(R.string.radio))) {
                showAlertInfo();
            } else {
                showNormalInfo();
            }
            // Runs last, so it overrides both the normal and the alert paths. On the 4value and
            // eco platforms, play/pause stays disabled for every source except Bluetooth (3).
            if (AppConstants.sharedHelper.currentSource != 3 &&
                    (Objects.equals(AppConstants.sharedHelper.platformName, getString(R.string.audioPlatform_4value)) ||
                            Objects.equals(AppConstants.sharedHelper.platformName, getString(R.string.audioPlatform_eco)))) {
                ((ImageButton) findViewById(ViewIds.mediaPlayPauseButton)).setEnabled(false);
                ((ImageButton) findViewById(ViewIds.mediaPlayPauseButton)).setImageAlpha(125);
            }
        }
    }

    /**
     * Disables and dims all five transport and mode buttons and fades the text to half alpha. It
     * replaces the title with the alert string, clears every source highlight and swaps the info
     * view for the alert view. Nothing here re-enables them, so they stay off until a later
     * refresh runs enableControlButtons again.
     */
    public final void showAlertInfo() {
        ((ImageButton) findViewById(ViewIds.mediaPlayPauseButton)).setEnabled(false);
        ((ImageButton) findViewById(ViewIds.mediaPrevButton)).setEnabled(false);
        ((ImageButton) findViewById(ViewIds.mediaNextButton)).setEnabled(false);
        ((ImageButton) findViewById(ViewIds.shuffleButton)).setEnabled(false);
        ((ImageButton) findViewById(ViewIds.repeatButton)).setEnabled(false);

        ((ImageButton) findViewById(ViewIds.mediaPlayPauseButton)).setImageAlpha(125);
        ((ImageButton) findViewById(ViewIds.mediaPrevButton)).setImageAlpha(125);
        ((ImageButton) findViewById(ViewIds.mediaNextButton)).setImageAlpha(125);
        ((ImageButton) findViewById(ViewIds.shuffleButton)).setImageAlpha(125);
        ((ImageButton) findViewById(ViewIds.repeatButton)).setImageAlpha(125);

        ((HyundaiSansMediumTextView) findViewById(ViewIds.mediaArtistText)).setAlpha(0.5f);
        ((HyundaiSansMediumTextView) findViewById(ViewIds.mediaTitleText)).setAlpha(0.5f);

        ((HyundaiSansMediumTextView) findViewById(ViewIds.mediaTitleText)).setText(getString(R.string.media_alert));
        ((HyundaiSansMediumTextView) findViewById(ViewIds.mediaArtistText)).setText("");
        // Clears every source highlight, so no source appears selected while the alert shows.
        setSourceIcons();

        findViewById(ViewIds.mediaInfoView).setVisibility(View.GONE);
        findViewById(ViewIds.mediaAlertView).setVisibility(View.VISIBLE);
    }

    /**
     * Restores text alpha and the info view only. Buttons are re-enabled by enableControlButtons
     * earlier in refresh, not here.
     */
    public final void showNormalInfo() {
        ((HyundaiSansMediumTextView) findViewById(ViewIds.mediaArtistText)).setAlpha(1.0f);
        ((HyundaiSansMediumTextView) findViewById(ViewIds.mediaTitleText)).setAlpha(1.0f);

        findViewById(ViewIds.mediaInfoView).setVisibility(View.VISIBLE);
        findViewById(ViewIds.mediaAlertView).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        AirCommandSender instance;
        // The superclass handler runs first, then the command bytes below are prepared for this
        // screen's buttons.
        super.onClick(view);
        // The buffer is shared between clicks, and source selection overwrites bytes 4 and 5. They
        // are rewritten on every click so transport commands never carry leftovers. The int is
        // narrowed to a byte, so a sourceCode of 200 would be sent as -56. The -1 bytes are 0xFF.
        getCommandBuffer()[4] = (byte) AppConstants.sharedHelper.sourceCode;
        getCommandBuffer()[5] = 0;
        getCommandBuffer()[7] = -1;
        getCommandBuffer()[8] = -1;
        // Source buttons overwrite bytes 4 to 6 with 0, 5 and a selector, while transport buttons
        // keep bytes 4 and 5 from above and set only byte 6. Example: USB sends bytes 4 to 8 as 0,
        // 5, 2, -1, -1, and Next sends sourceCode, 0, 2, -1, -1. The same byte 6 value therefore
        // means different commands depending on byte 5.
        switch (view.getId()) {
            case R.id.auxButton:
                getCommandBuffer()[6] = 3;
                // Playback state is cleared only when switching to a different source. Pressing
                // the active source again keeps the track text and modes.
                if (AppConstants.sharedHelper.currentSource != 4) {
                    resetPlaybackState();
                }
                getCommandBuffer()[4] = 0;
                getCommandBuffer()[5] = 5;
                getCommandBuffer()[6] = 3;
                // The command goes out before currentSource changes, and nothing here waits for
                // the head unit to confirm.
                instance = Iblue.Companion.getManager();
                instance.send(getCommandBuffer());
                // Set locally before any reply, so the next refresh titles and highlights AUX from
                // this value.
                AppConstants.sharedHelper.currentSource = 4;
                ((ImageView) findViewById(ViewIds.auxButton)).setImageResource(R.mipmap.aux_media_selected);
                break;
            case R.id.btAudio2Button:
                getCommandBuffer()[6] = 5;
                // Same pattern as AUX. Only a change away from source 5 clears playback state.
                if (AppConstants.sharedHelper.currentSource != 5) {
                    resetPlaybackState();
                }
                getCommandBuffer()[4] = 0;
                getCommandBuffer()[5] = 5;
                getCommandBuffer()[6] = 5;
                instance = Iblue.Companion.getManager();
                instance.send(getCommandBuffer());
                // The new icon is set without clearing the old highlight. The next refresh calls
                // setSourceIcons and leaves only this one marked.
                AppConstants.sharedHelper.currentSource = 5;
                ((ImageView) findViewById(ViewIds.btAudio2Button)).setImageResource(R.mipmap.btmusic_media_selected);
                return;
            case R.id.btAudioButton:
                getCommandBuffer()[6] = 1;
                // Bluetooth is source 3 in currentSource but selector 1 in byte 6. The two
                // numbering schemes differ.
                if (AppConstants.sharedHelper.currentSource != 3) {
                    resetPlaybackState();
                }
                getCommandBuffer()[4] = 0;
                getCommandBuffer()[5] = 5;
                getCommandBuffer()[6] = 1;
                instance = Iblue.Companion.getManager();
                instance.send(getCommandBuffer());
                AppConstants.sharedHelper.currentSource = 3;
                ((ImageView) findViewById(ViewIds.btAudioButton)).setImageResource(R.mipmap.btmusic_media_selected);
                return;
            case R.id.ipodButton:
                getCommandBuffer()[6] = 4;
                // The iPod pairs currentSource 1 with selector 4.
                if (AppConstants.sharedHelper.currentSource != 1) {
                    resetPlaybackState();
                }
                getCommandBuffer()[4] = 0;
                getCommandBuffer()[5] = 5;
                getCommandBuffer()[6] = 4;
                instance = Iblue.Companion.getManager();
                instance.send(getCommandBuffer());
                AppConstants.sharedHelper.currentSource = 1;
                ((ImageView) findViewById(ViewIds.ipodButton)).setImageResource(R.mipmap.ipod_media_selected);
                break;
            case R.id.media_next_imbt:
                // Next keeps the current source code in byte 4 and sends action 2.
                getCommandBuffer()[6] = 2;
                instance = Iblue.Companion.getManager();
                instance.send(getCommandBuffer());
                break;
            case R.id.media_playpause_imbt:
                // The icon and tag flip before anything is sent. Example: tag pause becomes the
                // play icon with tag play. The same action byte 4 is sent either way, and the next
                // refresh repaints from playStatus.
                if (Objects.equals(((ImageButton) findViewById(ViewIds.mediaPlayPauseButton)).getTag(), getString(R.string.media_status_pause))) {
                    ((ImageButton) findViewById(ViewIds.mediaPlayPauseButton)).setImageResource(R.mipmap.play);
                    ((ImageButton) findViewById(ViewIds.mediaPlayPauseButton)).setTag(getString(R.string.media_status_play));
                } else {
                    ((ImageButton) findViewById(ViewIds.mediaPlayPauseButton)).setImageResource(R.mipmap.pause);
                    ((ImageButton) findViewById(ViewIds.mediaPlayPauseButton)).setTag(getString(R.string.media_status_pause));
                }
                getCommandBuffer()[6] = 4;
                instance = Iblue.Companion.getManager();
                instance.send(getCommandBuffer());
                break;
            case R.id.media_prev_imbt:
                // Previous sends action 3, with the same bytes 4 and 5 as Next.
                getCommandBuffer()[6] = 3;
                instance = Iblue.Companion.getManager();
                instance.send(getCommandBuffer());
                break;
            case R.id.myMusicButton:
                getCommandBuffer()[6] = 7;
                // My Music pairs currentSource 2 with selector 7.
                if (AppConstants.sharedHelper.currentSource != 2) {
                    resetPlaybackState();
                }
                getCommandBuffer()[4] = 0;
                getCommandBuffer()[5] = 5;
                getCommandBuffer()[6] = 7;
                instance = Iblue.Companion.getManager();
                instance.send(getCommandBuffer());
                AppConstants.sharedHelper.currentSource = 2;
                ((ImageView) findViewById(ViewIds.myMusicButton)).setImageResource(R.mipmap.mymusic_media_selected);
                break;
            case R.id.repeatbutton:
                // Repeat sends action 5. The icon changes only when refresh sees a new
                // repeatStatus.
                getCommandBuffer()[6] = 5;
                instance = Iblue.Companion.getManager();
                instance.send(getCommandBuffer());
                break;
            case R.id.shufflebutton:
                // Shuffle sends action 6. As with repeat, the icon follows shuffleMode on the next
                // refresh.
                getCommandBuffer()[6] = 6;
                instance = Iblue.Companion.getManager();
                instance.send(getCommandBuffer());
                break;
            case R.id.usbButton:
                getCommandBuffer()[6] = 2;
                // USB pairs currentSource 0 with selector 2.
                if (AppConstants.sharedHelper.currentSource != 0) {
                    resetPlaybackState();
                }
                getCommandBuffer()[4] = 0;
                getCommandBuffer()[5] = 5;
                getCommandBuffer()[6] = 2;
                instance = Iblue.Companion.getManager();
                instance.send(getCommandBuffer());
                AppConstants.sharedHelper.currentSource = 0;
                ((ImageView) findViewById(ViewIds.usbButton)).setImageResource(R.mipmap.usb_media_selected);
                break;
            case R.id.usbVideoButton:
                getCommandBuffer()[6] = 6;
                // USB video pairs currentSource 6 with selector 6, and gets the same USB selected
                // icon as USB.
                if (AppConstants.sharedHelper.currentSource != 6) {
                    resetPlaybackState();
                }
                getCommandBuffer()[4] = 0;
                getCommandBuffer()[5] = 5;
                getCommandBuffer()[6] = 6;
                instance = Iblue.Companion.getManager();
                instance.send(getCommandBuffer());
                AppConstants.sharedHelper.currentSource = 6;
                ((ImageView) findViewById(ViewIds.usbVideoButton)).setImageResource(R.mipmap.usb_media_selected);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before any findViewById call below, or those lookups find
        // nothing.
        setContentView(R.layout.activity_media_controller);
        // Published early, so Companion.getContext works as soon as onCreate has begun.
        Companion.setContext(this);

        // The toolbar is installed before getSupportActionBar() is read below.
        setSupportActionBar((Toolbar) findViewById(ViewIds.toolbar));

        // Read after setSupportActionBar, so it returns the toolbar just installed.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Skipped when getSupportActionBar() gives null.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The source buttons are laid out only here. Later changes to platform, sourceCount or
        // feature flags appear only when the screen is created again.
        updateSourceLayouts();
        ((HyundaiSansMediumTextView) findViewById(ViewIds.auxInfoText)).setVisibility(View.INVISIBLE);

        // The flag is set to true here. The volume bar's maximum is set from volumeLimit only at
        // creation.
        ScreenFlags.setMediaScreenActive(true);

        ((ImageButton) findViewById(ViewIds.volumeDownButton)).setOnClickListener(this);
        ((ImageButton) findViewById(ViewIds.volumeUpButton)).setOnClickListener(this);
        ((CustomSeekBar) findViewById(ViewIds.volumeSeekBar)).setOnSeekBarChangeListener(this);

        ((ImageButton) findViewById(ViewIds.mediaPlayPauseButton)).setOnClickListener(this);
        ((ImageButton) findViewById(ViewIds.mediaNextButton)).setOnClickListener(this);
        ((ImageButton) findViewById(ViewIds.mediaPrevButton)).setOnClickListener(this);
        ((ImageButton) findViewById(ViewIds.shuffleButton)).setOnClickListener(this);
        ((ImageButton) findViewById(ViewIds.repeatButton)).setOnClickListener(this);

        ((ImageView) findViewById(ViewIds.myMusicButton)).setOnClickListener(this);
        ((ImageView) findViewById(ViewIds.btAudioButton)).setOnClickListener(this);
        ((ImageView) findViewById(ViewIds.btAudio2Button)).setOnClickListener(this);
        ((ImageView) findViewById(ViewIds.ipodButton)).setOnClickListener(this);
        ((ImageView) findViewById(ViewIds.auxButton)).setOnClickListener(this);
        ((ImageView) findViewById(ViewIds.usbButton)).setOnClickListener(this);
        ((ImageView) findViewById(ViewIds.usbVideoButton)).setOnClickListener(this);

        ((CustomSeekBar) findViewById(ViewIds.volumeSeekBar)).setMax(AppConstants.sharedHelper.volumeLimit);
    }

    /**
     * Static access point for the live screen as a RadioController, backed by
     * MediaController.context.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Returns the stored screen, or throws IllegalStateException when none is stored.
         */
        public final RadioController getContext() {
            RadioController radioController = MediaController.context;
            if (radioController != null) {
                return radioController;
            }
            // Any call made before the first onCreate, or after onDestroy, ends here.
            throw new IllegalStateException("context has not been initialized");
        }

        /**
         * Overwrites the stored reference without any check. A second screen replaces the first,
         * and onDestroy clears the field only if it still holds the screen being destroyed.
         */
        public final void setContext(RadioController radioController) {
            MediaController.context = radioController;
        }
    }
}
