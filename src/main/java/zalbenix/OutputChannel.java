package zalbenix;

/**
 * The end of a channel that a <code>Node</code> writes to.
 *
 * @see Channel
 * @see OutputChannelVector
 */
public interface OutputChannel extends ZalbeNixElement {
    /**
     * Puts an object at the end of the channel.
     */
    public void writeObject(Object o)
	throws ChannelFullException, ChannelDisabledException;
}
