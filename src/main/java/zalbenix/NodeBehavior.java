package zalbenix;

/**
 * A <code>NodeBehavior</code> decides what a <code>Node</code> does with
 * <code>Packet</code>s.  The <code>Node</code>'s thread calls
 * <code>transmitPacket</code> once a step, with the <code>Node</code>'s own
 * channels.
 *
 * @see Node
 * @see Main
 */
public interface NodeBehavior {
    /**
     * Reads from some of the inputs and writes to some of the outputs.
     */
    public void transmitPacket(InputChannelVector inputChannels,
			       OutputChannelVector outputChannels);
}
