/*
 * Abstract event source that hands its five constructor arguments unchanged to EventSourceBase and
 * takes on the ExtendedEventSource contract.
 */
package unnamed;

public abstract class AbstractEventSource extends EventSourceBase implements ExtendedEventSource {

  public AbstractEventSource(Object source, Class clazz, String id, String serviceName, int flags) {
    super(source, clazz, id, serviceName, flags);
  }
}
