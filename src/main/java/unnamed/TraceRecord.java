package unnamed;

/**
 * What {@link AbstractTracer} is told about; the pieces read nothing of it.
 */
public class TraceRecord {
}
