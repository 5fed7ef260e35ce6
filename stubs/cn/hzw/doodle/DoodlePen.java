/** Stand-in for Doodle's DoodlePen (not served by any registry here). */
package cn.hzw.doodle;

public enum DoodlePen {
    BRUSH, ERASER
}
