/*
 * Node draws getCount beside a node, and Node.reset calls resetCount.
 */
package zalbenix;

public interface Counter {
    public int getCount();
    public void resetCount();
}
