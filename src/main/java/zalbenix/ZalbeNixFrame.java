/*
 * Builds the main window around one SimulationPanel, which every menu action is passed on to. The
 * constructor turns the given class names into NodeBehavior classes and offers them as radio
 * items, each of which sets the panel's behavior for nodes added later. The File, Edit and
 * Simulation items share one MenuHandler that chooses an action by the item's text. File items go
 * through fileCommand, which asks for a file and shows any failure in an error dialog.
 */
package zalbenix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;

import org.xml.sax.SAXException;

/**
 * The main window of zalbenix.  It shows a <code>SimulationPanel</code> and
 * offers the <code>NodeBehavior</code>s it was given in its Behavior menu;
 * the other menus edit, run, save and open the network.
 *
 * @see Main
 * @see SimulationPanel
 */
public class ZalbeNixFrame extends JFrame implements NodeBehaviorProvider {

    /**
     * Not empty once the constructor has run, because of the fallback below; element 0 is the
     * behavior chosen at start.
     */
    private Class[] behaviors;
    SimulationPanel panel = new SimulationPanel();

    /**
     * Builds the window and shows it.
     * @param behaviorClassNames Class names of the node behaviors to offer;
     *        when none is a NodeBehavior, the built-in ones are offered.
     */
    public ZalbeNixFrame(String[] behaviorClassNames) {
	super("zalbenix");
	Vector found = new Vector();
	for (int i = 0; i < behaviorClassNames.length; i++) {
	    try {
		Class c = Class.forName(behaviorClassNames[i]);
		// Classes that do not implement NodeBehavior are reported and left out, so
		// SimulationPanel.addNode's cast does not meet them.
		if (NodeBehavior.class.isAssignableFrom(c))
		    found.addElement(c);
		else
		    System.out.println("Not a NodeBehavior:" + behaviorClassNames[i]);
	    } catch (ClassNotFoundException cnfe) {
		System.out.println("Specified class name not found:" + behaviorClassNames[i]);
	    }
	}
	// With an empty argument array, or with names that all fail, the three built-in behaviors are
	// offered instead.
	if (found.isEmpty()) {
	    found.addElement(GeneratorNodeBehavior.class);
	    found.addElement(IntermediateNodeBehavior.class);
	    found.addElement(DefaultNodeBehavior.class);
	}
	behaviors = new Class[found.size()];
	found.copyInto(behaviors);

	JMenuBar bar = new JMenuBar();
	JMenu file = new JMenu("File");
	JMenu edit = new JMenu("Edit");
	JMenu behavior = new JMenu("Behavior");
	JMenu simulation = new JMenu("Simulation");
	bar.add(file);
	bar.add(edit);
	bar.add(behavior);
	bar.add(simulation);
	ActionListener handler = new MenuHandler();
	String[] items = {"Open Template...", "Save Template...", "Open...", "Save..."};
	for (int i = 0; i < items.length; i++)
	    file.add(items[i]).addActionListener(handler);
	items = new String[] {"Configure...", "Enable/Disable", "Delete"};
	for (int i = 0; i < items.length; i++)
	    edit.add(items[i]).addActionListener(handler);
	items = new String[] {"Start", "Stop", "Reset"};
	for (int i = 0; i < items.length; i++)
	    simulation.add(items[i]).addActionListener(handler);

	ButtonGroup group = new ButtonGroup();
	for (int i = 0; i < behaviors.length; i++) {
	    final Class c = behaviors[i];
	    // Only item 0 starts selected, which matches the setBehavior call after the loop; the
	    // ButtonGroup keeps exactly one item selected.
	    JRadioButtonMenuItem item = new JRadioButtonMenuItem(behaviorName(c), i == 0);
	    item.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
			panel.setBehavior(c);
		    }
		});
	    group.add(item);
	    behavior.add(item);
	}
	// Without this call the panel would have no behavior until the user picks one, and a click on
	// empty space could not create a node.
	panel.setBehavior(behaviors[0]);

	setJMenuBar(bar);
	getContentPane().add(panel);
	setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	setSize(640, 480);
	setVisible(true);
    }

    /**
     * The class's public static BEHAVIOR_NAME where it has one, else its name.
     */
    private static String behaviorName(Class c) {
	try {
	    // getField finds public fields only, and get(null) reads a static one; a missing field, an
	    // instance field or a value that is not a String all end in the catch.
	    return (String)c.getField("BEHAVIOR_NAME").get(null);
	} catch (Exception e) {
	    return c.getName();
	}
    }

    public Class[] getNodeBehaviors() {
	return behaviors;
    }

    /**
     * Runs the menu items of the File, Edit and Simulation menus.
     */
    private class MenuHandler implements ActionListener {
	public void actionPerformed(ActionEvent e) {
	    String command = e.getActionCommand();
	    // A menu item built from a string has that text as its action command, so these literals
	    // must match the labels above; any other text goes to fileCommand.
	    if (command.equals("Configure..."))
		panel.configureSelected();
	    else if (command.equals("Enable/Disable"))
		panel.toggleSelected();
	    else if (command.equals("Delete"))
		panel.deleteSelected();
	    else if (command.equals("Start"))
		panel.start();
	    else if (command.equals("Stop"))
		panel.stop();
	    else if (command.equals("Reset"))
		panel.reset();
	    else
		fileCommand(command);
	}
    }

    private void fileCommand(String command) {
	JFileChooser chooser = new JFileChooser();
	// Both "Save Template..." and "Save..." start with "Save", so both get a save dialog and the
	// open items get an open dialog.
	boolean saving = command.startsWith("Save");
	int result = saving ? chooser.showSaveDialog(this) : chooser.showOpenDialog(this);
	// Cancel or a dialog error leaves the network as it is.
	if (result != JFileChooser.APPROVE_OPTION)
	    return;
	File f = chooser.getSelectedFile();
	try {
	    if (command.equals("Open Template..."))
		panel.openTemplate(f);
	    else if (command.equals("Save Template..."))
		panel.saveTemplate(f);
	    else if (command.equals("Open..."))
		panel.open(f);
	    else
		panel.save(f);
	} catch (Exception ex) {
	    // Parse, I/O and class-loading failures all end here and are shown instead of propagating
	    // to the event thread.
	    String message = ex.toString();
	    // SimpleErrorHandler keeps the parser's own exception as the cause.
	    if (ex instanceof SAXException && ((SAXException)ex).getException() != null)
		message = ex.getMessage() + "\n" + ((SAXException)ex).getException().getMessage();
	    JOptionPane.showMessageDialog(this, message, command, JOptionPane.ERROR_MESSAGE);
	}
    }
}
