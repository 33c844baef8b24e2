/*
 * Base for serializable list entries. Each is either a header carrying a title string or a data
 * row carrying a value t, and the two constructors keep these apart.
 */
package tree.node;

import java.io.Serializable;

public abstract class ListItem<T> implements Serializable {

    public boolean isHeader;

    public String header;

    public T t;

    public ListItem(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.t = null;
    }

    public ListItem(T t) {
        isHeader = false;
        header = null;
        this.t = t;
    }
}
