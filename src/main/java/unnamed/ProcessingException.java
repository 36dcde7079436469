/*
 * Checked exception that adds nothing to Exception and serves as a distinct type.
 */
package unnamed;

public final class ProcessingException extends Exception {}
