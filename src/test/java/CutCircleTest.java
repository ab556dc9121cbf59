/*
 * Drives the CutCircle panel by calling its key and mouse handler methods on the event thread,
 * then paints it into an image and checks pixel colours, printed output and fields. Each test
 * starts the program afresh with user.home pointed at a temporary folder, and disposes the frame
 * afterwards. Helpers turn circle coordinates (origin at the circle's centre, y growing downward)
 * into panel pixels through xShift and yShift. Those shifts read the panel's current size and
 * radius, so each shot must follow the change it checks.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static selvetor.SwingTestSupport.find;
import static selvetor.SwingTestSupport.onEdt;
import static selvetor.SwingTestSupport.paint;
import static selvetor.SwingTestSupport.settle;
import static selvetor.SwingTestSupport.stdout;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** CutCircle's keys and clicks, driven through its key and mouse handlers as its main joins them. */
class CutCircleTest {

    /**
     * Expected colours of the background, the circle's fill and the test lines; checks compare
     * them by exact RGB value.
     */
    static final Color BACKGROUND = new Color(170, 170, 170);
    static final Color CIRCLE = new Color(136, 136, 136);
    static final Color TEST_LINE = Color.DARK_GRAY;

    @TempDir
    Path home;

    /**
     * The panel under test, replaced by startProgram at each start.
     */
    CutCircle cut;

    @BeforeEach
    void start() throws Exception {
        // Set before main runs, so anything the program reads or writes under the home folder
        // lives in this test's temporary folder.
        System.setProperty("user.home", home.toString());
        cut = startProgram();
    }

    @AfterEach
    void close() throws Exception {
        // Disposing on the event thread closes the window between tests; the next start puts a new
        // frame in the static myFrame.
        onEdt(() -> CutCircle.myFrame.dispose());
    }

    @Test
    void startsWithFourPointsEveryChordAndTheirCrossing() throws Exception {
        // Bounds used when the fresh home folder holds no saved settings.
        assertEquals(new Rectangle(800, 10, 700, 600), CutCircle.myFrame.getBounds());
        find(JFrame.class, f -> "MToolsLog.txt".equals(f.getTitle()));
        // The log file is looked for relative to the working directory, not in the temporary home.
        assertTrue(Path.of("MToolsLog.txt").toFile().exists());
        BufferedImage image = shot();
        assertNumberShown(image, 4);
        // Four points give 4 * 3 / 2 = 6 chords.
        assertEquals(6, chordsDrawn(image, 4), "the polygon's sides and both diagonals");
        // The two diagonals of the square cross at the centre, where the crossing dot is drawn.
        assertEquals(CutCircle.myDarkBlue, pixel(image, 0, 0));
    }

    @Test
    void numberKeysRebuildTheMeshWithEveryChord() throws Exception {
        // Each number key rebuilds the mesh, and n points must show n(n - 1) / 2 chords; for
        // example, 9 points give 36.
        for (int n = 3; n <= 9; n++) {
            key(KeyEvent.VK_0 + n);
            BufferedImage image = shot();
            assertNumberShown(image, n);
            assertEquals(n * (n - 1) / 2, chordsDrawn(image, n), n + " points");
        }
        // Going through 4 first means the mesh that 2 replaces has a crossing, so a leftover dark
        // blue pixel would show the old mesh survived.
        key(KeyEvent.VK_4);
        key(KeyEvent.VK_2);
        BufferedImage two = shot();
        assertNumberShown(two, 2);
        assertEquals(0, count(two, CutCircle.myDarkBlue), "no crossing of the mesh before");
        // UP adds one point, from 2 to 3.
        key(KeyEvent.VK_UP);
        assertNumberShown(shot(), 3);
        // Three DOWN presses starting from 3 end on 1, not 0.
        key(KeyEvent.VK_DOWN);
        key(KeyEvent.VK_DOWN);
        key(KeyEvent.VK_DOWN);
        assertNumberShown(shot(), 1);
    }

    @Test
    void leftAndRightResizeTheCircleNeverUnder300() throws Exception {
        // 262 from the centre along the upper right diagonal: diagonal(262) ≈ 185.3 rounds to 185,
        // so the pixel checked is (185, -185).
        assertEquals(CIRCLE, pixel(shot(), diagonal(262), -diagonal(262)));
        key(KeyEvent.VK_LEFT);
        // A single LEFT shrinks the circle enough that this spot falls outside it.
        assertEquals(BACKGROUND, pixel(shot(), diagonal(262), -diagonal(262)));
        for (int i = 0; i < 30; i++) {
            key(KeyEvent.VK_LEFT);
        }
        // After 31 LEFT presses in all, the edge lies between 147 and 153 from the centre.
        assertEquals(CIRCLE, pixel(shot(), diagonal(147), -diagonal(147)));
        assertEquals(BACKGROUND, pixel(shot(), diagonal(153), -diagonal(153)));
        key(KeyEvent.VK_RIGHT);
        // One RIGHT moves the edge out past 153 again.
        assertEquals(CIRCLE, pixel(shot(), diagonal(153), -diagonal(153)));
    }

    @Test
    void helpComesAndGoesAndEscapeClearsSelections() throws Exception {
        key(KeyEvent.VK_H);
        // The help screen covers the top left corner; these are raw image coordinates, not circle
        // coordinates.
        assertEquals(Color.LIGHT_GRAY, new Color(shot().getRGB(5, 5)));
        key(KeyEvent.VK_ESCAPE);
        assertEquals(BACKGROUND, new Color(shot().getRGB(5, 5)));

        // A press near point 0 at the top, then one on the side between points 0 and 1.
        press(0, -265);
        press(132, -132);
        BufferedImage selected = shot();
        // Point 0's marker, just beside the crossing dot, is red while selected and orange
        // otherwise.
        assertEquals(Color.RED, pixel(selected, 6, -259), "point 0 beside its crossing dot");
        // More than 100 red pixels means the selected chop is filled, not only the point.
        assertTrue(count(selected, Color.RED) > 100);
        key(KeyEvent.VK_ESCAPE);
        BufferedImage cleared = shot();
        assertEquals(Color.ORANGE, pixel(cleared, 6, -259));
        assertEquals(0, count(cleared, Color.RED));
    }

    @Test
    void displayKeysSwitchPointsIndicesDotsTestLinesAndPolygons() throws Exception {
        // C hides the circle points, so the orange marker is gone.
        key(KeyEvent.VK_C);
        assertNotEquals(Color.ORANGE, pixel(shot(), 6, -259));
        key(KeyEvent.VK_I);
        assertEquals(Color.LIGHT_GRAY, pixel(shot(), -5, -5), "index box at the centre");
        key(KeyEvent.VK_I);
        key(KeyEvent.VK_O);
        assertNotEquals(CutCircle.myDarkBlue, pixel(shot(), 0, 0));

        // test lines run from the points of the current mesh only
        key(KeyEvent.VK_6);
        key(KeyEvent.VK_T);
        BufferedImage lines = shot();
        // With six points, point 1 lies a sixth of a turn clockwise from the top; its line to the
        // test point passes within a pixel of (114, -66).
        assertEquals(TEST_LINE, near(lines, 114, -66, TEST_LINE), "line from point 1 to the test point");
        // The 60 by 5 box from (180, -2) must hold no test line pixel; the message ties this to
        // lines from the earlier four points.
        assertEquals(0, count(lines, TEST_LINE, 180, -2, 60, 5), "no line from the four points before");
        key(KeyEvent.VK_T);
        // A second T hides every test line.
        assertEquals(0, count(shot(), TEST_LINE));

        // X builds the filled polygons, and polygonPixel finds a spot deep inside one of them.
        key(KeyEvent.VK_X);
        BufferedImage polygons = shot();
        int[] inside = polygonPixel(polygons);
        // P hides the fill so the circle colour shows; a second P brings back exactly the colour
        // seen before.
        key(KeyEvent.VK_P);
        assertEquals(CIRCLE, new Color(shot().getRGB(inside[0], inside[1])));
        key(KeyEvent.VK_P);
        assertEquals(polygons.getRGB(inside[0], inside[1]), shot().getRGB(inside[0], inside[1]));
    }

    @Test
    void clickOnACirclePointColoursItAndSelectsItsChords() throws Exception {
        // Pressing point 1 on the right prints chords that touch it, such as 1 to 2 and 0 to 1.
        String log = stdout(() -> press(265, 0));
        assertTrue(log.contains("from: 1 to: 2") && log.contains("from: 0 to: 1"), log);
        // The point's marker sits 6 px right of and 6 px below the point, red for the first point
        // pressed.
        assertEquals(Color.RED, pixel(shot(), 271, 6));
        press(0, 265);
        // The second point pressed, at the bottom, is marked green.
        assertEquals(Color.GREEN, pixel(shot(), 6, 271));
    }

    @Test
    void clickOnACrossingTurnsItRedAndBack() throws Exception {
        // A press on the centre crossing toggles it between red and dark blue.
        press(0, 0);
        assertEquals(Color.RED, pixel(shot(), 0, 0));
        press(0, 0);
        assertEquals(CutCircle.myDarkBlue, pixel(shot(), 0, 0));
    }

    @Test
    void clickOnAChordTurnsTheChopUnderItRedAndBack() throws Exception {
        // a side, the side between the last two points and the vertical diameter
        int[][] clicks = {{132, -132}, {-132, 132}, {0, -130}};
        // Each click selects the chop under the chord, which is logged as selected true; a second
        // click on the same spot deselects it.
        for (int[] click : clicks) {
            String log = stdout(() -> press(click[0], click[1]));
            assertTrue(log.contains("selected true"), log);
            BufferedImage image = shot();
            assertEquals(Color.RED, near(image, click[0], click[1], Color.RED));
            assertTrue(count(image, Color.RED) > 100);
            press(click[0], click[1]);
            assertEquals(0, count(shot(), Color.RED));
        }
        // After X and ESC, ESC has cleared the selections, yet the chop under the first side can
        // still be selected.
        key(KeyEvent.VK_X);
        key(KeyEvent.VK_ESCAPE);
        press(132, -132);
        assertEquals(Color.RED, near(shot(), 132, -132, Color.RED), "X keeps every chop");
    }

    @Test
    void clickOnNothingOrADragMovesTheTestPoint() throws Exception {
        // T shows the test lines, so the moved test point can be checked against one of them.
        key(KeyEvent.VK_T);
        // A press on empty space puts the test point there, drawn red.
        press(-150, 150);
        assertEquals(Color.RED, pixel(shot(), -150, 150));
        // The drag goes straight to mouseDragged with the left button held, and the point follows
        // to (-100, 60).
        onEdt(() -> cut.mouseDragged(event(MouseEvent.MOUSE_DRAGGED, -100, 60, InputEvent.BUTTON1_DOWN_MASK)));
        BufferedImage image = shot();
        assertEquals(Color.RED, pixel(image, -100, 60));
        // The line from point 0 at the top to (-100, 60) passes within a pixel of (-50, -102).
        assertEquals(TEST_LINE, near(image, -50, -102, TEST_LINE), "line from point 0 to the test point");
    }

    @Test
    void movingWithAltShowsTheCoordinatesUntilAKeyIsReleased() throws Exception {
        // Without ALT the spot beside the pointer is not white; with ALT a white coordinate label
        // covers it.
        onEdt(() -> cut.mouseMoved(event(MouseEvent.MOUSE_MOVED, -200, 200, 0)));
        Color before = pixel(shot(), -195, 183);
        assertNotEquals(Color.WHITE, before);
        onEdt(() -> cut.mouseMoved(event(MouseEvent.MOUSE_MOVED, -200, 200, InputEvent.ALT_DOWN_MASK)));
        assertEquals(Color.WHITE, pixel(shot(), -195, 183));
        // Releasing a key, here ALT itself, removes the label and brings back the earlier colour.
        onEdt(() -> cut.keyReleased(keyEvent(KeyEvent.KEY_RELEASED, KeyEvent.VK_ALT, 0)));
        assertEquals(before, pixel(shot(), -195, 183));
    }

    @Test
    void experimentalBuildsPolygonsThatClicksSelectAndMetaPPrints() throws Exception {
        // META+P prints nothing while no polygons exist; trim drops a bare line break.
        assertEquals("", stdout(() -> key(KeyEvent.VK_P, InputEvent.META_DOWN_MASK)).trim(), "no polygons yet");
        key(KeyEvent.VK_2);
        key(KeyEvent.VK_X);
        key(KeyEvent.VK_4);
        // Two points with X, then four points with X again: the second X logs its chops.
        String log = stdout(() -> key(KeyEvent.VK_X));
        assertTrue(log.contains("chop from"), log);
        BufferedImage image = shot();
        // polygonPixel returns raw image coordinates, so the click is built directly rather than
        // through event(), which would add the circle shift.
        int[] inside = polygonPixel(image);
        Color fill = new Color(image.getRGB(inside[0], inside[1]));
        MouseEvent click = new MouseEvent(cut, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK,
                inside[0], inside[1], 1, false, MouseEvent.BUTTON1);
        onEdt(() -> cut.mousePressed(click));
        // A selected polygon turns orange, and a second press gives back its fill.
        assertEquals(Color.ORANGE, new Color(shot().getRGB(inside[0], inside[1])));
        onEdt(() -> cut.mousePressed(click));
        assertEquals(fill, new Color(shot().getRGB(inside[0], inside[1])));
        // With a polygon built, META+P prints its indices.
        assertTrue(stdout(() -> key(KeyEvent.VK_P, InputEvent.META_DOWN_MASK)).contains("indices:"));

        // Select it again, then press ESC twice: the first only deselects, and the second removes
        // the polygons so the circle colour shows.
        onEdt(() -> cut.mousePressed(click));
        key(KeyEvent.VK_ESCAPE);
        assertEquals(fill, new Color(shot().getRGB(inside[0], inside[1])), "first ESC deselects");
        key(KeyEvent.VK_ESCAPE);
        assertEquals(CIRCLE, new Color(shot().getRGB(inside[0], inside[1])), "second ESC clears");
    }

    @Test
    void metaASelectsAllCirclePoints() throws Exception {
        // META+A marks every circle point; the private list is read through reflection and each
        // point's getSelected is checked.
        key(KeyEvent.VK_A, InputEvent.META_DOWN_MASK);
        Field field = CutCircle.class.getDeclaredField("allCirclePoints");
        field.setAccessible(true);
        for (Object point : (List<?>) field.get(cut)) {
            assertTrue(((CirclePoint) point).getSelected());
        }
    }

    @Test
    void keyDAndTheMouseEnteringClearTheLogWindow() throws Exception {
        // The log window is the frame titled MToolsLog.txt; its text area starts out non-empty.
        JTextArea log = find(find(JFrame.class, f -> "MToolsLog.txt".equals(f.getTitle())), JTextArea.class, t -> true);
        assertFalse(log.getText().isEmpty());
        // D empties it; a press logs again, and the mouse entering the panel empties it once more.
        key(KeyEvent.VK_D);
        assertEquals("", log.getText());
        press(265, 0);
        assertFalse(log.getText().isEmpty());
        onEdt(() -> cut.mouseEntered(event(MouseEvent.MOUSE_ENTERED, 0, 0, 0)));
        assertEquals("", log.getText());
    }

    @Test
    void writtenSettingsComeBackAtTheNextStart() throws Exception {
        // Six points, one size step up, test lines on, circle points off, dots off, a test point
        // at (-150, 150), then new frame bounds.
        key(KeyEvent.VK_6);
        key(KeyEvent.VK_RIGHT);
        key(KeyEvent.VK_T);
        key(KeyEvent.VK_C);
        key(KeyEvent.VK_O);
        press(-150, 150);
        onEdt(() -> CutCircle.myFrame.setBounds(100, 50, 650, 620));
        // the close button: the frame's closing listeners save, then the frame ends the program
        assertEquals(JFrame.EXIT_ON_CLOSE, CutCircle.myFrame.getDefaultCloseOperation());
        // Calling each listener's windowClosing directly runs the saving listeners without the
        // frame's own close handling, which with EXIT_ON_CLOSE would end the JVM.
        WindowEvent closing = new WindowEvent(CutCircle.myFrame, WindowEvent.WINDOW_CLOSING);
        onEdt(() -> {
            for (WindowListener listener : CutCircle.myFrame.getWindowListeners()) {
                listener.windowClosing(closing);
            }
        });
        // Dispose, then start again with the same home folder, so the saved settings are read
        // back.
        close();

        cut = startProgram();
        assertEquals(new Rectangle(100, 50, 650, 620), CutCircle.myFrame.getBounds());
        assertEquals(6, cut.numberCirclePoints);
        // One RIGHT from the default size leaves the radius at 540.
        assertEquals(540, cut.radius);
        BufferedImage image = shot();
        assertEquals(Color.RED, pixel(image, -150, 150), "test point");
        // The test line runs from point 0 of the six points.
        assertEquals(TEST_LINE, near(image, -75, -60, TEST_LINE), "test line from point 0");
        // No orange and no dark blue pixels: circle points and crossing dots stay off.
        assertEquals(0, count(image, Color.ORANGE), "circle points off");
        assertEquals(0, count(image, CutCircle.myDarkBlue), "dots off");
    }

    // ---------------------------------------------------------------------------------------

    static CutCircle startProgram() throws Exception {
        // the pointer rests away from both windows, so no real mouse event clears the log
        new Robot().mouseMove(0, Toolkit.getDefaultToolkit().getScreenSize().height - 1);
        // main builds the frame on the event thread; settle then waits for the window manager to
        // place it.
        onEdt(() -> CutCircle.main(new String[0]));
        settle();
        // The CutCircle panel is the content pane's first component.
        return (CutCircle) CutCircle.myFrame.getContentPane().getComponent(0);
    }

    void key(int code) throws Exception {
        key(code, 0);
    }

    void key(int code, int modifiers) throws Exception {
        // Press and release run in two separate event-thread steps, one after the other, to the
        // panel's own handlers.
        onEdt(() -> cut.keyPressed(keyEvent(KeyEvent.KEY_PRESSED, code, modifiers)));
        onEdt(() -> cut.keyReleased(keyEvent(KeyEvent.KEY_RELEASED, code, modifiers)));
    }

    KeyEvent keyEvent(int id, int code, int modifiers) {
        // The events carry no character, so the handlers have to go by key code and modifiers.
        return new KeyEvent(cut, id, 0, modifiers, code, KeyEvent.CHAR_UNDEFINED);
    }

    /** A left-button press at circle coordinates x, y. */
    void press(int x, int y) throws Exception {
        onEdt(() -> cut.mousePressed(event(MouseEvent.MOUSE_PRESSED, x, y, InputEvent.BUTTON1_DOWN_MASK)));
    }

    MouseEvent event(int id, int x, int y, int modifiers) {
        // Circle coordinates are shifted to panel pixels; each event is a single left-button
        // event.
        return new MouseEvent(cut, id, 0, modifiers, x + xShift(), y + yShift(), 1, false, MouseEvent.BUTTON1);
    }

    int xShift() {
        // For example, a panel 700 wide with radius 500 and rHalf 250 gives 250 + (700 - 500) / 2
        // = 350, so circle x 0 lands at panel x 350.
        return cut.rHalf + (cut.getWidth() - cut.radius) / 2;
    }

    int yShift() {
        // The same shift for y, from the panel's height.
        return cut.rHalf + (cut.getHeight() - cut.radius) / 2;
    }

    BufferedImage shot() throws Exception {
        // Painted at the panel's size at that moment, so the shifts match the image.
        return paint(cut);
    }

    Color pixel(BufferedImage image, int x, int y) {
        // A point that shifts outside the image makes getRGB throw.
        return new Color(image.getRGB(x + xShift(), y + yShift()));
    }

    /** The colour if a pixel within 1 px of circle coordinates x, y has it, else the pixel there. */
    Color near(BufferedImage image, int x, int y, Color color) {
        // A 3 by 3 box around the point tolerates lines drawn one pixel off.
        return count(image, color, x - 1, y - 1, 3, 3) > 0 ? color : pixel(image, x, y);
    }

    static double diagonal(int r) {
        // Dividing by √2 on both axes puts the point at distance r on a diagonal; for example, 153
        // gives ≈ 108.2, rounded to 108.
        return r / Math.sqrt(2);
    }

    Color pixel(BufferedImage image, double x, double y) {
        // Rounds to the nearest pixel before shifting.
        return pixel(image, (int) Math.round(x), (int) Math.round(y));
    }

    static int count(BufferedImage image, Color color) {
        int count = 0;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                // Counts exact RGB matches only, so antialiased shades do not count.
                count += image.getRGB(x, y) == color.getRGB() ? 1 : 0;
            }
        }
        return count;
    }

    /** Pixels of the colour in the w by h box at circle coordinates x, y. */
    int count(BufferedImage image, Color color, int x, int y, int w, int h) {
        // getSubimage throws if the box reaches past the image.
        return count(image.getSubimage(x + xShift(), y + yShift(), w, h), color);
    }

    /** Chords between the n circle points that are drawn along most of their length. */
    int chordsDrawn(BufferedImage image, int n) {
        int drawn = 0;
        // Point i sits at angle 2πi / n clockwise from the top at distance rHalf, with each
        // coordinate truncated toward zero.
        int r = cut.rHalf;
        for (int i = 0; i < n; i++) {
            for (int j = i + 1; j < n; j++) {
                double x1 = (int) (Math.sin(2 * Math.PI / n * i) * r);
                double y1 = -(int) (Math.cos(2 * Math.PI / n * i) * r);
                double x2 = (int) (Math.sin(2 * Math.PI / n * j) * r);
                double y2 = -(int) (Math.cos(2 * Math.PI / n * j) * r);
                int seen = 0;
                // k from 2 to 18 gives 17 samples at twentieths of the chord, skipping the ends
                // near the points; 12 of them must hit for the chord to count.
                for (int k = 2; k <= 18; k++) {
                    int x = (int) Math.round(x1 + (x2 - x1) * k / 20);
                    int y = (int) Math.round(y1 + (y2 - y1) * k / 20);
                    boolean line = count(image, Color.LIGHT_GRAY, x - 1, y - 1, 3, 3) > 0;
                    // A crossing dot covering the line counts as line too.
                    boolean dot = count(image, CutCircle.myDarkBlue, x - 1, y - 1, 3, 3) > 0;
                    seen += line || dot ? 1 : 0;
                }
                drawn += seen >= 12 ? 1 : 0;
            }
        }
        return drawn;
    }

    /** A pixel in the middle of a filled polygon: a colour none of the rest of the picture has. */
    int[] polygonPixel(BufferedImage image) {
        // Every colour the drawing itself uses; any other colour is taken as polygon fill.
        List<Color> drawing = List.of(BACKGROUND, CIRCLE, Color.LIGHT_GRAY, CutCircle.myDarkBlue, Color.ORANGE,
                Color.GRAY, Color.BLACK, Color.RED, TEST_LINE);
        for (int x = 5; x < image.getWidth() - 5; x++) {
            // Rows start at 40, below the 30-row number box, and the 5 px margins keep the 11 by
            // 11 box inside the image.
            for (int y = 40; y < image.getHeight() - 5; y++) {
                Color c = new Color(image.getRGB(x, y));
                if (!drawing.contains(c)
                        && count(image.getSubimage(x - 5, y - 5, 11, 11), c) == 121) {
                    return new int[] {x, y};
                }
            }
        }
        throw new AssertionError("no polygon drawn");
    }

    /** The number in the top left is drawn as the program draws it. */
    void assertNumberShown(BufferedImage image, int n) {
        // Draws the expected 60 by 30 corner: background, then the number in gray with the default
        // font.
        BufferedImage expected = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics g = expected.getGraphics();
        g.setColor(BACKGROUND);
        g.fillRect(0, 0, 60, 30);
        g.setColor(Color.GRAY);
        g.drawString("" + n, 10, 20);
        for (int x = 0; x < 60; x++) {
            for (int y = 0; y < 30; y++) {
                // Any pixel in the corner that differs fails, with its position in the message.
                assertEquals(expected.getRGB(x, y), image.getRGB(x, y), "number " + n + " at " + x + ", " + y);
            }
        }
    }
}
