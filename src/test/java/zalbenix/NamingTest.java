/*
 * Checks node naming through NodeNameRegistry and UniqueNodeNamePolicy: unique default names,
 * vetoed renames, names freed on destroy, dialog edits applied by NodeConfigurationBean, and a
 * registrar chosen by class name on Main's command line.
 */
package zalbenix;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.beans.PropertyVetoException;
import java.util.ConcurrentModificationException;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import zalbenix.registrar.NodeNameRegistry;
import zalbenix.registrar.UniqueNodeNamePolicy;

class NamingTest {

    @BeforeEach
    void policy() {
	NodeNameRegistry.getInstance().setPolicy(new UniqueNodeNamePolicy());
    }

    @Test
    void namesStayUniqueAndAreFreedByDestroy() throws Exception {
	Node a = new Node(new DefaultNodeBehavior());
	Node b = new Node(new DefaultNodeBehavior());
	// With a fresh policy the first two nodes get "Node 1" and "Node 2", the lowest free numbers.
	assertNotEquals(a.getName(), b.getName());
	String bName = b.getName();
	// The policy's vetoableChange finds a holding that name, so the rename is vetoed and b keeps
	// its old name.
	assertThrows(PropertyVetoException.class, () -> b.getConfig().setNodeName(a.getName()));
	assertEquals(bName, b.getName());
	String aName = a.getName();
	a.destroy();
	// Destroy unregisters a, so its name is free for b.
	b.getConfig().setNodeName(aName);
	assertEquals(aName, b.getName());
	// After b takes "Node 1", the search passes it and stops at "Node 2", the name b gave up.
	assertEquals(bName, new Node(new DefaultNodeBehavior()).getName());
    }

    @Test
    void userChangesApplyUnlessRefusedOrChangedBehindTheDialog() throws Exception {
	Node gen = new Node(new GeneratorNodeBehavior());
	Node other = new Node(new DefaultNodeBehavior());
	Channel c = new Channel(gen, other);
	NodeConfigurationBean bean = gen.getConfig();
	// Loads the bean's current values into its components; indexes 1, 3 and 5 are the name field,
	// the display checkbox and the destination field.
	bean.refreshComponents();
	((JTextField)bean.getComponent(1)).setText("Source");
	((JCheckBox)bean.getComponent(3)).setSelected(true);
	((JTextField)bean.getComponent(5)).setText(other.getName());
	bean.implementUserChanges();
	assertEquals("Source", gen.getName());
	assertTrue(bean.getDisplayNodeName());
	assertEquals(other.getName(), bean.getDest());

	gen.start();
	try {
	    assertTrue(Peek.waitForPacket(c));
	} finally {
	    gen.stop();
	}
	assertEquals(other.getName(), ((Packet)c.readObject()).getDest());

	bean.refreshComponents();
	((JTextField)bean.getComponent(1)).setText(other.getName());
	// Other's name is refused, so the change fails with an "Invalid Name" message and gen keeps
	// "Source".
	PropertyVetoException pve = assertThrows(PropertyVetoException.class, bean::implementUserChanges);
	assertTrue(pve.getMessage().startsWith("Invalid Name"));
	assertEquals("Source", gen.getName());

	bean.refreshComponents();
	// Changing the bean after refreshComponents makes the dialog's values stale, so applying them
	// throws ConcurrentModificationException.
	bean.setDisplayNodeName(false);
	assertThrows(ConcurrentModificationException.class, bean::implementUserChanges);
    }

    @Test
    void registrarNamedOnTheCommandLineNamesNodes() {
	// Main takes the registrar's class name as its argument, so the next node is named through
	// RecordingRegistrar; the finally block disposes any frames left open, such as by Main.
	Main.main(new String[] {RecordingRegistrar.class.getName()});
	try {
	    Node n = new Node(new DefaultNodeBehavior());
	    assertSame(n, RecordingRegistrar.lastNamed);
	} finally {
	    Frame[] frames = Frame.getFrames();
	    for (int i = 0; i < frames.length; i++)
		frames[i].dispose();
	}
    }

    /**
     * Records the last node passed to nameAndRegister, then keeps the unique naming of its
     * superclass.
     */
    public static class RecordingRegistrar extends UniqueNodeNamePolicy {
	static Node lastNamed;

	public void nameAndRegister(Node n) {
	    lastNamed = n;
	    super.nameAndRegister(n);
	}
    }
}
