/*
 * Frame that holds the interstitial's close button. The constructor picks the icon from config,
 * pads and sizes the button from CloseButtonParams, centres it and can fade it in. Taps on the
 * frame or the button reach the CloseListener through onClick, and setCloseVisible later hides or
 * shows the button.
 */
package ads.overlay;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.android.gms.internal.ads.bf0;
import com.google.android.gms.internal.ads.ue0;
import com.google.android.gms.internal.ads.zq;

import adclient.AdsInitializer;
import adclient.ConfigManager2;
import platform.DeviceInfo;
import adruntime.AppContextProvider;
import adresources.DrawableRes;

public final class InterstitialCloseView extends FrameLayout implements View.OnClickListener {

    private final ImageButton closeButton;
    private final CloseListener closeListener;

    /**
     * The frame and the button both use this view as click listener, so a tap anywhere in the
     * frame counts as a close.
     */
    public InterstitialCloseView(Context context, CloseButtonParams params, CloseListener listener) {
        super(context);
        this.closeListener = listener;
        setOnClickListener(this);
        ImageButton imageButton = new ImageButton(context);
        this.closeButton = imageButton;
        applyCloseButtonIcon();
        imageButton.setBackgroundColor(0);
        imageButton.setOnClickListener(this);
        AdsInitializer.ensureInitialized();
        // AdsInitializer.ensureInitialized runs before each ue0.B call. Top padding is always
        // passed as 0, which is why the height below leaves it out.
        final int paddingLeft = ue0.B(context, params.paddingLeft);
        AdsInitializer.ensureInitialized();
        final int paddingTop = ue0.B(context, 0);
        AdsInitializer.ensureInitialized();
        final int paddingRight = ue0.B(context, params.paddingRight);
        AdsInitializer.ensureInitialized();
        final int paddingBottom = ue0.B(context, params.paddingBottom);
        imageButton.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        imageButton.setContentDescription("Interstitial close button");
        AdsInitializer.ensureInitialized();
        // The box spans the icon plus its paddings: with paddingLeft 4, size 32, paddingRight 4
        // and paddingBottom 4, the width comes from 40 and the height from 36. Gravity 17 centres
        // the button in the frame.
        final int width = ue0.B(context, params.paddingLeft + params.size + params.paddingRight);
        AdsInitializer.ensureInitialized();
        final int height = ue0.B(context, params.paddingBottom + params.size);
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height, 17);
        addView(imageButton, layoutParams);
        // A duration above zero starts the button fully transparent and fades it to opaque over
        // that many milliseconds. The animation listener is attached only when the zq.Z0 flag is
        // true.
        final long fadeDuration = (Long) ConfigManager2.getInstance().getValue(zq.Y0);
        if (fadeDuration > 0) {
            CloseAnimationListener animationListener = ((Boolean) ConfigManager2.getInstance().getValue(zq.Z0)).booleanValue() ? new CloseAnimationListener(this) : null;
            imageButton.setAlpha(0.0F);
            imageButton.animate().alpha(1.0F).setDuration(fadeDuration).setListener(animationListener);
        }
    }

    static ImageButton getCloseButton(InterstitialCloseView view) {
        return view.closeButton;
    }

    /**
     * The system dialog button is used unless four things hold: the device passes
     * isSupportedVersion, the style is non-empty and not "default", app resources are available,
     * and the style is "white" or "black" with its drawable found. Any other style or a missing
     * resource falls back to the default icon.
     */
    private final void applyCloseButtonIcon() {
        String iconStyle = (String) ConfigManager2.getInstance().getValue(zq.X0);
        if (!DeviceInfo.isSupportedVersion() || TextUtils.isEmpty(iconStyle) || "default".equals(iconStyle)) {
            this.closeButton.setImageResource(android.R.drawable.btn_dialog);
            return;
        }
        Resources resources = AppContextProvider.getInstance().getResources();
        if (resources == null) {
            this.closeButton.setImageResource(android.R.drawable.btn_dialog);
            return;
        }

        Drawable drawable = null;
        try {
            if ("white".equals(iconStyle)) {
                drawable = resources.getDrawable(DrawableRes.closeButtonWhite);
            } else if ("black".equals(iconStyle)) {
                drawable = resources.getDrawable(DrawableRes.closeButtonBlack);
            }
        } catch (Resources.NotFoundException e) {
            bf0.b("Close button resource not found, falling back to default.");
        }

        if (drawable == null) {
            this.closeButton.setImageResource(android.R.drawable.btn_dialog);
        } else {
            this.closeButton.setImageDrawable(drawable);
            // CENTER shows the custom drawable unscaled in the middle of the padded button.
            this.closeButton.setScaleType(ImageView.ScaleType.CENTER);
        }
    }

    /**
     * Hides the close button when {@code hide} is true, otherwise shows it.
     */
    public final void setCloseVisible(boolean hide) {
        // Visibility 8 is GONE and 0 is VISIBLE; any configured fade is cancelled when the button
        // is hidden.
        if (hide) {
            this.closeButton.setVisibility(8);
            if (((Long) ConfigManager2.getInstance().getValue(zq.Y0)) > 0) {
                this.closeButton.animate().cancel();
                this.closeButton.clearAnimation();
            }
            return;
        }
        this.closeButton.setVisibility(0);
    }

    @Override
    public final void onClick(View clickedView) {
        // With a null listener, taps do nothing.
        CloseListener listener = this.closeListener;
        if (listener != null) {
            listener.onCloseClicked();
        }
    }
}
