package zalbenix.registrar;

import java.beans.VetoableChangeListener;

import zalbenix.Node;

/**
 * A <code>NodeNameRegistrar</code> decides which names <code>Node</code>s may
 * have.  Every <code>Node</code> is registered when it is made or loaded and
 * unregistered when it is destroyed.  A rename reaches the registrar as a
 * vetoable "nodeName" change whose source is the node's
 * <code>NodeConfigurationBean</code>; a name the policy refuses is vetoed.
 *
 * @see NodeNameRegistry
 * @see UniqueNodeNamePolicy
 */
public interface NodeNameRegistrar extends VetoableChangeListener {
    /**
     * Gives a node a name that the policy allows, and registers it.
     */
    public void nameAndRegister(Node n);

    /**
     * Registers a node under its own name.
     * @throws IllegalArgumentException when the policy refuses that name.
     */
    public void register(Node n);

    /**
     * Frees the node's name. A node that is not registered is ignored.
     */
    public void unregister(Node n);
}
