package app.ui.elevation;

import android.content.Context;
import android.graphics.Color;

import w0.b_2;

import app.typeface.d_2;

public class ElevationOverlay
{
    private final boolean enabled;

    private final int overlayColor;

    private final float density;
    private final int surfaceColor;

    public ElevationOverlay(Context context)
    {
        // Settings are read once into final fields, so an instance keeps them even if the context
        // later changes.
        this.enabled = k1.b_2.b(context, b_2.p, false);
        this.overlayColor = d1.a_2.a(context, b_2.o, 0);
        this.surfaceColor = d1.a_2.a(context, b_2.m, 0);
        this.density = context.getResources().getDisplayMetrics().density;
    }


    private boolean isSurfaceColor(int backgroundColor)
    {
        return d_2.d(backgroundColor, 255) == surfaceColor;
    }


    // Overlay alpha grows logarithmically with the elevation relative to the screen density, capped at 1.
    public float calculateAlpha(float elevation)
    {
        // Zero or negative elevation gives no overlay, and the density check keeps the division
        // below from dividing by zero.
        if (density <= 0 || elevation <= 0f) return 0f;
        // Example: an elevation equal to the density gives (4.5 * ln 2 + 2) / 100, about 0.051.
        return Math.min(((4.5f * (float)Math.log1p(elevation / density)) + 2f) / 100f, 1f);
    }


    public int blendOverlay(int baseColor, float elevation)
    {
        float
            alpha = calculateAlpha(elevation);
        int
            originalAlpha = Color.alpha(baseColor);

        int
            overlayFree = d_2.d(baseColor, 255),
            withOverlay = d1.a_2.f(overlayFree, overlayColor, alpha);

        return d_2.d(withOverlay, originalAlpha);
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
