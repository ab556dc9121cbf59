/*
 * Static helpers for a current timestamp string and for pausing the calling thread.
 */
package selvetor;

import java.sql.Date;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class MUtilityTools {

    public static String getTimeAndDate() {
        Date date = new Date(System.currentTimeMillis());
        // Day-month-year, then 24-hour time separated by dots. java.sql.Date is used here only as
        // a java.util.Date holding the current instant.
        DateFormat df = new SimpleDateFormat("dd-MM-yyyy HH.mm.ss");
        String reportDate = df.format(date);
        return reportDate;
    }

    /**
     *
     * @param i seconds to pause
     */
    public static void pauseSeconds(int i) {
        pauseMillis(i * 1000);
    }

    /**
     *
     * @param ms milli seconds to pause.
     */
    public static void pauseMillis(long ms) {
        try {
            // An interrupt ends the pause early and prints the stack trace instead of propagating.
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}
