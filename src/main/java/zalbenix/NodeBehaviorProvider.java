package zalbenix;

import java.beans.PropertyChangeListener;

/**
 * The NodeBehaviorProvider interface is implemented by objects that store
 * <code>NodeBehavior</code>s. Objects that implement the the <code>Node</code>
 * class should also implement this interface so that other programs can
 * query or modify a <code>Node</code>'s <code>NodeBehaviors</code>.
 *
 * @see Node
 */
public interface NodeBehaviorProvider {
    /**
     * Get the <code>NodeBehavior</code>s.
     */
    public Class[] getNodeBehaviors();
    
    /**
     * Adds a property-change listener to the registered listener list.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener);
    
    /**
     * Removes a property-change listener from the listener list.
     */
    public void removePropertyChangeListener(PropertyChangeListener listener);
    
}
