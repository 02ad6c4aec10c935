/*
 * Drives Nodes joined by Channels: packets flowing from a generator through intermediate and
 * default nodes on running threads, generator counting, a channel's full, empty, disabled and
 * reset states, and destruction clearing channels at the other end. Each test first installs a
 * fresh UniqueNodeNamePolicy, since NodeNameRegistry forwards every naming call to its policy.
 */
package zalbenix;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import zalbenix.registrar.NodeNameRegistry;
import zalbenix.registrar.UniqueNodeNamePolicy;

class ChannelTest {

    @BeforeEach
    void policy() {
	// A new policy per test keeps names registered by earlier tests from being treated as taken.
	NodeNameRegistry.getInstance().setPolicy(new UniqueNodeNamePolicy());
    }

    @Test
    void packetsMoveFromGeneratorThroughIntermediateAndDefaultNodes() throws Exception {
	Node gen = new Node(new GeneratorNodeBehavior());
	Node mid = new Node(new IntermediateNodeBehavior());
	Node def = new Node(new DefaultNodeBehavior());
	// End is never started; it only receives, and the test waits on the channel into it.
	Node end = new Node(new DefaultNodeBehavior());
	new Channel(gen, mid);
	new Channel(mid, def);
	Channel last = new Channel(def, end);
	gen.start();
	mid.start();
	def.start();
	try {
	    // Polls up to five seconds; the finally block stops the node threads even when the wait
	    // fails.
	    assertTrue(Peek.waitForPacket(last));
	} finally {
	    gen.stop();
	    mid.stop();
	    def.stop();
	}
	assertTrue(last.readObject() instanceof Packet);
    }

    @Test
    void generatorMakesOnePacketInEveryFrequencyCalls() throws Exception {
	GeneratorNodeBehavior b = new GeneratorNodeBehavior();
	Node gen = new Node(b);
	Channel c = new Channel(gen, new Node(new DefaultNodeBehavior()));
	// With frequency 1 each call produces a packet, so three calls leave three packets and a count
	// of 3.
	b.setFrequency(1);
	for (int i = 0; i < 3; i++)
	    b.transmitPacket((InputChannelVector)Peek.field(gen, "inputChannels"),
			     (OutputChannelVector)Peek.field(gen, "outputChannels"));
	assertEquals(3, c.size());
	assertEquals(3, b.getCount());
    }

    @Test
    void fullEmptyAndDisabledChannelsThrow() throws Exception {
	Channel c = new Channel(new Node(new DefaultNodeBehavior()), new Node(new DefaultNodeBehavior()));
	assertThrows(ChannelEmptyException.class, c::readObject);
	// Filling to CAPACITY makes the next write fail with ChannelFullException.
	for (int i = 0; i < Channel.CAPACITY; i++)
	    c.writeObject(new Packet("" + i));
	assertThrows(ChannelFullException.class, () -> c.writeObject(new Packet(null)));
	// Reads are first in, first out: "0" was written first, then "1".
	assertEquals("0", ((Packet)c.readObject()).getDest());
	c.setEnabled(false);
	assertThrows(ChannelDisabledException.class, c::readObject);
	assertThrows(ChannelDisabledException.class, () -> c.writeObject(new Packet(null)));
	c.setEnabled(true);
	assertEquals("1", ((Packet)c.readObject()).getDest());
	// Reset discards the packets still queued, so the next read finds the channel empty.
	c.reset();
	assertThrows(ChannelEmptyException.class, c::readObject);
    }

    @Test
    void destroyingANodeRemovesItsChannelsFromTheOtherEnd() throws Exception {
	Node a = new Node(new DefaultNodeBehavior());
	Node b = new Node(new DefaultNodeBehavior());
	Channel ab = new Channel(a, b);
	Channel ba = new Channel(b, a);
	// Destroying b destroys both channels it shares with a and removes them from a's input and
	// output vectors.
	b.destroy();
	assertTrue(ab.isDestroyed() && ba.isDestroyed());
	assertEquals(0, Peek.outputs(a));
	assertEquals(0, Peek.inputs(a));
    }
}
