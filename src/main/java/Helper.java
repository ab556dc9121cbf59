/*
 * Paints a help screen: it fills a w by h area with light grey, then writes one row per key in
 * grey 24-pt Arial. The key text goes at x = 50 and its description at x = 360.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

public class Helper {

    public static void draw(Graphics2D g2d, int w, int h) {

        g2d.setColor(Color.LIGHT_GRAY);
        g2d.fillRect(0,0, w, h);

        g2d.setColor(Color.GRAY);

        int fs = 24;
        g2d.setFont(new Font("Arial", Font.PLAIN, fs));

        int yShift = 30;
        int xShift = 360;
        int i = 1;
        // Row spacing is 1.6 times the font size: 24 + 14.4 = 38.4, so row i has its baseline at
        // 30 + 38.4 * i, giving 68.4 for the first row and 106.8 for the second.
        float yPos = fs + 0.6f * fs;
        g2d.drawString("H   ", 50, yShift + yPos * i);
        // i is incremented only in the second call of each pair, so the key and its description
        // share a baseline.
        g2d.drawString("Help", xShift, yShift + yPos * i++);

        g2d.drawString("ESC", 50, yShift + yPos * i);
        g2d.drawString("Deselect all", xShift, yShift + yPos * i++);

        g2d.drawString("1 ... 9", 50, yShift + yPos * i);
        g2d.drawString("Set number of corner points", xShift, yShift + yPos * i++);

        g2d.drawString("\u2B82", 50, yShift + yPos * i);
        g2d.drawString("Increase | decrease zoom", xShift, yShift + yPos * i++);

        g2d.drawString("\u2B83", 50, yShift + yPos * i);
        g2d.drawString("Increase | decrease number of corners", xShift, yShift + yPos * i++);

        g2d.drawString("A", 50, yShift + yPos * i);
        g2d.drawString("Select all circle points", xShift, yShift + yPos * i++);

        g2d.drawString("C", 50, yShift + yPos * i);
        g2d.drawString("Circle points on|off", xShift, yShift + yPos * i++);

        g2d.drawString("D", 50, yShift + yPos * i);
        g2d.drawString("Delete Logg (if visible)", xShift, yShift + yPos * i++);

        g2d.drawString("I", 50, yShift + yPos * i);
        g2d.drawString("Indices on|off", xShift, yShift + yPos * i++);

        g2d.drawString("O", 50, yShift + yPos * i);
        g2d.drawString("Ovals on|off", xShift, yShift + yPos * i++);

        g2d.drawString("T", 50, yShift + yPos * i);
        g2d.drawString("Draw Test-Point on|off", xShift, yShift + yPos * i++);

        g2d.drawString("W", 50, yShift + yPos * i);
        g2d.drawString("Close program", xShift, yShift + yPos * i++);

        g2d.drawString("X", 50, yShift + yPos * i);
        g2d.drawString("Experimental use", xShift, yShift + yPos * i++);



    }


}
