package tool.draw.board.ad;

/**
 * Carries no data. Every subscribed screen that has the flag set resets its adDialogShowing.
 */
public class AdDialogCloseEvent {
    // 广告Dialog 关闭 时通知其他地方处理
    public AdDialogCloseEvent()
    {

    }
}
