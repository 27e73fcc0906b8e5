/*
 * Shows one of three panels, chosen by the string extra "for": an image pager for the connection
 * guide, an action list for the control guide, or an about panel. In the about panel, the privacy
 * and terms links open a shared scroll view over it. The back button and the toolbar's up arrow
 * close that scroll view first, and only then finish the activity. All of this state lives in view
 * visibility and the action-bar title, not in fields.
 */
package hyundai.iblue.activities;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.text.HtmlCompat;
import androidx.viewpager.widget.ViewPager;

import hyundai.iblue.R;
import hyundai.iblue.adapters.DevicesOrMediaAdapter;
import hyundai.iblue.adapters.ImagePagerAdapter;
import hyundai.iblue.ui.CirclePageIndicator;
import hyundai.iblue.ui.HyundaiSansMediumTextView;

import app.control.BaseActivity;
import app.settings.AppConstants;
import kotlin.jvm.internal.Intrinsics;

/**
 * Clicks arrive here only from the privacy and terms links, because onCreate registers this
 * activity as their listener only in the about branch.
 */
public final class SideBarScreensActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public void onBackPressed() {

        // An open privacy or terms view counts as a nested screen, so back hides it and restores
        // the About title instead of leaving.
        if (((ScrollView) findViewById(R.id.scroll_privacy_terms)).getVisibility() == View.VISIBLE) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(formatTitle("About"));
            }


            ((ScrollView) findViewById(R.id.scroll_privacy_terms)).setVisibility(View.GONE);
        } else {
            finish();
        }

        // The transition override runs on both branches, including when the activity stays open.
        overridePendingTransition(R.anim.stay, R.anim.top_to_down);

    }

    /**
     * The switch compares view ids with resource-id constants, which this lint check flags.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Privacy and terms share one scroll view and one text view, so only the title and the
            // string resource differ between these two cases.
            case R.id.privacy_textview:
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setTitle(formatTitle("Privacy"));
                }
                ((ScrollView) findViewById(R.id.scroll_privacy_terms)).setVisibility(View.VISIBLE);


                // API 24 and later use the framework Html.fromHtml with a mode flag, and older
                // versions go through HtmlCompat with the same flag. After either path,
                // LinkMovementMethod makes the links in the HTML tappable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    ((HyundaiSansMediumTextView) findViewById(R.id.privacy_info)).setText(Html.fromHtml(getString(R.string.privacy_terms_string), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    ((HyundaiSansMediumTextView) findViewById(R.id.privacy_info)).setText(HtmlCompat.fromHtml(getString(R.string.privacy_terms_string), Html.FROM_HTML_MODE_LEGACY));
                }
                ((HyundaiSansMediumTextView) findViewById(R.id.privacy_info)).setMovementMethod(LinkMovementMethod.getInstance());


                break;
            // Opening terms while privacy is showing just replaces the text and title in the same
            // view.
            case R.id.terms_conditions_textview:
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setTitle(formatTitle("Terms & Conditions"));
                }
                ((ScrollView) findViewById(R.id.scroll_privacy_terms)).setVisibility(View.VISIBLE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    ((HyundaiSansMediumTextView) findViewById(R.id.privacy_info)).setText(Html.fromHtml(getString(R.string.terms_and_conditions_string), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    ((HyundaiSansMediumTextView) findViewById(R.id.privacy_info)).setText(HtmlCompat.fromHtml(getString(R.string.terms_and_conditions_string), Html.FROM_HTML_MODE_LEGACY));
                }

                ((HyundaiSansMediumTextView) findViewById(R.id.privacy_info)).setMovementMethod(LinkMovementMethod.getInstance());

                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_side_bar_screens);

        // The toolbar must be installed before any getSupportActionBar call, or every title update
        // below would see null.
        setSupportActionBar((Toolbar) findViewById(R.id.custom_toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        ((ViewPager) findViewById(R.id.guide_pager)).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Pages 0 to 2 label the button "skip" and page 3 labels it "next". Any other
                // index leaves the text unchanged, though the movement method is still reset
                // below.
                switch (i) {
                    case 0:
                        ((HyundaiSansMediumTextView) findViewById(R.id.guide_info)).setText(HtmlCompat.fromHtml(getString(R.string.guide1), Html.FROM_HTML_MODE_LEGACY));
                        ((HyundaiSansMediumTextView) findViewById(R.id.nxt_btn)).setText(SideBarScreensActivity.this.getString(R.string.skip));

                        break;
                    case 1:
                        ((HyundaiSansMediumTextView) findViewById(R.id.guide_info)).setText(HtmlCompat.fromHtml(getString(R.string.guide2), Html.FROM_HTML_MODE_LEGACY));
                        ((HyundaiSansMediumTextView) findViewById(R.id.nxt_btn)).setText(SideBarScreensActivity.this.getString(R.string.skip));


                        break;
                    case 2:
                        ((HyundaiSansMediumTextView) findViewById(R.id.guide_info)).setText(HtmlCompat.fromHtml(getString(R.string.guide3), Html.FROM_HTML_MODE_LEGACY));
                        ((HyundaiSansMediumTextView) findViewById(R.id.nxt_btn)).setText(SideBarScreensActivity.this.getString(R.string.skip));

                        break;

                    case 3:
                        ((HyundaiSansMediumTextView) findViewById(R.id.guide_info)).setText(HtmlCompat.fromHtml(getString(R.string.guide4), Html.FROM_HTML_MODE_LEGACY));
                        ((HyundaiSansMediumTextView) findViewById(R.id.nxt_btn)).setText(SideBarScreensActivity.this.getString(R.string.next));
                        break;
                }
                ((HyundaiSansMediumTextView) findViewById(R.id.guide_info)).setMovementMethod(LinkMovementMethod.getInstance());

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

        });

        // With no "for" extra, none of the panels is configured and the layout keeps its default
        // visibility.
        if (getIntent().hasExtra("for")) {
            // Intrinsics.areEqual is a null-safe equality check. The extra is compared against
            // localized string resources, so the caller must send the same resource text.
            if (Intrinsics.areEqual(getIntent().getStringExtra("for"), getString(R.string.connection_guide_text))) {
                ActionBar
                        supportActionBar =
                        getSupportActionBar();
                // In this branch only the guide panel is shown. The pager gets the guide images,
                // the indicator is tied to the pager, and the button is hidden, although page
                // changes still update its text.
                if (supportActionBar != null) {
                    String string = getString(R.string.connection_guide_text);

                    supportActionBar.setTitle(formatTitle(string));
                }


                ((RelativeLayout) findViewById(R.id.guide_pansel)).setVisibility(View.VISIBLE);
                ((ListView) findViewById(R.id.devices_list)).setVisibility(View.GONE);
                ((RelativeLayout) findViewById(R.id.info_panel)).setVisibility(View.GONE);
                ((ViewPager) findViewById(R.id.guide_pager)).setAdapter(new ImagePagerAdapter(getApplicationContext(), AppConstants.guideImages));
                ((CirclePageIndicator) findViewById(R.id.guide_indicator)).setViewPager(((ViewPager) findViewById(R.id.guide_pager)));

                ((HyundaiSansMediumTextView) findViewById(R.id.nxt_btn)).setVisibility(View.INVISIBLE);
            } else if (Intrinsics.areEqual(getIntent().getStringExtra("for"), getString(R.string.control_guide_text))) {
                // The control guide reuses the devices list with a list adapter tagged
                // "ControlGuide", and hides both other panels.
                ActionBar
                        supportActionBar =
                        getSupportActionBar();
                if (supportActionBar != null) {
                    String string = getString(R.string.control_guide_text);

                    supportActionBar.setTitle(formatTitle(string));
                }

                ((RelativeLayout) findViewById(R.id.guide_pansel)).setVisibility(View.GONE);
                ((ListView) findViewById(R.id.devices_list)).setVisibility(View.VISIBLE);
                ((RelativeLayout) findViewById(R.id.info_panel)).setVisibility(View.GONE);
                ((ListView) findViewById(R.id.devices_list)).setAdapter(new DevicesOrMediaAdapter(getApplicationContext(), AppConstants.actionNames, AppConstants.actionIcons, "ControlGuide"));

            } else if (Intrinsics.areEqual(getIntent().getStringExtra("for"), "about")) {
                // Unlike the other two branches, this one matches a literal "about" rather than a
                // string resource.
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setTitle(formatTitle("About"));
                }

                ((RelativeLayout) findViewById(R.id.guide_pansel)).setVisibility(View.GONE);
                ((ListView) findViewById(R.id.devices_list)).setVisibility(View.GONE);
                ((RelativeLayout) findViewById(R.id.info_panel)).setVisibility(View.VISIBLE);

                ((HyundaiSansMediumTextView) findViewById(R.id.visit_web)).setText(Html.fromHtml(formatTitle(getString(R.string.hyundai_blue)).toString()));
                // Looking up this app's own package info supplies the version name for the version
                // string.
                try {
                    ((HyundaiSansMediumTextView) findViewById(R.id.app_version)).setText(getString(R.string.version, getPackageManager().getPackageInfo(getPackageName(), 0).versionName));
                } catch (PackageManager.NameNotFoundException e) {
                    // The checked NameNotFoundException is rethrown unchecked, so onCreate does
                    // not have to declare it. Writing "throw" before the call tells the compiler
                    // this path ends here.
                    throw sneakyThrow(e);
                }
                ((HyundaiSansMediumTextView) findViewById(R.id.copyright_textview)).setText(HtmlCompat.fromHtml(getString(R.string.copyright_hyundai_blue), Html.FROM_HTML_MODE_LEGACY));
                ((HyundaiSansMediumTextView) findViewById(R.id.terms_conditions_textview)).setOnClickListener(this);
                ((HyundaiSansMediumTextView) findViewById(R.id.privacy_textview)).setOnClickListener(this);

            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The up arrow goes through onBackPressed, so it also closes an open privacy or terms view
        // before leaving.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Every other menu item is reported as handled as well, without any action.
        return true;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure turns the cast to T into a plain Throwable cast at runtime, so the checked
        // exception escapes undeclared and the method never returns normally.
        throw (T) thrown;
    }

}
