package app.ui.swing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;

import org.junit.Test;

/** The Swing library's jobs: bean table, node tree, popup button, view action. Needs a display (Xvfb). */
public class SwingLibraryTest {
    public static class Bean {
        private final String title;

        public Bean(String title) {
            this.title = title;
        }

        public String title() {
            return title;
        }
    }

    static class Node implements TreeNode<Node> {
        final List<Node> children = new ArrayList<>();

        Node(Node... kids) {
            children.addAll(Arrays.asList(kids));
        }

        public List<Node> getChildren() {
            return children;
        }

        public Long getId() {
            return 1L;
        }

        public Node getParent() {
            return null;
        }
    }

    @Test
    public void beanTableShowsABeanPerRowAndAPropertyPerColumn() {
        List<Bean> source = new ArrayList<>(Arrays.asList(new Bean("a"), new Bean("b")));
        BeanTableModel<Bean> model = new BeanTableModel<>(Bean.class, source);
        model.addColumn("Title", "title");
        List<TableModelEvent> events = new ArrayList<>();
        model.addTableModelListener(events::add);

        assertEquals(1, model.getColumnCount());
        assertEquals("Title", model.getColumnName(0));
        assertEquals("b", model.getValueAt(1, 0));

        model.addRow(new Bean("c"));
        assertEquals(TableModelEvent.INSERT, events.get(0).getType());
        assertEquals(2, events.get(0).getFirstRow());
        model.setRow(0, new Bean("z"));
        assertEquals("z", model.getValueAt(0, 0));
        assertEquals(3, model.getRowCount());
        model.removeRow(1);
        assertEquals(TableModelEvent.DELETE, events.get(events.size() - 1).getType());
        assertEquals("c", model.getValueAt(1, 0));

        source.clear();
        assertEquals("the model keeps its own copy of the rows", 2, model.getRowCount());
    }

    @Test
    public void beanTableRules() {
        BeanTableModel<Bean> model = new BeanTableModel<>(Bean.class, Arrays.asList(new Bean("a"), null));
        model.addColumn("Title", "title");
        assertNull("a null row shows null cells", model.getValueAt(1, 0));
        model.removeRow(-1);
        model.removeRow(2);
        assertEquals("no selection and past-the-end indexes are ignored", 2, model.getRowCount());
        try {
            model.addColumn("Missing", "getTitle");
            throw new AssertionError("a property without a read method of that name is refused");
        } catch (RuntimeException expected) {
        }
        model.clearColumns();
        assertEquals(0, model.getColumnCount());
    }

    @Test
    public void nodeTreeReadsChildrenFromTheNodes() {
        Node leaf = new Node();
        Node root = new Node(new Node(leaf), new Node());
        NodeTreeModel model = new NodeTreeModel(root);
        assertEquals(root, model.getRoot());
        assertEquals(2, model.getChildCount(root));
        Object first = model.getChild(root, 0);
        assertEquals(leaf, model.getChild(first, 0));
        assertFalse(model.isLeaf(first));
        assertTrue(model.isLeaf(leaf));
        assertEquals(0, model.getIndexOfChild(first, leaf));
        assertEquals(-1, model.getIndexOfChild(root, leaf));
        assertEquals(-1, model.getIndexOfChild(null, leaf));
        root.children.add(new Node());
        assertEquals("read live from the nodes", 3, model.getChildCount(root));
    }

    @Test
    public void popupButtonOpensOnPressAndEnterAndHidesOnRelease() throws Exception {
        JPopupMenu menu = new JPopupMenu();
        menu.add("Cast");
        PopupButton button = new PopupButton("Actions", menu);
        JFrame frame = new JFrame();
        boolean[] shown = new boolean[4];
        try {
            SwingUtilities.invokeAndWait(() -> {
                frame.add(button);
                frame.pack();
                frame.setVisible(true);
                long now = System.currentTimeMillis();
                button.processMouseEvent(new MouseEvent(button, MouseEvent.MOUSE_PRESSED, now, MouseEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
                shown[0] = menu.isVisible();
                button.processMouseEvent(new MouseEvent(button, MouseEvent.MOUSE_RELEASED, now, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
                shown[1] = menu.isVisible();
                button.processKeyEvent(new KeyEvent(button, KeyEvent.KEY_PRESSED, now, 0, KeyEvent.VK_A, 'a'));
                shown[2] = menu.isVisible();
                button.processKeyEvent(new KeyEvent(button, KeyEvent.KEY_PRESSED, now, 0, KeyEvent.VK_ENTER, '\n'));
                shown[3] = menu.isVisible();
            });
        } finally {
            SwingUtilities.invokeAndWait(frame::dispose);
        }
        assertArrayEquals(new boolean[] {true, false, false, true}, shown);
    }

    @Test
    public void viewActionRunsTheActionForAWorkspace() {
        List<ActionEvent> runs = new ArrayList<>();
        ViewAction action = new ViewAction() {
            public void actionPerformed(ActionEvent e) {
                runs.add(e);
            }
        };
        ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "open");
        action.performOn(null, event);
        assertEquals(Arrays.asList(event), runs);
    }
}
