/*
 * Image view that clips its drawing to a rectangle with rounded corners of radius 20 canvas units
 * before the image is drawn. The size cached in onLayout shapes the clip path used in onDraw.
 */
package com.prinolix.qrcode.hubei.enshi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

public class CustomRoundAngleImageView extends AppCompatImageView {

    /**
     * Both are zero until the first layout, so any draw before then skips clipping.
     */
    float width, height;

    public CustomRoundAngleImageView(Context context) {
        this(context, null);
        init(context, null);
    }


    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
        init(context, attrs);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Clipping to a path is not hardware-accelerated before API 18, so older devices draw this
        // view in software.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    private static final float angle = 20.0f; //圆角的程度

    @Override
    protected void onDraw(Canvas canvas) {

        // Views at most 12 units tall or under 12 wide are drawn unclipped; otherwise, for a 100
        // by 80 view, the top edge runs from (20,0) to (80,0) and a quadratic curve with control
        // point (100,0) turns it down to (100,20), and so on round each corner.
        if (width < angle * 0.6F || height <= angle * 0.6F) {
        } else {
            Path path = new Path();
            path.moveTo(angle, 0);
            path.lineTo(width - angle, 0);//上边线
            path.quadTo(width, 0, width, angle);

            path.lineTo(width, height - angle);//右边线
            path.quadTo(width, height, width - angle, height);

            path.lineTo(angle, height); //下边线
            path.quadTo(0, height, 0, height - angle);

            path.lineTo(0, angle); //左边线
            path.quadTo(0, 0, angle, 0);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
