/** Stand-in for Doodle's IDoodle (not served by any registry here): the doodle handed to IDoodleListener. */
package cn.hzw.doodle.core;

public interface IDoodle {
}
