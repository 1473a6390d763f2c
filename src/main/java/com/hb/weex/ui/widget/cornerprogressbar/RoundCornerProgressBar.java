/*
 * Custom view that draws one filled rounded rectangle across its whole bounds in a fixed color.
 */
package com.hb.weex.ui.widget.cornerprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.hb.weex.R;

/**
 * 圆角进度条（只画圆角底条）。
 */
public class RoundCornerProgressBar extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundCornerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(getResources().getColor(R.color.next_hk));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Using half the height as the corner radius turns both ends into semicircles; a bar 20 px
        // tall gets a 10 px radius.
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, paint);
    }
}
