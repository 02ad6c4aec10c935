package zalbenix.registrar;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;

import zalbenix.Node;

/**
 * The one registrar every <code>Node</code> talks to.  It hands each call on
 * to the policy that was set, by Main from the command line or by default.
 *
 * @see NodeNameRegistrar
 */
public class NodeNameRegistry implements NodeNameRegistrar {
    private static NodeNameRegistry instance = new NodeNameRegistry();
    private NodeNameRegistrar policy;

    private NodeNameRegistry() {
    }

    public static NodeNameRegistry getInstance() {
	return instance;
    }

    public void setPolicy(NodeNameRegistrar policy) {
	this.policy = policy;
    }

    public boolean isPolicySet() {
	return policy != null;
    }

    public void nameAndRegister(Node n) {
	policy.nameAndRegister(n);
    }

    public void register(Node n) {
	policy.register(n);
    }

    public void unregister(Node n) {
	policy.unregister(n);
    }

    public void vetoableChange(PropertyChangeEvent evt)
	throws PropertyVetoException {
	policy.vetoableChange(evt);
    }
}
