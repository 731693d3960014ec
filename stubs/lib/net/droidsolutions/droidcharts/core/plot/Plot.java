// Stand-in for droidcharts' net.droidsolutions.droidcharts.core.plot.Plot (base of the plots).
package net.droidsolutions.droidcharts.core.plot;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public abstract class Plot {

    private Paint backgroundPaint;

    public void setBackgroundPaint(Paint paint) {
        this.backgroundPaint = paint;
    }

    public Paint getBackgroundPaint() {
        return backgroundPaint;
    }

    public void draw(Canvas canvas, RectF area) {
        if (backgroundPaint != null) {
            canvas.drawRect(area, backgroundPaint);
        }
    }
}
