/*
 * Tests for the side-bar screen, which shows one of several panels chosen by the intent's "for"
 * extra. The tests cover three panels: the paged connection guide, the control-guide list, and the
 * about panel with its privacy and terms overlay. For the overlay, back and home first close it
 * and retitle the screen, and only a back press with no overlay open finishes the activity.
 */
package hyundai.iblue.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import hyundai.iblue.R;

@RunWith(RobolectricTestRunner.class)
public class SideBarScreensActivityTest {
    private static SideBarScreensActivity open(String screen) {
        // The "for" extra selects which panel the one activity shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SideBarScreensActivity.class).putExtra("for", screen);
        return Robolectric.buildActivity(SideBarScreensActivity.class, intent).setup().get();
    }

    private static String text(SideBarScreensActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void connectionGuidePagesThroughTheGuide() {
        SideBarScreensActivity guide = open("Connection Guide");
        assertEquals("Connection Guide", guide.getSupportActionBar().getTitle().toString());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.guide_pansel).getVisibility());
        ViewPager pager = guide.findViewById(R.id.guide_pager);
        assertEquals(4, pager.getAdapter().getCount());
        // The info text follows the page: page index 2 shows "Step 3", one ahead of the zero-based
        // index.
        assertTrue(text(guide, R.id.guide_info).startsWith("Step 1"));
        pager.setCurrentItem(2);
        assertTrue(text(guide, R.id.guide_info).startsWith("Step 3"));
        pager.setCurrentItem(3);
        assertTrue(text(guide, R.id.guide_info).startsWith("Step 4"));
    }

    @Test
    public void controlGuideListsTheTenActionsWithTheirIcons() {
        SideBarScreensActivity guide = open("Control Guide");
        ListView list = guide.findViewById(R.id.devices_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        ListAdapter rows = list.getAdapter();
        assertEquals(10, rows.getCount());
        // Builds row 4 on demand from the adapter and checks its title and icon.
        View row = rows.getView(4, null, list);
        assertEquals("Power On/ Off", ((TextView) row.findViewById(R.id.media_row_title)).getText().toString());
        assertEquals(R.mipmap.power_on, shadowOf(((ImageView) row.findViewById(R.id.media_row_image)).getDrawable()).getCreatedFromResId());
        // The first row is not enabled and so can't be selected.
        assertFalse(rows.isEnabled(0));
    }

    @Test
    public void aboutShowsVersionAndClosesItsOverlaysFirst() {
        SideBarScreensActivity about = open("about");
        assertEquals(View.VISIBLE, about.findViewById(R.id.info_panel).getVisibility());
        assertEquals("Version 1.0", text(about, R.id.app_version));
        assertEquals(about.getString(R.string.hyundai_blue), text(about, R.id.visit_web));
        assertTrue(text(about, R.id.copyright_textview).startsWith("Copyright ©"));
        View overlay = about.findViewById(R.id.scroll_privacy_terms);

        about.findViewById(R.id.privacy_textview).performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals("Privacy", about.getSupportActionBar().getTitle().toString());
        assertFalse(text(about, R.id.privacy_info).isEmpty());
        // With the overlay open, back closes it and restores the "About" title instead of
        // finishing.
        about.onBackPressed();
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals("About", about.getSupportActionBar().getTitle().toString());
        assertFalse(about.isFinishing());

        about.findViewById(R.id.terms_conditions_textview).performClick();
        assertEquals("Terms & Conditions", about.getSupportActionBar().getTitle().toString());
        // The home button behaves like back here: it closes the overlay and leaves the activity
        // open.
        about.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(View.GONE, overlay.getVisibility());
        assertFalse(about.isFinishing());
        // With no overlay left, back now finishes the screen.
        about.onBackPressed();
        assertTrue(about.isFinishing());
    }
}
