package unnamed;

/**
 * A node of the trees that {@link NodeList} gathers.
 */
public abstract class TreeNode {
}
