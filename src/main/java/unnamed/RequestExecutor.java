/*
 * Runs requests, either as a varargs list of items or as one spec.
 */
package unnamed;

public interface RequestExecutor {
    Result execute(RequestItem... requests);

    Result executeWith(RequestSpec request);
}
