/*
 * Adds an elevation-dependent overlay tint to background colours that match the theme's surface
 * colour. The constructor reads the overlay switch, the overlay colour, the surface colour and the
 * display density once, and every later call reuses them. applyOverlay is the gated entry point:
 * it checks the switch and the surface match, then delegates to blendOverlay. blendOverlay gets
 * its mix strength from calculateAlpha.
 */
package app.ui.elevation;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

public class ElevationOverlay
{
    private final boolean enabled;

    private final int overlayColor;

    private final float density;
    private final int surfaceColor;

    /**
     * Theme attributes that cannot be resolved fall back to false for the switch and 0 for both
     * colours.
     */
    public ElevationOverlay(Context context)
    {
        this.enabled = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        this.overlayColor = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
        this.surfaceColor = MaterialColors.getColor(context, R.attr.colorSurface, 0);
        this.density = context.getResources().getDisplayMetrics().density;
    }


    private boolean isSurfaceColor(int backgroundColor)
    {
        // Forcing the alpha to 255 lets translucent variants of the surface colour still match; a
        // surface colour that is itself translucent can never match.
        return ColorUtils.setAlphaComponent(backgroundColor, 255) == surfaceColor;
    }


    // Overlay alpha grows logarithmically with the elevation relative to the screen density, capped at 1.
    public float calculateAlpha(float elevation)
    {
        // A zero density would divide by zero, and a zero or negative elevation means no tint at
        // all.
        if (density <= 0 || elevation <= 0f) return 0f;
        // For example, with elevation equal to density, log1p(1) ≈ 0.693, and 4.5 × 0.693 + 2 ≈
        // 5.12, giving an alpha of about 0.051.
        return Math.min(((4.5f * (float)Math.log1p(elevation / density)) + 2f) / 100f, 1f);
    }


    public int blendOverlay(int baseColor, float elevation)
    {
        float
            alpha = calculateAlpha(elevation);
        int
            originalAlpha = Color.alpha(baseColor);

        // Layering onto an opaque copy keeps the base colour's transparency out of the mix; the
        // original alpha is put back afterwards.
        int
            opaqueColor = ColorUtils.setAlphaComponent(baseColor, 255),
            withOverlay = MaterialColors.layer(opaqueColor, overlayColor, alpha);

        return ColorUtils.setAlphaComponent(withOverlay, originalAlpha);
    }


    public int applyOverlay(int backgroundColor, float elevation)
    {
        return enabled && isSurfaceColor(backgroundColor)
            ? blendOverlay(backgroundColor, elevation)
            : backgroundColor;
    }


    public boolean isEnabled()
    {
        return enabled;
    }
}
