/*
 * Builds a tone screen where three vertical bars and six step buttons edit one shared ten-byte
 * frame and pass it to the manager's send. onCreateView finds the controls, publishes the fragment
 * as the static instance, picks label texts from the stored platform and car names and writes the
 * fixed frame bytes. onResume depends on all of that. The fragment lifecycle runs it afterwards,
 * and it wires the bars and the center label, then copies the stored levels into bars and button
 * states. Dragging a bar only rewrites bytes 6 and 7, and the frame goes out on release; a step or
 * center click sends at once. refresh lets a RadioController caller repeat the same sync later.
 */
package app.position;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import callbacks.RadioController;
import app.headunit.AirCommandSender;
import app.settings.AppConstants;
import ids.ViewIds;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import hyundai.iblue.Iblue;
import hyundai.iblue.R;
import hyundai.iblue.ui.HyundaiSansMediumTextView;
import hyundai.iblue.ui.VerticalSeekBar;

/**
 * Tone screen with bass, middle and treble controls. Every change goes out as one ten-byte frame
 * through the AirCommandSender held by Iblue.manager. The stored levels in
 * AppConstants.sharedHelper are only read here; the int fields just mirror them.
 */
public final class ToneFragment extends Fragment implements View.OnClickListener, RadioController {


    /**
     * Reached through the RadioController interface. It applies the stored levels to bars and
     * buttons exactly as the end of onResume does, so it needs getView() to be non-null and the
     * step buttons from onCreateView to be set.
     */
    @Override
    public void refresh () {
        syncControls();
    }

    /**
     * The last fragment that ran onCreateView. It is written only through Companion.setInstance
     * and never cleared in this class, so it keeps pointing at that fragment after its view is
     * gone.
     */
    public static ToneFragment instance;
    /**
     * Accessor object for instance; getInstance throws instead of returning null while no fragment
     * has been created.
     */
    public static final Companion companion = new Companion(null);
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onResume() {
        super.onResume();
        // centerLabel is set in onCreateView, which runs before onResume, so this throw only fires
        // if that step did not happen.
        TextView textView = this.centerLabel;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("center_for_all_seekbars");
            textView = null;
        }
        // Replaces the listener set in onCreateView. From here on a center-label tap sends band 0
        // with value -1 through onCenterLabelClick instead of going through onClick's branch that
        // moves the three bars.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ToneFragment.onCenterLabelClick(ToneFragment.this, view);
            }
        });
        // All three bars follow one pattern. onProgressChanged stores the progress, shows it minus
        // 10 and writes band and value into bytes 6 and 7, and onStopTrackingTouch sends the
        // frame. A drag therefore gives one send on release with the last position: releasing the
        // bass bar at progress 14 shows 4 and sends band 1, value 14.
        View view = getView();
        ((VerticalSeekBar) (view == null ? null : view.findViewById(ViewIds.vseekbarbass))).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ToneFragment.this.setBass(progress);
                View fragmentView = ToneFragment.this.getView();
                ((HyundaiSansMediumTextView) (fragmentView == null ? null : fragmentView.findViewById(ViewIds.bass_value))).setText(String.valueOf(ToneFragment.this.getBass() - 10));
                byte[] audioStatBuffer = ToneFragment.this.getAudioStatBuffer();
                // Band code 1 marks bass. The array is shared by every control, so whichever
                // control wrote bytes 6 and 7 last decides what the next send from any control
                // carries.
                audioStatBuffer[6] = 1;
                audioStatBuffer[7] = (byte) ToneFragment.this.getBass();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // checkNotNull throws a NullPointerException when no manager is held, so the
                // release then ends in an exception and nothing is sent.
                AirCommandSender manager = Iblue.Companion.getManager();
                Intrinsics.checkNotNull(manager);
                manager.send(ToneFragment.this.getAudioStatBuffer());
            }
        });
        View view2 = getView();
        ((VerticalSeekBar) (view2 == null ? null : view2.findViewById(ViewIds.vseekbarmid))).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ToneFragment.this.setMiddle(progress);
                View fragmentView = ToneFragment.this.getView();
                ((HyundaiSansMediumTextView) (fragmentView == null ? null : fragmentView.findViewById(ViewIds.middle_value))).setText(String.valueOf(ToneFragment.this.getMiddle() - 10));
                byte[] audioStatBuffer = ToneFragment.this.getAudioStatBuffer();
                // Band code 2 marks the middle bar; byte 7 gets the raw progress, not the
                // displayed value.
                audioStatBuffer[6] = 2;
                audioStatBuffer[7] = (byte) ToneFragment.this.getMiddle();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                AirCommandSender manager = Iblue.Companion.getManager();
                Intrinsics.checkNotNull(manager);
                manager.send(ToneFragment.this.getAudioStatBuffer());
            }
        });
        View view3 = getView();
        ((VerticalSeekBar) (view3 == null ? null : view3.findViewById(ViewIds.vseekbartre))).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ToneFragment.this.setTreble(progress);
                View fragmentView = ToneFragment.this.getView();
                ((HyundaiSansMediumTextView) (fragmentView == null ? null : fragmentView.findViewById(ViewIds.treble_value))).setText(String.valueOf(ToneFragment.this.getTreble() - 10));
                byte[] audioStatBuffer = ToneFragment.this.getAudioStatBuffer();
                // Band code 3 marks treble.
                audioStatBuffer[6] = 3;
                audioStatBuffer[7] = (byte) ToneFragment.this.getTreble();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the treble listener checks seekBar for null before sending; the bass and
                // middle listeners send without reading it.
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                AirCommandSender manager = Iblue.Companion.getManager();
                Intrinsics.checkNotNull(manager);
                manager.send(ToneFragment.this.getAudioStatBuffer());
            }
        });
        // Ends with the same sync that refresh runs. Each resume therefore shows the stored levels
        // rather than whatever the bars held when the screen was left.
        syncControls();
    }


    /**
     * Inflated tone_tab layout. getRootView throws if it is read before onCreateView sets it.
     */
    public View rootView;
    /**
     * Center label. Its clicks go to onClick until onResume swaps in onCenterLabelClick.
     */
    private TextView centerLabel;
    /**
     * Title above the middle bar; onCreateView picks its text from platform and car name.
     */
    private TextView midrangeTitle;
    /**
     * Step buttons. syncControls enables all six, then disables and dims each one that sits at an
     * end of its stored range.
     */
    private ImageButton bass_minus;
    private ImageButton bass_plus;
    private ImageButton middle_minus;
    private ImageButton middle_plus;
    private ImageButton treble_minus;
    private ImageButton treble_plus;
    /**
     * Hold the last bar progress, which the listeners copy into byte 7. syncControls briefly sets
     * them to the stored level minus 10 before it moves the bars.
     */
    private int bass;
    private int middle;
    private int treble;
    /**
     * The one frame every control edits and sends. Bytes 0-5, 8 and 9 are written once in
     * onCreateView, and bytes 6 and 7 are rewritten per change.
     */
    private byte[] audioStatBuffer = new byte[10];


    /**
     * Returns the live array, not a copy, so writes through it by the listeners land in the frame
     * that later sends use.
     */
    public final byte[] getAudioStatBuffer() {
        return this.audioStatBuffer;
    }

    public final int getBass() {
        return this.bass;
    }

    public final int getMiddle() {
        return this.middle;
    }

    public final int getTreble() {
        return this.treble;
    }

    /**
     * Throws an UninitializedPropertyAccessException when called before setRootView; onCreateView
     * sets the view right after inflating.
     */
    public final View getRootView() {
        View view = this.rootView;
        if (view != null) {
            return view;
        }
        Intrinsics.throwUninitializedPropertyAccessException("v");
        return null;
    }

    /**
     * Called from the bass listener with the raw bar progress.
     */
    public final void setBass(int i) {
        this.bass = i;
    }

    public final void setMiddle(int i) {
        this.middle = i;
    }

    public final void setTreble(int i) {
        this.treble = i;
    }

    /**
     * Rejects null through checkNotNullParameter. rootView itself is public and can still be
     * assigned without this check.
     */
    public final void setRootView(View view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        this.rootView = view;
    }

    /**
     * Handles the six step buttons, and the center label until onResume replaces its listener. The
     * send at the end runs on every call. A null view or an unknown id therefore resends whatever the
     * frame already holds.
     */
    @Override
    public void onClick(View view) {
        // num stays null for a null view, and no branch below matches a null num, so that case
        // goes straight to the send.
        Integer num;
        View view2 = null;
        if (view == null) {
            num = null;
        } else {
            num = Integer.valueOf(view.getId());
        }
        // This branch moves the three bars but writes no band or value itself. Bytes 6 and 7 hold
        // whatever was last written into the frame when the send below runs.
        if (num != null && num.intValue() == R.id.center_for_all_seekbars) {
            View view3 = getView();
            View view4 = view3 == null ? null : view3.findViewById(ViewIds.vseekbarbass);
            VerticalSeekBar verticalSeekBar = (VerticalSeekBar) view4;
            verticalSeekBar.setProgress(0);
            View view5 = getView();
            View view6 = view5 == null ? null : view5.findViewById(ViewIds.vseekbarmid);
            VerticalSeekBar verticalSeekBar2 = (VerticalSeekBar) view6;
            verticalSeekBar2.setProgress(0);
            View view7 = getView();
            if (view7 != null) {
                view2 = view7.findViewById(ViewIds.vseekbartre);
            }
            ((VerticalSeekBar) view2).setProgress(0);
        } else if (num != null && num.intValue() == R.id.bass_minus) {
            // Step values come from the stored level, not from the bar or the bass field: stored
            // bass 10 sends band 1, value 9. This method never writes the stored level, so two
            // presses at stored bass 10 both send 9.
            this.audioStatBuffer[6] = 1;
            // The byte cast keeps the low eight bits, so stored 0 minus 1 would become 0xFF.
            // syncControls disables this button at stored 0.
            this.audioStatBuffer[7] = (byte) (AppConstants.sharedHelper.bass - 1);
        } else if (num != null && num.intValue() == R.id.bass_plus) {
            this.audioStatBuffer[6] = 1;
            // Stored 12 sends band 1, value 13; syncControls disables this button at stored 20.
            this.audioStatBuffer[7] = (byte) (AppConstants.sharedHelper.bass + 1);
        } else if (num != null && num.intValue() == R.id.middle_minus) {
            this.audioStatBuffer[6] = 2;
            this.audioStatBuffer[7] = (byte) (AppConstants.sharedHelper.middle - 1);
        } else if (num != null && num.intValue() == R.id.middle_plus) {
            this.audioStatBuffer[6] = 2;
            this.audioStatBuffer[7] = (byte) (AppConstants.sharedHelper.middle + 1);
        } else if (num != null && num.intValue() == R.id.treble_minus) {
            this.audioStatBuffer[6] = 3;
            this.audioStatBuffer[7] = (byte) (AppConstants.sharedHelper.treble - 1);
        } else if (num != null && num.intValue() == R.id.treble_plus) {
            this.audioStatBuffer[6] = 3;
            this.audioStatBuffer[7] = (byte) (AppConstants.sharedHelper.treble + 1);
        }
        // Reached on every path, the unmatched and null-view cases included. It throws a
        // NullPointerException when no manager is held.
        AirCommandSender manager = Iblue.Companion.getManager();
        Intrinsics.checkNotNull(manager);
        manager.send(this.audioStatBuffer);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Looks up every control and registers this fragment as the shared instance. It then picks
        // the label texts by platform and car, wires the click listeners and writes the fixed
        // frame bytes. The view returned is the one kept in rootView.
        View inflate = layoutInflater.inflate(R.layout.tone_tab, viewGroup, false);
        // attachToRoot is false, so the container does not receive the view here; the fragment
        // framework attaches the returned view.
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou…ne_tab, container, false)");
        setRootView(inflate);
        // Each checked lookup throws right here if tone_tab lacks the id. After this method
        // returns, none of these fields is null.
        View findViewById = getRootView().findViewById(R.id.center_for_all_seekbars);
        Intrinsics.checkNotNullExpressionValue(findViewById, "v.findViewById(R.id.center_for_all_seekbars)");
        this.centerLabel = (TextView) findViewById;
        View findViewById2 = getRootView().findViewById(R.id.midrange_title);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "v.findViewById(R.id.midrange_title)");
        this.midrangeTitle = (TextView) findViewById2;
        View findViewById3 = getRootView().findViewById(R.id.bass_minus);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "v.findViewById(R.id.bass_minus)");
        this.bass_minus = (ImageButton) findViewById3;
        View findViewById4 = getRootView().findViewById(R.id.bass_plus);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "v.findViewById(R.id.bass_plus)");
        this.bass_plus = (ImageButton) findViewById4;
        View findViewById5 = getRootView().findViewById(R.id.middle_minus);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "v.findViewById(R.id.middle_minus)");
        this.middle_minus = (ImageButton) findViewById5;
        View findViewById6 = getRootView().findViewById(R.id.middle_plus);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "v.findViewById(R.id.middle_plus)");
        this.middle_plus = (ImageButton) findViewById6;
        View findViewById7 = getRootView().findViewById(R.id.treble_minus);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "v.findViewById(R.id.treble_minus)");
        this.treble_minus = (ImageButton) findViewById7;
        View findViewById8 = getRootView().findViewById(R.id.treble_plus);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "v.findViewById(R.id.treble_plus)");
        this.treble_plus = (ImageButton) findViewById8;
        // This is published before the view is returned and before onResume has run. getInstance can
        // therefore hand out a fragment whose bars have no listeners yet.
        companion.setInstance(this);

        // Chooses the center label text. eco uses position_default. gen uses position_centre for
        // creta and position_center for other cars. daudio, 4value and any other platform use
        // position_centre. areEqual handles a null platformName by failing each comparison, which
        // lands in the last branch.
        TextView textView;
        int centerTextId;
        if (Intrinsics.areEqual(AppConstants.sharedHelper.platformName, getString(R.string.audioPlatform_eco))) {
            textView = this.centerLabel;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("center_for_all_seekbars");
                textView = null;
            }
            centerTextId = R.string.position_default;
        } else if (Intrinsics.areEqual(AppConstants.sharedHelper.platformName, getString(R.string.audioPlatform_gen))) {
            if (Intrinsics.areEqual(AppConstants.sharedHelper.carName, getString(R.string.carName_creta))) {
                textView = this.centerLabel;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("center_for_all_seekbars");
                    textView = null;
                }
                centerTextId = R.string.position_centre;
            } else {
                textView = this.centerLabel;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("center_for_all_seekbars");
                    textView = null;
                }
                centerTextId = R.string.position_center;
            }
        } else if (Intrinsics.areEqual(AppConstants.sharedHelper.platformName, getString(R.string.audioPlatform_daudio))) {
            textView = this.centerLabel;
            if (textView != null) {
                centerTextId = R.string.position_centre;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("center_for_all_seekbars");
                centerTextId = R.string.position_centre;
                textView = null;
            }
        } else {
            // Both sides of this conditional yield centerLabel, so the 4value comparison does not
            // change the text chosen.
            textView = Intrinsics.areEqual(AppConstants.sharedHelper.platformName, getString(R.string.audioPlatform_4value)) ? this.centerLabel :
                    this.centerLabel;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("center_for_all_seekbars");
                textView = null;
            }
            centerTextId = R.string.position_centre;
        }

        textView.setText(centerTextId);

        // Chooses the middle bar title. tone_middle goes to eco with i20, gen with creta, 4value
        // and any other platform. tone_midrange goes to the other eco and gen cars, and tone_mid
        // to daudio.
        if (Intrinsics.areEqual(AppConstants.sharedHelper.platformName, getString(R.string.audioPlatform_eco))) {
            if (Intrinsics.areEqual(AppConstants.sharedHelper.carName, getString(R.string.carName_i20))) {
                TextView textView2 = this.midrangeTitle;
                String middle = null;
                if (textView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("midrange_title");
                    textView2 = null;
                }
                middle = getString(R.string.tone_middle).toString();
                textView2.setText(middle);
            } else {
                TextView textView3 = this.midrangeTitle;
                String mid = null;
                if (textView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("midrange_title");
                    textView3 = null;
                }
                mid = getString(R.string.tone_midrange).toString();
                textView3.setText(mid);
            }
        } else if (Intrinsics.areEqual(AppConstants.sharedHelper.platformName, getString(R.string.audioPlatform_gen))) {
            if (Intrinsics.areEqual(AppConstants.sharedHelper.carName, getString(R.string.carName_creta))) {
                TextView textView4 = this.midrangeTitle;
                String middle2 = null;
                if (textView4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("midrange_title");
                    textView4 = null;
                }
                middle2 = getString(R.string.tone_middle).toString();
                textView4.setText(middle2);
            } else {
                TextView textView5 = this.midrangeTitle;
                String mid2 = null;
                if (textView5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("midrange_title");
                    textView5 = null;
                }
                mid2 = getString(R.string.tone_midrange).toString();
                textView5.setText(mid2);
            }
        } else if (Intrinsics.areEqual(AppConstants.sharedHelper.platformName, getString(R.string.audioPlatform_daudio))) {
            TextView textView6 = this.midrangeTitle;
            String mid3 = null;
            if (textView6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("midrange_title");
                textView6 = null;
            }
            mid3 = getString(R.string.tone_mid).toString();
            textView6.setText(mid3);
        } else if (Intrinsics.areEqual(AppConstants.sharedHelper.platformName, getString(R.string.audioPlatform_4value))) {
            TextView textView7 = this.midrangeTitle;
            String middle3 = null;
            if (textView7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("midrange_title");
                textView7 = null;
            }
            middle3 = getString(R.string.tone_middle).toString();
            textView7.setText(middle3);
        } else {
            TextView textView8 = this.midrangeTitle;
            String middle4 = null;
            if (textView8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("midrange_title");
                textView8 = null;
            }
            middle4 = getString(R.string.tone_middle).toString();
            textView8.setText(middle4);
        }
        // All six step buttons share onClick, which tells them apart only by view id.
        ImageButton imageButton = this.bass_minus;
        if (imageButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bass_minus");
            imageButton = null;
        }
        imageButton.setOnClickListener(this);
        ImageButton imageButton3 = this.bass_plus;
        if (imageButton3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bass_plus");
            imageButton3 = null;
        }
        imageButton3.setOnClickListener(this);
        ImageButton imageButton4 = this.middle_minus;
        if (imageButton4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("middle_minus");
            imageButton4 = null;
        }
        imageButton4.setOnClickListener(this);
        ImageButton imageButton5 = this.middle_plus;
        if (imageButton5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("middle_plus");
            imageButton5 = null;
        }
        imageButton5.setOnClickListener(this);
        ImageButton imageButton6 = this.treble_minus;
        if (imageButton6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("treble_minus");
            imageButton6 = null;
        }
        imageButton6.setOnClickListener(this);
        ImageButton imageButton7 = this.treble_plus;
        if (imageButton7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("treble_plus");
            imageButton7 = null;
        }
        imageButton7.setOnClickListener(this);
        TextView textView9 = this.centerLabel;
        if (textView9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("center_for_all_seekbars");
            textView9 = null;
        }
        // Only holds until onResume runs, which swaps in onCenterLabelClick for this label.
        textView9.setOnClickListener(this);
        // Fixed frame bytes of the tone command; bytes 6 (band) and 7 (value) are filled per change
        this.audioStatBuffer[0] = 126;
        this.audioStatBuffer[1] = 0;
        this.audioStatBuffer[2] = 0;
        this.audioStatBuffer[3] = 5;
        this.audioStatBuffer[4] = 0;
        this.audioStatBuffer[5] = 3;
        // Bytes 6 and 7 stay 0 from array creation until a control writes them. A send before any
        // change therefore carries band 0, value 0.
        this.audioStatBuffer[8] = -1;
        this.audioStatBuffer[9] = 124;
        return getRootView();
    }

    /**
     * Center-label handler installed by onResume. It writes band 0 with value -1 (0xFF as a byte)
     * and sends at once, without touching the bars, the mirrors or the stored levels.
     */
    private static final void onCenterLabelClick(final ToneFragment toneFragment, View view) {
        Intrinsics.checkNotNullParameter(toneFragment, "this$0");
        toneFragment.getAudioStatBuffer()[6] = 0;
        toneFragment.getAudioStatBuffer()[7] = -1;
        AirCommandSender manager = Iblue.Companion.getManager();
        Intrinsics.checkNotNull(manager);
        manager.send(toneFragment.getAudioStatBuffer());
    }

    /**
     * Copies the stored levels into bars, mirrors and step-button states. It sends nothing itself,
     * and it reads the bars through getView(), so it must run while the fragment has a view.
     */
    private void syncControls() {
        // Example: stored bass 13 sets the field to 3 and the bar to progress 13. The field holds
        // that offset value only until the next onProgressChanged replaces it with the progress.
        this.bass = AppConstants.sharedHelper.bass - 10;
        View view = getView();
        ((VerticalSeekBar) (view == null ? null : view.findViewById(ViewIds.vseekbarbass))).setProgress(bass + 10);
        this.treble = AppConstants.sharedHelper.treble - 10;
        View view3 = getView();
        ((VerticalSeekBar) (view3 == null ? null : view3.findViewById(ViewIds.vseekbartre))).setProgress(treble + 10);
        this.middle = AppConstants.sharedHelper.middle - 10;
        View view4 = getView();
        ((VerticalSeekBar) (view4 == null ? null : view4.findViewById(ViewIds.vseekbarmid))).setProgress(middle + 10);

        // Every button is first enabled at full alpha 255. A button dimmed by an earlier sync
        // comes back once its stored level leaves the end of the range.
        ImageButton imageButton = this.bass_minus;
        if (imageButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bass_minus");
            imageButton = null;
        }
        imageButton.setEnabled(true);
        ImageButton imageButton2 = this.bass_plus;
        if (imageButton2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bass_plus");
            imageButton2 = null;
        }
        imageButton2.setEnabled(true);
        ImageButton imageButton3 = this.treble_minus;
        if (imageButton3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("treble_minus");
            imageButton3 = null;
        }
        imageButton3.setEnabled(true);
        ImageButton imageButton4 = this.treble_plus;
        if (imageButton4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("treble_plus");
            imageButton4 = null;
        }
        imageButton4.setEnabled(true);
        ImageButton imageButton5 = this.middle_minus;
        if (imageButton5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("middle_minus");
            imageButton5 = null;
        }
        imageButton5.setEnabled(true);
        ImageButton imageButton6 = this.middle_plus;
        if (imageButton6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("middle_plus");
            imageButton6 = null;
        }
        imageButton6.setEnabled(true);
        ImageButton imageButton7 = this.bass_minus;
        if (imageButton7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bass_minus");
            imageButton7 = null;
        }
        imageButton7.setImageAlpha(255);
        ImageButton imageButton8 = this.bass_plus;
        if (imageButton8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bass_plus");
            imageButton8 = null;
        }
        imageButton8.setImageAlpha(255);
        ImageButton imageButton9 = this.treble_minus;
        if (imageButton9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("treble_minus");
            imageButton9 = null;
        }
        imageButton9.setImageAlpha(255);
        ImageButton imageButton10 = this.treble_plus;
        if (imageButton10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("treble_plus");
            imageButton10 = null;
        }
        imageButton10.setImageAlpha(255);
        ImageButton imageButton11 = this.middle_minus;
        if (imageButton11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("middle_minus");
            imageButton11 = null;
        }
        imageButton11.setImageAlpha(255);
        ImageButton imageButton12 = this.middle_plus;
        if (imageButton12 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("middle_plus");
            imageButton12 = null;
        }
        imageButton12.setImageAlpha(255);

        // Stored 0 and 20 are the ends checked here. The step that would leave the range is
        // disabled and drawn at alpha 125. At stored bass 0 only bass_minus changes, and bass_plus
        // stays enabled.
        if (AppConstants.sharedHelper.bass == 0) {
            ImageButton imageButton13 = this.bass_minus;
            if (imageButton13 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bass_minus");
                imageButton13 = null;
            }
            imageButton13.setEnabled(false);
            ImageButton imageButton14 = this.bass_minus;
            if (imageButton14 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bass_minus");
                imageButton14 = null;
            }
            imageButton14.setImageAlpha(125);
        }
        if (AppConstants.sharedHelper.bass == 20) {
            ImageButton imageButton15 = this.bass_plus;
            if (imageButton15 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bass_plus");
                imageButton15 = null;
            }
            imageButton15.setEnabled(false);
            ImageButton imageButton16 = this.bass_plus;
            if (imageButton16 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bass_plus");
                imageButton16 = null;
            }
            imageButton16.setImageAlpha(125);
        }
        // Treble and middle get the same end checks. Each band is tested on its own, so any mix of
        // buttons can be dimmed at once.
        if (AppConstants.sharedHelper.treble == 0) {
            ImageButton imageButton17 = this.treble_minus;
            if (imageButton17 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("treble_minus");
                imageButton17 = null;
            }
            imageButton17.setEnabled(false);
            ImageButton imageButton18 = this.treble_minus;
            if (imageButton18 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("treble_minus");
                imageButton18 = null;
            }
            imageButton18.setImageAlpha(125);
        }
        if (AppConstants.sharedHelper.treble == 20) {
            ImageButton imageButton19 = this.treble_plus;
            if (imageButton19 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("treble_plus");
                imageButton19 = null;
            }
            imageButton19.setEnabled(false);
            ImageButton imageButton20 = this.treble_plus;
            if (imageButton20 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("treble_plus");
                imageButton20 = null;
            }
            imageButton20.setImageAlpha(125);
        }
        if (AppConstants.sharedHelper.middle == 0) {
            ImageButton imageButton21 = this.middle_minus;
            if (imageButton21 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("middle_minus");
                imageButton21 = null;
            }
            imageButton21.setEnabled(false);
            ImageButton imageButton22 = this.middle_minus;
            if (imageButton22 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("middle_minus");
                imageButton22 = null;
            }
            imageButton22.setImageAlpha(125);
        }
        if (AppConstants.sharedHelper.middle == 20) {
            ImageButton imageButton23 = this.middle_plus;
            if (imageButton23 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("middle_plus");
                imageButton23 = null;
            }
            imageButton23.setEnabled(false);
            ImageButton imageButton24 = this.middle_plus;
            if (imageButton24 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("middle_plus");
                imageButton24 = null;
            }
            imageButton24.setImageAlpha(125);
        }
    }

    @Override
    public void onPause() {
        // Nothing is sent on pause. Bytes written into the frame but not yet sent stay there for
        // the next send, which collectGarbage does not change within this class.
        super.onPause();
        Iblue.Companion.collectGarbage();
    }

    /**
     * Static accessor behind the companion field. The constructor taking the marker just delegates
     * to the private one.
     */
    public static final class Companion {
        private Companion() {}

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Throws an UninitializedPropertyAccessException until some ToneFragment has run
         * onCreateView. Afterwards it returns the latest one, even before its onResume has wired
         * the bars.
         */
        public final ToneFragment getInstance() {
            ToneFragment toneFragment = ToneFragment.instance;
            if (toneFragment != null) {
                return toneFragment;
            }
            Intrinsics.throwUninitializedPropertyAccessException("context");
            return null;
        }

        /**
         * Rejects null, so once set, the instance can be replaced through this method but not
         * cleared.
         */
        public final void setInstance(ToneFragment toneFragment) {
            Intrinsics.checkNotNullParameter(toneFragment, "<set-?>");
            ToneFragment.instance = toneFragment;
        }
    }
}
