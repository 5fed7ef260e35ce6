package zalbebex.paper.comg.ad;

/**
 * Posted by AdManager when the dialog ad of loadDialogAd is skipped, fails to load or is closed.
 */
public class AdDialogCloseEvent {
}
