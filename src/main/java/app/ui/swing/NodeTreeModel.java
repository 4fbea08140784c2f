/*
 * Adapts a TreeNode hierarchy to Swing's TreeModel. Child lookups, counts and leaf status all come
 * from each node's getChildren list, read afresh on every call. Listeners are neither stored nor
 * notified, and value edits from the tree are ignored.
 */
package app.ui.swing;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class NodeTreeModel implements TreeModel {
    private TreeNode previousRoot;
    private TreeNode root;


    public NodeTreeModel(TreeNode root) {
        this.root = root;
    }

    public Object getRoot() {
        return root;
    }

    public boolean isLeaf(Object node) {
        return ((TreeNode)node).getChildren().size() == 0;
    }

    public void valueForPathChanged(TreePath path, Object newValue) {

    }

    /**
     * A null parent or child gives -1. Otherwise List.indexOf matches by equals and also gives -1
     * when the child is absent.
     */
    public int getIndexOfChild(Object parent, Object child) {
        if(parent != null && child != null) {
            return ((TreeNode)parent).getChildren().indexOf(child);
        } else {
            return -1;
        }
    }

    public int getChildCount(Object parent) {
        return ((TreeNode)parent).getChildren().size();
    }

    public Object getChild(Object parent, int index) {
        return ((TreeNode)parent).getChildren().get(index);
    }

    public void addTreeModelListener(TreeModelListener l) {
    }

    public void removeTreeModelListener(TreeModelListener l) {
    }
}
