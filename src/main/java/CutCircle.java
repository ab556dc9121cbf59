/*
 * Interactive Swing view that spaces points evenly on a circle, joins every pair with a chord,
 * computes where the chords cross, and lets the user select points, chords, crossings and
 * triangular polygons built from them. init rebuilds the whole model in a fixed order: points,
 * chord mesh, crossings with a shared deduplicated index list, sorting, then chopping. Every key
 * that changes the point count or circle size calls init again. Model coordinates are relative to
 * the circle's center; paint translates by the same shift that each mouse handler subtracts.
 * Settings live in a serialized file in the user's home directory, read in the constructor and
 * written on Meta+W or window close, and both methods must use the same field order.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFrame;

import selvetor.MTools;
import selvetor.graphics.MGraphicsTools;

/**
 * Swing button used as the drawing surface; it registers itself as its own key, mouse and motion
 * listener, so all input handling and painting live in this one object.
 */
public class CutCircle extends JButton implements KeyListener, MouseMotionListener, MouseListener {

  /**
   * Shared frame; readSettings sets its bounds, so main must assign it before constructing this
   * component.
   */
  static JFrame					myFrame;
  private	Helper						helper = new Helper();
  /**
   * Deduplicated list of all chord crossings; a crossing's position here is the index that chords
   * store and that the index labels show.
   */
  private	IntersectionPointsContainer 	allIntersectionPoints = new IntersectionPointsContainer();
  /**
   * Filled by calculateIntersectionsSelectedChords with every selected chord met while walking all
   * circle points.
   */
  private	ChordsContainer 	selectedChords;
  /**
   * Holds numberCirclePoints+1 points: the last one repeats the first at angle 2π, so several
   * loops stop at size()-1 to skip it.
   */
  private	ArrayList<CirclePoint> 	allCirclePoints = new ArrayList<CirclePoint>();
  /**
   * Built like allCirclePoints; drawTestPoint draws a line from each of them to testPoint.
   */
  private ArrayList<CirclePoint> helperPoints = new ArrayList<CirclePoint>();
  			/**
  			 * Used as the circle's drawn width and height in pixels; rHalf, half of it, is every
  			 * circle point's distance from the center. The default 530 gives rHalf 265.
  			 */
  			int 				radius 							= 530;
  			int 				rHalf 							= radius / 2;
  			/**
  			 * Top-left corner of the drawn circle, recomputed on every paint by drawCircle.
  			 */
  			int 				xCircle 						= 0;
  			int 				yCircle 						= 0;
  			/**
  			 * Count of distinct points on the circle; the Down key keeps it at 1 or more, and the
  			 * digit keys set it directly.
  			 */
  			int 				numberCirclePoints 	= 4;
  			/**
  			 * Diameter of an intersection node in pixels; nsH, its half, centers the oval on the
  			 * point.
  			 */
  			int nodeSize							= 6;
  			int nsH										= nodeSize / 2;
  public	static	Color 			myDarkBlue 	= new Color(0,0,120);
  public	static	Color 			myDarkGreen = new Color(0,200,0);
  public	static Color 			myDarkRed 	= new Color(220,0,0);
  private int gray = 170;
  private Color 			myBackground 	= new Color(gray, gray, gray);
  /**
   * Static table that init appends to each time: ten fixed colors, then 200 random ones. Polygons
   * use entries from index 10 on, and circle point selection walks it with selectCirclePointCount.
   */
  public	static	ArrayList<Color>colorTable 	= new ArrayList<Color>();
  private boolean 			drawOvals 		= true;
  /**
   * Box showing the cursor position, in component coordinates; it is set during mouse moves with
   * Alt held and cleared on any key release.
   */
  private 		Rectangle2D.Double posRect 		= null;
  /**
   * Point in circle-centered coordinates, set by clicks and drags and saved with the settings.
   */
  private		Point2D.Double 	testPoint 		= new Point2D.Double(0, 0);
  private boolean		drawHelp			= false;
  private boolean 		drawIndices			= false;
  /**
   * Next colorTable index for a selected circle point; clearAllSelectedCirclePoints resets it to
   * 0.
   */
  private int 				selectCirclePointCount = 0;
  public	static Font myFontArial_8 = new Font("Arial", Font.PLAIN, 8);
	public	static Font myFontArial_20 = new Font("Arial", Font.PLAIN, 20);
	/**
	 * Stays null until experimental runs perimental, so every polygon method checks for null
	 * first.
	 */
	private MyPolygonContainer allPolygons = null;
	private boolean drawTest = false;
	private boolean drawPoly = true;
	private boolean drawCirclePoints = true;

  /**
   * readSettings runs before init, so a restored radius and point count shape the first model; it
   * needs myFrame already set.
   */
  public CutCircle() {
  	this.addKeyListener(this);
  	this.addMouseMotionListener(this);
  	this.addMouseListener(this);
  	readSettings();
  	init();
  }

  /**
   * rHalf is recomputed first because a key or readSettings may have changed radius. Crossings
   * need the chord mesh, the index list is rebuilt inside calculateIntersections, and sorting and
   * chopping run only after every chord has its crossings.
   */
  private void init() {
  	rHalf = radius / 2;
  	fillColorTable();
  	clearAllPolygons();
  	createCirclePoints();
  	createChordsMesh();
  	calculateIntersections();
  	sortAllSectionsOfAllChords();
  	sortAllCirclePointChordsClockwise();
  	chopUpAllChords();
  }
  
  /**
   * Appends rather than replaces, so the table grows by 210 entries with each init while the first
   * ten entries stay the fixed colors.
   */
  private void fillColorTable() {
  	colorTable.add(Color.RED);
  	colorTable.add(Color.GREEN);
  	colorTable.add(Color.BLUE);
  	colorTable.add(Color.CYAN);
  	colorTable.add(Color.MAGENTA);
  	colorTable.add(Color.YELLOW);
  	colorTable.add(Color.ORANGE);
  	colorTable.add(Color.PINK);
  	colorTable.add(Color.WHITE);
  	colorTable.add(Color.BLACK);
  	// Each channel is (int)(random*255), so values run from 0 to 254.
  	for (int i = 0; i < 200; i++) {
			int r = (int)(Math.random()*255);
			int g = (int)(Math.random()*255);
			int b = (int)(Math.random()*255);
			colorTable.add(new Color(r, g, b));
		}
	}
  
  /**
   * Pairs every distinct point with each later one; j stops before the last list entry because
   * that entry repeats point 0. Each chord is stored in both endpoints' lists, so walking all
   * points reaches every chord twice. For example, 4 points give 6 chords, 3 per point.
   */
  private void createChordsMesh() {
  	for (int i = 0; i < allCirclePoints.size(); i++) {
			CirclePoint startPoint = allCirclePoints.get(i);
			for (int j = i+1; j < allCirclePoints.size()-1; j++) {
				CirclePoint endPoint = allCirclePoints.get(j);
				Chord chord = new Chord(startPoint, endPoint, i, j);
				startPoint.addChord(chord);
				endPoint.addChord(chord);
			}
		}
	}
  
  /**
   * Because chords are shared by two points, each chord is sorted and printed twice.
   */
  private void sortAllSectionsOfAllChords() {
  	for (int i = 0; i < allCirclePoints.size(); i++) {
			CirclePoint p = allCirclePoints.get(i);
			for (int j = 0; j < p.getChords().size(); j++) {
				Chord c = p.getChords().get(j);
				c.sortSections();
				c.printIntersectionIndices("");
			}
		}
  }
  
  /**
   * Point i sits at angle 2πi/n measured from the top; y is negated so angles grow clockwise on
   * screen, where y points down. Coordinates are truncated to whole pixels. With n=4 and rHalf 265
   * the points are (0,-265), (265,0), (0,265), (-265,0), then (0,-265) again.
   */
  private void createCirclePoints() {
		double angle = Math.PI * 2 / numberCirclePoints;
		allCirclePoints.clear();
		for (int i = 0; i < numberCirclePoints+1; i++) {
			double x = (int)(Math.sin(angle*i)*rHalf);
			double y = (int)(Math.cos(angle*i)*rHalf);
			allCirclePoints.add(new CirclePoint(x, -y));
		}
		// Helper points mirror the circle points one for one, including the repeated last point.
		int numHelperPoints = numberCirclePoints;
		angle = Math.PI * 2 / numHelperPoints;
		helperPoints.clear();
		for (int i = 0; i < numHelperPoints+1; i++) {
			double x = (int)(Math.sin(angle*i)*rHalf);
			double y = (int)(Math.cos(angle*i)*rHalf);
			helperPoints.add(new CirclePoint(x, -y));
		}
	}
  
  private void preSelectHelper() {
		CirclePoint c1 = allCirclePoints.get(0);
		CirclePoint c2 = allCirclePoints.get(1);
		c1.setSelected(true);
		c2.setSelected(true);
	}

  
  
  /**
   * Subtracting the shift maps the mouse into circle-centered coordinates: with width 700 and
   * radius 530 the shift is 265+85=350, so a click at x 350 becomes 0. Every polygon containing
   * the point is toggled, not only the first.
   */
  private boolean togglePolygonSelection(Point2D p) {
  	if(allPolygons == null) return false;
  	int xShift = rHalf + (getWidth()-radius) / 2;
		int yShift = rHalf + (getHeight()-radius) / 2;
  	double x = p.getX() - xShift;
  	double y = p.getY() - yShift;
  	int count = 0;
  	for (int i = 0; i < allPolygons.size(); i++) {
			MyPolygon poly = allPolygons.get(i);
			if(poly.contains(x, y)) {
				poly.setSelected(!poly.getSelelected());
				poly.printIndices(""+i);
				count++;
			}
		}
  	if(count > 0) MTools.println("number of selected polygons: " + count);
  	return count > 0;
  }
  
  /**
   * Shifts mousePoint in place into circle-centered coordinates, then keeps the chord whose line
   * lies nearest, accepting only distances under 10 pixels. The distance is measured to the
   * infinite line through the chord's endpoints, not to the segment. The chop at the click point
   * is toggled before the chord's own selection flips.
   */
  private boolean selectChord(Point mousePoint) {
  	MTools.println("\nselect chord ...");
  	int xShift = rHalf + (getWidth()-radius) / 2;
  	int yShift = rHalf + (getHeight()-radius) / 2;
  	mousePoint.x -= xShift;
  	mousePoint.y -= yShift;
  	Chord closest = null;
  	double dist = Double.MAX_VALUE;
  	for (int i = 0; i < allCirclePoints.size(); i++) {
  		CirclePoint p = allCirclePoints.get(i);
  		ChordsContainer ac = p.getChords();
  		for (int j = 0; j < ac.size(); j++) {
  			Chord c = ac.get(j);
  			double val = distancePointToLine(mousePoint, c);
  			if(val < dist) {
  				if(val < 10) {
  					closest = c;
  					dist = val;
  				}
  			}
  		}
  	}
  	if(closest != null) {
  		closest.toggleSelectedChop(mousePoint);
  		closest.setSelected(!closest.getSelected());
  		closest.printIntersectionIndices("closest ");
  	}
  	return closest != null;
  }
  
  /**
   * Only the first point hit is handled. Each hit takes the next colorTable color, so successive
   * picks get different colors until the counter is reset.
   */
  private boolean toggleCirclePointSelection(int mouseX, int mouseY) {
  	int xShift = rHalf + (getWidth()-radius) / 2;
		int yShift = rHalf + (getHeight()-radius) / 2;
  	for (int i = 0; i < allCirclePoints.size(); i++) {
			CirclePoint cp = allCirclePoints.get(i);
			if(cp.isHit(mouseX-xShift, mouseY-yShift)) {
				cp.setSelectionColor(CutCircle.colorTable.get(selectCirclePointCount++));
				cp.selectAllChords();
				return true;
			}
		}
		return false;
	}
  
  /**
   * Toggles only the first crossing hit, in list order.
   */
  private boolean toggleIntersectionPointSelection(int x, int y) {
		int xShift = rHalf + (getWidth()-radius) / 2;
		int yShift = rHalf + (getHeight()-radius) / 2;
		x -= xShift;
		y -= yShift;
  	for (int i = 0; i < allIntersectionPoints.size(); i++) {
  		IntersectionPoint p = allIntersectionPoints.get(i);
  		if(p.isHit(x, y)) {
  			p.setSelected(!p.getSelected());
  			return true;
  		}
  	}
  	return false;
  }
  
  
  /**
   * Clears both each chord's flag and its selected chops.
   */
  private void clearAllSelectedChords() {
  	for (int i = 0; i < allCirclePoints.size(); i++) {
			CirclePoint p = allCirclePoints.get(i);
			ChordsContainer ac = p.getChords();
			for (int j = 0; j < ac.size(); j++) {
				Chord c = ac.get(j);
				c.setSelected(false);
				c.clearAllSelectedChops();
			}
		}
	}
  
  /**
   * Empties every chord's crossing list but leaves allIntersectionPoints and the chord indices
   * unchanged.
   */
  private void clearAllIntersections() {
  	for (int i = 0; i < allCirclePoints.size(); i++) {
			CirclePoint p = allCirclePoints.get(i);
			for (int j = 0; j < p.chords.size(); j++) {
				p.getChords().get(j).getIntersectionPoints().clear();
			}
		}
	}
	
  /**
   * Also resets the color counter, so the next pick starts again at colorTable entry 0.
   */
  private void clearAllSelectedCirclePoints() {
	  	for (CirclePoint cp : allCirclePoints) {
	  		cp.setSelected(false);
	  		cp.setSelectionColor(null);
			}
	  	selectCirclePointCount = 0; 
		}
	
  /**
   * Stops before the last list entry, which has no chords; every chord is still reached from both
   * endpoints, so chopUp runs twice per chord.
   */
  private void chopUpAllChords() {
  	for (int i = 0; i < allCirclePoints.size()-1; i++) {
  		ChordsContainer chords = allCirclePoints.get(i).getChords();
  		for (int j = 0; j < chords.size(); j++) {
  			chords.get(j).chopUp();
  		}
  	}
  }

  
  /**
   * Adds each crossing that Chord.calculateIntersection reports (null means none) to the chord of
   * p1 only, then lets each c1 drop repeated points. The returned total counts crossings before
   * the duplicates are removed.
   */
  private int calculateIntersections(CirclePoint p1, CirclePoint p2) {
    ArrayList<Chord> chords01 = p1.getChords();
    ArrayList<Chord> chords02 = p2.getChords();
    int numChords01 = chords01.size();
    int numChords02 = chords02.size();
    int totalCount = 0;
    for (int i = 0; i < numChords01; i++) {
    	Chord c1 = chords01.get(i);
    	int count = 0;
    	for (int j = 0; j < numChords02; j++) {
    		Chord c2 = chords02.get(j);
    		Point2D.Double p = Chord.calculateIntersection(c1, c2);
    		if(p != null) {
    			c1.addIntersection(p);
    			count++;
    		}
    	}
    	c1.removeDoubleIntersectionPoints();
    	totalCount +=count;
    }
    return totalCount;
  }
  
  /**
   * Intersects only the first two entries of the collected list and adds the crossing to both.
   * With fewer than two entries it logs a hint and stops.
   */
  private void calculateIntersectionsSelectedChords() {
  	selectedChords = new ChordsContainer();
  	for (int i = 0; i < allCirclePoints.size(); i++) {
  		CirclePoint p = allCirclePoints.get(i);
  		for (int j = 0; j < p.chords.size(); j++) {
				Chord c = p.getChords().get(j);
				if(c.getSelected()) {
					selectedChords.add(c);
				}
			}
  	}
  	if(selectedChords.size() <2) {
  		MTools.println("select at least 2 chords");
			return;
  	}
  	MTools.println("\nNumber selected chords: " + selectedChords.size());
  	Point2D.Double p = Chord.calculateIntersection(selectedChords.get(0), selectedChords.get(1));
  	if(p == null) {
  		return;
  	} else {
  		MTools.println("intersectionpoint: " + p);
  		selectedChords.get(0).addIntersection(p);
  		selectedChords.get(1).addIntersection(p);
  	}
  	
  	
  }
  
  
  /**
   * The duplicate pass keeps the first occurrence of each point by equals, so list positions
   * follow chord order. Each chord's index list is then rebuilt to point into this shared list,
   * which drawIntersectionPoints labels and perimental copies into polygons.
   */
  private void createIntersectionIndexList() {
  	allIntersectionPoints = new IntersectionPointsContainer();
  	for (int i = 0; i < allCirclePoints.size(); i++) {
			CirclePoint cp = allCirclePoints.get(i);
			ChordsContainer cc = cp.getChords();
			for (int j = 0; j < cc.size(); j++) {
				Chord c = cc.get(j);
				ArrayList<IntersectionPoint> intersections = c.getIntersectionPoints();
				for (int k = 0; k < intersections.size(); k++) {
					allIntersectionPoints.add(intersections.get(k));
				}
			}
		}
  // TODO Clean up
  	// delete double indices
  	ArrayList<IntersectionPoint> tmp = new ArrayList<IntersectionPoint>();
  	for (int i = 0; i < allIntersectionPoints.size(); i++) {
  		if(!tmp.contains(allIntersectionPoints.get(i))) tmp.add(allIntersectionPoints.get(i));
  	}
  	allIntersectionPoints.clear();
  	for (int i = 0; i < tmp.size(); i++) {
			allIntersectionPoints.add(tmp.get(i));
		}
  	
  	for (int i = 0; i < allCirclePoints.size(); i++) {
			CirclePoint cp = allCirclePoints.get(i);
			ChordsContainer cc = cp.getChords();
			for (int j = 0; j < cc.size(); j++) {
				Chord c = cc.get(j);
				c.clearIndices();
				ArrayList<IntersectionPoint> intersections = c.getIntersectionPoints();
				for (int k = 0; k < intersections.size(); k++) {
					IntersectionPoint is = intersections.get(k);
					// indexOf returns the first equal entry, which is the one the pass above kept.
					int idx = allIntersectionPoints.indexOf(is);
					c.addIndex(idx);
				}
			}
		}
  }
  
  
/**
 * Pairs each point with itself and with every later point, so a point's own chords and every pair
 * of points are tested. The index list is rebuilt once all crossings are in place.
 */
private void calculateIntersections() {
  for (int i = 0; i < allCirclePoints.size()-1; i++) {
		for (int j = i; j < allCirclePoints.size(); j++) {
			calculateIntersections(allCirclePoints.get(i), allCirclePoints.get(j));
		}	
	}
  createIntersectionIndexList();
}
  
  
  /**
   * Includes the repeated last point.
   */
  private void selectAllCirclePoints() {
		for (int i = 0; i < allCirclePoints.size(); i++) {
			allCirclePoints.get(i).setSelected(true);
		}
	}
  
  
  /**
   * For each real point i, takes the next point around the circle and the second-to-last chord in
   * that point's sorted list. It then fans triangles from the first crossing of point i's first
   * chord to each consecutive pair of crossings on that chord; a chord with 4 crossings yields 3
   * triangles. The n<3 guard matters because each point holds n-1 chords: with 2 points, size()-2
   * would be -1.
   */
  private void perimental() {
  	MTools.println("perimental ...");
  	allPolygons = new MyPolygonContainer();
  	if(numberCirclePoints < 3) return;
  	
  	for (int i = 0; i < allCirclePoints.size()-1; i++) {
  		CirclePoint cp1 = allCirclePoints.get(i);
  		// The modulo uses size()-1, the count of distinct points, so the last real point wraps to
  		// point 0.
  		CirclePoint cp2 = allCirclePoints.get((i+1) % (allCirclePoints.size()-1));
  		ChordsContainer chords1 = cp1.getChords();
  		ChordsContainer chords2 = cp2.getChords();
  		Chord ch2 = chords2.get(chords2.size()-2);
  		ArrayList ii = ch2.getIntersectionIndices();
  		ArrayList ip = ch2.getIntersectionPoints();
  		Chord ch = chords1.get(0);
  		Point2D.Double p = (Point2D.Double)ch.getIntersectionPoints().get(0);
  		
  		
  		for (int j = 0; j < ii.size()-1; j++) {
  			MyPolygon poly = new MyPolygon();
  			
  			poly.add(p);
  			poly.addIndex((Integer)ch.getIntersectionIndices().get(0));
  			Point2D.Double point1 = (Point2D.Double)ip.get(j);
  			poly.add(point1);
  			poly.addIndex((Integer)ii.get(j));
  			Point2D.Double point2 = (Point2D.Double)ip.get(j+1);
  			poly.add(point2);
  			poly.addIndex((Integer)ii.get(j+1));
  			poly.closePath();
  			allPolygons.add(poly);
  			MTools.println("Polygon: " + j);
			}
  	}
  	MTools.println("total number polygons: " + allPolygons.size());
	}

  
  /**
   * When any polygon is selected, a call only deselects them and keeps the list; the next call
   * empties it. Both init and Escape go through this.
   */
  private void clearAllPolygons() {
  	if(allPolygons == null) return;
  	if(countSelectedPolygons() > 0) {
  		deselectAllSelectedPolygons();
  		return;
  	}
  	allPolygons.clear();
  }
  
  private void deselectAllSelectedPolygons() {
  	for (int i = 0; i < allPolygons.size(); i++) {
			allPolygons.get(i).setSelected(false);
		}
	}

  private int countSelectedPolygons() {
  	int count = 0;
  	for (int i = 0; i < allPolygons.size(); i++) {
			if(allPolygons.get(i).getSelelected()) count++;
		}
  	return count;
	}

  
  /**
   * Each point gets its own list index for the sort; perimental picks chords by position, so it
   * depends on this order.
   */
  private void sortAllCirclePointChordsClockwise() {
  	for (int i = 0; i < allCirclePoints.size(); i++) {
			CirclePoint cp = allCirclePoints.get(i);
			cp.sortChords(i);
		}
	}
  /**
   * For each point, selects the chord that crosses lineHelpTest with its crossing nearest
   * testPoint. Points with no crossing chord log -1 and are skipped.
   */
  private void selectClosestCrossingChord(Chord lineHelpTest) {
  	for (int i = 0; i < allCirclePoints.size(); i++) {
			CirclePoint cp = allCirclePoints.get(i);
			double minDist = Double.MAX_VALUE;
			int minIndex = -1;
			for (int j = 0; j < cp.getChords().size(); j++) {
				Chord chord = cp.getChords().get(j);
				if(chord.intersectsLine(lineHelpTest)) {
					Point2D.Double is = Chord.calculateIntersection(chord, lineHelpTest);
					double dist = Point2D.Double.distance(is.x , is.y, testPoint.x, testPoint.y);
					if(dist < minDist) {
						minDist = dist;
						minIndex = j;
					}
				}
			}
			MTools.println("minIndex: " + minIndex);
			if(minIndex == -1) continue;
			cp.getChords().get(minIndex).setSelected(true);
		}
  }
  
	/**
	 * Each chord is reached from both endpoints, so one selected chord adds 2 to the count.
	 */
	private int countSelectedChords() {
		int count = 0;
  	for (int i = 0; i < allCirclePoints.size(); i++) {
			CirclePoint cp = allCirclePoints.get(i);
			for (int j = 0; j < cp.getChords().size(); j++) {
				Chord c = cp.getChords().get(j);
				if(c.getSelected()) count++;
			}
		}
  	return count;
	}

	
  
  /**
   * Cleans up every chord, logs the chops, then builds the polygons; the X key calls this.
   */
  private void experimental() {
  	for (int i = 0; i < allCirclePoints.size()-1; i++) {
  		ChordsContainer chords = allCirclePoints.get(i).getChords();
  		for (int j = 0; j < chords.size(); j++) {
  			chords.get(j).cleanUp();
  		}
  	}
  	printAllChops();
  	perimental();
  }
  
  private void printAllChops() {
  	for (int i = 0; i < allCirclePoints.size()-1; i++) {
  		ChordsContainer chords = allCirclePoints.get(i).getChords();
  		for (int j = 0; j < chords.size(); j++) {
  			chords.get(j).printAllChops();
  		}
  	}
	}

	private void printAllPolygons() {
  	if(allPolygons == null) return;
  	MTools.println("number of polygons: " + allPolygons.size());
  	for (int i = 0; i < allPolygons.size(); i++) {
			allPolygons.get(i).printIndices(""+i);
		}
  }
  
  
  

	
  /**
   * With help on, only the help screen is drawn. Otherwise background, circle and position box are
   * drawn in component coordinates; the context is then translated to the circle center. Model
   * layers follow from bottom to top: polygons, chords, circle points, crossings, test point.
   */
  @Override
  public void paint(Graphics g) {
  	Graphics2D g2d = (Graphics2D)g;
  	if (drawHelp) {
  		helper.draw(g2d, getWidth(), getHeight());
  		return;
		}
  	int xShift = rHalf + (getWidth()-radius) / 2;
		int yShift = rHalf + (getHeight()-radius) / 2;
  	clearBackground(g2d);
  	g2d.setColor(Color.GRAY);
  	g2d.drawString(""+numberCirclePoints, 10, 20);
  	drawCircle(g2d);
  	drawPositionRect(g2d);
  	g2d.setFont(myFontArial_20);
  	g2d.translate(xShift, yShift);
  	drawPolygons(g2d);
  	drawCirclePointChords(g2d);
  	drawCirclePoints(g2d);
  	drawIntersectionPoints(g2d);
  	drawTestPoint(g2d);
  }

	/**
	 * Polygon i is filled with colorTable entry i+10, which skips the ten fixed colors, or with
	 * orange when selected.
	 */
	private void drawPolygons(Graphics2D g2d) {
		if(allPolygons == null) return;
		if(!drawPoly) return;
		for (int i = 0; i < allPolygons.size(); i++) {
			g2d.setColor(CutCircle.colorTable.get(i+10));
			MyPolygon p = allPolygons.get(i);
			if(p.getSelelected()) g2d.setColor(Color.ORANGE);
			g2d.fill(p);
		}
	}

	/**
	 * Draws a line from each helper point to testPoint, then a 6-pixel red dot centered on it.
	 */
	private void drawTestPoint(Graphics2D g2d) {
		if(!drawTest) return;
		g2d.setColor(Color.darkGray);
		for (int i = 0; i < helperPoints.size(); i++) {
			CirclePoint hp = helperPoints.get(i);
			g2d.draw(new Line2D.Double(hp.x, hp.y, testPoint.x, testPoint.y));
		}
		g2d.setColor(Color.RED);
  	g2d.fillOval((int)testPoint.x-3, (int)testPoint.y-3, 6, 6);
	}
  
  private void clearBackground(Graphics2D g2d) {
  	g2d.setColor(myBackground);
  	g2d.fillRect(0, 0, getWidth(), getHeight());
  }
  
  /**
   * Centers the circle in the component: with width 700 and rHalf 265, xCircle is 350-265=85.
   */
  private void drawCircle(Graphics2D g2d) {
  	xCircle = getWidth()/2-rHalf;
    yCircle = getHeight()/2-rHalf;
  	int g = 136;
  	g2d.setColor(new Color(g,g,g));
  	g2d.fillOval(xCircle, yCircle, radius, radius);
  }
  
  /**
   * Divides the cross product of the line direction and the vector to the point by the line
   * length, giving the perpendicular distance to the infinite line. Point (0,5) and line
   * (0,0)-(10,0) give |10·(0-5) - 0·0| / 10 = 5. A zero-length line divides 0 by 0 and yields NaN.
   */
  public static double distancePointToLine(Point2D point, Line2D line) {
  	Point2D l1 = line.getP1();
  	Point2D l2 = line.getP2();
  	
  	return Math.abs((l2.getX() - l1.getX()) * (l1.getY() - point.getY()) - (l1.getX() - point.getX()) * (l2.getY() - l1.getY()))
  			/ Math.sqrt(Math.pow((l2.getX() - l1.getX()), 2) + Math.pow((l2.getY() - l1.getY()), 2));
  }
  
  /**
   * Each label is the crossing's list position, which matches the indices stored in the chords.
   */
  private void drawIntersectionPoints(Graphics2D g2d) {
  	Font f = g2d.getFont();
  	for (int i = 0; i < allIntersectionPoints.size(); i++) {
  		IntersectionPoint ip = allIntersectionPoints.get(i);
  		if(drawOvals) {  // draw nodes
  			g2d.setColor(myDarkBlue);
      	if(ip.getSelected()) g2d.setColor(Color.RED);
  			g2d.fillOval((int)ip.getX()-nsH, (int)ip.getY()-nsH, nodeSize, nodeSize);
  		}
  		if(drawIndices) {
      	g2d.setColor(Color.LIGHT_GRAY);
      	// With nodeSize 6 the label box is 13 pixels square, offset by 6 pixels to center it.
      	int ls = (int)(nodeSize*2.2);
      	int lsh = (int)(nodeSize*2.2/2);
      	g2d.fillRect((int)ip.getX()-lsh, (int)ip.getY()-lsh, ls, ls);
      	g2d.setColor(myDarkBlue);
      	g2d.setFont(myFontArial_8);
      	int xls = -1; // positioning Indices, in dependency of number of indices
      	// Shifts the label so that one, two or three digits sit roughly centered in the box.
      	if(i < 10) xls = 1;
      	if(i > 99) xls = -3;
      	g2d.drawString(""+i, (int)ip.getX()-nsH+xls, (int)ip.getY()-nsH+7);
      }
    }
  	// Restores the font set in paint, because the labels switched to the 8-point font.
  	g2d.setFont(f);
	}

	private void drawCirclePointChords(Graphics2D g2d) {
		for (int i = 0; i < allCirclePoints.size(); i++) {
			CirclePoint cp = allCirclePoints.get(i);
			cp.drawChords(g2d, i);
		}
	}

	/**
	 * Skips the repeated last point. Each marker is a 17-pixel square, and the label offset grows
	 * with the point's position, pushing labels outward. A point at (265,0) gets offsets 29.5 and
	 * 20.
	 */
	private void drawCirclePoints(Graphics2D g2d) {
		if(!drawCirclePoints) return;
		for (int j = 0; j < allCirclePoints.size()-1; j++) {
			CirclePoint p = allCirclePoints.get(j);
			if(p.getSelectionColor() != null) {
				g2d.setColor(p.getSelectionColor());
			} else {
				g2d.setColor(Color.ORANGE);
			}
			int rSize = (int)(nodeSize*2.9);
			int rSizeHalf = rSize/2;
			g2d.fillRect((int)(p.x-rSizeHalf), (int)(p.y-rSizeHalf), rSize, rSize);
			double offsetX = p.x/10+3;
			double offsetY = p.y/10+20;
			g2d.drawString(""+j, (int)(p.x-rSizeHalf+offsetX), (int)(p.y-rSizeHalf+offsetY));
		}
	}

	/**
	 * Draws each chord in light gray once per endpoint.
	 */
	private void drawChordsMesh(Graphics2D g2d) {
		g2d.setColor(Color.LIGHT_GRAY);
		for (int i = 0; i < allCirclePoints.size(); i++) {
			CirclePoint cp = allCirclePoints.get(i);
			ChordsContainer cc = cp.getChords();
			for (int j = 0; j < cc.size(); j++) {
				Chord c = cc.get(j);
				g2d.drawLine((int)c.getX1(), (int)c.getY1(), (int)c.getX2(), (int)c.getY2());
			}
			
		}
	}

	/**
	 * posRect is in component coordinates and is drawn before paint translates. The shown values
	 * subtract the same shift as the mouse handlers, and y adds back the 20 pixels setPosRect
	 * moved the box up, so they report the cursor relative to the circle center. The text is
	 * centered in the 120-pixel box.
	 */
	private void drawPositionRect(Graphics2D g2d) {
  	if(posRect != null) {
      int x = (int)posRect.getX() - (rHalf + (getWidth()-radius) / 2);
      int y = (int)posRect.getY()+20 - (rHalf + (getHeight()-radius) / 2);
      g2d.setColor(Color.WHITE);
      g2d.fill(posRect);
      g2d.setColor(Color.DARK_GRAY);
      g2d.draw(posRect);
      String str = "x: " + x + "  y: " + y;
      FontMetrics metrics = g2d.getFontMetrics(g2d.getFont());
      int width = metrics.stringWidth(str);
      int delta = (int) ((posRect.getWidth() - width) / 2);
      g2d.drawString(str, (int)posRect.getX()+delta, (int)posRect.getY()+14);
    }
	}

	/**
	 * Places a 120 by 20 box with its lower-left corner at the cursor.
	 */
	private void setPosRect(Point2D mp) {
    posRect = new Rectangle2D.Double(mp.getX(), mp.getY()-20, 120, 20);
	}
  
// -> KeyListener <---------------------------------------------------  	
  @Override
  public void keyPressed(KeyEvent e) {
  	// Keys that change the point count or radius call init to rebuild the whole model before
  	// repainting; holding Meta changes what W, P and A do.
  	switch (e.getKeyCode()) {
  	case KeyEvent.VK_H:
  		drawHelp = !drawHelp;
  		repaint();
  		break;
    case KeyEvent.VK_W:
    	if(e.isMetaDown()) {
    		writeSettings();
    		System.exit(0);
    	}
    	break;
    case KeyEvent.VK_P: 
    	// With Meta held, P only logs the polygons and leaves drawing unchanged.
    	if(e.isMetaDown()) {
    		printAllPolygons();
    		break;
    	}
    	drawPoly = !drawPoly;
    	repaint();
    	break;
    case KeyEvent.VK_T: 
    	drawTest = !drawTest;
    	repaint();
    	break;
    case KeyEvent.VK_UP: 
        numberCirclePoints++; 
      init();
        repaint(); 
        break;  // up
    case KeyEvent.VK_DOWN: 
        numberCirclePoints--; 
        if(numberCirclePoints < 1) numberCirclePoints = 1;
      init();
      repaint(); 
      break;  // down
    case KeyEvent.VK_LEFT:  
      radius -= 10; 
      // Radius never drops below 300; Right has no upper limit.
      if(radius < 300) radius = 300; 
      init(); 
      repaint();  
      break;    // left 
    case KeyEvent.VK_RIGHT: 
      radius += 10; 
      init(); 
      repaint(); 
      break;  // right 
    case KeyEvent.VK_C:		// circlePoints
    	drawCirclePoints = !drawCirclePoints;
    	repaint();
    	break;
    case KeyEvent.VK_X:		// experimental
    	experimental();
    	repaint();
    	break;
    case KeyEvent.VK_D: MTools.clearLogg(); break;
    case KeyEvent.VK_I: drawIndices = !drawIndices; repaint(); break;
    case KeyEvent.VK_SPACE: repaint(); break;
    case KeyEvent.VK_ESCAPE: 
    	// Escape first closes help. Only when help is off does it clear or deselect polygons,
    	// circle point selections and chord selections.
    	if(drawHelp) drawHelp = false;
    	else {
    		clearAllPolygons();
    		clearAllSelectedCirclePoints();
    		clearAllSelectedChords();
    		repaint();
    	}
    	break;
    case KeyEvent.VK_O: drawOvals = !drawOvals;
      repaint(); break;
    case KeyEvent.VK_1: 
      numberCirclePoints = 1;
      init();
      repaint();  
      break;
    case KeyEvent.VK_2: 
      numberCirclePoints = 2;
      init();
      repaint();  
      break;
    case KeyEvent.VK_3: 
      numberCirclePoints = 3;
  	init();
      repaint();  
      break;
    case KeyEvent.VK_4: 
      numberCirclePoints = 4;
      init();
      repaint();  
      break; 
    case KeyEvent.VK_5: 
      numberCirclePoints = 5;
      init();
      repaint();  
      break;
    case KeyEvent.VK_6: 
      numberCirclePoints = 6;
      init();
      repaint();  
      break; 
    case KeyEvent.VK_7: 
      numberCirclePoints = 7;
      init();
      repaint();  
      break; 
    case KeyEvent.VK_8: 
      numberCirclePoints = 8;
      init();
      repaint();  
      break; 
    case KeyEvent.VK_9: 
      numberCirclePoints = 9;
      init();
      repaint();  
      break; 
    case KeyEvent.VK_A:
    	// No repaint follows, so the selection shows on the next paint.
    	if(e.isMetaDown())	selectAllCirclePoints();
    	break;
      	
    default: break;
  	}
  }

  @Override
  public void keyReleased(KeyEvent e) {
    // Any key release removes the position box, so the box disappears when Alt is let go.
    posRect = null;
    repaint();
  }  

  @Override
  public void keyTyped(KeyEvent e) {

  }
  
// -> MouseMotionListener <---------------------------------------------------

  @Override
  public void mouseDragged(MouseEvent e) {
  	setTestpoint(e);
  	repaint();
  }

  /**
   * Stores the cursor in circle-centered coordinates by subtracting the same shift that paint
   * translates by.
   */
  private void setTestpoint(MouseEvent e) {
  	testPoint.x = e.getPoint().x;
  	testPoint.y = e.getPoint().y;
  	int xShift = rHalf + (getWidth()-radius) / 2;
  	int yShift = rHalf + (getHeight()-radius) / 2;
  	testPoint.x -= xShift;
  	testPoint.y -= yShift;
  }
  
  @Override
  public void mouseMoved(MouseEvent e) {
    // The position box follows the cursor only while Alt is held.
    if(e.isAltDown()) {
      setPosRect(e.getPoint());
      repaint();
    }
  }
  
// -> MouseListener <---------------------------------------------------
  @Override
  public void mouseClicked(MouseEvent e) {
  }

  @Override
  public void mousePressed(MouseEvent e) {
  	// Each press handles only the first kind of target hit, in this order: polygon, circle point,
  	// crossing, chord. A press that hits none of them moves testPoint.
  	if(togglePolygonSelection(e.getPoint())) {
  		repaint();
  		return;
  	}
  	if(toggleCirclePointSelection(e.getX(), e.getY())) {
  		repaint();
  		return;
  	}
  	if(toggleIntersectionPointSelection(e.getX(), e.getY())) {
  		repaint();
  		return;
  	}
  	if(selectChord(e.getPoint())) return;

  	setTestpoint(e);
  	repaint();
  }

  @Override
  public void mouseReleased(MouseEvent e) {
  }

  @Override
  public void mouseEntered(MouseEvent e) {
    MTools.println("mouseEntered");
    MTools.clearLogg();
}

  @Override
  public void mouseExited(MouseEvent e) {
  }
  

  /**
   * Reads .CutCircle.txt in the user's home directory in exactly the order writeSettings writes. A
   * missing or unreadable file ends silently and keeps the defaults; fields read before a failure
   * keep their new values.
   */
  private void readSettings() {
    System.out.println("["+ this.getClass() + "]->readSettings: "); 
     try (FileInputStream f = new FileInputStream(System.getProperty("user.home") + "/." + "CutCircle.txt")) {
      ObjectInputStream os = new ObjectInputStream(f);
      Rectangle rec = (Rectangle)os.readObject();
      numberCirclePoints = os.readInt();
      // On a single screen, a saved frame position with a negative coordinate is moved to 0,0.
      if(MGraphicsTools.getNumScreens() == 1 && (rec.x < 0 || rec.y < 0)) {
        rec.x = 0;
        rec.y = 0;
      }
      myFrame.setBounds(rec);
      drawOvals = os.readBoolean();
      drawIndices = os.readBoolean();
      // Radius is stored as a double and cast back to int.
      radius = (int)os.readDouble();
      testPoint = (Point2D.Double)os.readObject();
      drawTest = os.readBoolean();
      drawCirclePoints = os.readBoolean();
      f.close();
      os.close();
    } catch (IOException e) {
    } catch (ClassNotFoundException e) {
    }
    
  }

  /** writeSettings() writes the frame bounds, numberCirclePoints and the display settings. */
  public void writeSettings() {
    // The field order must match readSettings. drawPoly and drawHelp are not saved, and write
    // errors are printed rather than rethrown.
    System.out.println("["+ this.getClass() + "]->writeSettings: "); 
    try {
      FileOutputStream f = new FileOutputStream(System.getProperty("user.home") + "/." + "CutCircle.txt");
      ObjectOutputStream os = new ObjectOutputStream(f);
      os.writeObject(myFrame.getBounds());
      os.writeInt(numberCirclePoints);
      os.writeBoolean(drawOvals);
      os.writeBoolean(drawIndices);
      os.writeDouble(radius);
      os.writeObject(testPoint);
      os.writeBoolean(drawTest);
      os.writeBoolean(drawCirclePoints);
      os.close();
      f.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
  

  public static void main(String[] args) {
  	
  	MTools.init();
    // The frame must exist before the constructor runs, because readSettings calls
    // myFrame.setBounds; these bounds are used when no settings file is read.
    myFrame = new JFrame();
    myFrame.setBounds(800, 10, 700, 600);
    CutCircle cutCircle = new CutCircle();
    myFrame.add(cutCircle);
    // Closing the window saves the settings and ends the program, as Meta+W does.
    myFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    myFrame.addWindowListener(new java.awt.event.WindowAdapter() {
      @Override
      public void windowClosing(java.awt.event.WindowEvent e) {
        cutCircle.writeSettings();
      }
    });
    myFrame.setVisible(true);
  }
  




}  // CutCircle
