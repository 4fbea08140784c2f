/*
 * Builds the demo window on the event dispatch thread. Device beans fill a two-column
 * BeanTableModel, and a Folder tree is shown fully expanded through NodeTreeModel. A PopupButton
 * opens a two-item menu. When an output path is given, main waits, paints the first frame into an
 * image on the event thread, writes it as a PNG and exits.
 */
package app.ui.swing.example;

import java.awt.BorderLayout;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import app.ui.swing.BeanTableModel;
import app.ui.swing.NodeTreeModel;
import app.ui.swing.PopupButton;
import app.ui.swing.TreeNode;

/**
 * The library's example: a table of beans, a tree of nodes and a popup button in one window. With a file
 * name as argument it writes a picture of the window there and exits.
 */
public class SwingExample {
    /**
     * Immutable row bean; the table columns are registered with the property names name and
     * address, matching these accessors.
     */
    public static class Device {
        private final String name;
        private final String address;

        public Device(String name, String address) {
            this.name = name;
            this.address = address;
        }

        public String name() {
            return name;
        }

        public String address() {
            return address;
        }
    }

    /**
     * Tree node that adds itself to its parent's child list on construction, so creating nodes
     * top-down is enough to build the tree; a null parent marks the root.
     */
    public static class Folder implements TreeNode<Folder> {
        private final String title;
        private final Folder parent;
        private final List<Folder> children = new ArrayList<Folder>();

        public Folder(String title, Folder parent) {
            this.title = title;
            this.parent = parent;
            if (parent != null) {
                parent.children.add(this);
            }
        }

        public List<Folder> getChildren() {
            return children;
        }

        /**
         * The title's int hash widened to long, so folders with equal titles get equal ids.
         */
        public Long getId() {
            return (long) title.hashCode();
        }

        public Folder getParent() {
            return parent;
        }

        public String toString() {
            return title;
        }
    }

    public static void main(String[] args) throws Exception {
        // Components are built and shown on the event dispatch thread, and invokeAndWait blocks
        // main until the window is visible.
        SwingUtilities.invokeAndWait(() -> {
            BeanTableModel<Device> devices = new BeanTableModel<Device>(Device.class,
                    Arrays.asList(new Device("Living room TV", "living-room.local"), new Device("Bedroom TV", "bedroom.local")));
            devices.addColumn("Name", "name");
            devices.addColumn("Address", "address");

            Folder media = new Folder("Media", null);
            Folder photos = new Folder("Photos", media);
            new Folder("Holiday", photos);
            new Folder("Videos", media);
            new Folder("Music", media);
            JTree tree = new JTree(new NodeTreeModel(media));
            // getRowCount grows as rows expand, so the loop also opens rows revealed earlier:
            // Media opens onto Photos, Videos and Music, then Photos opens onto Holiday, five rows
            // in all.
            for (int row = 0; row < tree.getRowCount(); row++) {
                tree.expandRow(row);
            }

            JPopupMenu menu = new JPopupMenu();
            menu.add(new JMenuItem("Cast"));
            menu.add(new JMenuItem("Disconnect"));

            JFrame frame = new JFrame("app.ui.swing example");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), new JScrollPane(new JTable(devices))));
            frame.add(new PopupButton("Actions", menu), BorderLayout.SOUTH);
            frame.setSize(640, 300);
            frame.setVisible(true);
            // Only the root's direct children are counted, so this prints 2 devices and 3 folders.
            System.out.println("Showing " + devices.getRowCount() + " devices and " + media.getChildren().size() + " folders");
        });
        // Screenshot mode; the half-second pause lets the window settle before capture.
        if (args.length > 0) {
            Thread.sleep(500);
            SwingUtilities.invokeAndWait(() -> {
                // Takes the first frame the toolkit knows of, the only one this program creates.
                JFrame frame = (JFrame) JFrame.getFrames()[0];
                BufferedImage image = new BufferedImage(frame.getWidth(), frame.getHeight(), BufferedImage.TYPE_INT_RGB);
                // Paints the frame into the image at the frame's current size.
                frame.paint(image.getGraphics());
                try {
                    ImageIO.write(image, "png", new File(args[0]));
                } catch (Exception e) {
                    // The lambda cannot throw the checked IOException, so it is wrapped;
                    // invokeAndWait then surfaces it from main as an InvocationTargetException.
                    throw new RuntimeException(e);
                }
                System.out.println("Wrote " + args[0]);
            });
            // Exits explicitly because the visible frame keeps the event thread alive.
            System.exit(0);
        }
    }
}
