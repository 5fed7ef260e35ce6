/*
 * Carries no data; posting it signals that an ad has closed.
 */
package tool.draw.board.ad;

public class AdCloseEvent
{
    // 关闭广告时发送的事件，不需要传参数
    public AdCloseEvent()
    {
    }
}
