/*
 * Vertical slider drawn as a filled bar. Progress fills the view from the bottom in proportion to
 * maxProgress, and each corner gets a quarter-circle patch in a gray that brightens as progress
 * rises. Touches map the y position to progress, which minProgress clamps from below. Each change
 * calls onProgressChanged, and lifting or cancelling the touch calls onProgress with the final
 * value.
 */
package com.obrelor.smarthome.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obrelor.smarthome.app.R;

public class LightControlView extends View {
    private RectF fillRect;
    private Paint backgroundPaint, fillPaint;
    private float cornerRadius;
    private float viewWidth, viewHeight;
    private boolean touching = false;
    private Path cornerPath;
    private ProgressListener progressListener;


    private int progress;
    private int minProgress = 1;
    private int maxProgress = 100;

    public LightControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LightControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fillRect = new RectF(0, 0, 0, 0);
        initPaints();
    }

    private void updateFillRect() {
        fillRect.left = 0;
        fillRect.right = getWidth();
        // Integer arithmetic: height 300, progress 50 and maxProgress 100 give top 150, and
        // remainders are dropped.
        fillRect.top = getHeight() - ((progress * getHeight()) / maxProgress);
        fillRect.bottom = getHeight();
    }

    private int clampProgress(int progress) {
        // Clamps only from below. The touch mapping keeps values at or under maxProgress.
        return Math.max(progress, minProgress);
    }


    /**
     * Each corner path covers the area between a corner of the view and a quarter arc inside a
     * square cornerRadius wide, so the arc radius is half of cornerRadius. arcTo with forceMoveTo
     * true starts each arc as a new contour, and close joins the corner line back to the arc
     * start.
     */
    private void drawCorners(Canvas canvas) {
        RectF rect;
        Path tempPath;
        // The corner color is worked out from progress again on every draw.
        backgroundPaint.setColor(progressColor(progress));
        cornerPath.reset();
        rect = new RectF(0, 0, cornerRadius, cornerRadius);
        cornerPath.moveTo(cornerRadius / 2, 0);
        cornerPath.arcTo(rect, 180, 90, true);
        cornerPath.lineTo(0, 0); // arcTo top left
        cornerPath.close();

        rect = new RectF(viewWidth - cornerRadius, 0, viewWidth, cornerRadius);
        tempPath = new Path();
        tempPath.reset();
        tempPath.moveTo(viewWidth - cornerRadius / 2, 0);
        tempPath.arcTo(rect, 270, 90, true);
        tempPath.lineTo(viewWidth, 0); // top right corner
        tempPath.close();
        cornerPath.addPath(tempPath);

        tempPath = new Path();
        rect = new RectF(0, viewHeight - cornerRadius, cornerRadius, viewHeight);
        tempPath.reset();
        tempPath.moveTo(cornerRadius / 2, viewHeight);
        tempPath.arcTo(rect, 90, 90, true);
        tempPath.lineTo(0, viewHeight); // bottom left corner
        tempPath.close();
        cornerPath.addPath(tempPath);

        tempPath = new Path();
        rect = new RectF(viewWidth - cornerRadius, viewHeight - cornerRadius, viewWidth, viewHeight);
        tempPath.reset();
        tempPath.moveTo(viewWidth, viewHeight - cornerRadius / 2);
        tempPath.arcTo(rect, 0, 90, true);
        tempPath.lineTo(viewWidth, viewHeight); // bottom right corner
        tempPath.close();

        cornerPath.addPath(tempPath);
        canvas.drawPath(cornerPath, backgroundPaint);
    }

    private int interpolate(int progress, int base) {

        // Maps minProgress..maxProgress linearly onto base..255. The division is done in int
        // before the double multiply, so it truncates. With 1..100 and base 149, progress 50 gives
        // 49*106/99 = 52, so 201, and progress 100 gives 255. maxProgress must differ from
        // minProgress, or the division throws.
        return (int) ((progress - minProgress) * (255 - base) / (maxProgress - minProgress) * 1.0 + base);
    }

    private void initPaints() {
        cornerPath = new Path();

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(getResources().getColor(R.color.ce7e7e7)); // default color

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(getResources().getColor(R.color.c3d405a));
    }

    public int progressColor(int progress) {
        int base = 149;
        return Color.argb(255, interpolate(progress, base), interpolate(progress, base), interpolate(progress, base));
    }

    public boolean isTouching() {
        return touching;
    }

    public void setProgressInternal(int progress) {
        // The listener is called even when the clamped value has not changed.
        this.progress = (clampProgress(progress));
        postInvalidate();
        if (progressListener != null)
            progressListener.onProgressChanged(this.progress);
    }

    public void setMaxProgress(int max) {
        // Does not re-clamp or redraw; the new maximum takes effect on the next draw or touch.
        this.maxProgress = max;
    }

    public void setMinProgress(int min) {
        this.minProgress = min;
        if (this.progress < min)
            setProgressInternal(min);
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updateFillRect();
        canvas.drawColor(getResources().getColor(R.color.ce7e7e7)); // clear background color
        canvas.drawRect(fillRect, fillPaint);
        drawCorners(canvas);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Sizes come straight from the specs whatever their mode; width 120 gives cornerRadius 20
        // and arcs of radius 10.
        cornerRadius = viewWidth / 6;
        setMeasuredDimension((int) viewWidth, (int) viewHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touching = true;
                float touchY = event.getY();
                // Clamping y to the view keeps the computed progress within 0..maxProgress before
                // setProgressInternal raises it to minProgress.
                touchY = (touchY <= 0) ? 0 : (touchY >= viewHeight) ? viewHeight
                        : touchY;
                // The top edge is maxProgress and the bottom is 0.
                // With height 300 and maxProgress 100, y = 75 gives 75.
                int touchProgress = (int) (((viewHeight - touchY) * maxProgress) / viewHeight);

                setProgressInternal(touchProgress);
                postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                if (progressListener != null)
                    progressListener.onProgress(progress);
                break;

        }
        // Returning true for every event keeps the whole gesture coming to this view.
        return true;
    }

    public interface ProgressListener {
        // 当滑动结束时
        void onProgress(int progress);
        // 当组件内部进度变化时
        void onProgressChanged(int progress);
    }

}
