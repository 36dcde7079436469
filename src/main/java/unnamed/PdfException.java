package unnamed;

public class PdfException extends PdfBaseException {

    private static final long serialVersionUID = 3823509772499230844L;

    public PdfException(final DictionaryObject o) {
        super(o);
    }
}
