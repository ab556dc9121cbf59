/*
 * Checks MTools's printed region table, its logging to both a file and a window, and helpers for
 * number formatting, file copying, the minimum of x^x, timing, triangles and screens.
 */
package selvetor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static selvetor.SwingTestSupport.find;
import static selvetor.SwingTestSupport.stdout;

import java.awt.Rectangle;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import selvetor.graphics.Geometry;
import selvetor.graphics.MGraphicsTools;

class MToolsTest {

    @TempDir
    Path dir;

    @Test
    void mainPrintsTheRegionsCutByTheChordsOfNPoints() throws Exception {
        String[] lines = stdout(() -> MTools.main(new String[0])).trim().split("\\R");
        // There are 40 lines, one for each n from 1 to 40, each in the form "n - a b".
        assertEquals(40, lines.length);
        assertEquals("1 - 1 1", lines[0]);
        assertEquals("6 - 30 31", lines[5]);
        assertEquals("8 - 88 99", lines[7]);
        assertEquals("40 - 86840 92171", lines[39]);
    }

    @Test
    void logGoesToTheFileAndTheWindowUntilClosed() throws Exception {
        System.setProperty("user.home", dir.toString());
        // An empty path makes init fail; a path in the temporary folder succeeds.
        assertFalse(MTools.init("", false));
        File log = dir.resolve("log.txt").toFile();
        assertTrue(MTools.init(log.getPath(), false));
        MTools.setLoggerVisible(true);
        MTools.println("one");
        MTools.print("two");
        JTextArea window = find(find(MLogger.class, l -> true), JTextArea.class, t -> true);
        // println and print both reach the window; clearLogg then empties the window only, and the
        // file keeps both.
        assertEquals("one\ntwo", window.getText());
        MTools.clearLogg();
        assertEquals("", window.getText());
        MTools.close();
        // Lines in the file end with the platform's line separator.
        assertEquals("one" + System.lineSeparator() + "two", Files.readString(log.toPath()));
        assertTrue(new File(dir.toFile(), ".MLoggerSettings").exists(), "a visible window keeps its bounds");
        MTools.setLoggerVisible(false);
        assertFalse(MTools.getLoggerVisible());
    }

    @Test
    void helpersFormatCopySearchAndMeasure() throws Exception {
        // The US locale makes the decimal separator a point.
        Locale.setDefault(Locale.US);
        assertEquals("    3.14", MTools.fixedWidthDoubletoString(3.14159, 8, 2));
        // Width 3 is too narrow for 12345.000, which is still printed in full.
        assertEquals("12345.000", MTools.fixedWidthDoubletoString(12345, 3, 3));

        // 3000 characters are copied and must come back unchanged.
        Path source = Files.writeString(dir.resolve("a.txt"), "x".repeat(3000));
        MTools.copyFile(source.toFile(), dir.resolve("b.txt").toFile());
        assertEquals(Files.readString(source), Files.readString(dir.resolve("b.txt")));

        String minimum = stdout(MTools::nullhochNull).trim();
        String[] parts = minimum.split(" ");
        // Words 3 and 5 of the printout are x and x^x at the minimum: 1/e ≈ 0.3679 and e^(-1/e) ≈
        // 0.6922.
        assertEquals(1 / Math.E, Double.parseDouble(parts[2]), 1e-6, minimum);
        assertEquals(Math.pow(Math.E, -1 / Math.E), Double.parseDouble(parts[4]), 1e-9, minimum);

        assertTrue(MUtilityTools.getTimeAndDate().matches("\\d\\d-\\d\\d-\\d{4} \\d\\d\\.\\d\\d\\.\\d\\d"));
        long start = System.nanoTime();
        MUtilityTools.pauseMillis(50);
        assertTrue(System.nanoTime() - start >= 50_000_000L);
        // The triangle for 5 spans 10 wide by 5 high, and (5, 1) lies inside it near the apex.
        assertEquals(new Rectangle(0, 0, 10, 5), Geometry.createUpTriangle(5).getBounds());
        assertTrue(Geometry.createUpTriangle(5).contains(5, 1));
        assertTrue(MGraphicsTools.getNumScreens() >= 1);
    }
}
