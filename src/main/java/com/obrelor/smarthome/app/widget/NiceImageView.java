/*
 * Image view that fakes rounded corners. After the normal drawing it paints a patch over each
 * corner, shaped as the area between the corner and a quarter circle of radius cornerSize. The
 * patches are always white, so they blend in only where the surroundings are white.
 */
package com.obrelor.smarthome.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class NiceImageView extends AppCompatImageView {

    private int cornerSize = 10; // 默认圆角大小
    private Paint paint;

    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas) {
        // Overriding draw rather than onDraw puts the patches on top of everything the view draws.
        super.draw(canvas);
        drawTopLeftCorner(canvas);
        drawTopRightCorner(canvas);
        drawBottomLeftCorner(canvas);
        drawBottomRightCorner(canvas);
    }

    private void drawTopLeftCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, cornerSize);
        path.lineTo(0, 0);
        path.lineTo(cornerSize, 0);
        RectF rect = new RectF(0, 0, cornerSize * 2, cornerSize * 2);
        // From (cornerSize, 0) the arc sweeps from -90 to -180 degrees and ends at (0,
        // cornerSize), where close finishes the patch. With cornerSize 10 the patch is a 10 by 10
        // square minus a quarter circle.
        path.arcTo(rect, -90, -90);
        path.close();
        canvas.drawPath(path, paint);
    }

    private void drawTopRightCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth(), cornerSize);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() - cornerSize, 0);
        RectF rect = new RectF(getWidth() - cornerSize * 2, 0, getWidth(), cornerSize * 2);
        path.arcTo(rect, -90, 90);
        path.close();
        canvas.drawPath(path, paint);
    }

    private void drawBottomLeftCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, getHeight() - cornerSize);
        path.lineTo(0, getHeight());
        path.lineTo(cornerSize, getHeight());
        RectF rect = new RectF(0, getHeight() - cornerSize * 2, cornerSize * 2, getHeight());
        path.arcTo(rect, 90, 90);
        path.close();
        canvas.drawPath(path, paint);
    }

    private void drawBottomRightCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth() - cornerSize, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - cornerSize);
        RectF rect = new RectF(getWidth() - cornerSize * 2, getHeight() - cornerSize * 2, getWidth(), getHeight());
        path.arcTo(rect, 0, 90);
        path.close();
        canvas.drawPath(path, paint);
    }

    public int getCornerSize() {
        return cornerSize;
    }

    public void setCornerSize(int cornerSize) {
        // Does not redraw; the new size, in pixels, shows on the next draw.
        this.cornerSize = cornerSize;
    }

}
