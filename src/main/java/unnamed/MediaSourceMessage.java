/*
 * Holder that passes MediaSourceProto.J() to the AbstractHolder constructor.
 */
package unnamed;

public final class MediaSourceMessage extends AbstractHolder implements FullDefaultInterface {

  public MediaSourceMessage(final ConfigHolder2 builderOwner) {
    super(MediaSourceProto.J());
  }

}
