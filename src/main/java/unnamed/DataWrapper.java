package unnamed;

/**
 * Subclass of {@link BaseException}.
 */
public class DataWrapper extends BaseException {

  /**
   * Construct a DataWrapper with the given error.
   *
   * @param error  an instance of ErrorInfo
   */
  public DataWrapper(ErrorInfo error) {
    super(error);
  }
}
