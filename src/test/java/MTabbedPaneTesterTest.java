/*
 * Starts the tab pane demo and works its tabs through clicks, key presses and mouse events sent to
 * the tab buttons. After each step it checks the tab count, order, texts and selection. The second
 * test adds more listeners, checks that tab moves still go one place per key, and checks that an
 * arrow key does nothing while no tab is selected.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static selvetor.SwingTestSupport.click;
import static selvetor.SwingTestSupport.find;
import static selvetor.SwingTestSupport.mouse;
import static selvetor.SwingTestSupport.onEdt;
import static selvetor.SwingTestSupport.stdout;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import selvetor.MTabbedPane.IMTabbedPaneListener;
import selvetor.MTabbedPane.MTabButton;
import selvetor.MTabbedPane.MTabbedPane;

class MTabbedPaneTesterTest {

    @Test
    void opensOnScreenWithSixTabsThatTheUserCanSelectAddDeleteAndMove() throws Exception {
        onEdt(() -> MTabbedPaneTester.main(new String[0]));
        MTabbedPane pane = find(MTabbedPane.class, p -> true);
        assertTrue(pane.getGraphicsConfiguration().getBounds()
                .contains(SwingUtilities.getWindowAncestor(pane).getBounds()), "frame on screen");
        assertEquals(6, pane.getNumberTabs());
        assertEquals("Dab 1  ", pane.getTabById(0).getText());
        assertEquals("Dab 6  ", pane.getTabById(5).getText());
        // The demo opens with the third tab selected.
        assertEquals(2, pane.getSelectedTabId());

        MTabButton tab5 = pane.getTabById(4);
        click(tab5, 10, 10);
        assertEquals(4, pane.getSelectedTabId());
        // Selecting a tab shows the component tied to it.
        assertTrue(tab5.getAssociatedComponent().isShowing(), "its button shows");

        // "+" appends a seventh tab named "Bätschi 7", holding button "007", and selects it.
        onEdt(() -> find(JButton.class, b -> "+".equals(b.getText())).doClick());
        assertEquals(7, pane.getNumberTabs());
        assertEquals("Bätschi 7", pane.getTabById(6).getText());
        assertEquals("007", ((JButton) pane.getTabById(6).getAssociatedComponent()).getText());
        assertEquals(6, pane.getSelectedTabId());

        // only the delete mark of a deletable tab removes it
        MTabButton tab2 = pane.getTabById(1);
        // The second tab's delete mark leaves the count at 7; the first tab's mark removes it, and
        // the second tab shifts to index 0.
        deleteMark(tab2);
        assertEquals(7, pane.getNumberTabs());
        deleteMark(pane.getTabById(0));
        assertEquals(6, pane.getNumberTabs());
        assertEquals(tab2, pane.getTabById(0));

        MTabButton first = pane.getTabById(0);
        click(first, 10, 10);
        // With the tab selected, RIGHT swaps it one place to the right and LEFT swaps it back.
        key(first, KeyEvent.VK_RIGHT);
        assertEquals(first, pane.getTabById(1));
        key(first, KeyEvent.VK_LEFT);
        assertEquals(first, pane.getTabById(0));

        // The pull tab is found by its light gray colour and 8 px width; pressing it prints
        // "MPanel: 100".
        JPanel pullTab = find(JPanel.class, p -> Color.LIGHT_GRAY.equals(p.getBackground()) && p.getWidth() == 8);
        assertTrue(stdout(() -> mouse(pullTab, MouseEvent.MOUSE_PRESSED, 2, 2)).contains("MPanel: 100"));
        // The Debug button prints bounds.
        assertTrue(stdout(() -> onEdt(() -> find(JButton.class, b -> "Debug".equals(b.getText())).doClick()))
                .contains("bounds: java.awt.Rectangle"));
    }

    @Test
    void listenersAreRegisteredOnceAndAMoveWithNoTabSelectedIsIgnored() throws Exception {
        onEdt(() -> MTabbedPaneTester.main(new String[0]));
        MTabbedPane pane = find(MTabbedPane.class, p -> true);
        // the pane listening to itself as well: "+" adds one tab, and a key moves it one place
        onEdt(() -> pane.addMeAsListenerToAllTabButtons(pane));
        onEdt(() -> find(JButton.class, b -> "+".equals(b.getText())).doClick());
        assertEquals(7, pane.getNumberTabs());
        MTabButton added = pane.getTabById(6);
        key(added, KeyEvent.VK_LEFT);
        // One LEFT still moves the new tab by a single place, from index 6 to 5.
        assertEquals(added, pane.getTabById(5));

        int[] keys = new int[1];
        onEdt(() -> pane.addMTabbedPaneListener(new IMTabbedPaneListener() {
            public void tabPaneNotify(int updateType) { }
            public void tabButtonNotify(int updateType) { }
            public void tabButtonDraggedNotify(int dist) { }
            public void tabButtonKeyNotify(int dir) {
                keys[0]++;
            }
        }));
        key(added, KeyEvent.VK_LEFT);
        // The added listener's key callback runs once for the one key.
        assertEquals(1, keys[0], "the given listener hears the selected tab");

        // The new tabs are added without any tab being selected.
        onEdt(() -> {
            pane.removeAllTabs();
            pane.addTab(new JButton("A"), "A");
            pane.addTab(new JButton("B"), "B");
        });
        MTabButton first = pane.getTabById(0);
        key(first, KeyEvent.VK_RIGHT);
        // RIGHT on the unselected tab leaves the order unchanged.
        assertEquals(first, pane.getTabById(0));
    }

    private static void key(MTabButton tab, int code) throws Exception {
        // The key press is dispatched straight to the tab button, so it needs no keyboard focus.
        onEdt(() -> tab.dispatchEvent(new KeyEvent(tab, KeyEvent.KEY_PRESSED, 0, 0, code, '\0')));
    }

    private static void deleteMark(MTabButton tab) throws Exception {
        // Enter and move first, then press 5 px inside the right edge, where the delete mark is.
        mouse(tab, MouseEvent.MOUSE_ENTERED, tab.getWidth() - 5, 10);
        mouse(tab, MouseEvent.MOUSE_MOVED, tab.getWidth() - 5, 10);
        // a removed tab gets no release, as with a real click
        mouse(tab, MouseEvent.MOUSE_PRESSED, tab.getWidth() - 5, 10);
        if (tab.getParent() != null) {
            mouse(tab, MouseEvent.MOUSE_RELEASED, tab.getWidth() - 5, 10);
        }
    }
}
