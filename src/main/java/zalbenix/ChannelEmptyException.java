package zalbenix;

/**
 * Thrown when a channel is read from a channel that holds nothing.
 */
public class ChannelEmptyException extends Exception {

    public ChannelEmptyException() {
        super();
    }

    public ChannelEmptyException(String msg) {
        super(msg);
    }

}
