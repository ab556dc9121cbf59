/*
 * Runs the observer demo's main and checks its whole printout: two rounds of one hello, each
 * answered by two responses, with carriage returns dropped first.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static selvetor.SwingTestSupport.stdout;

import org.junit.jupiter.api.Test;

class ExperimentalObserverTest {

    @Test
    void eachHelloIsAnsweredByBothResponders() throws Exception {
        String hello = "Initiater::sayHello!\nResponder::Hello there...\nResponder::Hello there...\n";
        assertEquals(hello + hello, stdout(() -> Experimental_ObserverTest.main(new String[0])).replace("\r", ""));
    }
}
