/*
 * Draws its text twice on each onDraw: first as a black 6-pixel stroke outline, then filled in the
 * view's own color on top.
 */
package letest.ncertbooks.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

public class CustomTextView extends AppCompatTextView {
    private final int mOutlineColor;
    private static final float mStrokeWidth = 6f;

    public CustomTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        mOutlineColor = ContextCompat.getColor(context, android.R.color.black);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The original color is saved first because setTextColor replaces it. The fill pass needs
        // it restored.
        int textColor = getTextColors().getDefaultColor();
        setTextColor(mOutlineColor);
        getPaint().setStrokeWidth(mStrokeWidth);
        getPaint().setStyle(Paint.Style.STROKE);
        super.onDraw(canvas);
        setTextColor(textColor);
        getPaint().setStrokeWidth(0);
        getPaint().setStyle(Paint.Style.FILL);
        super.onDraw(canvas);
    }
}
