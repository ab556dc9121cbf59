/*
 * Selectable tab button tied to one component, which paints its own background, an animated
 * underline and an optional delete glyph, and reports presses, drags and arrow keys to registered
 * IMTabbedPaneListener objects. A press sends DESELCTALL, selects this tab and then sends
 * TABBUPDATE; dragging past a small threshold asks the parent MTabButtonPanel to draw an insert
 * marker, and the release sends the final horizontal drag distance. The underline grows from the
 * centre, driven by a background Timer that writes barWidth while paint reads it. Drag state is
 * static and so shared by every tab button.
 */
package selvetor.MTabbedPane;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

import selvetor.MTools;

public class MTabButton extends JButton implements MouseListener, MouseMotionListener, KeyListener {
    private Font theFont;
    private JComponent associatedComponent;
    private boolean myIsSelected=false;
    private Color selectColor=new Color(79,131,201);
    private final Color hoverGray = new Color(226,226,226);
    private final Color bgColor = new Color(242,242,242);
    /**
     * Static, so a drag started on one tab button is visible through getDragging on every other
     * one; it is cleared only in mouseReleased.
     */
    private static boolean dragging=false;
    /**
     * Horizontal screen distance of the current drag, also static; mouseReleased forwards its last
     * value to the listeners.
     */
    private static int draggDist;
    private boolean mouseOver=false;
    private boolean mouseOnDelete=false;
    /**
     * Fraction of the width covered by the underline, from 0 up to about 1; volatile because the
     * animation Timer thread writes it and paint reads it on the Swing thread.
     */
    private volatile double barWidth;
    private boolean animation=true;
    public  boolean isDeletable() {
        return isDeletable;
    }

    public void setDeletable(boolean deletable) {
        isDeletable = deletable;
    }

    /**
     * Only when true is the delete glyph painted and can isOverDelete return true.
     */
    private boolean isDeletable=false;
    //-------------------------------------------------------------------
    public MTabButton(String text, JComponent component){
        super(text);

        // Same font resource as MActionButton, here at 20 points; on failure theFont stays null
        // and paint falls back to a plain x.
        try (InputStream is = getClass().getResourceAsStream("/selvetor/FontAwesome-Regular.otf")) {
            theFont=Font.createFont(Font.TRUETYPE_FONT, is);
            theFont=theFont.deriveFont(Font.PLAIN,20.0f);
        } catch (FontFormatException | IOException e) {
            MTools.println("Can't load font ./FontAwesome-Regular.otf");
            theFont=null;
        }

        // register on AncestorListener to run the animation as soon there is a parent
        addAncestorListener(new AncestorListener() {
            @Override
            public void ancestorAdded(AncestorEvent event) {
                runAnimator();
            }
            @Override
            public void ancestorRemoved(AncestorEvent event) {
            }
            @Override
            public void ancestorMoved(AncestorEvent event) {
            }
        });

        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                super.componentResized(e);
            }

            @Override
            public void componentShown(ComponentEvent e) {
                super.componentShown(e);
                MTools.println("["+getClass()+"]->componentShown: ");
            }
        });

        // register for key events
        addKeyListener(this);
        // register to mouse listener
        addMouseListener(this);
        // register to mouse motion listener
        addMouseMotionListener(this);

        // listen to actionListener
        addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
            }
        });
        associatedComponent=component;
        setFont(new Font("Raleway",Font.PLAIN,16));
        setBorder(BorderFactory.createEmptyBorder(0,10,0,10));
        setPreferredSize(new Dimension(140,30));
        setBackground(bgColor);
    }

    public boolean getDragging() {
        return dragging;
    }
    public void setDragging(boolean dragging) {
        MTabButton.dragging = dragging;
    }

    /**
     * Returns true if we hover over the delete button
     * @return
     */
    public boolean isOverDelete(){
        // Requires the pointer to be over the button, inside the 20-pixel right-hand zone tracked
        // by mouseMoved, and the tab to be deletable.
        return mouseOver && mouseOnDelete && isDeletable;
    }

    // notify listerners
    /**
     * list with all listeners
     */
    private ArrayList<IMTabbedPaneListener> listeners = new ArrayList<IMTabbedPaneListener>();
    /**
     * adds another listener, once
     * @param toAdd
     */
    public void addListener(IMTabbedPaneListener toAdd) {
        // Duplicates are found with equals, so one listener is not called twice for the same
        // notification.
        if (!listeners.contains(toAdd))
            listeners.add(toAdd);
    }
    /**
     * calls the tabButtonNotify as soon notification is needed
     * @param updateType the type of update
     */
    public void informAboutTabButtonNotify(int updateType){
        // Listeners run synchronously, in the order they were added.
        for (IMTabbedPaneListener tbl : listeners)
            tbl.tabButtonNotify(updateType);
    }
    /**
     * notifies all listeners that there has been a dragging done
     * @param dist distance for the dragging
     */
    public void informInterestedDragg(int dist){
        for(IMTabbedPaneListener tbl:listeners)
            tbl.tabButtonDraggedNotify(dist);
    }

    /**
     * notifies all listeners that there is a key event
     * @param dir the direction in which the key event happend
     */
    public void informInterestedAboutKey(int dir){
        for(IMTabbedPaneListener listener:listeners)
            listener.tabButtonKeyNotify(dir);
    }
    //-------------------------------------------------------------------
    /**
     * Overwrites the regular setSelected()
     * @param b true for this tab button is selected otberwise not
     */
    @Override
    public void setSelected(boolean b){
        // Keeps its own flag, so the inherited button model's selected state is left untouched;
        // only a repaint is triggered.
        myIsSelected=b;
        repaint();
    }

    /**
     * Returns true if this tab is selected
     */
    @Override
    public boolean isSelected(){
        return myIsSelected;
    }
    //-------------------------------------------------------------------
    /**
     * returns the associated component(Container)
     */
    public JComponent getAssociatedComponent() {
        return associatedComponent;
    }
    /**
     * set the selection color
     * @param color
     */
    public void setSelectColor(Color color){
        selectColor=color;
    }

    //-------------------------------------------------------------------
    // Mouse events
    @Override
    public void mouseClicked(MouseEvent e) {

    }
    @Override
    public void mousePressed(MouseEvent e) {
        // Order matters: listeners get DESELCTALL while this tab is still unselected, then the tab
        // selects itself and TABBUPDATE follows, so a listener that clears every tab on DESELCTALL
        // cannot undo this selection.
        runAnimator();
        informAboutTabButtonNotify(IMTabbedPaneListener.DESELCTALL);
        setSelected(true);
        informAboutTabButtonNotify(IMTabbedPaneListener.TABBUPDATE);
        // Stored in screen coordinates, so mouseDragged measures the distance independently of
        // where this button sits.
        mouseOnPress=e.getLocationOnScreen();
    }

    private Point mouseOnPress;
    @Override
    public void mouseReleased(MouseEvent e) {
        setSelected(true);// needs to be set in order to draw correctly
        if(getDragging()){// if not stayed at the same position informs about the dragging
            runAnimator();
            informInterestedDragg(draggDist);
            setDragging(false);
        }
        ((MTabButtonPanel)getParent()).setDataInsertPos(false,0);

    }

    @Override
    public void mouseDragged(MouseEvent e) {
        // Distance is measured from the press point: with the press at x=100, moving to 103 gives
        // 3 and no drag, while 106 gives 6 and starts one. Once set, dragging stays true until
        // release even if the pointer comes back. The parent must be an MTabButtonPanel or the
        // cast throws.
        draggDist = e.getLocationOnScreen().x-mouseOnPress.x;
        if(Math.abs(draggDist)>4){
            dragging=true;
        }
        ((MTabButtonPanel)getParent()).setDataInsertPos(dragging,draggDist);
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        mouseOnDelete=false;
        // The last 20 pixels form the delete zone, for example x greater than 120 on a 140-wide
        // tab; the flag is set even on tabs that can't be deleted, because isOverDelete and paint
        // check isDeletable separately.
        if(e.getX()>getWidth()-20){
            mouseOnDelete=true;
        }
        repaint();
    }
    //-------------------------------------------------------------------
    /**
     * not used
     * @param e
     */
    @Override
    public void keyTyped(KeyEvent e) {
    }
    /**
     * method for key switching of value with right and left arrow key
     * @param e
     */
    @Override
    public void keyPressed(KeyEvent e) {
        // Left sends -1 and right sends +1; all other keys are ignored.
        if(e.getKeyCode()==KeyEvent.VK_LEFT){
            informInterestedAboutKey(-1);
        }else if(e.getKeyCode()==KeyEvent.VK_RIGHT){
            informInterestedAboutKey(1);
        }
    }
    @Override
    public void keyReleased(KeyEvent e) {
    }

    //-------------------------------------------------------------------
    @Override
    public void mouseEntered(MouseEvent e) {
        mouseOver=true;
        setBackground(hoverGray);
    }

    @Override
    public void mouseExited(MouseEvent e){
        // Leaving also clears any insert marker in the parent, which again must be an
        // MTabButtonPanel.
        mouseOnDelete=false;
        mouseOver=false;
        setBackground(bgColor);

        MTabButtonPanel mp=((MTabButtonPanel)getParent());
        mp.setDataInsertPos(false,0);
        mp.repaint();
        repaint();
    }
    //-------------------------------------------------------------------
    @Override
    public void paint(Graphics g) {
        // Selected tabs get a white fill instead of the current background, which is bgColor or
        // hoverGray depending on the pointer.
        Graphics2D g2d=(Graphics2D)g;

        if(isSelected()) g2d.setColor(Color.WHITE);
        else g2d.setColor(getBackground());
        g2d.fillRect(0,0,getWidth(),getHeight());

        super.paint(g2d);

        if(isSelected()){
            // The foreground changes after super.paint, so the text in this pass keeps the
            // previous colour; setForeground schedules another repaint when the colour actually
            // changes.
            setForeground(Color.DARK_GRAY);
        }else{
            setForeground(Color.GRAY);
        }

        drawBar(g2d);

        if(mouseOnDelete ){
            g2d.setColor(Color.RED);
        }else{
            g2d.setColor(Color.GRAY);
        }

        // The glyph sits 20 pixels from the right edge, matching the zone that mouseMoved treats
        // as delete, and is red while the pointer is in that zone.
        if(isDeletable){
            if(theFont!=null){
                g2d.setFont(theFont);
                g2d.drawString("\uF2BA",getWidth()-20,getHeight()-6);
            }else
                g2d.drawString("x",getWidth()-20,getHeight()-8);
        }
    }
    //-------------------------------------------------------------------
    // animator
    private void runAnimator(){
        // Each call starts a new java.util.Timer thread whose task adds 0.01 every 2 ms, so the
        // bar needs roughly 100 ticks, at least about 0.2 seconds, to reach full width before the
        // timer cancels itself.
        if(!animation)
            return;

        int delayDependsOnDevice=2;
        Timer timer= new Timer("Playing");

        TimerTask repeatedTask = new TimerTask(){
            double count=0;
            @Override
            public void run() {
                count+=0.01;
                barWidth=count;
                // repaint may be called from the timer thread; the painting itself still happens
                // on the Swing event thread.
                repaint();
                if(count>1){
                    count=0;
                    timer.cancel();
                }
            }
        };
        timer.schedule(repeatedTask,0,delayDependsOnDevice);
    }

    private void drawBar(Graphics2D g2d){
        g2d.setColor(hoverGray);

        // Selected tabs use selectColor; a hovered unselected tab first gets a full-width hover
        // strip; an idle tab paints in bgColor, the same as its background.
        if(isSelected()){
            g2d.setColor(selectColor);
        }else if(mouseOver){
            g2d.setColor(hoverGray);
            // gives hover to the tab
            g2d.fillRect(0,getHeight()-3,getWidth(),4);
        }else{
            g2d.setColor(bgColor);
        }


        if(animation){
            // The bar is centred: width 140 with barWidth 0.5 gives length 70 starting at x=35.
            int barLength=(int)(getWidth()*barWidth);
            int x=(int)( (getWidth()-barLength)/2.0);
            g2d.fillRect(x,getHeight()-3,barLength,4);
        }else{
            // Without animation the bar always spans the full width.
            g2d.fillRect(0,getHeight()-3,getWidth(),4);
        }
    }
    //--------------------------------------------------------------------------------
    public void setAnimation(boolean enabled){
        // Disabling also makes runAnimator return at once, so barWidth stops changing.
        this.animation=enabled;
    }
    //--------------------------------------------------------------------------------
}
