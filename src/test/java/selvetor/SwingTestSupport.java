package selvetor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.Predicate;

import javax.swing.SwingUtilities;

/**
 * Finds the windows and components the programs under test open, and drives them on the event
 * thread as a user would.
 */
public class SwingTestSupport {

    public interface Step {
        void run() throws Exception;
    }

    public static void onEdt(Step step) throws Exception {
        Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                step.run();
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    /** The first showing component of the type that passes the test, in any open window. */
    public static <T> T find(Class<T> type, Predicate<T> test) {
        for (Window w : Window.getWindows()) {
            T found = find(w, type, test);
            if (found != null && w.isShowing()) {
                return found;
            }
        }
        throw new AssertionError("no showing " + type.getSimpleName());
    }

    public static <T> T find(Component c, Class<T> type, Predicate<T> test) {
        if (type.isInstance(c) && test.test(type.cast(c))) {
            return type.cast(c);
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                T found = find(child, type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Sends a left button event of the given id at x, y of the component, once it is laid out. */
    public static void mouse(Component c, int id, int x, int y) throws Exception {
        onEdt(() -> SwingUtilities.getRoot(c).validate());
        onEdt(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(),
                id == MouseEvent.MOUSE_PRESSED ? InputEvent.BUTTON1_DOWN_MASK : 0, x, y, 1, false,
                MouseEvent.BUTTON1)));
    }

    public static void click(Component c, int x, int y) throws Exception {
        mouse(c, MouseEvent.MOUSE_PRESSED, x, y);
        mouse(c, MouseEvent.MOUSE_RELEASED, x, y);
    }

    /** Waits until the window manager has answered the last moves and resizes. */
    public static void settle() throws Exception {
        Toolkit.getDefaultToolkit().sync();
        Thread.sleep(300);
        onEdt(() -> { });
    }

    /** The component painted at the size it has while it paints. */
    public static BufferedImage paint(Component c) throws Exception {
        BufferedImage[] image = new BufferedImage[1];
        onEdt(() -> {
            SwingUtilities.getRoot(c).validate();
            image[0] = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
            c.paint(image[0].getGraphics());
        });
        return image[0];
    }

    /** What the step prints to stdout. */
    public static String stdout(Step step) throws Exception {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            step.run();
        } finally {
            System.setOut(old);
        }
        return out.toString("UTF-8");
    }
}
