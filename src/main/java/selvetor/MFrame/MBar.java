/*
 * Window title bar panel that paints a gray strip with four colored circular buttons and lets the
 * user drive the owning frame with mouse and keyboard. Each paint rebuilds the list of bubble
 * shapes and their combined bounding box. The mouse handlers then hit-test and hover-test against
 * the geometry from the last paint. A press records the pointer and frame start positions, which a
 * later drag uses to move the frame. Hitting the red bubble notifies registered listeners, fades
 * the frame out and ends the program. Yellow minimizes, and keys move the frame by single pixels
 * or grow and shrink it.
 */
package selvetor.MFrame;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import selvetor.MTools;
import selvetor.graphics.MagnifierFrame;

/**
 * The implementation of the bar for the MFrame class
 */
public class MBar extends JPanel {

    /**
     * Values for setBubbleAlignment: NORTH keeps the bubbles at a fixed top offset (y = 6), and
     * CENTER centers them vertically in the bar height.
     */
    public static final int CENTER = 0;
    public static final int NORTH = 1;

    /**
     * Axis selectors accepted by changePos.
     */
    private static final int DIR_X = 0, DIR_Y = 1;

    private final MagnifierFrame magnifiere = null;
    /**
     * Icon font loaded from the classpath and used for the glyphs drawn on hover; it is null when
     * loading failed.
     */
    private Font theFont;

    private int bubbleAlignment = NORTH;

    // --------------------------------------------------------------------------
    // link to my frame
    // --------------------------------------------------------------------------
    private final MFrame frame;

    // --------------------------------------------------------------------------
    // store beginning of dragging
    // --------------------------------------------------------------------------
    private Point storeMouseStart;
    /**
     * Set on each left or middle press; mouseDragged measures the pointer offset from
     * storeMouseStart and applies it to storeFrameStart.
     */
    private Rectangle storeFrameStart;

    // --------------------------------------------------------------------------
    // list of bar listeners
    // --------------------------------------------------------------------------
    private List<IMBarListener> listeners = new ArrayList<>();

    // --------------------------------------------------------------------------
    // the bubbles drawn in the bar
    // --------------------------------------------------------------------------
    private List<Bubble> bubblesList = new ArrayList<>();
    /**
     * A negative value means the height is not yet known; getPreferredSize then fetches it from
     * the frame once and caches it.
     */
    private int barHight = -1;

    // --------------------------------------------------------------------------
    // some positions
    // --------------------------------------------------------------------------
    private double xxPos = 0;
    private double yyPos = 0;
    /**
     * Union of the four bubble bounds from the last paint; it stays null until a paint has drawn
     * the blue bubble.
     */
    private Rectangle2D.Double boundingBox;
    /**
     * True while the pointer was last seen inside boundingBox; while true, each bubble is painted
     * with its glyph.
     */
    private boolean mouseOnBubbles = false;

    // --------------------------------------------------------------------------
    // constructor
    // --------------------------------------------------------------------------
    public MBar(final MFrame f) {
        this.frame = f;
        this.setFocusable(true);
        loadFont();
        addListeners();
    }

    private void loadFont() {
        // The absolute path resolves from the classpath root, and try-with-resources closes the
        // stream after the font is read.
        try (InputStream is = this.getClass().getResourceAsStream("/selvetor/FontAwesome-Regular.otf")) {
            theFont = Font.createFont(Font.TRUETYPE_FONT, is);
            // Scales the loaded font to 8.21 points so the glyphs fit inside the 12-pixel bubbles.
            theFont = theFont.deriveFont(Font.PLAIN, 8.21f);
        } catch (FontFormatException | IOException e) {
            MTools.println("Can't load font ./FontAwesome-Regular.otf");
            theFont = null;
        }
    }

    private void addListeners() {
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                super.keyPressed(e);

                // Arrow keys shift the frame by one pixel from its current location; the bracket
                // and slash keys delegate resizing, and the result of handleMinus is ignored here.
                Point fl = frame.getLocation();

                if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                    frame.setLocation(fl.x, fl.y + 1);
                } else if (e.getKeyCode() == KeyEvent.VK_X || e.getKeyCode() == KeyEvent.VK_Y) {
                    // X and Y are ignored
                } else if (e.getKeyCode() == KeyEvent.VK_UP) {
                    frame.setLocation(fl.x, fl.y - 1);
                } else if (e.getKeyCode() == KeyEvent.VK_LEFT) {
                    frame.setLocation(fl.x - 1, fl.y);
                } else if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
                    frame.setLocation(fl.x + 1, fl.y);
                } else if (e.getKeyCode() == KeyEvent.VK_CLOSE_BRACKET) {
                    handlePlus(e, frame);
                } else if (e.getKeyCode() == KeyEvent.VK_SLASH) {
                    handleMinus(e, frame);
                }
                repaint();
            }
        });

        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                super.mouseEntered(e);
                // Focus goes to the frame rather than to the bar itself.
                MBar.this.frame.requestFocus();
                repaint();
            }

            @Override
            public void mouseExited(MouseEvent e) {
                super.mouseExited(e);
                repaint();
            }
        });

        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                // The font is reloaded from the resource on every press, not only in the
                // constructor.
                loadFont();
                requestFocus();
                super.mousePressed(e);
                if (SwingUtilities.isRightMouseButton(e)) {
                    // A right button press minimizes the frame regardless of where it lands, so
                    // right drags never store a start position.
                    frame.minimizeIt();
                } else {
                    storeMouseStart = e.getLocationOnScreen();
                    storeFrameStart = frame.getBounds();
                    // The hit test uses the bubbles from the last paint, so it finds nothing
                    // before the first paint.
                    Bubble hit = checkBubbles(e.getPoint());
                    if (hit != null) {
                        if (hit.getMessage().contains("red")) {
                            // Listeners run synchronously with message 0 before the fade. The fade
                            // blocks this event thread for about a second, and then the JVM exits.
                            informInterested(0);
                            fadeOutWithASmile(frame);
                            System.exit(0);
                        } else if (hit.getMessage().contains("yellow")) {
                            frame.minimizeIt();
                        } else if (hit.getMessage().contains("blue")) {
                            MTools.println("[" + getClass() + "]->blue hit: ");
                        }
                    }
                }
                repaint();
            }
        });

        addMouseMotionListener(new MouseAdapter() {
            @Override
            public void mouseDragged(MouseEvent e) {
                super.mouseDragged(e);
                // Drags are ignored while the frame is minimized or when the right button is held.
                if (frame.isMinimized())
                    return;
                if (SwingUtilities.isRightMouseButton(e))
                    return;
                // Screen coordinates are used because the panel moves with the frame. For example,
                // a press at (100,50) with the frame at (300,200) followed by a drag to (130,45)
                // puts the frame at (330,195).
                int dx = e.getLocationOnScreen().x - storeMouseStart.x;
                int dy = e.getLocationOnScreen().y - storeMouseStart.y;
                frame.setLocation(storeFrameStart.x + dx, storeFrameStart.y + dy);
            }

            @Override
            public void mouseMoved(MouseEvent e) {
                super.mouseMoved(e);

                // Only the hover flag changes here; the repaint shows or hides the glyphs.
                mouseOnBubbles = checkIfOnBubbles(e.getPoint());
                repaint();
            }

        });

    }

    private void changePos(int dir, double inc) {
        if (dir == DIR_X)
            xxPos += inc;
        else if (dir == DIR_Y) {
            yyPos += inc;
        }
    }

    private boolean checkIfOnBubbles(Point point) {
        return boundingBox != null && boundingBox.contains(point);
    }

    @Override
    public void requestFocus() {
        super.requestFocus();
    }

    @Override
    public Dimension getPreferredSize() {
        if (barHight < 0)
            barHight = frame.getBarHight();
        // The preferred width is fixed at 200, and only the height follows the frame.
        return new Dimension(200, barHight);
    }

    public void setBubbleAlignment(int alignment) {
        bubbleAlignment = alignment;
    }

    public int getBarHight() {
        return barHight;
    }

    /**
     * Replaces the cached height, so getPreferredSize stops consulting the frame.
     */
    public void setBarHight(int h) {
        barHight = h;
    }

    /**
     * Tests bubbles in paint order (red, yellow, green, blue) and returns the first one containing
     * the point. The centers are 20.76 apart and the bubbles are 12 wide, so at most one can
     * match.
     */
    private Bubble checkBubbles(Point p) {
        for (Bubble b : bubblesList) {
            Bubble hit = b.hit(p);
            if (hit != null) {
                hit.print();
                return hit;
            }
        }
        return null;
    }

    private void informInterested(int message) {
        // Listeners are called in registration order.
        for (IMBarListener l : listeners) {
            l.messageFromMBar(message);
        }
    }

    public void addMBarListener(IMBarListener toAdd) {
        listeners.add(toAdd);
    }

    private void fadeOutWithASmile(MFrame frame) {
        // fade things out

        int num = 500;
        // Opacity steps from 1.0 (500/500) down to 0.002 (1/500) and never reaches 0. There are
        // 500 steps of 2 ms sleep each, and an interrupt is printed while the loop continues.
        for (int i = num; i > 0; i--) {
            try {
                float val = (float) i / (float) num;
                frame.setOpacity(val);
                frame.repaint();
                Thread.sleep(2);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Bracket key growth, centered on the grown axes. Ctrl adds 10 to the height and moves y up 5,
     * and Alt adds 40 by 10 and moves x and y back by half. With no modifier, 40 is added to the
     * width, so bounds (100,100,600,300) become (80,100,640,300).
     */
    private void handlePlus(KeyEvent e, MFrame frame) {
        Rectangle b = frame.getBounds();
        if (e.isControlDown()) {
            int inc = 10;
            frame.setBounds(b.x, b.y - inc / 2, b.width, b.height + inc);
        } else if (e.isAltDown()) {
            int nw = b.width + 40;
            int nh = b.height + 10;
            frame.setBounds(b.x - 20, b.y - 5, nw, nh);
        } else {
            int inc = 40;
            frame.setBounds(b.x - inc / 2, b.y, b.width + inc, b.height);
        }
    }

    /**
     * Returns true when a shrink is refused. Ctrl refuses heights below 100, and the plain key
     * refuses widths below 500. Alt instead clamps to at least 500 by 100 and recenters, so a 520
     * by 120 frame becomes 500 by 100 with x and y each moved by 10.
     */
    private boolean handleMinus(KeyEvent e, MFrame frame) {
        Rectangle b = frame.getBounds();

        if (e.isControlDown()) {
            int inc = 10;
            int nh = b.height - inc;
            if (nh < 100)
                return true;
            frame.setBounds(b.x, b.y + inc / 2, b.width, nh);
        } else if (e.isAltDown()) {
            int inc = 40;
            int nw = b.width - inc;
            int nh = b.height - inc;
            if (nw < 500)
                nw = 500;
            if (nh < 100)
                nh = 100;
            frame.setBounds(b.x + (b.width - nw) / 2, b.y + (b.height - nh) / 2, nw, nh);
        } else {
            int inc = 40;
            int nw = b.width - inc;
            if (nw < 500)
                return true;
            frame.setBounds(b.x + inc / 2, b.y, nw, b.height);
        }
        return false;
    }

    /**
     * Starts from inverted extremes so the first bubble sets every bound. For NORTH alignment the
     * result spans x 8.5 to 82.78 and y 6 to 18.
     */
    private Rectangle2D.Double getBoundigBoxBubbles() {
        double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE;
        double minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;

        for (Bubble b : bubblesList) {
            if (b.getMinX() < minX)
                minX = b.getMinX();
            if (b.getMinY() < minY)
                minY = b.getMinY();
            if (b.getMaxX() > maxX)
                maxX = b.getMaxX();
            if (b.getMaxY() > maxY)
                maxY = b.getMaxY();
        }

        return new Rectangle2D.Double(minX, minY, maxX - minX, maxY - minY);
    }

    // --------------------------------------------------------------------------
    // the paint method
    // --------------------------------------------------------------------------
    @Override
    public void paint(Graphics g) {

        // When the frame is not using its own layout, Swing's default painting is used and no
        // bubbles are rebuilt.
        if (!frame.isMyLayout()) {
            super.paint(g);
            return;
        }

        Graphics2D g2d = (Graphics2D) g;
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        drawBar(g2d);
        createAndDrawBubbles(g2d);
    }

    private void drawBar(Graphics2D g2d) {
        g2d.setColor(new Color(246, 246, 246));
        int w = getWidth();
        int h = getHeight();
        // An inactive frame gets a flat fill, and an active one gets a vertical gradient from 235
        // gray at the top to 213 at the bottom.
        if (!frame.isActive()) {
            g2d.fillRect(0, 0, w, h);
        } else {
            GradientPaint barGray = new GradientPaint(0, 0, new Color(235, 235, 235), 0, h, new Color(213, 213, 213));
            g2d.setPaint(barGray);
            g2d.fillRect(0, 0, w, h);
        }
        // bottom line
        g2d.setColor(new Color(200, 200, 200));
        // One-pixel separator along the bottom edge.
        g2d.fillRect(0, h - 1, w, 1);
    }

    private void createAndDrawBubbles(Graphics2D g2d) {

        g2d.setFont(theFont);
        double h = getHeight();
        double s = 12;
        double s2 = s / 2;
        // With s = 12 this is 6 for NORTH. For CENTER in a 22-pixel bar it becomes (22 - 12) / 2 =
        // 5.
        double yPos = s - (s / 2);
        double gap = 1.73;
        if (bubbleAlignment == CENTER)
            yPos = (h - s) / 2;

        // When the frame is inactive, no bubble method changes this color, so every fill and
        // outline is drawn in this light gray.
        g2d.setColor(new Color(222, 222, 222));
        // Cleared on every paint so the list always holds exactly this paint's four bubbles, which
        // hit testing relies on.
        bubblesList.clear();
        g2d.setStroke(new BasicStroke(0.4f));

        boolean active = frame.isActive();
        // Each draw method returns its x shift, which the next one advances by gap * s (20.76),
        // spacing the bubbles evenly.
        double xshift = drawRedBubble(g2d, s, s2, yPos, active);
        xshift = drawYellowBubble(g2d, s, s2, yPos, gap, active, xshift);
        xshift = drawGreenBubble(g2d, s, s2, yPos, gap, active, xshift);
        drawBlueBubble(g2d, s, s2, yPos, gap, active, xshift);
    }

    private double drawRedBubble(Graphics2D g2d, double s, double s2, double yPos, boolean active) {
        double xshift = 2.5;
        // The bubble's left edge sits at xshift + s2, so red starts at 8.5.
        Bubble red = new Bubble(xshift + s2, yPos, s, s, "red");
        bubblesList.add(red);
        if (active)
            g2d.setColor(new Color(255, 95, 88));
        g2d.fill(red);
        if (mouseOnBubbles) {
            // The current fill color is saved and restored so the outline step below starts from
            // it; when inactive, that keeps the gray.
            Color storeColor = g2d.getColor();
            g2d.setColor(Color.DARK_GRAY);
            g2d.drawString("\uf2ba", (float) (xshift + s2 - 0.76), (float) (yPos + s - 0.48));
            g2d.setColor(storeColor);
        }
        if (active)
            g2d.setColor(new Color(226, 72, 64));
        // The outline uses a separate unlabeled Bubble that is not added to the list, so only the
        // filled shape takes part in hit testing.
        g2d.draw(new Bubble(xshift + s2, yPos, s, s, ""));
        return xshift;
    }

    private double drawYellowBubble(Graphics2D g2d, double s, double s2, double yPos, double gap, boolean active, double xshift) {
        // Moves 1.73 bubble widths to the right of the red bubble.
        xshift += gap * s;
        Bubble yellow = new Bubble(xshift + s2, yPos, s, s, "yellow");
        if (active)
            g2d.setColor(new Color(255, 191, 47));
        g2d.fill(yellow);
        if (mouseOnBubbles) {
            Color storeColor = g2d.getColor();
            g2d.setColor(Color.DARK_GRAY);
            g2d.drawString("\uf2bb", (float) (xshift + s2 - 1.05), (float) (yPos + s - 0.31));
            g2d.setColor(storeColor);
        }
        bubblesList.add(yellow);
        if (active)
            g2d.setColor(new Color(223, 160, 35));
        g2d.draw(new Bubble(xshift + s2, yPos, s, s, ""));
        return xshift;
    }

    private double drawGreenBubble(Graphics2D g2d, double s, double s2, double yPos, double gap, boolean active, double xshift) {
        // Green sits two steps right of red, at x = 50.02.
        xshift += gap * s;
        Bubble green = new Bubble(xshift + s2, yPos, s, s, "green");
        if (active)
            g2d.setColor(new Color(41, 207, 67));
        g2d.fill(green);
        if (mouseOnBubbles) {
            Color storeColor = g2d.getColor();
            g2d.setColor(Color.DARK_GRAY);
            g2d.setColor(new Color(0, 100, 0));
            // The glyph offsets differ per bubble to center each icon in its circle.
            g2d.drawString("\uf0dc", (float) (xshift + s2 + 2.2), (float) (yPos + s - 1.2));
            g2d.setColor(storeColor);
        }
        bubblesList.add(green);
        if (active)
            g2d.setColor(new Color(15, 151, 36));
        g2d.draw(new Bubble(xshift + s2, yPos, s, s, ""));
        return xshift;
    }

    private void drawBlueBubble(Graphics2D g2d, double s, double s2, double yPos, double gap, boolean active, double xshift) {
        // Blue sits three steps right of red, at x = 70.78.
        xshift += gap * s;
        Bubble blue = new Bubble(xshift + s2, yPos, s, s, "blue");
        if (active)
            g2d.setColor(new Color(24, 178, 202));

        g2d.fill(blue);
        if (mouseOnBubbles) {
            Color storeColor = g2d.getColor();
            g2d.setColor(Color.DARK_GRAY);
            g2d.drawString("\u2323", (float) (xshift + s2   - 0.1), (float) (yPos + s - 0.9));
            g2d.setColor(storeColor);
        }
        bubblesList.add(blue);
        if (active)
            g2d.setColor(new Color(0, 128, 148));
        g2d.draw(new Bubble(xshift + s2, yPos, s, s, ""));
        // Computed only here, after all four bubbles are in the list. The draw order in
        // createAndDrawBubbles must therefore end with blue.
        boundingBox = getBoundigBoxBubbles();
    }

    /**
     * Ellipse carrying a label that the press handler matches by substring to decide the button's
     * action.
     */
    private class Bubble extends Ellipse2D.Double {
        private String message = "nada";

        public Bubble(double x, double y, double w, double h, String message) {
            super(x, y, w, h);
            this.message = message;
        }

        /**
         * The point is in panel coordinates, matching the coordinates the ellipse was painted in.
         */
        public Bubble hit(Point p) {
            if (contains(p))
                return this;
            return null;
        }

        public void print() {
        }

        /**
         * Returns the constructor's label; the "nada" default is always replaced.
         */
        public String getMessage() {
            return message;
        }
    }
}
