package unnamed;

import java.io.Serializable;

/**
 * The tokens that a {@link BaseResult} holds; the pieces read nothing of it.
 */
public class TokenList implements Serializable {
    private static final long serialVersionUID = 1L;
}
