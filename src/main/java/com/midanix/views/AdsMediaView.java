/*
 * Subclasses the Google Mobile Ads native-ad MediaView without adding behaviour. Each of its four
 * constructors forwards its arguments unchanged to the matching MediaView constructor, so it can
 * be placed in code or in XML layouts with or without style attributes.
 */
package com.midanix.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.nativead.MediaView;

public class AdsMediaView extends MediaView {
    public AdsMediaView(@NonNull Context context) {
        super(context);
    }

    public AdsMediaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdsMediaView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AdsMediaView(
            @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
