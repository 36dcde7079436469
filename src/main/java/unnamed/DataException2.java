package unnamed;

public class DataException2 extends BaseException
{
    /**
     * SerialVersionUID
     */
    private static final long serialVersionUID = -6047928061827404283L;

    /**
     * Construct a DataException2 with the given error.
     *
     * @param error  an instance of {@link ErrorInfo}
     */
    public DataException2(ErrorInfo error)
    {
        super(error);
    }
}
