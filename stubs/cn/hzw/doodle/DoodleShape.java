/** Stand-in for Doodle's DoodleShape (not served by any registry here). */
package cn.hzw.doodle;

public enum DoodleShape {
    HAND_WRITE
}
