/*
 * Holds an expandable node's children in a list that stays null until addChild, insertChild or
 * setChildren supplies one. The query and remove methods treat a null list as empty. Subclasses
 * supply getLevel.
 */
package tree.node;

import java.util.ArrayList;
import java.util.List;

public abstract class TreeNode<T> implements Expandable<T> {

    /**
     * Null means no children yet. setChildren stores the caller's list itself, so later changes to
     * that list show here.
     */
    public List<T> children;
    public boolean expanded = false;

    @Override
    public void setExpanded(boolean expand) {
        this.expanded = expand;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public List<T> getChildren() {
        return children;
    }

    /**
     * Out-of-range indexes append instead of failing. With 3 children, index 1 inserts before the
     * second child, while -1, 3 or 7 add at the end.
     */
    public void insertChild(int indexToBeInserted, T child) {
        if (children == null
                || indexToBeInserted < 0
                || indexToBeInserted >= children.size()) {
            addChild(child);
        } else {
            children.add(indexToBeInserted, child);
        }
    }


    public void addChild(T child) {
        if (children == null) {
            children = new ArrayList<>();
        }
        children.add(child);
    }

    public boolean hasChild(final T child) {
        return children != null && children.contains(child);
    }

    /**
     * Returns null for a missing index instead of throwing.
     */
    public T getChild(int index) {
        if (hasChildren() && index >= 0 && index < children.size()) {
            return children.get(index);
        }
        return null;
    }

    /**
     * Returns -1 when there is no list or the child is absent.
     */
    public int indexOfChild(final T child) {
        return children != null ? children.indexOf(child) : -1;
    }

    public boolean hasChildren() {
        return children != null && children.size() > 0;
    }

    public boolean removeChildAt(int indexToBeRemoved) {
        if (children != null
                && indexToBeRemoved >= 0
                && indexToBeRemoved < children.size()) {
            children.remove(indexToBeRemoved);
            return true;
        }
        return false;
    }

    /**
     * Removes the first equal element, as List.remove(Object) does; returns false when the child
     * is absent or there is no list.
     */
    public boolean removeChild(T child) {
        return children != null && children.remove(child);

    }

    public void setChildren(List<T> children) {
        this.children = children;
    }


}
