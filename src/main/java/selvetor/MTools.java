/*
 * Static logging and small utility helpers shared across the program. println and print send text
 * to stdout, to an optional log file and to an optional MLogger window, and the debug flag
 * switches all of them off at once. The file writer is opened lazily on the first print after a
 * file name is set, or eagerly by init. close releases the writer and saves the window bounds. The
 * rest are standalone helpers: a file copy, fixed-width number formatting, factorial and binomial
 * helpers, and two numeric experiments.
 */
package selvetor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.text.DecimalFormat;

public class MTools {

    private static PrintWriter pw = null;
    private static boolean debug = true;
    private static MLogger logger;
    /**
     * An empty name means no log file. createPrintWriter then returns at once, so printing goes
     * only to stdout and the window.
     */
    private static String logFileName = "";

    private static void createPrintWriter() {
        if (logFileName.length() == 0) {
            return;
        }
        File f = new File(logFileName);
        try {
            // createNewFile leaves an existing file alone, but PrintWriter(File) truncates it. On
            // an IOException pw stays null, and the next print tries again.
            f.createNewFile();
            pw = new PrintWriter(f);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void setLogFileName(String name) {
        logFileName = name;
    }

    /**
     * @return the debug
     */
    public static boolean isDebug() {
        return debug;
    }

    /**
     * @return the pw
     */
    private static PrintWriter getPw() {
        return pw;
    }

    /**
     * @param pw the pw to set
     */
    private static void setPw(PrintWriter pw) {
        MTools.pw = pw;
    }

    public static void setLoggerVisible(boolean vis) {
        if (logger == null) {
            // The window is created on first use with the title "MLogger"; later calls only change
            // its visibility.
            logger = new MLogger("MLogger");
        }
        logger.setVisible(vis);
    }

    public static boolean getLoggerVisible() {
        if (logger != null) {
            return logger.isVisible();
        } else {
            return false;
        }
    }

    /**
     * Switches all output of the print methods on or off.
     *
     * @param debugIn true to enable output, false to suppress it.
     */
    public static void setDebug(boolean debugIn) {
        MTools.debug = debugIn;
    }

    public static void close() {
        if (pw != null) {
            pw.close();
        }
        if (logger != null) {
            if (logger.isVisible()) {
                // Bounds are saved only while the window is showing.
                logger.writeSettings();
            }
        }
    }

    public static void println() {
        if (!debug) {
            return;
        }
        // The debug check here is repeated inside println(Object).
        println("");
    }

    public static void p(Object o) {
        println(o);
    }

    /**
     * Stdout is written first, then the log file when one exists, then the window.
     */
    public static void println(Object s) {
        if (!debug) {
            return;
        }
        System.out.println(s);
        if (pw == null) {
            // Nothing is opened until the first print after setLogFileName or init. Each line is
            // flushed so the file is current even if close is never called.
            createPrintWriter();
        }
        if (pw != null) {
            pw.println(s);
            pw.flush();
        }
        if (logger != null) {
            logger.println(String.valueOf(s));
        }
    }

    public static void print(String s) {
        if (!debug) {
            return;
        }
        System.out.print(s);
        if (pw == null) {
            createPrintWriter();
        }
        if (pw != null) {
            pw.print(s);
            pw.flush();
        }
        if (logger != null) {
            logger.print(s);
        }
    }

    public static void nullhochNull() {

        double dx, to, x;
        x = 1;
        to = 1e7;
        // dx is 1 / 1e7 = 1e-7. The first loop therefore steps basExp from 1 down to 0.1 in about
        // nine million steps, tracking the smallest basExp^basExp and where it occurs.
        dx = x / to;
        to = 0.1;
        int i = 0;
        double minResult = Double.MAX_VALUE;
        double minExpo = Double.MAX_VALUE;
        double minBasExp = Double.MAX_VALUE;
        double resultBoth, resultFix;
        double fixBase = 0.5;
        for (double basExp = 1; basExp >= to; basExp = basExp - dx, i++) {
            resultBoth = Math.pow(basExp, basExp);
            resultFix = Math.pow(fixBase, basExp);
            if (resultBoth < minResult) {
                minResult = resultBoth;
                minBasExp = basExp;
            }
            if (resultFix < minExpo) {
                minExpo = resultFix;
            }
        }
        to = 1e-13;
        // The second loop continues on a coarse decimal scale, 0.1, 0.01 and so on down to 1e-13.
        // It can only lower the minimum if x^x is smaller at one of those points.
        for (double basExp = 0.1; basExp >= to; basExp = basExp / 10, i++) {
            resultBoth = Math.pow(basExp, basExp);
            resultFix = Math.pow(fixBase, basExp);
            if (resultBoth < minResult) {
                minResult = resultBoth;
                minBasExp = basExp;
            }
            if (resultFix < minExpo) {
                minExpo = resultFix;
            }
        }
        println("Minimum X: " + minBasExp + " Y: " + minResult);
    }

    public static void copyFile(File source, File dest) throws IOException {
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new FileInputStream(source);
            os = new FileOutputStream(dest);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
        } finally {
            if (is != null) {
                is.close();
            }
            if (os != null) {
                os.close();
            }
        }
    }

    public static String fixedWidthDoubletoString(double x, int w, int d) {
        DecimalFormat fmt = new DecimalFormat();
        fmt.setMaximumFractionDigits(d);
        fmt.setMinimumFractionDigits(d);
        fmt.setGroupingUsed(false);
        String s = fmt.format(x);
        // Pads on the left and never truncates. For x = 3.14159, w = 8, d = 2 the format gives
        // "3.14" and the result is "    3.14". The decimal separator follows the default locale.
        while (s.length() < w) {
            s = " " + s;
        }
        return s;
    }

    public static void init() {
        init(null, true);
    }

    public static boolean init(String filename, boolean vis) {
        if (filename == null) {
            // A null name falls back to the default log file. An empty string instead disables the
            // file and returns false without creating a window.
            filename = "MToolsLog.txt";
        }
        logFileName = filename;
        if (filename.length() == 0) {
            println("MTools: no logger created");
            return false;
        }
        if (vis && (logger == null)) {
            // The window title is the log file name. An existing window is reused and its
            // visibility is not changed.
            logger = new MLogger(filename);
            logger.setVisible(vis);
        }
        // A writer from an earlier init or print is closed before the new one opens.
        if (pw != null) {
            pw.close();
            pw = null;
        }
        createPrintWriter();
        return true;
    }

    public static void main(String[] args) {
        int n, res1, res2, to;
        to = 41;
        int line1, line2, line3, line4, line5;
        println();
        // For each n from 1 to 40, prints res1, built from polynomial terms switched on by kro,
        // beside the closed-form res2. Integer division truncates in terms such as 3 * n / 4. For
        // n = 1, line1 = (1 - 6 + 23 - 42 + 24) / 24 = 0 and every kro term is 0, so res1 = 1.
        // Likewise res2 = (1/24) * (1 - 6 + 23 - 18) + 1 = 1.
        for (n = 1; n < to; n++) {
            line1 = ((int) ((Math.pow(n, 4) - 6 * Math.pow(n, 3) + 23 * Math.pow(n, 2) - 42 * n + 24) / 24));
            line2 = (int) ((-5 * Math.pow(n, 3) + 42 * Math.pow(n, 2) - 40 * n - 48) / 48 * kro(n, 2) - (3 * n / 4) * kro(n, 4));
            line3 = ((int) (-53 * Math.pow(n, 2) + 310 * n) / 12) * kro(n, 6) + (49 * n / 2) * kro(n, 12) + 32 * n * kro(n, 18);
            line4 = (19 * n) * kro(n, 24) - 36 * n * kro(n, 30) - 50 * n * kro(n, 42) - 190 * n * kro(n, 60);
            line5 = (78 * n) * kro(n, 84) - 48 * n * kro(n, 90) - 78 * n * kro(n, 120) - 48 * n * kro(n, 210);
            res1 = line1 + line2 + line3 + line4 - line5 + n;
            res2 = (int) ((n / 24.0) * (Math.pow(n, 3) - 6 * Math.pow(n, 2) + 23 * n - 18) + 1);
            println(n + " - " + res1 + " " + res2);
        }
    }

    // Kronecker-style indicator: 1 if n is divisible by base, otherwise 0
    private static int kro(int n, int base) {
        int retVal = 0;
        // floorMod keeps the test correct for negative n; kro(12, 6) = 1 and kro(7, 6) = 0.
        if (Math.floorMod(n, base) == 0) {
            retVal = 1;
        }
        return retVal;
    }

    private static int get_N_ueber_K(int n, int k) {
        // N! / (K! * (N-K)!)
        return (getFactorial(n) / (getFactorial(k) * getFactorial(n - k)));
    }

    private static int getFactorial(int number) {
        int i;
        int fact = 1;
        // For number 0 or below the loop does not run, so the result is 1.
        for (i = 1; i <= number; i++) {
            fact = fact * i;
        }
        return (fact);
    }

    public static void clearLogg() {
        // Needs a window created earlier by setLoggerVisible or init.
        logger.clear();
    }

}
