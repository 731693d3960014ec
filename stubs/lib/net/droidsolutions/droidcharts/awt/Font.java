// Stand-in for droidcharts' net.droidsolutions.droidcharts.awt.Font (label font; only a size is kept).
package net.droidsolutions.droidcharts.awt;

public class Font {

    private final int size;

    public Font() {
        this(12);
    }

    public Font(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }
}
