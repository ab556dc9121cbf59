/*
 * Opens the MFrame demo and checks its undecorated window. It checks the coloured bubbles on its
 * bar, the glyphs that appear on hover, dragging, growing with ']', and minimizing and restoring
 * through bubble clicks. The second test sends a pointer move to the bar of a frame that is never
 * shown or painted, and passes if nothing is thrown.
 */
package selvetor.MFrame;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static selvetor.SwingTestSupport.click;
import static selvetor.SwingTestSupport.find;
import static selvetor.SwingTestSupport.mouse;
import static selvetor.SwingTestSupport.onEdt;
import static selvetor.SwingTestSupport.paint;
import static selvetor.SwingTestSupport.settle;
import static selvetor.SwingTestSupport.stdout;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JMenu;

import org.junit.jupiter.api.Test;

class MFrameTest {

    @Test
    void demoFrameHasItsBarMenuAndBubblesAndMovesMinimizesAndRestores() throws Exception {
        onEdt(() -> MFrame.main(new String[0]));
        MFrame frame = find(MFrame.class, f -> true);
        assertTrue(frame.isUndecorated());
        find(JMenu.class, m -> "Cool".equals(m.getText()));
        find(JButton.class, b -> "Bli Bla Blu".equals(b.getText()));
        MBar bar = find(MBar.class, b -> true);
        onEdt(frame::toFront);
        // Waits up to 50 times 100 ms, about 5 s, for the frame to become active.
        for (int i = 0; i < 50 && !frame.isActive(); i++) {
            Thread.sleep(100);
        }

        BufferedImage image = paint(bar);
        assertEquals(new Color(255, 95, 88), new Color(image.getRGB(14, 12)), "red");
        assertEquals(new Color(255, 191, 47), new Color(image.getRGB(35, 12)), "yellow");
        assertEquals(new Color(41, 207, 67), new Color(image.getRGB(56, 12)), "green");
        assertEquals(new Color(24, 178, 202), new Color(image.getRGB(77, 12)), "blue");
        // Columns 8 to 41 hold the red and yellow bubbles; no dark gray glyph shows until the
        // pointer moves onto the red one at (14, 12).
        assertEquals(0, countColor(image, Color.DARK_GRAY, 8, 42));
        mouse(bar, MouseEvent.MOUSE_MOVED, 14, 12);
        assertTrue(countColor(paint(bar), Color.DARK_GRAY, 8, 42) > 10, "glyphs on red and yellow");

        Rectangle start = frame.getBounds();
        // Press at (200, 10), then drag to (230, 0): the frame moves by the same +30 and -10.
        mouse(bar, MouseEvent.MOUSE_PRESSED, 200, 10);
        mouse(bar, MouseEvent.MOUSE_DRAGGED, 230, 0);
        mouse(bar, MouseEvent.MOUSE_RELEASED, 230, 0);
        settle();
        assertEquals(new Point(start.x + 30, start.y - 10), frame.getLocation());
        Rectangle moved = frame.getBounds();
        onEdt(() -> bar.dispatchEvent(new KeyEvent(bar, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_CLOSE_BRACKET, ']')));
        // ']' widens the frame by 40 and moves it left by 20, so its centre stays put.
        assertEquals(new Rectangle(moved.x - 20, moved.y, moved.width + 40, moved.height), frame.getBounds());
        settle();
        Rectangle grown = frame.getBounds();

        assertTrue(stdout(() -> click(bar, 76, 12)).contains("blue hit"));
        // Clicking yellow shrinks the frame to 32 by 18; a click at (16, 2) on it restores the
        // size it had before.
        click(bar, 35, 12);
        settle();
        assertTrue(frame.isMinimized());
        assertEquals(new Rectangle(32, 18), new Rectangle(frame.getSize()));
        click(frame, 16, 2);
        settle();
        assertFalse(frame.isMinimized());
        assertEquals(grown.getSize(), frame.getSize());
    }

    @Test
    void thePointerMayCrossTheBarBeforeItsFirstPaint() throws Exception {
        MFrame[] frame = new MFrame[1];
        onEdt(() -> {
            frame[0] = new MFrame();
            frame[0].setMLayout(true);
        });
        // The frame is never shown, so the search starts from it; the window-wide find accepts
        // only showing windows.
        MBar bar = find(frame[0], MBar.class, b -> true);
        onEdt(() -> bar.dispatchEvent(new MouseEvent(bar, MouseEvent.MOUSE_MOVED, 0, 0, 14, 12, 0, false)));
    }

    /**
     * Counts columns fromX up to but not including toX, over all rows.
     */
    private static int countColor(BufferedImage image, Color color, int fromX, int toX) {
        int count = 0;
        for (int x = fromX; x < toX; x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                count += image.getRGB(x, y) == color.getRGB() ? 1 : 0;
            }
        }
        return count;
    }
}
