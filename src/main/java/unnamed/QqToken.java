package unnamed;

/**
 * Stand-in: the QQ sign-in SDK's token, which no registry serves; no QQ sign-in runs here, and the
 * pieces read nothing of it.
 */
public class QqToken {
}
