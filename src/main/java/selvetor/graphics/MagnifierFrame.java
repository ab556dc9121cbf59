/*
 * Undecorated, always-on-top square window that grabs a screen rectangle with Robot and draws its
 * central part stretched over itself as a magnifier. With no zoom area given, it captures the
 * screen under its own bounds and makes itself fully transparent while doing so. Dragging moves
 * the window, makes it semi-transparent and draws a crosshair; releasing the mouse captures again
 * at the new spot. The mouse wheel and the up and down arrow keys change the zoom in steps of
 * 0.05, kept between 1.0 and 1.9. Escape or a right-button press disposes the window.
 */
package selvetor.graphics;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import selvetor.MFrame.MFrame;
import selvetor.MUtilityTools;

public class MagnifierFrame extends MFrame {

    /**
     * True only when the constructor gets a null area; then every shoot captures the window's
     * current bounds.
     */
    private boolean zoomInPlace = true;
    /**
     * Latest screenshot; cleared on each press until the release captures again.
     */
    private BufferedImage capture;
    private Robot robot;
    /**
     * Screen point of the press, paired with frameOnPress to turn drag distance into a new window
     * position.
     */
    private Point mouseOnPress;
    private Rectangle frameOnPress;
    private boolean dragging;
	private double zoom = 1.6;
    /**
     * The window is a size by size square, and drags keep it that size.
     */
    private int size = 10;
    private Rectangle zoomArea;
    private double changeZoomValue = 0.05;
    
	public MagnifierFrame(Point pos, int s, Rectangle za) {
		super();
		if (za != null)
		    zoomInPlace = false;
		this.zoomArea = za;
		size = s;
		Rectangle bounds = new Rectangle(pos.x,pos.y,size,size);
		setBounds(bounds );
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setUndecorated(true);
		setAlwaysOnTop(true);
		// The Robot must exist before shoot, which uses it to capture.
		createRobot();
		shoot(true);
		addListeners();
		setVisible(true);
	}
	
	private void createRobot() {
		try {
			robot = new Robot();
		} catch (AWTException e) {
			e.printStackTrace();
		}
		
	}

	private void addListeners() {
		myAddMouseWheelListener();
		myAddKeyListener();
		myAddMouseListener();
		myAddMouseMotionListener();
		myAddComponentListener();
	}

	private void myAddMouseWheelListener() {
		addMouseWheelListener(new MouseWheelListener() {
			
			@Override
			public void mouseWheelMoved(MouseWheelEvent e) {
			    // Each wheel event moves the zoom one step whatever the rotation amount: positive
			    // rotation raises it, negative lowers it.
			    if (e.getWheelRotation() > 0 )
			        changeZoom(changeZoomValue);			    
			    if (e.getWheelRotation() < 0 )
                    changeZoom(-changeZoomValue); 
			    paint(getGraphics());
			}
		});
	}

	private void myAddComponentListener() {
		addComponentListener(new ComponentAdapter() {
		    @Override
		    public void componentMoved(ComponentEvent e) {
		        super.componentMoved(e);
		    }
		});
	}

	private void myAddKeyListener() {
		addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				super.keyPressed(e);
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
					dispose();
				else if (e.getKeyCode() == KeyEvent.VK_UP) {
					changeZoom(changeZoomValue);
					repaint();
				} else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
					changeZoom(-changeZoomValue);
					repaint();
				}
			}
		});
	}

	private void myAddMouseMotionListener() {
		addMouseMotionListener(new MouseAdapter() {
			@Override
			public void mouseDragged(MouseEvent e) {
				super.mouseDragged(e);
				dragging = true;
				// Example: press at (500, 400) with the frame at (450, 350), pointer now at (520,
				// 390): dx is -20 and dy is 10, so the frame moves to (470, 340), following the
				// pointer.
				int dx = mouseOnPress.x - e.getLocationOnScreen().x;
				int dy = mouseOnPress.y - e.getLocationOnScreen().y;
				int nx = frameOnPress.x - dx;
				int ny = frameOnPress.y - dy;
				setBounds( nx,ny,size,size );
				paint(getGraphics());
			}
		});
	}

	private void myAddMouseListener() {
	    addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				super.mousePressed(e);
				if (SwingUtilities.isRightMouseButton(e)) 
					dispose();
				dragging = true;
				capture = null;
				// A semi-transparent window lets the screen behind it show while it is being
				// positioned.
				setOpacity(0.3f);
				mouseOnPress = e.getLocationOnScreen();
				frameOnPress = getBounds();
				repaint();
			}
			@Override
			public void mouseReleased(MouseEvent e) {
				super.mouseReleased(e);
				dragging = false;
				// Captures again at the place where the window was dropped.
				shoot(true);
				repaint();
			}
		});		
	}

	/**
	 * Example: 1.9 + 0.05 gives 1.95, which is clamped back to 1.9; 1.0 - 0.05 is raised back to
	 * 1.0.
	 */
	private void changeZoom(double inc) {
		zoom += inc;
		if (zoom < 1.0)
			zoom = 1.0;
		if (zoom > 1.9)
			zoom = 1.9;
	}

    public Rectangle getZoomArea() {
        return zoomArea;
    }

    public void setZoomArea(Rectangle zoomArea) {
        this.zoomArea = zoomArea;
    }

    public void shoot(boolean inPlace) {
		if (inPlace) {
			// Opacity 0 during the capture keeps the window's own pixels out of the screenshot; it
			// is set back to 1.0 afterwards.
			setOpacity(0.0f);
			MUtilityTools.pauseMillis(10);
		}
        // In place mode, the area is read from the window's bounds on each shot, so it follows the
        // window.
        if (zoomArea == null || zoomInPlace)
            zoomArea = getBounds();
		capture = robot.createScreenCapture(zoomArea);
		if (inPlace)
			setOpacity(1.0f);
	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);
		Graphics2D g2d = (Graphics2D) g;
		if (dragging) {
			g2d.setColor(Color.BLACK);
			g2d.drawLine(getBounds().width/2, 0, getBounds().width/2, getBounds().height);
			g2d.drawLine(0, getBounds().height / 2, getBounds().width, getBounds().height/2);
		}
		// While dragging with a capture present, only the crosshair through the centre is drawn.
		if (dragging && capture!= null)
			return;
		// Margin cropped from each side of the capture, which has the zoom area's size. With a 400
		// px capture and zoom 1.6, frame is 150, so pixels 150 to 250 are stretched to the window.
		final int frame = zoomArea.width - (int)(zoomArea.width / zoom);
		final int frameY = zoomArea.height - (int)(zoomArea.height / zoom);
		// The cropped centre is scaled to fill the whole size by size window.
		g2d.drawImage(capture, 0, 0, size, size, frame, frameY, zoomArea.width-frame, zoomArea.height-frameY, null);
	}
	
	
	/**
	 * Opens a 400 px in-place magnifier at (100, 300).
	 */
	public static void main(String[] args) {
		Point pos = new Point(100,300);
		int size = 400;
		Rectangle za = new Rectangle(100,300,300,300);
		new MagnifierFrame(pos, size,null);
	}
}
