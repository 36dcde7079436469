package unnamed;

public class ResponseException extends BaseResponseException {
    private static final long serialVersionUID = -4490286782196827176L;

    public ResponseException(DictionaryObject dictionaryObject) {
        super(dictionaryObject);
    }
}
