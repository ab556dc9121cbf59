/*
 * Models a point on the circle that keeps the chords starting from it, a selection flag and an
 * optional colour. A click within the hit box toggles the flag and prints the chords. Drawing
 * delegates to each chord, which paints its chops. sortChords moves the chords whose fromIndex is
 * below a given index to the end of the list, in their original order.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

public class CirclePoint extends Point2D.Double {
    // permanent container to hold the chords from this Point
    public ChordsContainer chords;

    // selected by clicking on the circle point
    private boolean isSelected = false;

    private Color selectionColor = null;

    public CirclePoint(double x, double y) {
        super(x, y);
        chords = new ChordsContainer();
    }

    public Color getSelectionColor() {
        return selectionColor;
    }

    public void setSelectionColor(Color selectionColor) {
        this.selectionColor = selectionColor;
    }

    public void addChord(Chord line) {
        chords.add(line);
    }


    public ChordsContainer getChords() {
        return chords;
    }


    public boolean getSelected() {
        return isSelected;
    }

    public void setSelected(boolean sel) {
        isSelected = sel;
    }

    public boolean isHit(int x, int y) {

        // Both offsets are truncated to int before the test. Example: point x 100.7 and click x
        // 110 give (int) 9.3 = 9, a hit; click x 111 gives 10, a miss.
        int dx = (int) (x - this.x);
        int dy = (int) (y - this.y);
        if (Math.abs(dx) < 10 && Math.abs(dy) < 10) {

            // toggle the hit circle point
            this.setSelected(!this.getSelected());

            printChords();

            return true;
        }
        return false;
    }



    public void printChords()
    {
        for(int i=0; i<chords.size(); i++)
        {
            Chord c=chords.get(i);
            c.printFromTo("chord "+i);
        }
    }


    public void sortChords(int cpi)
    {

        ArrayList<Chord> tmpC = new ArrayList<>();

        for(int i=0; i<chords.size(); i++)
        {

            Chord c=chords.get(i);

            // Collects the chords whose from index is below cpi.
            if(c.getFromIndex()<cpi) tmpC.add(c);

        }

            // remove smaller indices
        for(int i=0; i<tmpC.size(); i++)
            chords.remove(tmpC.get(i));

        // Re-appends them after the rest, keeping their relative order. Example: from indices [0,
        // 3, 5] with cpi 3 become [3, 5, 0].
        for(int i=0; i<tmpC.size(); i++)
            chords.add(tmpC.get(i));

        for(int i=0; i<chords.size(); i++)
        {
            Chord chord=chords.get(i);
        }
    }


    void drawChords(Graphics2D g2d, int indexCirclePoint)
    {
        ArrayList<Chord> chords = getChords();

        // chords of selected circle point
        if (isSelected) {
            // Both branches draw every chord and reset Chord.colorCounter to 0; only a selected
            // point sets its selection colour first.
            g2d.setColor(selectionColor);

            Chord.colorCounter = 0;

            for (int j = 0; j < chords.size(); j++) {
                Chord c = chords.get(j);

                c.draw(g2d);
            }
        }
        // not selected but possibly inside of diameter of selected circle point
        else {
            Chord.colorCounter = 0;

            for (int j = 0; j < chords.size(); j++) {
                Chord c = chords.get(j);
                c.draw(g2d);
            }
        }
    }

    private void drawChordBox(Graphics2D g2d, int j, Chord c) {

        Font f = g2d.getFont();
        g2d.setFont(CutCircle.myFontArial_8);

        Color colorStore = g2d.getColor();

        // The number in brackets after "from" is the position of the first selected chord of the
        // end point, or -1 if it has none.
        int first = c.getToCp().getSelectedChordIndex();
        String str = "from " + c.getFromIndex() + " [" + first + "] to " + c.getToIndex() + " [" + j + "]";

        FontMetrics metrics = g2d.getFontMetrics(g2d.getFont());
        int bw = metrics.stringWidth(str);

        // Adds 3 px of padding on each side of the text; the box is 10 px high and centred on the
        // chord's midpoint.
        bw += 6;
        double bh = 10;

        double xPos = (c.x2 + c.x1) / 2 - bw / 2.0;
        double yPos = (c.y2 + c.y1) / 2 - bh / 2;

        Rectangle2D.Double box = new Rectangle2D.Double(xPos, yPos, bw, bh);

        g2d.setColor(Color.WHITE);
        g2d.fill(box);

        g2d.setColor(CutCircle.myDarkBlue);

        g2d.drawString(str, (int) xPos + 3, (int) (yPos + bh - 2));

        // Restores the caller's colour and font so later drawing is unaffected.
        g2d.setColor(colorStore);
        g2d.setFont(f);
    }

    private int getSelectedChordIndex() {
        for (int j = 0; j < chords.size(); j++) {
            if (chords.get(j).getSelected())
                return j;
        }
        return -1;
    }


    private void drawSectionsForChord(Graphics2D g2d, int xShift, int yShift, Chord c) {
        // Draws each piece between neighbouring crossings, shifted by xShift and yShift; a chord
        // with fewer than two crossings draws nothing.
        for (int k = 0; k < c.getIntersectionPoints().size() - 1; k++) {

            // Orange marks a selected chord.
            if (c.getSelected())
                g2d.setColor(Color.ORANGE);
            else {
                g2d.setColor(CutCircle.myDarkBlue);  // set back to standard color
            }

            Point2D.Double p1 = (Point2D.Double) c.getIntersectionPoints().get(k);
            Point2D.Double p2 = (Point2D.Double) c.getIntersectionPoints().get(k + 1);
            Line2D.Double l1 = new Line2D.Double(p1.x + xShift, p1.y + yShift, p2.x + xShift, p2.y + yShift);

            g2d.draw(l1);
        }
    }

    public void selectAllChords() {
        for (int j = 0; j < chords.size(); j++) {
            chords.get(j).setSelected(true);
        }
    }
}
