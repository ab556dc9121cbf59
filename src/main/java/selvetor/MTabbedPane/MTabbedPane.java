package selvetor.MTabbedPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

import selvetor.MTools;
import selvetor.graphics.IMPanelListener;
import selvetor.graphics.MPanel;

/**
 * Tab strip above one content panel. The order of theTabs must always match the order of
 * buttonPanel's children, because indexes are used for both.
 */
public class MTabbedPane extends MPanel implements IMTabbedPaneListener, IMPanelListener {
	
	/**
	 * Index offsets for moveSelectedTab: LEFT moves the selected tab one place down, RIGHT one
	 * place up.
	 */
	final public static int LEFT = -1;
	final public static int RIGHT = 1;
	
	private int dragInsertLocation;
	
	private MAddTabButton addButton;
	
	private boolean createDeletableTabs=false;
	
	private boolean animation = true;

	private boolean hasAddButton = false;
	
	private final MTabButtonPanel buttonPanel;
	
	private MAddAndTabButtonPanel tabsAndAddButtonPanel; 
	
	private JComponent componentPanel;
	
	private ArrayList<MTabButton> theTabs = new ArrayList<>();
	
	private boolean hasMagButton = false;
	
	/**
	 * Always starts with exactly two tabs. The first is selected and only component1 is placed in
	 * the content panel.
	 */
	public MTabbedPane(final JComponent component1, final JComponent component2 ) {
		buttonPanel = new MTabButtonPanel(this);
		buttonPanel.setLayout(new GridLayout(1, 2));
		int gray = 235;
		final Color myGray = new Color(gray, gray, gray);
		buttonPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, myGray));       

		buttonPanel.setBorder(null);
		buttonPanel.setBackground(new Color(242, 242, 242));
		
		tabsAndAddButtonPanel = new MAddAndTabButtonPanel(new BorderLayout());
		
		setBorder(null);
		
		myAddActionListeners();
		
		if(hasAddButton) {
			tabsAndAddButtonPanel.add(new MActionButton(), BorderLayout.WEST );
		}

		tabsAndAddButtonPanel.add(buttonPanel, BorderLayout.CENTER );

		// add the initial 2 tabs
		addTab(component1, "Tab 1");
		addTab(component2, "Tab 2");

		// select the first one
		theTabs.get(0).setSelected(true);

		// add the selection panel
		this.componentPanel = new JPanel(new GridLayout());
		componentPanel.add(component1);
		if(hasAddButton) {
			createAddButton();
		}

		this.addListener(this);

		// finally add the upper and center panel
		setLayout(new BorderLayout());
		add(tabsAndAddButtonPanel, BorderLayout.NORTH);
		add(componentPanel, BorderLayout.CENTER);
		
		addMouseMotionListener( new MouseAdapter() {
			public void mouseDragged(MouseEvent e) {
				super.mouseDragged(e);
			}
		});
	}

	private void createAddButton() {
		
		// Creates the button only once, so repeated setCanAddTabbs(true) calls add no second
		// button. Passing false leaves an existing button in place.
		if( addButton == null && hasAddButton ) {
			addButton = new MAddTabButton();
			addButton.addActionListener((e) -> {
				informInterested(ADDTAB); // add-tab button pressed
			});
			tabsAndAddButtonPanel.add(addButton, BorderLayout.EAST);
		}
		else {
			return;
		}
	}
	
	public boolean isHasMagButton() {
		return hasMagButton;
	}

	public void setHasMagButton(boolean hasMagButton) {
		this.hasMagButton = hasMagButton;
	}

	int getDragInsertLocation() {
		return dragInsertLocation;
	}

	public boolean canAddTabbs() {
		return hasAddButton;
	}
	public void setCanAddTabbs( boolean canAdd ) {
		hasAddButton=canAdd;
		createAddButton();
	}
	private ArrayList<IMTabbedPaneListener> listeners = new ArrayList<>();
	public void addMeAsListenerToAllTabButtons( final IMTabbedPaneListener toAdd ) {
		addButtonListeners( toAdd);
	}
	/**
	 * Only tabs that exist now get this listener. Tabs added later are registered with this pane
	 * only.
	 */
	void addButtonListeners( final IMTabbedPaneListener toAdd) {
		for( MTabButton b : theTabs ) {
			b.addListener( toAdd );
		}
		if( !listeners.contains(toAdd) ) listeners.add( toAdd);
	}
	/**
	 * Codes sent: 1 when the add button is pressed, 0 after a delete request, and any MPanel
	 * message passed through unchanged.
	 */
	void informInterested( final int updateType ) {
		for( IMTabbedPaneListener listener : listeners ) {
			listener.tabPaneNotify( updateType );
		}
	}

	/**
	 * Each call adds another listener to every existing button, so older buttons collect several.
	 * This gives the same result because selectTab ends in the same state however often it runs.
	 */
	private void myAddActionListeners() {
		for(MTabButton button : theTabs) {
			button.addActionListener((e) -> {
				selectTab(button); // user made a tab active
			});
		}
	}

	/**
	 * Deselecting everything first keeps exactly one tab selected. Revalidate and repaint are
	 * needed for Swing to show the swapped content.
	 */
	private void selectTab(MTabButton button) {
		// deselect all tabs
		for(MTabButton b : theTabs) {
			b.setSelected(false);
		}
		// select the active one
		button.setSelected(true);

		// put the new component into the panel
		componentPanel.removeAll();
		componentPanel.add(button.getAssociatedComponent());
		componentPanel.revalidate();
		componentPanel.repaint();
	}

	/***
	 * this sets the text (header) for the buttons
	 * @param index
	 * @param text
	 */
	public void setText( final int index, final String text )
    {
		// Two spaces are appended after the text.
		theTabs.get(index).setText(text + "  ");
    }
	/***
	 * this sets the ability of a tab to be deleted
	 * @param index
	 * @param deletable
	 */
	public void setTabIdDeletable(int index, boolean deletable) {
		theTabs.get(index).setDeletable(deletable);
	}

	/**
	 * Rebuilds the header from scratch. A new header panel and a new add button are created on
	 * every call.
	 */
	private void updateTabs() {
		// remove all components first
		buttonPanel.removeAll();
		tabsAndAddButtonPanel.removeAll();
		componentPanel.removeAll();
		this.removeAll();

		// add the buttons into the tab selector
		for(MTabButton mb : theTabs) {
			buttonPanel.add(mb);
		}

		// add the action listener for the buttons
		myAddActionListeners();

		tabsAndAddButtonPanel = new MAddAndTabButtonPanel(new BorderLayout());
		
		if(hasMagButton) {
			tabsAndAddButtonPanel.add(new MActionButton(), BorderLayout.WEST );
		}
		// add the selector
		tabsAndAddButtonPanel.add(buttonPanel, BorderLayout.CENTER );
		if(hasAddButton) {
			this.addButton = new MAddTabButton();
		
			this.addButton.addActionListener((e) -> {
				informInterested(ADDTAB); // add-tab button pressed
			});
			tabsAndAddButtonPanel.add(addButton, BorderLayout.EAST);
		}
		
		// add the finished tabbedpane to this container
		add(tabsAndAddButtonPanel, BorderLayout.NORTH);
		add(componentPanel, BorderLayout.CENTER);

		// reset all
		tabsAndAddButtonPanel.revalidate();
		componentPanel.revalidate();
		buttonPanel.revalidate();
		this.revalidate();
	}

	/**
	 * The grid gets one column per tab so the buttons share the width evenly; for example, a third
	 * tab gives GridLayout(1, 3). The new tab is not selected and its content is not shown.
	 */
	public void addTab(JComponent content, String s) {
		// create a button
		final MTabButton mb = new MTabButton("", content);
		mb.setAnimation(animation);
		// set the button's data
		mb.setText(s);
		mb.setDeletable(createDeletableTabs);
		mb.addListener(this);
		
		// add to the list of the tabs
		theTabs.add(mb);

		// add to the gui
		buttonPanel.setLayout(new GridLayout(1, theTabs.size()));
		buttonPanel.add(mb);
		
		// add the new button to the actionlistener
		myAddActionListeners();
		this.revalidate();
	}

	public void setSelectColor( final Color color) {
		for( MTabButton b : theTabs) {
			b.setSelectColor(color);
		}	
	}
	/**
	 * This selects the tab id to be active
	 * @param id
	 */
	public void selectTabId(int id) {
		// Out-of-range ids fall back to the first tab. With no tabs, get(0) still throws.
		if( id < 0 || id >= theTabs.size() ) {
			id = 0; // cant be negative or larger than #tabs, set to first
		}
		selectTab(theTabs.get(id));
	}

	private void setTextActive( final String text) {
		theTabs.get(getActiveId()).setText(text);
	}

	public int getSelectedTabId() {
		return getActiveId();
	}
	public MTabButton getSelectedTab() {
		for( MTabButton b : theTabs) {
			if(b.isSelected()) {
				return b;
			}
		}
		return null;
	}
	/**
	 * Returns the index of the first selected tab, or -1 if none is selected.
	 */
	public int getActiveId() {
		int i = 0;
		for(MTabButton b : theTabs) {
			if(b.isSelected()) {
				return i;
			}
			i++;
		}
		return -1;
	}
	public int getNumberTabs() {
		return theTabs.size();
	}

	public void removeAllTabs() {
		theTabs.clear();
		updateTabs();
	}

	public MTabButton getTabById( final int id ) {
		return theTabs.get(id);
	}

	/**
	 * Returns false for any id outside the list.
	 */
	private boolean isOverDelete(int id) {
		int i=0;
		for( MTabButton b : theTabs) {
			if( i==id && b.isOverDelete() ) {
				return true;
			}
			i++;
		}
		return false;
	}
	public void moveSelectedTab( final int leftOrRight ) {
		int id = getSelectedTabId();
		int newId = id + leftOrRight;
		// A move past either end, or with no tab selected, is ignored; for example, tab 0 moved
		// LEFT gives -1, so nothing happens.
		if( id < 0 || newId < 0 || newId > buttonPanel.getComponentCount()-1 ) {
			return;
		}
		moveFromTo( id, newId );
		revalidate();

	}
	/**
	 * Clamps the target to [0, count-1] and moves both the component and the list entry, so the
	 * indexes stay aligned.
	 */
	private void moveFromTo(int id, int newId) {
		
		if( newId > buttonPanel.getComponentCount()-1 ) {
			newId = buttonPanel.getComponentCount()-1;
		}
		if( newId < 0 ) {
			newId = 0;
		}
		final Component aComp = buttonPanel.getComponent(id);
		buttonPanel.remove(aComp);
		buttonPanel.add(aComp, newId);
		final MTabButton tab = theTabs.get(id);
		theTabs.remove(id);
		theTabs.add(newId, tab);
	}

	public void setInsertLocation(  int loc ) {
		dragInsertLocation = loc;	
	}

	public void setCreateDeletableTabs(boolean createDeletable) {
		createDeletableTabs = createDeletable;
	}

	/**
	 * Target index is insert location / tab width; for example, 250 / 100 gives 2. Dragging right
	 * while more than 5 px from the panel's right edge gives one less, here 1.
	 */
	void moveDragged(final int draggDist) {
		final int cw = buttonPanel.getTabWidth();
		final int id = getSelectedTabId();
		final int deltaLast = Math.abs(dragInsertLocation-buttonPanel.getWidth());
		int toId = dragInsertLocation/cw;
		if( draggDist > 0 && deltaLast > 5 ) {
			toId--;
		}
		moveFromTo( id, toId );
		revalidate();
	}

	public void setAnimation(  boolean enabled) {
		animation = enabled;
		for( MTabButton b : theTabs ) {
			b.setAnimation(enabled);
		}
	}

	void deselectAllTabButtons() {
		for(MTabButton b : theTabs) {
			b.setSelected(false);
		}
	}
	/**
	 * A tab is removed only when the pointer is over its delete mark and more than three tabs
	 * exist, so at least three always remain. The tab that moves into this index is then selected.
	 * If the last tab was removed, selection falls back to 0.
	 */
	void shallBeRemoved( int id ) {
		final boolean delete = isOverDelete(id);
		if( delete && id < theTabs.size() && theTabs.size() > 3 ) {
			MTools.println("[" +getClass()+"]" +"->delete: " );
			removeTab(id);
			selectTabId( id );
			repaint();
		}
	}

	private void removeTab(final int id) {
		theTabs.remove(id);
		buttonPanel.remove(id);
	}

	@Override
	public void revalidate() {
		super.revalidate();
	}
	@Override
	public void tabButtonNotify(int updateType) {
		// DESELCTALL deselects all tabs. TABBUPDATE is a delete request, and listeners get it
		// whether or not a tab was actually removed.
		if(  updateType == DESELCTALL ) {
			deselectAllTabButtons();
		} else if( updateType == TABBUPDATE ) { // delete request
			shallBeRemoved( getSelectedTabId() );
			informInterested( TABBUPDATE );
		}
	}
	@Override
	public void tabButtonDraggedNotify(int draggedDist) {
		moveDragged( draggedDist );
	}
	@Override
	public void tabButtonKeyNotify(int dir) {
		moveSelectedTab(dir);
	}

	@Override
	public void tabPaneNotify(int updateType) {
		// Every notification makes sure this pane listens to all tabs and is in listeners, once.
		addButtonListeners(this);
	}

	public void addMTabbedPaneListener(IMTabbedPaneListener toAdd) {
		getSelectedTab().addListener(toAdd);
		
	}

	@Override
	public void messageFromMPanel(int message) {
		MTools.println("[" + getClass() + "]" + "->messageFromMPanel: " + message );
		informInterested(message);
	}
}
