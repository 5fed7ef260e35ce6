package zalbebex.paper.comg.ad;

/**
 * Posted by AdManager only when loadDialogAd returns without loading.
 */
public class AdDialogCloseEvent {
}
