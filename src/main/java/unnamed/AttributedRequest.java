/*
 * Extends RequestBase with a RequestAttributes holder; both constructors pass their parts to the
 * matching super constructor and then create a new attributes object.
 */
package unnamed;

public class AttributedRequest extends RequestBase
{
	public RequestAttributes attributes;

	public AttributedRequest(int id_, RequestMethod method_, RequestPart path_, RequestPart extra_, RequestPart version_)
	{
		super(id_, method_, path_, extra_, version_);
		attributes = new RequestAttributes();
	}
	public AttributedRequest(int id_, RequestMethod method_, RequestPart path_, RequestPart version_)
	{
		super(id_, method_, path_, version_);
		attributes = new RequestAttributes();
	}

	public RequestAttributes getAttributes()
	{
		return attributes;
	}
	public AttributedRequest setAttributes(RequestAttributes val)
	{
		attributes = val;
		// Returns this so calls can be chained; val is stored as given, null included.
		return this;
	}

}
