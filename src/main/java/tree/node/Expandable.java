/*
 * Describes a node that can be expanded or collapsed, lists its children and reports its level.
 */
package tree.node;

import java.util.List;

public interface Expandable<T> {

    void setExpanded(boolean expand);

    boolean isExpanded();

    List<T> getChildren();

    int getLevel();

}
