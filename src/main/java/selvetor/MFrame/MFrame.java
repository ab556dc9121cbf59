/*
 * Builds a JFrame that can switch to a self-drawn layout with a title bar, invisible resize strips
 * and a rounded window shape. setMLayout(true) puts a handle panel on layer 1 of masterLayered
 * above theComponents, a BorderLayout panel on the default layer that holds the bar and menu at
 * NORTH and the content at CENTER. add and setJMenuBar route into that structure only when
 * myLayout is set, so setMLayout must run first, as main shows. A resize listener keeps both
 * layers at the frame's size and reapplies the rounded shape. Minimizing turns the frame into a
 * small shape that restores itself when clicked.
 */
package selvetor.MFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRootPane;

import selvetor.MTools;
import selvetor.graphics.Geometry;

/**
 * A JFrame that can draw its own title bar, resize handles and rounded corners.
 */
public class MFrame extends JFrame implements IMBarListener {

	/**
	 * Receives every int message that the bar sends, in order of registration; duplicates are not
	 * filtered.
	 */
	private List<IMFrameListener> listeners = new ArrayList<IMFrameListener>();
	/**
	 * Frame bounds saved by minimizeIt and restored by deMinimizeIt.
	 */
	private Rectangle storeBounds = new Rectangle();
	private boolean isMinimized = false;

	/**
	 * Starts as an empty panel so the resize listener has something to size before
	 * initFrameHandles replaces it.
	 */
	private JPanel frameElements = new JPanel();
	/**
	 * Corner arc used for both the width and the height of the rounded shape.
	 */
	private float round = 8;
	private JLayeredPane masterLayered;
	private JPanel theComponents;

	private JPanel northPanel;

	private MBar myFrameBar;
	private JMenuBar myMenuBar = null;

	private boolean myLayout = false;
	
	/**
	 * Kept here so a height set before the bar exists is applied when initFrameBarAndMenu creates
	 * it.
	 */
	private int barHeight = 23;
	
	
	public MFrame() {
		masterLayered = new JLayeredPane();
		theComponents = new JPanel(new BorderLayout());
		
		addListeners();	
		
	}

	
	@Override
	public Component add(Component comp) {

		// Puts the content at CENTER, next to the bar at NORTH, and re-adds the layered pane.
		// Otherwise the content is wrapped in a fresh one-cell GridLayout panel, and theComponents
		// then refers to that panel.
		if(myLayout) {
			theComponents.add(comp, BorderLayout.CENTER);

			masterLayered.add(theComponents, JLayeredPane.DEFAULT_LAYER, 0);
			super.add(masterLayered);
		}else if(comp != null) { 
			theComponents = new JPanel(new GridLayout());
			theComponents.add(comp);
			super.add(theComponents);
		}
		

		return comp;
	}
	
	@Override
	public void setJMenuBar(JMenuBar mb) {
		
		// Stored even in the self-drawn layout, where it goes into the north panel under the bar
		// instead of the frame's usual menu slot.
		myMenuBar = mb;
		
		if(myLayout) {
			initFrameBarAndMenu();
		}else {
			super.setJMenuBar(myMenuBar);
		}
	}

	
	
	@Override
	public void repaint() {

		super.repaint();

	}

	@Override
	public void paint(Graphics g) {
		
		Graphics2D g2d = (Graphics2D)g;
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);

		
		// A minimized frame shows only a flat orange fill; none of its children are painted.
		if (isMinimized) {
			g2d.setColor(Color.ORANGE);

			g2d.fillRect(0, 0, getWidth(), getHeight());

			
		}else {
			super.paint(g2d);
		}
	}

	@Override
	public void messageFromMBar(int message) {

		informInterested(message);
	}

		
	
	@Override
	public void setVisible(boolean b) {
		super.setVisible(b);
		// Revalidates after showing, so components added before the frame became visible are laid
		// out.
		revalidate();
		requestFocus();
	}

	@Override
	public void setLayout(LayoutManager manager) {
		String msg ="["+getClass()+"]->setLayout(LayoutManager manager) not implemented";

		MTools.println(msg);
		super.setLayout(manager);
	}

	
	
	// -------------------
	


	private void initFrameBarAndMenu() {

		if(myLayout) {
			if(myFrameBar == null) {
				// The bar is reused across calls. The north panel is rebuilt each time, and the
				// new one takes the NORTH slot of theComponents.
				myFrameBar = new MBar(this);
			}
			myFrameBar.setBarHight(barHeight);
			myFrameBar.addMBarListener(this);
			if(myMenuBar != null) {
				// With a menu, the bar sits above it in a BorderLayout; without one, the bar fills
				// a single grid cell.
				northPanel = new JPanel(new BorderLayout());
				northPanel.add(myFrameBar, BorderLayout.NORTH);
				northPanel.add(myMenuBar, BorderLayout.CENTER);
			}else {
				northPanel = new JPanel(new GridLayout(1, 1));
				northPanel.add(myFrameBar);
			}
			theComponents.add(northPanel, BorderLayout.NORTH);
			masterLayered.add(theComponents, JLayeredPane.DEFAULT_LAYER, 0);
			super.add(masterLayered);
		}else {

			northPanel =null;
		}
	}

	private void initFrameHandles() {

		
		// The handles are MFrameHandles in the four edge slots of a transparent BorderLayout.
		// Their 5-pixel preferred size makes them thin strips, and the empty center lets clicks
		// reach the content layer.
		frameElements = new JPanel(new BorderLayout());

		frameElements.setOpaque(false);


		frameElements.add("West", new MFrameHandles(this, MFrameHandles.WEST));
		frameElements.add("East", new MFrameHandles(this, MFrameHandles.EAST));
		frameElements.add("South", new MFrameHandles(this,	MFrameHandles.SOUTH));
		frameElements.add(BorderLayout.NORTH, new MFrameHandles(this, MFrameHandles.NORTH));

		// Starts at the current frame size; the resize listener keeps it in step after that.
		frameElements.setBounds(0, 0, getBounds().width, getBounds().height);


		// the handles lie on a layer above the content
		masterLayered.add(frameElements, 1, 1);

	}


	/**
	 * Some listeners we are interested on
	 */
	private void addListeners() {
		
		// the frame listener follows the resizing of the components
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				super.componentResized(e);
				int w = getBounds().width;
				int h = getBounds().height;
				
				frameElements.setBounds(0, 0, w, h);
				theComponents.setBounds(0, 0, w, h);
				
				// if we are in our layout resize also the rounded corners
				if(isUndecorated() && myLayout && !isMinimized) {
					setShape(new RoundRectangle2D.Float(0, 0, w, h, round, round));
				}
			}
		});
		
		// repaint when the focus comes back

		addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				super.focusGained(e);
				if(myFrameBar != null)repaint();
			}
		});

		addWindowFocusListener(new WindowAdapter() {
			@Override
			public void windowLostFocus(WindowEvent e) {
				super.windowLostFocus(e);
				repaint();
			}
			@Override
			public void windowActivated(WindowEvent e) {
				super.windowActivated(e);
				MTools.println("["+ getClass() +"]->windowActivated: ");
			}
			
		});

		
		// a click into the minimized triangle restores the frame
		addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				super.mousePressed(e);
				
				Shape s = getShape();
				// Restores only when the press lands inside the current window shape.
				if(isMinimized && ((s!=null) &&(s.contains(e.getPoint()))) ) {
					deMinimizeIt();
					requestFocus();
				}
			}
		});

	}
	
	private  void deMinimizeIt() {
		
		setBackground(Color.LIGHT_GRAY);
		setVisible(false);
		
		// Cleared before setBounds, so the resize it triggers applies the rounded shape again in
		// the self-drawn layout.
		isMinimized = false;
		Component comp = getComponent(0);
		comp.setVisible(true);
		comp.revalidate();
		// Removes the minimized shape before the saved bounds come back.
		setShape(null);

		setBounds(storeBounds.x, storeBounds.y, storeBounds.width, storeBounds.height);
		int w = getBounds().width;
		int h = getBounds().height;
		
		frameElements.setBounds(0, 0, w, h);
		theComponents.setBounds(0, 0, w, h);
		
		getRootPane().putClientProperty("Window.shadow", true);

		setOpacity(1);
		setVisible(true);
		
	}


	/**
	 * puts this frame to the minimized state, a small triangle at the top of the screen;
	 * this state can be changed afterwards by the user
	 */
	void minimizeIt() {
		
		// Set before any bounds change, so the resize listener leaves the new shape in place.
		isMinimized = true;
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		JRootPane root = getRootPane();

		setVisible(false);

		storeBounds = new Rectangle(getBounds());
		int smallWidth = 32;
		int smallHeight = 18;
		// Centres the small window horizontally, 23 pixels from the top. For example, on a
		// 1920-wide screen x = (1920 - 32) / 2 = 944.
		setBounds((screenSize.width - smallWidth)/2, 23, smallWidth, smallHeight);

		setShape(Geometry.createUpTriangle(16));
		
		root.putClientProperty("Window.shadow", false);

		// Hides the frame's first child, so only the orange background and the fill drawn by paint
		// show.
		Component comp = getComponent(0);
		comp.setVisible(false);

		setBackground(Color.ORANGE);

		// Swing accepts setOpacity only on an undecorated frame. The self-drawn layout makes the
		// frame undecorated, which meets this.
		setOpacity(0.5f);
		setVisible(true);
	}
	
	public boolean isMinimized() {
		return isMinimized;
	}
	

	// -------------------------------
	// make informed
	// -------------------------------
	
	private void informInterested(int message) {
		   for (IMFrameListener l : listeners) l.messageFromMFrame(message);
	}
	
	public void addListener(IMFrameListener toAdd) {
	    listeners.add(toAdd);
	}
	

	// bounds of the screen the component is shown on
	private Rectangle getCurrentScreenBounds(Component component){
		// Uses the bounds of the graphics configuration the component is currently on, so on a
		// setup with several screens it gives that screen's origin and size.
		return component.getGraphicsConfiguration().getBounds();

	}

	// ----------------------------
	// Configure the style
	// ----------------------------
	
	public void setMLayout(boolean b) {
		myLayout = b;
		// Handles are built whatever the flag is, but they only reach the window when the layered
		// pane is added, which happens only in the self-drawn layout.
		initFrameHandles();
		initFrameBarAndMenu();
		if(myLayout) {
			setUndecorated(true);
			// The fixed 300 by 300 shape only lasts until the next resize, which replaces it with
			// one that matches the frame.
			setShape(new RoundRectangle2D.Float(0, 0, 300, 300, round, round));
		}
	}
	

	public boolean isMyLayout() {
		return myLayout;
	}
	

	
	public void setBarHeight(int h) {
		barHeight = h;
		if(myFrameBar != null && myLayout) {
			myFrameBar.setBarHight(h);
		}
	}

	public int getBarHight() {
		// Once the bar exists, its own height is reported rather than the stored one.
		return myFrameBar == null ? barHeight : myFrameBar.getBarHight();
	}

	
	/**
	 * set the alignment of the bubble in the header
	 * @param center the alignment passed on to the bar
	 */
	private void setBubbleAlignment(int center) {

		if(!myLayout)return;
		// Relies on the bar having been created by initFrameBarAndMenu, which always happens once
		// myLayout is true.
		myFrameBar.setBubbleAlignment(center);
	}



	
	/**
	 * create a screenshot from the current frame
	 * the image has the size of the frame's bounds
	 */
	public final BufferedImage makeScreenshot() {
		Rectangle rec = getBounds();
		// The image uses the frame's size, which must be positive for BufferedImage. A minimized
		// frame gives an image that is all orange.
		BufferedImage bufferedImage = new BufferedImage(rec.width, rec.height, BufferedImage.TYPE_INT_ARGB);
		paint(bufferedImage.getGraphics());
		return bufferedImage;
	}

	//-----------------------------------------
	// testing and debugging stuff
	//-----------------------------------------
	

	
	public static void main(String args[]) {
		MFrame f = new MFrame();
		// The bar height is set before setMLayout, so it applies when the bar is created. The menu
		// and content follow setMLayout so they land in the self-drawn layout.
		f.setBarHeight(40);
		f.setMLayout(true);
		f.setAlwaysOnTop(true);
		f.setBounds(500, 300, 560, 360);
		f.setDefaultCloseOperation(EXIT_ON_CLOSE);
		
		f.setJMenuBar(buildLittelMenu());

		f.add(buildSomeContent()) ;		

		f.setBubbleAlignment(1);
		f.setTitle("Bli bla blub");

		f.setVisible(true);
	}

	private static JPanel buildSomeContent() {
		JPanel p = new JPanel(new GridLayout(2, 1));
		p.add(new JButton("Bli Bla Blu"));
		p.add(new JButton("Bli Bla Blo"));
		return p;
	}

	private static JMenuBar buildLittelMenu() {
		JMenuBar menu = new JMenuBar();
		JMenu file = new JMenu("Cool");
		file.add(new JMenuItem("Fun ..."));

		menu.add(file);

		return menu;
	}

	
	
	
}
