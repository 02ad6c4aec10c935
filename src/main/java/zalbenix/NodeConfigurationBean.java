package zalbenix;

import java.awt.GridLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.util.ConcurrentModificationException;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import zalbenix.registrar.NodeNameRegistrar;
import zalbenix.registrar.NodeNameRegistry;

/**
 * Holds a <code>Node</code>'s settings: its name, whether the name is shown,
 * and the destination of the packets it creates.  The bean is also the panel
 * that <code>Node.configure</code> shows, so the user edits the settings in
 * its fields.  A new name is offered to the registrar before it is taken.
 *
 * @see Node
 * @see NodeNameRegistrar
 */
public class NodeConfigurationBean extends JPanel {
    private String nodeName;
    private boolean displayNodeName;
    private String dest;

    // The values put into the fields by refreshComponents, to spot changes made behind the dialog.
    private String shownNodeName;
    private boolean shownDisplayNodeName;
    private String shownDest;

    private JTextField nameField = new JTextField(15);
    private JCheckBox displayBox = new JCheckBox();
    private JTextField destField = new JTextField(15);

    public NodeConfigurationBean() {
	super(new GridLayout(3, 2));
	add(new JLabel("Name:"));
	add(nameField);
	add(new JLabel("Show name:"));
	add(displayBox);
	add(new JLabel("Packet destination:"));
	add(destField);
    }

    public NodeNameRegistrar getRegistrar() {
	return NodeNameRegistry.getInstance();
    }

    public String getNodeName() {
	return nodeName;
    }

    /**
     * The registrar may veto the new name; the old name then stays.
     */
    public void setNodeName(String n) throws PropertyVetoException {
	getRegistrar().vetoableChange(new PropertyChangeEvent(this, "nodeName", nodeName, n));
	nodeName = n;
    }

    public boolean getDisplayNodeName() {
	return displayNodeName;
    }

    public void setDisplayNodeName(boolean b) {
	displayNodeName = b;
    }

    public String getDest() {
	return dest;
    }

    /**
     * Puts the bean's current values into the fields.
     */
    public void refreshComponents() {
	shownNodeName = nodeName;
	shownDisplayNodeName = displayNodeName;
	shownDest = dest;
	nameField.setText(nodeName);
	displayBox.setSelected(displayNodeName);
	destField.setText(dest);
    }

    /**
     * Sets the bean's values from the fields.  Nothing is set when the values
     * changed since refreshComponents, or when the name is refused.
     */
    public void implementUserChanges() throws PropertyVetoException {
	if (!equal(shownNodeName, nodeName) || shownDisplayNodeName != displayNodeName ||
	    !equal(shownDest, dest))
	    throw new ConcurrentModificationException();
	try {
	    setNodeName(nameField.getText());
	} catch (PropertyVetoException pve) {
	    throw new PropertyVetoException("Invalid Name:" + pve.getMessage(),
					    pve.getPropertyChangeEvent());
	}
	displayNodeName = displayBox.isSelected();
	dest = destField.getText();
    }

    private static boolean equal(String a, String b) {
	return a == null ? b == null : a.equals(b);
    }
}
