package zalbenix;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * By default, <code>Node</code>'s "owner" the <code>OutputChannel</code> objects
 * that are connected to them.  The <code>OutputChannelVector</code> class
 * represents all of a given <code>Node</code>'s <code>OutputChannel</code>
 * objects.
 *
 * @see Channel
 * @see OutputChannel
 * @see InputChannel
 * @see Node
 * @see InputChannelVector
 */
public class OutputChannelVector implements Serializable {
    /**
     * Holds only OutputChannel objects, and the typed methods below cast on the way out. The owner
     * is fixed at construction.
     */
    private Vector myVector;
    private Node owner;
    /**
     * Constructs a <code>OutputChannelVector</code> belonging to a given
     * <code>Node</code>.
     *
     * @param owner The owner of this <code>OutputChannelVector</code>.
     */
    public OutputChannelVector(Node owner) {
	this.owner = owner;
	myVector = new Vector();
    }
    
    /**
     * Returns this <code>OutputChannelVector</code>'s owner.
     *
     * @return This <code>OutputChannelVector</code>'s owner.
     */
    public Node getOwner() { return owner; }
    
    /**
     * No duplicate check is made here. Node.addOutputChannel calls contains before adding.
     */
    public final void addElement(OutputChannel obj) { myVector.addElement(obj); }
    public final boolean contains(Object elem) { return myVector.contains(elem); }
    /**
     * Throws ArrayIndexOutOfBoundsException when index is not below size.
     */
    public final OutputChannel elementAt(int index) { return (OutputChannel)myVector.elementAt(index); }
    public final Enumeration elements() { return myVector.elements(); }
    /**
     * Throws NoSuchElementException when the vector is empty, and so does lastElement.
     */
    public final OutputChannel firstElement() { return (OutputChannel)myVector.firstElement(); }
    public final boolean isEmpty() { return myVector.isEmpty(); }
    public final OutputChannel lastElement() { return (OutputChannel)myVector.lastElement(); }
    public final void removeAllElements() { myVector.removeAllElements(); }
    public final boolean removeElement(OutputChannel obj) { return myVector.removeElement(obj); }
    public final int size() { return myVector.size(); }
}
