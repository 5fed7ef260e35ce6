package zalbebex.paper.comg;

public final class R$id {
  /**
   * Same id that MainActivity binds to its banner FrameLayout.
   */
  public static final int bannerViewId = 2131230799;

  public static final int bannerLayoutId = 2131230800;

  public static final int titleViewId = 2131231354;

  public static final int videoViewId = 2131231426;

  private R$id() {
  }
}
