/*
 * Demonstrates a listener pattern through one list owned by the outer object. Both Initiater
 * instances therefore add to and notify the same two responders. The output is
 * "Initiater::sayHello!" followed by two responder lines, printed twice.
 */
import java.util.ArrayList;
import java.util.List;

class Experimental_ObserverTest {
    private List<HelloListener> listeners =
            new ArrayList<HelloListener>();


    public Experimental_ObserverTest() {
        Initiater initiater1 = new Initiater();
        Initiater initiater2 = new Initiater();
        Responder responder1 = new Responder();
        Responder responder2 = new Responder();
        initiater1.addListener(responder1);
        initiater2.addListener(responder2);
        initiater1.sayHello();
        initiater2.sayHello();

    }

    interface HelloListener {
        void someoneSaidHello();
    }

    class Responder implements HelloListener {
        public void someoneSaidHello() {
            System.out.println("Responder::Hello there...");
        }
    }

    class Initiater {
        public void addListener(HelloListener toAdd){
            // Writes into the outer class's list, not a per-Initiater one.
            listeners.add(toAdd);
        }

        public void sayHello() {
            System.out.println("Initiater::sayHello!");

            for (HelloListener hl : listeners)
                hl.someoneSaidHello();
        }
    }

    public static void main(String[] args) {

        Experimental_ObserverTest test = new Experimental_ObserverTest();

    }
}
