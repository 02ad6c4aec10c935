package zalbenix;

import java.io.Serializable;

/**
 * What moves through the network. A generator node creates each
 * <code>Packet</code> with the destination set in its configuration.
 *
 * @see GeneratorNodeBehavior
 */
public class Packet implements Serializable {
    private String dest;

    public Packet(String dest) {
	this.dest = dest;
    }

    /**
     * The name of the node the packet is meant for, or null when none was set.
     */
    public String getDest() { return dest; }
}
