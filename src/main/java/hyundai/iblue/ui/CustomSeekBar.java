/*
 * Horizontal seek bar that replaces the base touch handling with relative dragging. A touch-down
 * records the start position and progress, and each move adds the drag distance scaled to the
 * range. The clamped value goes through one shared path that updates the bar and notifies the
 * single stored listener. Programmatic setProgress calls take the same path but are reported as
 * not from the user.
 */
package hyundai.iblue.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

public class CustomSeekBar extends AppCompatSeekBar {

    /**
     * Progress and x position captured at touch-down; every move is measured from these, not from
     * the previous move event.
     */
    private int startProgress;
    /**
     * The only listener notified; setOnSeekBarChangeListener stores it here instead of handing it
     * to the base class.
     */
    private OnSeekBarChangeListener progressListener;
    private float startX = 0;

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private void applyProgress(int value, boolean fromUser) {
        Log.d("seekbar123", " progress " + value + " getProgress" + getProgress() + " isUser " + fromUser);

        // The listener fires only when the value actually changes, so repeated moves that land on
        // the same value stay silent.
        if (value != this.getProgress()) {
            Log.d("seekbarinner", " progress " + value + " getProgress" + getProgress() + " isUser " + fromUser);

            super.setProgress(value);
            if (progressListener != null) {
                progressListener.onProgressChanged(this, value, fromUser);
            }
        }
        onSizeChanged(getWidth(), getHeight(), 0, 0);

    }

    @Override
    public final void setProgress(int value) {

        Log.d("seekbarlower", " progress " + value + " getProgress" + getProgress());
        applyProgress(value, false);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // A disabled bar returns false, so the touch is not consumed and no listener is told.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startProgress = getProgress();
                if (progressListener != null) {
                    progressListener.onStartTrackingTouch(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:

                // Progress follows the horizontal drag distance relative to the touch-down point
                float change = event.getX() - startX;
                int convertedChange = (int) (getMax() * (event.getX() - startX) / getWidth());

                // Example: max 100, width 500, start progress 40; a drag of +125 px gives 40 +
                // 100*125/500 = 65, while a drag of -300 px gives 40 - 60 = -20, which is clamped
                // to 0 below.
                int progress = startProgress + (int) (getMax() * (event.getX() - startX) / getWidth());

                int finalProgress = 0;
                if (progress < 0) {
                    finalProgress = 0;
                } else if (progress > getMax()) {
                    finalProgress = getMax();
                } else {
                    finalProgress = progress;
                }
                Log.d("seekbar123", "change: " + change + " converted change: " + convertedChange + " progress " + startProgress + " final " + finalProgress);

                applyProgress(finalProgress, true);
                break;
            case MotionEvent.ACTION_CANCEL:
            // UP and CANCEL both end tracking, then fall through to default and return true.
            case MotionEvent.ACTION_UP:
                if (progressListener != null) {
                    progressListener.onStopTrackingTouch(this);
                }
            // Every other action is still consumed, since the method returns true.
            default:
                return true;
        }
        return true;
    }

    @Override
    public final void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.progressListener = listener;
    }
}
