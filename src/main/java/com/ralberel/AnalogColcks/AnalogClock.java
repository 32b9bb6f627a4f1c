package com.ralberel.AnalogColcks;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;

/**
 * Analog clock drawn from a face and three hand images, redrawn once per second while attached
 * to a window. Hand images are as large as the face, with the hand pointing up from the centre,
 * so each is drawn over the face rotated about the centre.
 */
public class AnalogClock extends View {
    /**
     * Any of the four may be null. It is then skipped when drawing.
     */
    private Drawable face, hourHand, minuteHand, secondHand;
    private final Handler handler = new Handler();
    /**
     * Runs on the looper of the thread that built the view. At 12:00:00.250 the next delay is 750
     * ms.
     */
    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            invalidate();
            // next redraw at the start of the next full second
            handler.postDelayed(this, 1000L - System.currentTimeMillis() % 1000L);
        }
    };

    public AnalogClock(Context context) {
        super(context);
    }

    public AnalogClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * All four images are replaced on every call. Pass 0 to leave a part out.
     */
    public void setClockDrawables(int faceRes, int hourRes, int minuteRes, int secondRes) {
        face = loadDrawable(faceRes);
        hourHand = loadDrawable(hourRes);
        minuteHand = loadDrawable(minuteRes);
        secondHand = loadDrawable(secondRes);
        invalidate();
    }

    private Drawable loadDrawable(int res) {
        // 0 (no drawable of a looked-up name) draws nothing.
        return res == 0 ? null : ContextCompat.getDrawable(getContext(), res);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Draws at once and starts the ticks. onDetachedFromWindow removes them, so the ticks stop
        // while the view is not attached.
        tickRunnable.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(tickRunnable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Calendar now = Calendar.getInstance();
        // HOUR runs 0..11, so 3:30 gives (3 + 0.5) * 30 = 105 degrees, and the minute hand is at
        // 30 * 6 = 180.
        int minute = now.get(Calendar.MINUTE);
        drawRotated(canvas, face, 0);
        // The hour hand moves on with the minutes: 30 degrees an hour.
        drawRotated(canvas, hourHand, (now.get(Calendar.HOUR) + minute / 60f) * 30);
        drawRotated(canvas, minuteHand, minute * 6);
        // The second hand jumps in whole 6-degree steps.
        drawRotated(canvas, secondHand, now.get(Calendar.SECOND) * 6);
    }

    /**
     * Draws d in the largest centred square, turned clockwise by degrees about the centre.
     */
    private void drawRotated(Canvas canvas, Drawable d, float degrees) {
        if (d == null) {
            return;
        }
        // In a 1080x1920 view, size is 1080, left 0 and top 420. The rotation centre is then the
        // square's centre.
        int size = Math.min(getWidth(), getHeight());
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        d.setBounds(left, top, left + size, top + size);
        // save/restore keeps each hand's rotation from adding onto the next one.
        canvas.save();
        canvas.rotate(degrees, getWidth() / 2f, getHeight() / 2f);
        d.draw(canvas);
        canvas.restore();
    }
}
