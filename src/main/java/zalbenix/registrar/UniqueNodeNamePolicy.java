package zalbenix.registrar;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.util.Enumeration;
import java.util.Vector;

import zalbenix.Node;

/**
 * The naming policy that keeps the names of registered <code>Node</code>s
 * unique.  New nodes are called "Node 1", "Node 2", and so on, skipping the
 * names that are taken.
 *
 * @see NodeNameRegistrar
 */
public class UniqueNodeNamePolicy implements NodeNameRegistrar {
    private Vector registered = new Vector();

    /**
     * Returns the registered node other than n, whose configuration is not
     * config, that has the given name, or null when there is none.
     */
    private Node holderOf(String name, Node n, Object config) {
	Enumeration enumeration = registered.elements();
	while (enumeration.hasMoreElements()) {
	    Node other = (Node)enumeration.nextElement();
	    if (!other.equals(n) && other.getConfig() != config &&
		other.getName().equals(name))
		return other;
	}
	return null;
    }

    public synchronized void nameAndRegister(Node n) {
	int i = 1;
	while (holderOf("Node " + i, n, null) != null)
	    i++;
	try {
	    n.getConfig().setNodeName("Node " + i);
	} catch (PropertyVetoException pve) {
	    throw new IllegalStateException(pve.getMessage());
	}
	if (!registered.contains(n))
	    registered.addElement(n);
    }

    public synchronized void register(Node n) {
	if (holderOf(n.getName(), n, null) != null)
	    throw new IllegalArgumentException("The name " + n.getName() +
					       " is taken");
	if (!registered.contains(n))
	    registered.addElement(n);
    }

    public synchronized void unregister(Node n) {
	registered.removeElement(n);
    }

    public synchronized void vetoableChange(PropertyChangeEvent evt)
	throws PropertyVetoException {
	if ("nodeName".equals(evt.getPropertyName()) &&
	    holderOf((String)evt.getNewValue(), null, evt.getSource()) != null)
	    throw new PropertyVetoException("Another node is named " +
					    evt.getNewValue(), evt);
    }
}
