/*
 * Builds a demonstration window for MTabbedPane and logs what the pane reports back. The
 * constructor creates an always-on-top frame and fills a tabbed pane with six button components.
 * It sets labels, marks some tabs deletable, preselects a tab and registers the tester on the tab
 * buttons. The pane's callbacks then print through MTools, and tabPaneNotify answers ADDTAB by
 * adding a further numbered button tab. A Debug button under the pane prints the frame bounds and
 * forces a repaint and relayout.
 */
import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JComponent;

import selvetor.MFrame.MFrame;
import selvetor.MTabbedPane.IMTabbedPaneListener;
import selvetor.MTabbedPane.MTabbedPane;
import selvetor.MTools;
import selvetor.graphics.IMPanelListener;

public class MTabbedPaneTester implements IMTabbedPaneListener, IMPanelListener {

    private final MTabbedPane tabbedPane;

    public MTabbedPaneTester() {
        MFrame frame = new MFrame();
        frame.setAlwaysOnTop(true);
        frame.setTitle("MTabbedPane testing ...");
        frame.setBounds(0, 0, 1434, 160);
        JComponent c1 = new JButton("001");
        JComponent c2 = new JButton("002");
        JComponent c3 = new JButton("003");
        JComponent c4 = new JButton("004");
        JComponent c5 = new JButton("005");
        JComponent c6 = new JButton("006");
        // Two components go in through the constructor and four through addTab, so the setText
        // calls below address ids 0 to 5.
        tabbedPane = new MTabbedPane(c1, c2);
        tabbedPane.setAnimation(true);
        tabbedPane.addTab(c3, "");
        tabbedPane.addTab(c4, "");
        tabbedPane.addTab(c5, "");
        tabbedPane.addTab(c6, "");
        tabbedPane.setCanAddTabbs(true);
        tabbedPane.setCreateDeletableTabs(true);
        tabbedPane.setHasFrameButton(true);
        tabbedPane.setText(0, "Dab 1");
        tabbedPane.setText(1, "Dab 2");
        tabbedPane.setText(2, "Dab 3");
        tabbedPane.setText(3, "Dab 4");
        tabbedPane.setText(4, "Dab 5");
        tabbedPane.setText(5, "Dab 6");
        tabbedPane.setTabIdDeletable(0, true);
        tabbedPane.setTabIdDeletable(2, true);
        tabbedPane.setTabIdDeletable(4, true);
        tabbedPane.selectTabId(2);
        tabbedPane.addMeAsListenerToAllTabButtons(this);
        frame.setLayout(new BorderLayout());
        frame.add(tabbedPane, BorderLayout.CENTER);
        JButton b = new JButton("Debug");
        // Logs the current frame rectangle, then asks the pane to repaint and lay itself out
        // again.
        b.addActionListener(e -> {
            String s = frame.getBounds().toString();
            MTools.println("bounds: " + s);
            tabbedPane.repaint();
            tabbedPane.revalidate();
        });
        frame.add(b, BorderLayout.SOUTH);
        frame.setVisible(true);
    }

    @Override
    public void tabPaneNotify(int message) {
        // 1: add tab, 0: tab update, 100: message from MPanel
        if (message == ADDTAB) {
            MTools.println(getClass() + "->tabPaneNotify ADDTAB:     " + tabbedPane.getSelectedTabId());
            // The new id is the tab count plus one. With six tabs this gives 7, so the button
            // reads "007" and the tab "Bätschi 7". With nine tabs it gives "0010".
            int id = tabbedPane.getNumberTabs() + 1;
            tabbedPane.addTab(new JButton("00" + id), "Bätschi " + id);
            // The new tab's id is the tab count minus one, assuming addTab appends at the end.
            tabbedPane.selectTabId(tabbedPane.getNumberTabs() - 1);
            tabbedPane.addMTabbedPaneListener(this);
        } else {
            if (message == TABBUPDATE) {
                MTools.println(getClass() + "->tabPaneNotify TABBUPDATE: " + tabbedPane.getSelectedTabId());
            } else {
                if (message == 100) {
                    MTools.println(getClass() + "->tabPaneNotify MPanel: " + message);
                }
            }
        }
    }

    /**
     * The tester only needs the pane-level and panel messages, so the three button callbacks do
     * nothing.
     */
    @Override
    public void tabButtonNotify(int updateType) {
    }

    @Override
    public void tabButtonDraggedNotify(int dist) {
    }

    @Override
    public void tabButtonKeyNotify(int dir) {

    }

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        new MTabbedPaneTester();
    }

    @Override
    public void messageFromMPanel(int message) {
        // Prints the numeric message code together with the class name.
        MTools.println("[" + this.getClass() + "]->messageFromMPanel: " + message);

    }
}
