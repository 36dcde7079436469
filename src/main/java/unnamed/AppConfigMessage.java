package unnamed;

public final class AppConfigMessage extends gt6 implements vu6 {

  public AppConfigMessage(final ay5 builderOwner) {
    super(qy5.D());
  }

}
