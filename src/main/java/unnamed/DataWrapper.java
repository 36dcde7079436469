package unnamed;

/**
 * Subclass of {@link BaseWrapper}.
 */
public class DataWrapper extends BaseWrapper {

  /**
   * Construct a DataWrapper with the given error.
   *
   * @param error  an instance of ErrorInfo
   */
  public DataWrapper(ErrorInfo error) {
    super(error);
  }
}
