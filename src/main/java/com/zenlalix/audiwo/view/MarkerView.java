/*
 * A focusable view whose line and knob are sized from its own width and height at each draw, so
 * only the layout sets how large it looks.
 */
package com.zenlalix.audiwo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A selection edge drawn over the waveform: a line with a knob, brighter while focused. Its
 * centre stands on the edge's position.
 */
public class MarkerView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f;
        paint.setColor(isFocused() ? Color.rgb(255, 64, 129) : Color.rgb(63, 81, 181));
        paint.setStrokeWidth(getWidth() / 8f);
        canvas.drawLine(x, 0, x, getHeight(), paint);
        // The knob's radius is half the width and its centre sits that far above the bottom, so it
        // fills the width and touches the bottom edge. A 16 px wide view draws a 2 px line and an
        // 8 px-radius knob centred 8 px up.
        canvas.drawCircle(x, getHeight() - x, x, paint);
    }
}
