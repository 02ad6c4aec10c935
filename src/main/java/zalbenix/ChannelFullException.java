package zalbenix;

/**
 * Thrown when a channel is written to a channel that has no room left.
 */
public class ChannelFullException extends Exception {

    public ChannelFullException() {
        super();
    }

    public ChannelFullException(String msg) {
        super(msg);
    }

}
