// Stand-in for droidcharts' net.droidsolutions.droidcharts.core.ChartFactory (pie chart only).
package net.droidsolutions.droidcharts.core;

import net.droidsolutions.droidcharts.core.data.PieDataset;
import net.droidsolutions.droidcharts.core.plot.PiePlot;

public class ChartFactory {

    public static JFreeChart createPieChart(String title, PieDataset dataset, boolean legend,
            boolean tooltips, boolean urls) {
        // Legend, tooltips and urls are ignored in this stub, so no legend is ever added.
        return new JFreeChart(title, new PiePlot(dataset));
    }
}
