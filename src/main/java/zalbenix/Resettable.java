package zalbenix;

/**
 * Objects that can be brought back to their starting state. Node calls reset on its behavior when
 * the behavior is one of these.
 */
public interface Resettable {
    public void reset();
}
