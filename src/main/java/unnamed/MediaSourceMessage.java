package unnamed;

public final class MediaSourceMessage extends vs8 implements vu8 {

  public MediaSourceMessage(final jz8 builderOwner) {
    super(yy8.J());
  }

}
