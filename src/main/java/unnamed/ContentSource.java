/*
 * Three values describing where content comes from, if anywhere.
 */
package unnamed;

public enum ContentSource {
    SOURCE,

    TRANSFORMED,

    NONE;
}
