/*
 * Declares a single count() method for objects that report a size.
 */
package tree.node;

public interface Countable {
    int count();
}
