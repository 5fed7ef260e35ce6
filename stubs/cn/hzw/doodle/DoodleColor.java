/** Stand-in for Doodle's DoodleColor (not served by any registry here): a plain colour. */
package cn.hzw.doodle;

public class DoodleColor {
    private final int color;

    public DoodleColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
