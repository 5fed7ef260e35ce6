/*
 * Empty marker AdManager posts when a full-screen ad closes or is not shown.
 */
package zalbebex.paper.comg.ad;

public class AdCloseEvent {
}
