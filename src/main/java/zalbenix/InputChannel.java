package zalbenix;

/**
 * The end of a channel that a <code>Node</code> reads from.
 *
 * @see Channel
 * @see InputChannelVector
 */
public interface InputChannel extends ZalbeNixElement {
    /**
     * Takes the oldest object from the channel.
     */
    public Object readObject()
	throws ChannelEmptyException, ChannelDisabledException;
}
