// Stand-in for droidcharts' net.droidsolutions.droidcharts.core.plot.PiePlot: draws the dataset as
// plain filled arcs (one per key, in the key's section paint), starting at the start angle.
package net.droidsolutions.droidcharts.core.plot;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import net.droidsolutions.droidcharts.awt.Font;
import net.droidsolutions.droidcharts.core.data.PieDataset;
import net.droidsolutions.droidcharts.core.labels.PieSectionLabelGenerator;

import java.util.HashMap;
import java.util.Map;

public class PiePlot extends Plot {

    private static final int[] DEFAULT_COLORS = {0xff5555ff, 0xffff5555, 0xff55ff55, 0xffffff55, 0xffff55ff, 0xff55ffff};

    private final PieDataset dataset;
    private final Map<Comparable, Paint> sectionPaints = new HashMap<Comparable, Paint>();
    private Font labelFont = new Font();
    /**
     * This starts as null in this stub, so no labels are drawn unless a generator is set.
     * JFreeChart's PiePlot starts with a standard label generator.
     */
    private PieSectionLabelGenerator labelGenerator;
    private double startAngle = 90;

    public PiePlot(PieDataset dataset) {
        this.dataset = dataset;
    }

    public void setSectionPaint(Comparable key, Paint paint) {
        sectionPaints.put(key, paint);
    }

    public void setLabelFont(Font font) {
        this.labelFont = font;
    }

    public void setLabelGenerator(PieSectionLabelGenerator generator) {
        this.labelGenerator = generator;
    }

    public void setStartAngle(double angle) {
        this.startAngle = angle;
    }

    @Override
    public void draw(Canvas canvas, RectF area) {
        super.draw(canvas, area);
        if (dataset == null) {
            return;
        }
        double total = 0;
        for (Comparable key : dataset.getKeys()) {
            Number value = dataset.getValue(key);
            if (value != null && value.doubleValue() > 0) {
                total += value.doubleValue();
            }
        }
        if (total <= 0) {
            return;
        }
        float size = Math.min(area.width(), area.height()) * 0.9f;
        RectF oval = new RectF(area.centerX() - size / 2, area.centerY() - size / 2,
                area.centerX() + size / 2, area.centerY() + size / 2);
        // The angle counts anticlockwise from 3 o'clock, as in the chart library; Canvas counts clockwise.
        float angle = (float) -startAngle;
        int index = 0;
        for (Comparable key : dataset.getKeys()) {
            Number value = dataset.getValue(key);
            if (value == null || value.doubleValue() <= 0) {
                index++;
                continue;
            }
            float sweep = (float) (360.0 * value.doubleValue() / total);
            Paint paint = sectionPaints.get(key);
            if (paint == null) {
                paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(DEFAULT_COLORS[index % DEFAULT_COLORS.length]);
            }
            canvas.drawArc(oval, angle, sweep, true, paint);
            if (labelGenerator != null) {
                String label = labelGenerator.generateSectionLabel(dataset, key);
                if (label != null) {
                    Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    textPaint.setColor(Color.BLACK);
                    textPaint.setTextSize(labelFont.getSize());
                    double middle = Math.toRadians(angle + sweep / 2);
                    // Labels are drawn inside the pie, a third of its size from the centre, with
                    // no link lines. The library places them around the pie.
                    canvas.drawText(label, (float) (oval.centerX() + Math.cos(middle) * size / 3),
                            (float) (oval.centerY() + Math.sin(middle) * size / 3), textPaint);
                }
            }
            angle += sweep;
            index++;
        }
    }
}
