package unnamed;

/** Completes the {@link Result} it gives out: the side of a result that its worker holds. */
public class ResultSource {
    private final Result result = new Result();

    public Result getResult() {
        return result;
    }

    public void setResult(Object value) {
        result.setValue(value);
    }

    public void setException(Exception exception) {
        result.setException(exception);
    }
}
