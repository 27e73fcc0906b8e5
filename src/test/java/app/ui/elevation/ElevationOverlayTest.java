/*
 * Compares the app's ElevationOverlay with Material's ElevationOverlayProvider under two themes.
 * Under the dark Material theme the overlay is enabled, and its alpha grows with elevation from 0
 * and stops at 1. Only a colour that matches the theme surface is tinted. Under the app's own
 * theme the overlay is disabled and colours pass through unchanged.
 */
package app.ui.elevation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.view.ContextThemeWrapper;


import com.google.android.material.color.MaterialColors;
import com.google.android.material.elevation.ElevationOverlayProvider;

import hyundai.iblue.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ElevationOverlayTest {
    /**
     * Wraps the application context in the given theme so that theme attributes such as
     * colorSurface resolve against it.
     */
    private static Context themed(int theme) {
        return new ContextThemeWrapper(RuntimeEnvironment.getApplication(), theme);
    }

    @Test
    public void darkThemeSurfaceGetsMaterialsOverlay() {
        Context context = themed(com.google.android.material.R.style.Theme_MaterialComponents);
        ElevationOverlay overlay = new ElevationOverlay(context);
        ElevationOverlayProvider material = new ElevationOverlayProvider(context);
        int surface = MaterialColors.getColor(context, com.google.android.material.R.attr.colorSurface, 0);
        // Elevations are passed in pixels, so density pixels is one dp and 8 * density is 8 dp.
        float density = context.getResources().getDisplayMetrics().density;

        assertTrue(overlay.isEnabled());
        assertEquals(0f, overlay.calculateAlpha(0f), 0f);
        assertEquals(0.0512f, overlay.calculateAlpha(density), 0.0005f);
        assertEquals(1f, overlay.calculateAlpha(1e12f), 0f);
        int lifted = overlay.applyOverlay(surface, 8 * density);
        assertTrue(lifted != surface);
        // At 8 dp the tinted surface must equal what Material's own provider composites for the
        // same colour and elevation.
        assertEquals(material.compositeOverlayIfNeeded(surface, 8 * density), lifted);
        // The surface's own alpha is kept; a colour other than the surface is left as it is.
        int halfSurface = Color.argb(128, Color.red(surface), Color.green(surface), Color.blue(surface));
        // Matching on the surface ignores alpha: a half-transparent surface is still tinted, and
        // its alpha of 128 is carried into the result.
        assertEquals(128, Color.alpha(overlay.applyOverlay(halfSurface, 8 * density)));
        assertTrue(overlay.applyOverlay(halfSurface, 8 * density) != halfSurface);
        assertEquals(Color.RED, overlay.applyOverlay(Color.RED, 8 * density));
    }

    @Test
    public void appThemeLeavesColoursAlone() {
        Context context = themed(R.style.AppTheme);
        ElevationOverlay overlay = new ElevationOverlay(context);
        int surface = MaterialColors.getColor(context, com.google.android.material.R.attr.colorSurface, 0);

        assertFalse(overlay.isEnabled());
        assertEquals(surface, overlay.applyOverlay(surface, 24f));
    }
}
