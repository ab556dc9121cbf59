/*
 * Grid of tab buttons that, while a tab is dragged, paints a red insert line and a translucent
 * ghost of the selected tab under the pointer, and passes the line's x position to the owning
 * MTabbedPane during paint. MTabButton drives it through setDataInsertPos, switching the marker on
 * during a drag and off on release or exit.
 */
package selvetor.MTabbedPane;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.MouseInfo;
import java.awt.PointerInfo;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

class MTabButtonPanel extends JPanel {
    private final MTabbedPane tabbedPane;
    private boolean drawTheLine;
    private int draggDist=0;
    /**
     * Last computed x of the insert line; it keeps its value between drags and is still passed to
     * the tabbed pane when no marker is drawn.
     */
    private int insertLocation;

    //-------------------------------------------------------------------
    public MTabButtonPanel(MTabbedPane mtp) {
        tabbedPane=mtp;
        // a simple grid layout
        this.setLayout(new GridLayout());
        setBorder(null);
    }
    //-------------------------------------------------------------------
    @Override
    public void paint(Graphics g) {
        Graphics2D g2d=(Graphics2D)g;
        super.paint(g);
        int componentWidth=20;
        int cx;
        int numberTabs=tabbedPane.getNumberTabs();


        // The pointer is read from MouseInfo because paint has no mouse event to take it from.
        if(drawTheLine && draggDist!=0){
            PointerInfo pointer = MouseInfo.getPointerInfo();
            // If the pointer location is unavailable, the location resets to 0 and this paint
            // returns before passing it on; the other early returns below also skip
            // setInsertLocation.
            if(pointer==null){
                insertLocation=0;
                return;
            }
            // The pointer is converted to panel coordinates and the tab is looked up at y=1, so
            // only its horizontal position matters.
            int nx=pointer.getLocation().x-getLocationOnScreen().x;

            // get the Component on mouse Position
            Component componentOnMouse = getComponentAt(nx, 1);
            if(componentOnMouse==null)
                return;
            cx=componentOnMouse.getLocationOnScreen().x-getLocationOnScreen().x;
            componentWidth=componentOnMouse.getWidth();

            int index;
            // Dragging left puts the line at the hovered tab's left edge, dragging right at its
            // right edge: the third tab of width 140 (cx=280) gives 280 or 420.
            if(draggDist<0){
                index=0;
                insertLocation=cx;
            }else{
                index=1;
                insertLocation=cx+index*componentWidth;
            }

            if(insertLocation<0)
                insertLocation=0;
            int lineWidth=2;

            // The line is nudged 1 pixel inward at either end so the 2-pixel stroke stays inside:
            // 0 becomes 1, and with 3 tabs of 140, 420 becomes 419. This relies on equal tab
            // widths, which GridLayout gives.
            if(insertLocation<1)
                insertLocation+=lineWidth/2;
            if(insertLocation>=numberTabs*componentWidth)
                insertLocation-=lineWidth/2;

            // draw the new insert line position
            g2d.setStroke(new BasicStroke(lineWidth));
            g2d.setColor(Color.RED);
            g2d.drawLine(insertLocation,0,insertLocation,getHeight());

            // The ghost is centred on the pointer, so a pointer at 300 with width 140 starts it at
            // 230.
            int movingRextX=(int)(nx-componentWidth / 2.0);

            // draw a moving rectangle representing the data
            g2d.setColor(new Color(1f,1f,1f,0.5f));
            g2d.fillRect(movingRextX,0,componentWidth,getHeight());
            g2d.fill(new Rectangle2D.Double(movingRextX,0,componentWidth,getHeight()));
            g2d.setColor(Color.GRAY);

            // draw the text
            MTabButton sc=tabbedPane.getSelectedTab();
            if(sc==null)
                return;
            Font f=sc.getFont();
            g2d.setFont(f);

            String text = sc.getText();
            FontMetrics fm = g2d.getFontMetrics(f);
            int sw = fm.stringWidth(text);
            int sh = fm.getMaxAscent() + fm.getMaxDescent();

            int xp = (int) ((componentWidth - sw) / 2.0);
            // The text baseline sits 9 pixels above the hovered tab's bottom.
            int yp=9;
            g2d.drawString(text, movingRextX+xp, componentOnMouse.getHeight() - yp);
        }
        // set the insert location in tab pane
        tabbedPane.setInsertLocation(insertLocation);
    }
    //-------------------------------------------------------------------
    public void setDataInsertPos(boolean b,int dist) {
        draggDist=dist;
        drawTheLine=b;
        repaint();
    }
    //-------------------------------------------------------------------
    int getTabWidth(){
        // Requires at least one tab; on an empty panel getComponent(0) throws.
        return getComponent(0).getWidth();
    }
    //-------------------------------------------------------------------
}
