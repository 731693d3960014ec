// Stand-in for droidcharts' net.droidsolutions.droidcharts.core.data.PieDataset (keyed slice values).
package net.droidsolutions.droidcharts.core.data;

import java.util.List;

public interface PieDataset {

    List<Comparable> getKeys();

    Number getValue(Comparable key);
}
