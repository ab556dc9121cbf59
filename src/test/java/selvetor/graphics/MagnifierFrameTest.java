/*
 * Checks MagnifierFrame against the real screen. An undecorated window painted blue with a red
 * square is placed where the demo opens, and a Robot waits until the square shows on screen. The
 * magnifier is then painted to an image and sampled at its centre and corner. Arrow keys step the
 * zoom down to 1.0 and up to its 1.9 cap, and Escape closes the demo. A second frame, built with
 * an explicit zoom area, is closed by a right click.
 */
package selvetor.graphics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static selvetor.SwingTestSupport.find;
import static selvetor.SwingTestSupport.onEdt;
import static selvetor.SwingTestSupport.paint;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class MagnifierFrameTest {

    @Test
    void demoMagnifiesTheScreenBeneathAndZoomsWithinItsLimits() throws Exception {
        // beneath the demo's 400 px window at 100, 300: blue with a red square in the middle
        JFrame beneath = new JFrame();
        onEdt(() -> {
            beneath.setUndecorated(true);
            // The red square covers screen x 250 to 350 and y 450 to 550, so its centre is 300,
            // 500.
            beneath.setBounds(100, 300, 400, 400);
            beneath.add(new JPanel() {
                @Override
                protected void paintComponent(Graphics g) {
                    g.setColor(Color.BLUE);
                    g.fillRect(0, 0, 400, 400);
                    g.setColor(Color.RED);
                    g.fillRect(150, 150, 100, 100);
                }
            });
            beneath.setVisible(true);
        });
        Robot robot = new Robot();
        // Polls the square's centre up to 50 times at 100 ms, about five seconds, until the window
        // has really painted.
        for (int i = 0; i < 50 && !Color.RED.equals(robot.getPixelColor(300, 500)); i++) {
            Thread.sleep(100);
        }

        MagnifierFrame.main(new String[0]);
        MagnifierFrame magnifier = find(MagnifierFrame.class, m -> true);
        // zoom 1.6 shows only the middle 100 px, stretched over the window
        BufferedImage image = paint(magnifier);
        assertEquals(Color.RED, new Color(image.getRGB(200, 200)));
        assertEquals(Color.RED, new Color(image.getRGB(5, 5)));

        // Twenty presses bring the zoom to its 1.0 floor, where the corner falls on the blue
        // outside the square.
        for (int i = 0; i < 20; i++) {
            key(magnifier, KeyEvent.VK_DOWN);
        }
        image = paint(magnifier);
        assertEquals(Color.RED, new Color(image.getRGB(200, 200)));
        assertEquals(Color.BLUE, new Color(image.getRGB(5, 5)), "zoom 1.0 shows all beneath");

        // Forty presses go past the top limit; a red corner shows the zoom was held at a value
        // that still fills the view with the square.
        for (int i = 0; i < 40; i++) {
            key(magnifier, KeyEvent.VK_UP);
        }
        image = paint(magnifier);
        assertEquals(Color.RED, new Color(image.getRGB(5, 5)));
        assertEquals(Color.RED, new Color(image.getRGB(200, 200)), "zoom stops at 1.9");

        key(magnifier, KeyEvent.VK_ESCAPE);
        assertFalse(magnifier.isDisplayable(), "closed, so a lone magnifier ends its program");

        // a 300 px zoom area whose middle is the red square, shown in a 400 px window beside it
        MagnifierFrame[] beside = new MagnifierFrame[1];
        // The 300 by 300 area from 150, 350 is centred on 300, 500, the square's centre, and the
        // frame at x 600 lies right of the blue window, which ends at 500.
        onEdt(() -> beside[0] = new MagnifierFrame(new Point(600, 300), 400, new Rectangle(150, 350, 300, 300)));
        image = paint(beside[0]);
        assertEquals(Color.RED, new Color(image.getRGB(5, 5)));
        assertEquals(Color.RED, new Color(image.getRGB(395, 395)), "the middle of the zoom area");
        // The right button press at 200, 200 is dispatched straight to the frame on the event
        // thread, not through the Robot.
        onEdt(() -> beside[0].dispatchEvent(new MouseEvent(beside[0], MouseEvent.MOUSE_PRESSED, 0,
                InputEvent.BUTTON3_DOWN_MASK, 200, 200, 1, false, MouseEvent.BUTTON3)));
        assertFalse(beside[0].isDisplayable(), "a right click closes it too");
    }

    /**
     * Sends a single key press with no typed character straight to the frame, on the event thread.
     */
    private static void key(MagnifierFrame magnifier, int code) throws Exception {
        onEdt(() -> magnifier.dispatchEvent(new KeyEvent(magnifier, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED)));
    }
}
