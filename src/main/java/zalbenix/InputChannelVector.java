package zalbenix;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * By default, <code>Node</code>'s "owner" the <code>InputChannel</code> objects
 * that are connected to them.  The <code>InputChannelVector</code> class
 * represents all of a given <code>Node</code>'s <code>InputChannel</code>
 * objects.
 *
 * @see Channel
 * @see OutputChannel
 * @see InputChannel
 * @see Node
 * @see OutputChannelVector
 */
public class InputChannelVector implements Serializable {
    /**
     * Holds only InputChannel objects, and the typed methods below cast on the way out. The owner
     * is fixed at construction.
     */
    private Vector myVector;
    private Node owner;
    /**
     * Constructs a <code>InputChannelVector</code> belonging to a given
     * <code>Node</code>.
     *
     * @param owner The owner of this <code>InputChannelVector</code>.
     */
    public InputChannelVector(Node owner) {
	this.owner = owner;
	myVector = new Vector();
    }
    
    /**
     * Returns this <code>InputChannelVector</code>'s owner.
     *
     * @return This <code>InputChannelVector</code>'s owner.
     */
    public Node getOwner() { return owner; }
    
    /**
     * No duplicate check is made here. Node.addInputChannel calls contains before adding.
     */
    public final void addElement(InputChannel obj) { myVector.addElement(obj); }
    public final boolean contains(Object elem) { return myVector.contains(elem); }
    /**
     * Throws ArrayIndexOutOfBoundsException when index is not below size.
     */
    public final InputChannel elementAt(int index) { return (InputChannel)myVector.elementAt(index); }
    public final Enumeration elements() { return myVector.elements(); }
    /**
     * Throws NoSuchElementException when the vector is empty, and so does lastElement.
     */
    public final InputChannel firstElement() { return (InputChannel)myVector.firstElement(); }
    public final boolean isEmpty() { return myVector.isEmpty(); }
    public final InputChannel lastElement() { return (InputChannel)myVector.lastElement(); }
    public final void removeAllElements() { myVector.removeAllElements(); }
    public final boolean removeElement(InputChannel obj) { return myVector.removeElement(obj); }
    public final int size() { return myVector.size(); }
}
