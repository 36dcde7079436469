/*
 * A holder client seeded with OneofStringMessage's default instance.
 */
package unnamed;

public final class TaskOptionsClient extends AbstractHolder
    implements FullDefaultInterface {

  public TaskOptionsClient(final ConfigHolder2 input) {
    super(OneofStringMessage.getDefaultInstance());
  }
}
