/*
 * Borderless gray icon button, 40 pixels wide, drawn with a font loaded from a classpath resource,
 * that opens a MagnifierFrame on one click and hides it on the next.
 */
package selvetor.MTabbedPane;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JButton;

import selvetor.MTools;
import selvetor.graphics.MagnifierFrame;

class MActionButton extends JButton {
    private Font theFont;
    private MagnifierFrame mag=null;

    //-------------------------------------------------------------------
    public MActionButton(){
        super("\uF002");

        // If the font resource can't be read, theFont becomes null and is passed to setFont as is.
        try (InputStream is = getClass().getResourceAsStream("/selvetor/FontAwesome-Regular.otf")) {
            theFont=Font.createFont(Font.TRUETYPE_FONT, is);
            theFont=theFont.deriveFont(Font.PLAIN,18.0f);
        } catch (FontFormatException | IOException e) {
            MTools.println("Can't load font ./FontAwesome-Regular.otf");
            theFont=null;
        }

        /* gray text and no border */
        setForeground(Color.GRAY);
        setBorder(null);

        setFont(theFont);
        // toggles the magnifier frame
        addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // mag doubles as the toggle state: null means no frame is open, so this click
                // creates one; otherwise the frame is hidden and the reference dropped, so the
                // next click creates a new frame.
                if(mag==null){
                    mag=new MagnifierFrame(new Point(0,0),300,null);
                }else{
                 mag.setVisible(false);
                 mag=null;
                }
            }
        });
    }
    //-------------------------------------------------------------------
    @Override
    public Dimension getPreferredSize(){
        // Only the width of 40 is fixed here; the height is reported as -1.
        return new Dimension(40,-1);
    }
}
