// Stand-in for droidcharts' net.droidsolutions.droidcharts.core.JFreeChart: holds one plot and draws
// it (background first, border if visible) into a rectangle of a Canvas.
package net.droidsolutions.droidcharts.core;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import net.droidsolutions.droidcharts.awt.Rectangle2D;
import net.droidsolutions.droidcharts.core.plot.Plot;

public class JFreeChart {

    private final String title;
    private final Plot plot;
    private Paint backgroundPaint;
    private boolean borderVisible = true;

    public JFreeChart(String title, Plot plot) {
        this.title = title;
        this.plot = plot;
    }

    public Plot getPlot() {
        return plot;
    }

    public void setBackgroundPaint(Paint paint) {
        this.backgroundPaint = paint;
    }

    public void setBorderVisible(boolean visible) {
        this.borderVisible = visible;
    }

    /**
     * The title is kept but never drawn in this stub, unlike the library, which draws it with the
     * plot.
     */
    public void draw(Canvas canvas, Rectangle2D area) {
        RectF rect = new RectF((float) area.getX(), (float) area.getY(),
                (float) (area.getX() + area.getWidth()), (float) (area.getY() + area.getHeight()));
        if (backgroundPaint != null) {
            canvas.drawRect(rect, backgroundPaint);
        }
        if (borderVisible) {
            Paint border = new Paint();
            border.setStyle(Paint.Style.STROKE);
            border.setColor(Color.BLACK);
            canvas.drawRect(rect, border);
        }
        if (plot != null) {
            plot.draw(canvas, rect);
        }
    }
}
