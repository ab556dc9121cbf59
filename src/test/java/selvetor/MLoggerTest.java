/*
 * Runs the logger demo from the test thread and checks that its text area holds exactly its four
 * lines, each ending in a line break.
 */
package selvetor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static selvetor.SwingTestSupport.find;

import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;

class MLoggerTest {

    @Test
    void demoShowsItsFourLinesWithoutALogFile() throws Exception {
        MLogger.main(new String[0]);
        JTextArea text = find(find(MLogger.class, l -> true), JTextArea.class, t -> true);
        assertEquals("Testing\nTobias\nBliblab\nClara\n", text.getText());
    }
}
