/*
 * Seek bar shown vertically by swapping width and height in its measure and size callbacks and by
 * rotating the canvas before the base drawing. It first draws its own rounded track and a fill
 * that grows from the vertical middle toward the current value, then lets the base class draw on
 * top. Touch handling mirrors the horizontal custom bar: vertical drag distance from the
 * touch-down point is scaled to the range, inverted, clamped, and applied through a shared path
 * that notifies the single stored listener.
 */
package hyundai.iblue.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

import hyundai.iblue.R;

public class VerticalSeekBar extends AppCompatSeekBar {

    private int startProgress;
    private OnSeekBarChangeListener progressListener;
    private float startY = 0;
    /**
     * Drawing objects are created once in the constructor and reused, so onDraw allocates nothing
     * per frame.
     */
    private Rect progressRect;
    private Paint paint;

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressRect = new Rect();
        paint = new Paint();
        backgroundRect = new RectF();
    }

    // Width and height are swapped because the bar is drawn rotated by -90 degrees
    @Override
    protected final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The base class receives swapped dimensions so its layout matches the rotated frame it
        // draws into.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    private RectF backgroundRect;

    private void applyProgress(int value, boolean fromUser) {
        if (value != this.getProgress()) {
            super.setProgress(value);
            if (progressListener != null) {
                progressListener.onProgressChanged(this, value, fromUser);
            }
        }
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    protected final void onDraw(Canvas c) {

        // The track is 60 px wide and centred horizontally; the left and right paddings serve as
        // the top and bottom insets, matching the rotation.
        int left = (getWidth() / 2) - 30;
        int right = (getWidth() / 2) + 30;
        int top = getPaddingLeft();
        int bottom = getHeight() - getPaddingRight();
        int completeLineHeight = (getHeight() - getPaddingLeft() - getPaddingRight());

        // Draw background rectangle
        backgroundRect.set(left, top, right, bottom);
        paint.setColor(getResources().getColor(R.color.seekBack));
        c.drawRoundRect(backgroundRect, 30, 30, paint);

        // Progress is drawn from the vertical middle towards the current value
        if (getProgress() > (getMax()) / 2) {
            // Example: max 100, height 600, no padding, progress 75; (50-75)*600/100 = -150, so
            // the fill runs from y 150 down to the middle at 300.
            progressRect.set(left, ((int) (getMax() / 2 - getProgress()) * completeLineHeight / getMax()) + (getHeight() / 2), right, ((getHeight() / 2)));
            paint.setColor(getResources().getColor(R.color.seekProgress));
            c.drawRect(progressRect, paint);
        }
        // Progress below max/2 fills downward from the middle. For example, progress 25 with the
        // same sizes gives (50-25)*600/100 = 150, so the fill runs from y 300 to 450. When
        // progress equals max/2 exactly, neither branch runs and no fill is drawn.
        if (getProgress() < (getMax()) / 2) {

            progressRect.set(left, getHeight() / 2, right, (((int) (getMax() / 2 - getProgress()) * completeLineHeight / getMax()) + (getHeight() / 2)));
            paint.setColor(getResources().getColor(R.color.seekProgress));
            c.drawRect(progressRect, paint);
        }

        // The rotation and translation affect only super.onDraw, so the custom track above stays
        // upright while the base drawing maps into the swapped frame; drawing the track after this
        // point would rotate it too.
        c.rotate(-90);
        c.translate(-getHeight(), 0);

        super.onDraw(c);
    }

    @Override
    public final void setProgress(int value) {
        applyProgress(value, false);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                startProgress = getProgress();
                if (progressListener != null) {
                    progressListener.onStartTrackingTouch(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:

                // Dragging upwards increases progress
                float change = event.getY() - startY;
                int convertedChange = (int) (getMax() * (event.getY() - startY) / getHeight());

                // Y grows downward, so the change is subtracted. Example: max 100, height 400,
                // start 50; moving 80 px down gives 50 - 20 = 30, and moving 80 px up gives 70.
                int progress = startProgress - (int) (getMax() * (event.getY() - startY) / getHeight());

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
