package unnamed;

import java.io.Serializable;

/**
 * The base of the results among the pieces (as {@link MappedResult}): the tokens found and the
 * length of the text they cover.
 */
public class BaseResult implements Serializable {
    private static final long serialVersionUID = 1L;

    public TokenList tokens;
    public int totalLength;

    public BaseResult(TokenList tokens, int totalLength) {
        this.tokens = tokens;
        this.totalLength = totalLength;
    }
}
