/*
 * A log window that appends text to a scrolling text area and keeps its own position across runs.
 * MTools creates it and forwards its print output to it. On construction the window takes default
 * bounds and then reads a saved Rectangle from a serialized file in the user's home directory, if
 * one exists. Closing the window, or MTools.close while the window is visible, writes the current
 * bounds back to that file. A right click on the text swaps between a cleared view and the text it
 * stored.
 */
package selvetor;

import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import selvetor.graphics.MGraphicsTools;

class MLogger extends JFrame {

    private JTextArea textArea;
    private JScrollPane sp;
    private String settingsFileName;
    private String backUpText = "";

    public MLogger(String title) {
        setTitle(title);
        textArea = new JTextArea();
        textArea.setFont(new Font("Courier", Font.BOLD, 16));
        // right click toggles between an empty view and the saved text
        textArea.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                super.mousePressed(e);
                if (SwingUtilities.isRightMouseButton(e)) {
                    // An empty backup means the full text is on screen. If the area itself is
                    // empty, the click stores "" and the next click stores again. Lines logged
                    // while the view is cleared follow the saved text when it comes back.
                    if (backUpText.length() == 0) {
                        backUpText = textArea.getText();
                        textArea.setText("");
                    } else {
                        textArea.setText(backUpText + textArea.getText());
                        backUpText = "";
                    }
                }
            }
        });
        sp = new JScrollPane(textArea);
        getContentPane().add(sp);
        // pack comes first and the fixed bounds then replace its size. readSettings may replace
        // those bounds again with the saved ones.
        pack();
        setBounds(500, 60, 300, 800);
        settingsFileName = System.getProperty("user.home") + "/.MLoggerSettings";
        readSettings();
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent e) {
                super.windowClosing(e);
                writeSettings();
            }
        });
        System.out.println("Hello from " + getClass() + " ... creation ok.");
        System.out.println("");
    }

    public void println(String str) {
        textArea.append(str + "\n");
        // Moving the scroll bar to its maximum and the caret to the end keeps the newest text in
        // view after each append.
        sp.getVerticalScrollBar().setValue(sp.getVerticalScrollBar().getMaximum());
        textArea.setCaretPosition(textArea.getText().length());
    }

    public void print(String s) {
        textArea.append(s);
        sp.getVerticalScrollBar().setValue(sp.getVerticalScrollBar().getMaximum());
        textArea.setCaretPosition(textArea.getText().length());
    }

    private void readSettings() {
        System.out.println("[" + this.getClass() + "]->readSettings: ");
        // Reads a single Rectangle. If the file is missing, unreadable or holds another class, the
        // exception is swallowed and the default bounds stay.
        try (FileInputStream f = new FileInputStream(settingsFileName);
                ObjectInputStream os = new ObjectInputStream(f)) {
            Rectangle rec = (Rectangle) os.readObject();
            // with a single screen, keep the window in the visible area
            if (MGraphicsTools.getNumScreens() == 1) {
                // A negative x or y resets both to 0, so (-50, 30) becomes (0, 0). With more than
                // one screen, negative coordinates are kept because they can lie on another
                // monitor.
                if (rec.x < 0 || rec.y < 0) {
                    rec.x = 0;
                    rec.y = 0;
                }
            }
            setBounds(rec);
            f.close();
            os.close();
        } catch (FileNotFoundException e) {

        } catch (IOException ex1) {

        } catch (ClassNotFoundException ex2) {

        }
    }

    public void writeSettings() {
        System.out.println("[" + this.getClass() + "]->writeSettings: ");
        // Overwrites the settings file with the current bounds. A write failure only prints a
        // stack trace.
        try (FileOutputStream f = new FileOutputStream(settingsFileName);
                ObjectOutputStream os = new ObjectOutputStream(f)) {
            os.writeObject(getBounds());
            f.close();
            os.close();
        } catch (IOException a) {
            a.printStackTrace();
        }
    }

    public static void main(String[] args) {
        // Creates and shows the window through MTools, then logs four test lines.
        MTools.setLoggerVisible(true);
        MTools.println("Testing");
        MTools.println("Tobias");
        MTools.println("Bliblab");
        MTools.println("Clara");
    }

    public void clear() {
        textArea.setText("");
    }
}
