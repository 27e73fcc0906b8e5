/*
 * Runs the app's start screen. On a first launch it shows a paged guide that the user leaves with
 * the next button, and on later launches it opens MainActivity after a one-second delay.
 * FirstLoginPrefs decides which path runs: showIntroPager and onResume each check it, and onClick
 * clears it so later launches take the delayed path. The pending launch lives on handler, which
 * onPause empties. Back presses go through a confirmation dialog from BaseActivity.
 */
package hyundai.iblue.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.text.HtmlCompat;
import androidx.viewpager.widget.ViewPager;

import app.control.BaseActivity;
import ids.ViewIds;
import app.settings.AppConstants;
import app.settings.FirstLoginPrefs;

import hyundai.iblue.R;
import hyundai.iblue.adapters.ImagePagerAdapter;
import hyundai.iblue.ui.CirclePageIndicator;
import hyundai.iblue.ui.HyundaiSansMediumTextView;

import kotlin.jvm.internal.Intrinsics;

public final class SplashActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Loaded from down_to_top in onCreate and given a 1000 ms duration. The getter throws until
     * the field has been set.
     */
    public Animation incomingAnim;
    /**
     * Bound to the main looper, so the delayed MainActivity launch runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Only a first launch gets the guide. The pager is filled from AppConstants.guideImages, the
     * indicator follows the pager, and the intro layout gives way to the main layout with the next
     * button. On any later launch it returns early, and the intro layout made visible in onCreate
     * stays.
     */
    public final void showIntroPager() {
        FirstLoginPrefs.Companion companion = FirstLoginPrefs.Companion;
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        if (!companion.getInstance(applicationContext).isFirstLogin()) {
            return;
        }

        ((ViewPager) findViewById(ViewIds.pager)).setAdapter(new ImagePagerAdapter(applicationContext, AppConstants.guideImages));
        ((CirclePageIndicator) findViewById(ViewIds.pageIndicator)).setViewPager((ViewPager) findViewById(ViewIds.pager));
        ((RelativeLayout) findViewById(ViewIds.introLayout)).setVisibility(View.GONE);
        ((RelativeLayout) findViewById(ViewIds.mainLayout)).setVisibility(View.VISIBLE);
        ((HyundaiSansMediumTextView) findViewById(ViewIds.nextButton)).setVisibility(View.VISIBLE);
    }

    public final Animation getIncomingAnim() {
        Animation animation = this.incomingAnim;
        if (animation != null) {
            return animation;
        }
        Intrinsics.throwUninitializedPropertyAccessException("incoming_anim");
        return null;
    }

    public final void setIncomingAnim(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "<set-?>");
        this.incomingAnim = animation;
    }

    /**
     * Back does not leave at once. The shared confirm dialog gets the exit text and fresh handlers
     * on each press. Yes dismisses it, runs the normal back handling, then finish and
     * finishAffinity, which also closes activities below this one in the task. No only dismisses
     * it.
     */
    @Override
    public void onBackPressed() {
        TextView exitTextView = getConfirmDialogView().findViewById(R.id.dialogtext);
        if (exitTextView != null) {
            String str = getString(R.string.exit_warning);
            Intrinsics.checkNotNullExpressionValue(str, "getString(R.string.exit_warning)");
            exitTextView.setText(formatTitle(str));
        }
        TextView exitTextYesButton = getConfirmDialogView().findViewById(R.id.yesbtn);
        if (exitTextYesButton != null) {
            exitTextYesButton.setOnClickListener(view -> {
                getConfirmDialog().dismiss();
                super.onBackPressed();
                finish();
                finishAffinity();
            });
        }
        TextView exitTextNoButton = getConfirmDialogView().findViewById(R.id.nobtn);
        if (exitTextNoButton != null) {
            exitTextNoButton.setOnClickListener(view -> getConfirmDialog().dismiss());
        }
        getConfirmDialog().show();
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        // Only nextTextView reacts. Clearing the first-login flag before leaving means the next
        // launch skips the guide and onResume schedules MainActivity instead.
        if (view.getId() == R.id.nextTextView) {
            FirstLoginPrefs.Companion companion = FirstLoginPrefs.Companion;
            Context applicationContext = getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");

            companion.getInstance(applicationContext).setFirstLogin(false);
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a "for" extra the window gets flag 1024 (FLAG_FULLSCREEN). An intent carrying
        // that extra leaves the window flags unchanged.
        boolean hasExtras = getIntent().hasExtra("for");
        if (!hasExtras) {
            getWindow().setFlags(1024, 1024);
        }
        setContentView(R.layout.activity_splash);
        setSupportActionBar((Toolbar) findViewById(ViewIds.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        ((HyundaiSansMediumTextView) findViewById(ViewIds.titleText)).setVisibility(View.GONE);
        ((RelativeLayout) findViewById(ViewIds.introLayout)).setVisibility(View.VISIBLE);
        Animation loadAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.down_to_top);
        Intrinsics.checkNotNullExpressionValue(loadAnimation, "loadAnimation(applicatio…text, R.anim.down_to_top)");
        setIncomingAnim(loadAnimation);
        getIncomingAnim().setDuration(1000L);

        ((HyundaiSansMediumTextView) findViewById(ViewIds.nextButton)).setOnClickListener(this);
        ((HyundaiSansMediumTextView) findViewById(ViewIds.guideText)).setMovementMethod(new ScrollingMovementMethod());
        // showIntroPager runs before the page listener below is added, so the listener only reacts
        // to later page selections.
        showIntroPager();
        ((ViewPager) findViewById(ViewIds.pager)).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int i, float f, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                // Pages 0 to 2 label the button skip, and page 3 labels it next. For example,
                // swiping to index 3 shows guide4 with next. Any other index changes no text.
                switch (i) {
                    case 0:
                        ((HyundaiSansMediumTextView) findViewById(ViewIds.guideText)).setText(HtmlCompat.fromHtml(getString(R.string.guide1), 0));
                        ((HyundaiSansMediumTextView) findViewById(ViewIds.nextButton)).setText(getString(R.string.skip));
                        break;
                    case 1:
                        ((HyundaiSansMediumTextView) findViewById(ViewIds.guideText)).setText(HtmlCompat.fromHtml(getString(R.string.guide2), 0));
                        ((HyundaiSansMediumTextView) findViewById(ViewIds.nextButton)).setText(getString(R.string.skip));
                        break;
                    case 2:
                        ((HyundaiSansMediumTextView) findViewById(ViewIds.guideText)).setText(HtmlCompat.fromHtml(getString(R.string.guide3), 0));
                        ((HyundaiSansMediumTextView) findViewById(ViewIds.nextButton)).setText(getString(R.string.skip));
                        break;
                    case 3:
                        ((HyundaiSansMediumTextView) findViewById(ViewIds.guideText)).setText(HtmlCompat.fromHtml(getString(R.string.guide4), 0));
                        ((HyundaiSansMediumTextView) findViewById(ViewIds.nextButton)).setText(getString(R.string.next));
                        break;
                }
                ((HyundaiSansMediumTextView) findViewById(ViewIds.guideText)).setMovementMethod(LinkMovementMethod.getInstance());
            }
        });
    }

    /**
     * During a first launch nothing is scheduled here, so the user has to leave through the next
     * button.
     */
    @Override
    protected void onResume() {
        super.onResume();
        FirstLoginPrefs.Companion companion = FirstLoginPrefs.Companion;
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        if (!companion.getInstance(applicationContext).isFirstLogin()) {
            // Posted to the main looper with a 1000 ms delay before MainActivity opens. onPause
            // cancels it, and the next onResume posts it again.
            handler.postDelayed(() -> {
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                finish();
            }, 1000L);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing null clears every callback and message on this handler, not only the launch
        // runnable.
        handler.removeCallbacksAndMessages(null);
    }
}
