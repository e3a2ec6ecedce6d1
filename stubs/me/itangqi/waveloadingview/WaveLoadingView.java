// Stand-in for the WaveLoadingView library (not served here): it fills the view from the bottom up
// to the progress level it is given.
package me.itangqi.waveloadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class WaveLoadingView extends View {
    private final Paint paint = new Paint();
    private int progressValue;

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        setBackgroundColor(Color.rgb(0x26, 0x32, 0x38));
    }

    /**
     * The level in percent, 0 to 100.
     */
    public void setProgressValue(int progressValue) {
        this.progressValue = progressValue;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = getHeight() * (100 - progressValue) / 100f;
        // This is a flat fill, unlike the library, which draws animated waves.
        canvas.drawRect(0, top, getWidth(), getHeight(), paint);
    }
}
