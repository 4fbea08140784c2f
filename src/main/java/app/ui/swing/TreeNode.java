/*
 * Node with an id, a parent and children, both typed as T.
 */
package app.ui.swing;

import java.util.List;

public interface TreeNode<T> {
    public List<T> getChildren();

    public Long getId();

    public T getParent();
}
