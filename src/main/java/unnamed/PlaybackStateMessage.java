package unnamed;

public final class PlaybackStateMessage extends vs8 implements vu8 {

  public PlaybackStateMessage(final my7 builderOwner) {
    super(ew8.J());
  }

}
