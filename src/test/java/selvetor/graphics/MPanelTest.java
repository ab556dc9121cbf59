/*
 * Runs MPanel's demo on the event thread and checks its layout, painting and listener wiring. The
 * Bli and Bla buttons stack from the top, an 8 px pull tab at the right edge paints light grey,
 * and pressing that tab sends 100 to a listener added afterwards.
 */
package selvetor.graphics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static selvetor.SwingTestSupport.find;
import static selvetor.SwingTestSupport.mouse;
import static selvetor.SwingTestSupport.onEdt;
import static selvetor.SwingTestSupport.paint;
import static selvetor.SwingTestSupport.settle;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class MPanelTest {

    @Test
    void demoShowsBliBlaAndAGreyPullTabThatTellsItsListeners() throws Exception {
        onEdt(() -> MPanel.main(new String[0]));
        MPanel panel = find(MPanel.class, p -> true);
        JButton bli = find(panel, JButton.class, b -> "Bli".equals(b.getText()));
        JButton bla = find(panel, JButton.class, b -> "Bla".equals(b.getText()));
        assertEquals(0, bli.getY());
        // Bla starting exactly where Bli ends means the buttons sit one under the other with no
        // gap.
        assertEquals(bli.getHeight(), bla.getY());

        settle();
        BufferedImage image = paint(panel);
        int w = image.getWidth();
        // The pixel at w - 4 falls in the middle of the 8 px tab strip, halfway down the panel.
        assertEquals(Color.LIGHT_GRAY, new Color(image.getRGB(w - 4, image.getHeight() / 2)));
        // The tab is found by geometry alone: a JPanel 8 px wide whose right side meets the
        // panel's right edge.
        JPanel pullTab = find(panel, JPanel.class, p -> p.getX() == w - 8 && p.getWidth() == 8);
        List<Integer> messages = new ArrayList<>();
        panel.addListener(messages::add);
        // The press at 4, 8 is in the tab's own coordinates, so it lands inside the tab.
        mouse(pullTab, MouseEvent.MOUSE_PRESSED, 4, 8);
        assertEquals(List.of(100), messages);
    }
}
