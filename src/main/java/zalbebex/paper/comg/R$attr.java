package zalbebex.paper.comg;

/**
 * Resource constant holder. Its private constructor stops any instance being created.
 */
public final class R$attr {
  private R$attr() {
  }
}
