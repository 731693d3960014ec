// Stand-in for droidcharts' net.droidsolutions.droidcharts.core.data.DefaultPieDataset: slice values
// kept in insertion order.
package net.droidsolutions.droidcharts.core.data;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DefaultPieDataset implements PieDataset {

    private final Map<Comparable, Number> values = new LinkedHashMap<Comparable, Number>();

    public void setValue(Comparable key, Number value) {
        values.put(key, value);
    }

    @Override
    public List<Comparable> getKeys() {
        return new ArrayList<Comparable>(values.keySet());
    }

    @Override
    public Number getValue(Comparable key) {
        return values.get(key);
    }
}
