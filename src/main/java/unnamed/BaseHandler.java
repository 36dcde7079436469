/*
 * Declares an abstract base type that implements Processor without adding any members.
 */
package unnamed;

public abstract class BaseHandler implements Processor {
}
