/*
 * Callback contract through which tab buttons report update codes, drag distances and arrow-key
 * directions to listeners.
 */
package selvetor.MTabbedPane;

public interface IMTabbedPaneListener {
    int
        TABBUPDATE=0,
        ADDTAB=1,
        DESELCTALL=2;

    void tabPaneNotify(int updateType);
    void tabButtonNotify(int updateType);
    void tabButtonDraggedNotify(int dist);
    void tabButtonKeyNotify(int dir);
}
