package unnamed;

import java.util.ArrayList;

/**
 * The elements that a selector picks out of a parsed HTML document, in document order.
 */
public class HtmlElements extends ArrayList<HtmlDocument> {
}
