package unnamed;

public final class SessionStateMessage extends gt6 implements vu6 {

  public SessionStateMessage(final hw6 builderOwner) {
    super(qy6.D());
  }

}
