package zalbenix;

/**
 * Thrown when a channel is used while it is disabled.
 */
public class ChannelDisabledException extends Exception {

    public ChannelDisabledException() {
        super();
    }

    public ChannelDisabledException(String msg) {
        super(msg);
    }

}
