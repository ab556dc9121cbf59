/*
 * Holds a list of chords and prints the intersection indices of each; with an empty label nothing
 * is printed.
 */
import java.util.ArrayList;

public class ChordsContainer extends ArrayList<Chord> {
    ChordsContainer(){}
    public void print(String str){
        for (int i=0; i<size(); i++){
            Chord c = get(i);
            c.printIntersectionIndices(str);
        }
    }
}
