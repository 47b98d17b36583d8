/*
 * Computes elevation overlay colours from theme attributes. A logarithmic alpha, derived from
 * elevation and density, drives the blending of the surface colour and a faint overlay colour onto
 * a colour, keeping that colour's own alpha. Only colours matching the theme background are
 * changed, and only when the overlay is enabled.
 */
package ui.elevation;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import theme.ThemeUtils;
import attrs.ElevationAttrs;
import colors.ResourceAttrs;

public class ElevationOverlayProvider {

    /**
     * Rounds 5.1 to an alpha of 5 out of 255.
     */
    private static final int OVERLAY_ALPHA = (int) Math.round(5.1000000000000005d);
    private final boolean enabled;
    private final int surfaceColor;
    private final int overlayColor;
    private final int backgroundColor;
    private final float density;

    /**
     * Missing attributes fall back to disabled and colour 0.
     */
    public ElevationOverlayProvider(Context context) {
        this(
                ThemeUtils.resolveBoolean(context, ElevationAttrs.overlayEnabledAttr, false),
                ResourceAttrs.getColor(context, ElevationAttrs.surfaceColorAttr, 0),
                ResourceAttrs.getColor(context, ElevationAttrs.overlayColorAttr, 0),
                ResourceAttrs.getColor(context, ElevationAttrs.backgroundColorAttr, 0),
                context.getResources().getDisplayMetrics().density);
    }

    public ElevationOverlayProvider(
            boolean enabled,
            int surfaceColor,
            int overlayColor,
            int backgroundColor,
            float density) {
        this.enabled = enabled;
        this.surfaceColor = surfaceColor;
        this.overlayColor = overlayColor;
        this.backgroundColor = backgroundColor;
        this.density = density;
    }

    /**
     * Alpha is forced to 255 before comparing, so a translucent variant of the background still
     * matches.
     */
    private boolean isBackgroundColor(int color) {
        return ColorUtils.setAlphaComponent(color, 255) == this.backgroundColor;
    }

    /**
     * Returns 0 for non-positive density or elevation. Otherwise it returns (4.5 * ln(1 +
     * elevation/density) + 2) / 100, capped at 1. For example, an elevation of 8 times density
     * gives (4.5 * 2.197 + 2) / 100, about 0.119.
     */
    public float calculateOverlayAlpha(float elevation) {
        if (this.density <= 0.0f || elevation <= 0.0f) {
            return 0.0f;
        }

        return (float) Math.min(
                ((4.5f * ((float) Math.log1p(elevation / this.density))) + 2.0f) / 100.0f,
                1.0f);
    }

    /**
     * Works on the colour made opaque and layers surfaceColor over it through
     * ResourceAttrs.layerWithAlpha. It then adds the overlay colour at OVERLAY_ALPHA when that
     * colour is non-zero and the factor is positive, and finally restores the input alpha.
     */
    public int compositeOverlay(int color, float elevation) {
        float alphaFactor = calculateOverlayAlpha(elevation);
        int alpha = Color.alpha(color);
        int opaqueColor = ColorUtils.setAlphaComponent(color, 255);
        int composite = ResourceAttrs.layerWithAlpha(opaqueColor, this.surfaceColor, alphaFactor);

        if (alphaFactor > 0.0f && this.overlayColor != 0) {
            int overlayWithElevationAlpha = ColorUtils.setAlphaComponent(this.overlayColor, OVERLAY_ALPHA);
            composite = ResourceAttrs.layer(composite, overlayWithElevationAlpha);
        }

        return ColorUtils.setAlphaComponent(composite, alpha);
    }

    public int compositeIfEnabled(int color, float elevation) {
        return this.enabled && this.isBackgroundColor(color) ? this.compositeOverlay(color, elevation) : color;
    }

    public int overlayForElevation(float elevation) {
        return this.compositeIfEnabled(this.backgroundColor, elevation);
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
