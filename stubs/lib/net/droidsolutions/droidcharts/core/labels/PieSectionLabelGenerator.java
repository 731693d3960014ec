// Stand-in for droidcharts' net.droidsolutions.droidcharts.core.labels.PieSectionLabelGenerator.
package net.droidsolutions.droidcharts.core.labels;

import net.droidsolutions.droidcharts.core.data.PieDataset;

public interface PieSectionLabelGenerator {
    String generateSectionLabel(PieDataset dataset, Comparable key);
}
