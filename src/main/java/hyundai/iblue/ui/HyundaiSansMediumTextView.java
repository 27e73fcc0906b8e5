/*
 * Text view that loads a medium-weight font from the app's assets and applies it with normal style
 * on construction. The two-argument constructor goes through the mask constructor, which
 * substitutes defaults (null attributes, style 0) for the flagged parameters.
 */
package hyundai.iblue.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class HyundaiSansMediumTextView extends AppCompatTextView {

    public HyundaiSansMediumTextView(Context context, AttributeSet attrs) {
        // Mask 4 sets only the defStyle bit, so defStyle becomes 0 while attrs passes through
        // unchanged.
        this(context, attrs, 0, 4, null);
    }

    public HyundaiSansMediumTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Intrinsics.checkNotNullParameter(context, "context");
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/hyundai_sans_head_office_medium.ttf"), 0);
    }

    // Default-argument constructor: bits in mask mark parameters that take their default value
    public HyundaiSansMediumTextView(Context context, AttributeSet attrs, int defStyle, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyle);
    }
}
