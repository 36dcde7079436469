/*
 * Holder that passes PlaybackStateProto.J() to the AbstractHolder constructor.
 */
package unnamed;

public final class PlaybackStateMessage extends AbstractHolder implements FullDefaultInterface {

  public PlaybackStateMessage(final ConfigHolder2 builderOwner) {
    super(PlaybackStateProto.J());
  }

}
