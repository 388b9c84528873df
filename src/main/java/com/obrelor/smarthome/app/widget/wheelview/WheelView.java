/*
 * Vertical picker whose whole state is scrollOffset. Dragging changes it directly. Release, tap or
 * cancel starts a Scroller animation, which scrollRunnable advances once per frame. When an
 * animation ends, onScrollFinished either snaps to the nearest item or reports that item to the
 * listener. onDraw and onMeasure derive everything from scrollOffset, itemHeight and the adapter,
 * so the adapter can be set before or after the position.
 */
package com.obrelor.smarthome.app.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.Scroller;

import wheel.ListWheelAdapter;
import wheel.OnItemSelectedListener;

/**
 * 滚轮选择器：适配器中的条目竖直排开，两条分隔线之间的一项为选中项。
 * 拖动时跟手滚动，松手后按速度惯性滑动，停下时对齐到最近的一项并回调 OnItemSelectedListener；
 * 点击分隔线外的条目会滚到该项。setCurrentItem 只跳转，不回调。
 */
public class WheelView extends View {
    /**
     * The measured height is five rows. onDraw walks three rows either side of center, one more
     * than fit, so rows sliding in at the edges are drawn.
     */
    private static final int VISIBLE_ITEMS = 5;          // 可见条目数，中间一项为选中项
    private static final float TEXT_SIZE_SP = 20f;
    /**
     * Example: 20sp at a scaled density of 3 gives a textSize of 60px and an itemHeight of 120px.
     */
    private static final float ITEM_HEIGHT_RATIO = 2.0f; // 条目高度 = 字号 × 该比例
    private static final int SNAP_DURATION = 250;        // 对齐动画时长（毫秒）
    private static final int COLOR_CENTER = 0xFF212121;
    private static final int COLOR_OUTER = 0xFFA0A0A0;
    private static final int COLOR_DIVIDER = 0xFFDDDDDD;

    /**
     * Null counts as zero items, and clampOffset then applies only the lower bound.
     */
    private ListWheelAdapter<?> adapter;
    private OnItemSelectedListener onItemSelectedListener;

    private Paint centerPaint;
    private Paint outerPaint;
    private Paint dividerPaint;
    private float textSize;
    private int itemHeight;

    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;

    /**
     * 滚动量（像素）：第 0 项在中间时为 0，第 n 项在中间时为 n × itemHeight
     */
    private int scrollOffset;
    private float downY;
    private float lastY;
    private boolean dragging;

    /**
     * Each frame it advances the scroller, copies the position into scrollOffset, redraws and
     * reposts itself. On the last frame it calls onScrollFinished once; stopScroll removes it.
     */
    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            boolean more = scroller.computeScrollOffset();
            scrollOffset = scroller.getCurrY();
            invalidate();
            if (more && !scroller.isFinished()) {
                postOnAnimation(this);
            } else {
                onScrollFinished();
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
                getResources().getDisplayMetrics());
        // The minimum of 1 keeps the divisions by itemHeight elsewhere from dividing by zero.
        itemHeight = Math.max(1, Math.round(textSize * ITEM_HEIGHT_RATIO));

        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(textSize);
        centerPaint.setColor(COLOR_CENTER);

        outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        // Rows away from center use 85% of the text size.
        outerPaint.setTextSize(textSize * 0.85f);
        outerPaint.setColor(COLOR_OUTER);

        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(COLOR_DIVIDER);
        // The divider is one dp wide, but never thinner than one pixel.
        dividerPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));

        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * Cancels any animation and refits the offset to the new count; for example, offset 9h with a
     * new 4-item adapter becomes 3h. The width depends on item texts, so layout is requested. The
     * listener is not called.
     */
    public void setAdapter(ListWheelAdapter<?> adapter) {
        this.adapter = adapter;
        stopScroll();
        scrollOffset = clampOffset(scrollOffset);
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    /**
     * 直接跳到第 index 项（超出范围时取最近的一端），不回调监听
     */
    public void setCurrentItem(int index) {
        stopScroll();
        // Example: index 10 with 4 items gives offset 3h. Without an adapter only negative values
        // are clamped, to 0.
        scrollOffset = clampOffset(index * itemHeight);
        invalidate();
    }

    /**
     * 当前位于中间（或滚动中最接近中间）的一项
     */
    public int getCurrentItem() {
        // Rounds to the nearest row; for example, an offset of 1.6 rows gives item 2, then clamps
        // it into range.
        return clampIndex(Math.round(scrollOffset / (float) itemHeight));
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int clampIndex(int index) {
        int count = getItemsCount();
        if (count == 0) {
            // With no items only the lower bound applies, so the result is never negative.
            return Math.max(index, 0);
        }
        return Math.max(0, Math.min(index, count - 1));
    }

    private int clampOffset(int offset) {
        // 没有适配器时不限制，先 setCurrentItem 再 setAdapter 也能保留位置
        if (adapter == null) {
            return Math.max(offset, 0);
        }
        // The largest offset puts the last item at center; with zero items it is 0.
        int max = Math.max(0, getItemsCount() - 1) * itemHeight;
        return Math.max(0, Math.min(offset, max));
    }

    private void stopScroll() {
        // Removing the frame callback first stops a cancelled animation from later calling
        // onScrollFinished.
        removeCallbacks(scrollRunnable);
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }
    }

    private void smoothScrollToItem(int index) {
        stopScroll();
        int target = clampOffset(clampIndex(index) * itemHeight);
        // If already aligned, it finishes at once, so the listener still fires, for example when
        // the center row is tapped.
        if (target == scrollOffset) {
            invalidate();
            onScrollFinished();
            return;
        }
        // Animates from the current offset over 250 ms; the runnable drives each frame.
        scroller.startScroll(0, scrollOffset, 0, target - scrollOffset, SNAP_DURATION);
        postOnAnimation(scrollRunnable);
    }

    private void fling(int velocityY) {
        stopScroll();
        // Clamping a huge value yields the largest allowed offset, (count - 1) × itemHeight.
        int max = clampOffset(Integer.MAX_VALUE / 2);
        scroller.fling(0, scrollOffset, 0, velocityY, 0, 0, 0, max);
        // 惯性滑动的终点对齐到某一项，停下时无需再次对齐
        int finalIndex = clampIndex(Math.round(scroller.getFinalY() / (float) itemHeight));
        scroller.setFinalY(clampOffset(finalIndex * itemHeight));
        postOnAnimation(scrollRunnable);
    }

    private void onScrollFinished() {
        int index = getCurrentItem();
        // If the offset is not on a row boundary, a snap animation starts and comes back here when
        // done; only an aligned stop reaches the listener.
        int aligned = clampOffset(index * itemHeight);
        if (aligned != scrollOffset) {
            smoothScrollToItem(index);
            return;
        }
        // The listener may get the same index again after a tap on the center row or a short drag.
        if (onItemSelectedListener != null && getItemsCount() > 0) {
            onItemSelectedListener.onItemSelected(index);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel ignores drags and taps and passes the event to View's default
        // handling.
        if (!isEnabled() || getItemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            // The tracker is created on the first event of a gesture and released in endTouch.
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        ViewParent parent = getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Touching stops any running animation where it is, without a listener call.
                stopScroll();
                downY = event.getY();
                lastY = downY;
                dragging = false;
                // 滚轮自己处理竖直拖动，不让外层的 ScrollView 等拦截
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                // Movement within the touch slop keeps the gesture a tap; once past it, the
                // gesture stays a drag.
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Moving the finger up scrolls toward later items; for example, lastY 500 and
                    // y 470 add 30px to the offset.
                    scrollOffset = clampOffset(scrollOffset + Math.round(lastY - y));
                    invalidate();
                }
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Velocity is in pixels per second, capped at the system's maximum fling
                    // speed.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float velocityY = velocityTracker.getYVelocity();
                    if (Math.abs(velocityY) > minFlingVelocity) {
                        // Negated so that an upward swipe (negative y velocity) raises the offset,
                        // matching the drag direction.
                        fling((int) -velocityY);
                    } else {
                        smoothScrollToItem(getCurrentItem());
                    }
                } else {
                    // 点击：滚到被点中的一项
                    float center = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    // Example: a tap 2.4 rows below center rounds to 2 steps, so the wheel scrolls
                    // two items forward; a tap inside the center row gives 0.
                    int steps = Math.round((event.getY() - center) / itemHeight);
                    smoothScrollToItem(getCurrentItem() + steps);
                    performClick();
                }
                // Releases the tracker and lets parents intercept touches again.
                endTouch(parent);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture still snaps to the nearest item, which reports it to the
                // listener.
                smoothScrollToItem(getCurrentItem());
                endTouch(parent);
                break;
        }
        return true;
    }

    private void endTouch(ViewParent parent) {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
    }

    /**
     * The tap path calls this, so click listeners and accessibility click events still fire; it
     * only delegates.
     */
    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxTextWidth = 0;
        int count = getItemsCount();
        for (int i = 0; i < count; i++) {
            maxTextWidth = Math.max(maxTextWidth, centerPaint.measureText(getItemText(i)));
        }
        // Width is the widest item text plus one row height of margin plus padding; every item is
        // measured on each pass.
        int desiredWidth = (int) Math.ceil(maxTextWidth) + itemHeight + getPaddingLeft() + getPaddingRight();
        // Example: a 120px row gives 600px plus vertical padding; resolveSize then applies the
        // parent's limit.
        int desiredHeight = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(desiredWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(desiredHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    private String getItemText(int index) {
        // Requires a non-null adapter; callers reach it only when the item count is above zero,
        // which implies one.
        Object item = adapter.getItem(index);
        return item == null ? "" : item.toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerX = (left + right) / 2f;
        // Uses the same center formula as the tap code, so tap steps match what is drawn.
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

        // 选中区域上下两条分隔线
        float lineTop = centerY - itemHeight / 2f;
        float lineBottom = centerY + itemHeight / 2f;
        canvas.drawLine(left, lineTop, right, lineTop, dividerPaint);
        canvas.drawLine(left, lineBottom, right, lineBottom, dividerPaint);

        int count = getItemsCount();
        // The dividers are drawn even when the wheel is empty.
        if (count == 0) {
            return;
        }
        int centerIndex = Math.round(scrollOffset / (float) itemHeight);
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = centerIndex - half; i <= centerIndex + half; i++) {
            if (i < 0 || i >= count) {
                continue;
            }
            // Example: offset 250, h 120, i = 2 gives a center 10px above the middle line.
            float itemCenterY = centerY + i * itemHeight - scrollOffset;
            float distance = Math.abs(itemCenterY - centerY) / itemHeight;
            Paint paint;
            // Within half a row of center the text uses the full-size dark paint; it switches size
            // abruptly at that point.
            if (distance < 0.5f) {
                paint = centerPaint;
            } else {
                paint = outerPaint;
                // 离中间越远越淡
                float fade = 1f - (distance - 0.5f) / half;
                // Example: a distance of 1 gives 1 - 0.5/3 ≈ 0.83, so alpha is 212; a distance of
                // 3 gives 0.17, clamped to 0.2, so alpha is 51. outerPaint is shared, so its alpha
                // is set before every outer row.
                paint.setAlpha((int) (255 * Math.max(0.2f, Math.min(1f, fade))));
            }
            Paint.FontMetrics fm = paint.getFontMetrics();
            // ascent is negative and descent positive, so subtracting their average centers the
            // glyphs on itemCenterY.
            float baseline = itemCenterY - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(getItemText(i), centerX, baseline, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 滚动中被移出窗口时直接停在最近的一项
        stopScroll();
        // Rounds to the nearest row without animation or a listener call; for example, 1.6 rows
        // becomes 2h.
        scrollOffset = clampOffset(getCurrentItem() * itemHeight);
    }
}
