/*
 * Gives the screens one place to get layout view ids under their own names. Each constant copies
 * one R.id value. Several names hold the same id, and some names differ from the layout id they
 * point at, so an alias's name does not tell which layout id it holds.
 */
package ids;

import hyundai.iblue.R;

/**
 * The view ids the screens and fragments look up, as aliases of the R.id values in the layouts.
 * Where a screen looks a view up here and tells it apart by R.id in its click handler, both name
 * the same id.
 */
public final class ViewIds {
    /**
     * Private, so the class is never instantiated and holds only these constants.
     */
    private ViewIds() {
    }

    /**
     * The constants are sorted by alias name, not by layout id, so aliases of one id can sit far
     * apart. For example, volume_minus appears under both imageButton3 and volumeDownButton.
     */
    public static final int alertContainer = R.id.alertContainer;
    public static final int alertSwitch = R.id.alertSwitch;
    public static final int alertText = R.id.alertText;
    public static final int auxButton = R.id.auxButton;
    public static final int auxInfoText = R.id.auxInfoText;
    public static final int auxLayout = R.id.auxLayout;
    public static final int auxText = R.id.auxText;
    public static final int bass_value = R.id.bass_value;
    public static final int btAudio2Button = R.id.btAudio2Button;
    public static final int btAudio2Layout = R.id.btAudio2Layout;
    public static final int btAudio2Text = R.id.btAudio2Text;
    public static final int btAudioButton = R.id.btAudioButton;
    public static final int btAudioLayout = R.id.btAudioLayout;
    public static final int btAudioText = R.id.btAudioText;
    /**
     * A view found through centerButton has the id of the sound settings' center position view, so
     * a click handler matches it by that R.id name, not by centerButton's.
     */
    public static final int centerButton = R.id.center_position_sound_settings;
    public static final int clubLabel = R.id.clubLabel;
    public static final int constraintLayout = R.id.constraintLayout;
    public static final int controls_layout = R.id.controls_layout;
    /**
     * customSeekBar, volumeSeekBar and volume_seekbar all hold R.id.volume_seekbar. A seek bar
     * looked up through any one of them gives a getId() equal to each of the three.
     */
    public static final int customSeekBar = R.id.volume_seekbar;
    public static final int fanSpeedText = R.id.fanSpeedText;
    /**
     * filterLayout, lockLayout, pureLayout and rearLayout point at the button_pure ids, not at ids
     * ending in Layout, so a handler comparing by R.id matches them through the button_pure names.
     */
    public static final int filterLayout = R.id.button_pureFilter;
    public static final int frequencyText = R.id.frequencyText;
    public static final int guideText = R.id.guideText;
    public static final int imageButton1 = R.id.radio_prev_imbt;
    public static final int imageButton2 = R.id.radio_next_imbt;
    /**
     * imageButton3 and imageButton4 share their ids with volumeDownButton and volumeUpButton, so
     * either pair finds the same two views.
     */
    public static final int imageButton3 = R.id.volume_minus;
    public static final int imageButton4 = R.id.volume_plus;
    public static final int introLayout = R.id.introLayout;
    public static final int ipodButton = R.id.ipodButton;
    public static final int ipodLayout = R.id.ipodLayout;
    public static final int ipodText = R.id.ipodText;
    public static final int lampImage = R.id.lampImage;
    public static final int liveLabel = R.id.liveLabel;
    public static final int lockLayout = R.id.button_pureLock;
    public static final int loungeLabel = R.id.loungeLabel;
    public static final int mainLayout = R.id.mainLayout;
    public static final int main_text = R.id.main_text;
    public static final int mediaAlertView = R.id.mediaAlertView;
    public static final int mediaArtistText = R.id.mediaArtistText;
    public static final int mediaInfoView = R.id.mediaInfoView;
    public static final int mediaLayout = R.id.mediaLayout;
    public static final int mediaNextButton = R.id.media_next_imbt;
    public static final int mediaPlayPauseButton = R.id.media_playpause_imbt;
    public static final int mediaPrevButton = R.id.media_prev_imbt;
    public static final int mediaTitleText = R.id.mediaTitleText;
    public static final int middle_value = R.id.middle_value;
    public static final int myMusicButton = R.id.myMusicButton;
    public static final int myMusicLayout = R.id.myMusicLayout;
    public static final int myMusicText = R.id.myMusicText;
    public static final int naturalLabel = R.id.naturalLabel;
    /**
     * nextButton holds a text view's id; the class of the view found depends on the layout, not on
     * this name.
     */
    public static final int nextButton = R.id.nextTextView;
    public static final int next_thumb = R.id.next_thumb;
    public static final int normalContainer = R.id.normalContainer;
    public static final int noticeText = R.id.noticeText;
    public static final int optionalImage = R.id.optionalImage;
    public static final int pageIndicator = R.id.pageIndicator;
    public static final int pager = R.id.pager;
    public static final int perfumeImage = R.id.perfumeImage;
    public static final int play_pause_imbt = R.id.play_pause_imbt;
    public static final int positionLayout = R.id.positionLayout;
    public static final int previous_thumb = R.id.previous_thumb;
    public static final int pureLayout = R.id.button_pureAuto;
    public static final int purifier_layout = R.id.purifier_layout;
    public static final int quietModeLayout = R.id.quietModeLayout;
    public static final int quietModeSwitch = R.id.quietModeSwitch;
    public static final int rearImage = R.id.rearImage;
    public static final int rearLayout = R.id.button_pureRear;
    public static final int rearScroll = R.id.rearScroll;
    /**
     * repeatButton and shuffleButton point at all-lowercase ids, so each alias differs from its
     * R.id name only in case.
     */
    public static final int repeatButton = R.id.repeatbutton;
    /**
     * scanButton points at the drm scan id and scanButton1 at the plain radio scan id; the digit
     * marks no order.
     */
    public static final int scanButton = R.id.radio_drm_scan_button;
    public static final int scanButton1 = R.id.radio_scan_button;
    public static final int seekBar = R.id.seekBar;
    public static final int serviceButton = R.id.radio_drm_service_button;
    public static final int serviceCountText = R.id.serviceCountText;
    public static final int shuffleButton = R.id.shufflebutton;
    public static final int sub_text = R.id.sub_text;
    public static final int tabLayout = R.id.tabLayout;
    /**
     * textLevel1 to textLevel3 follow the order normal, turbo, auto of the smart text ids they
     * point at.
     */
    public static final int textLevel1 = R.id.smartNormalText;
    public static final int textLevel2 = R.id.smartTurboText;
    public static final int textLevel3 = R.id.smartAutoText;
    public static final int titleText = R.id.titleText;
    public static final int toolbar = R.id.toolbar;
    public static final int treble_value = R.id.treble_value;
    public static final int usbButton = R.id.usbButton;
    public static final int usbLayout = R.id.usbLayout;
    public static final int usbText = R.id.usbText;
    public static final int usbVideoButton = R.id.usbVideoButton;
    public static final int usbVideoLayout = R.id.usbVideoLayout;
    public static final int usbVideoText = R.id.usbVideoText;
    public static final int viewPager = R.id.viewPager;
    public static final int volSliderLabel = R.id.volSliderLabel;
    public static final int volumeDownButton = R.id.volume_minus;
    public static final int volumeSeekBar = R.id.volume_seekbar;
    public static final int volumeUpButton = R.id.volume_plus;
    /**
     * volume_seekbar keeps its R.id name, while customSeekBar and volumeSeekBar hold the same
     * value under other names.
     */
    public static final int volume_seekbar = R.id.volume_seekbar;
    public static final int vseekbarbass = R.id.vseekbarbass;
    public static final int vseekbarmid = R.id.vseekbarmid;
    public static final int vseekbartre = R.id.vseekbartre;
}
