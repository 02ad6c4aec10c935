package zalbenix;

import java.lang.reflect.Field;

/**
 * Reads a private field, for the state that Node shows only by painting it.
 */
class Peek {
    static Object field(Object o, String name) throws Exception {
	Field f = o.getClass().getDeclaredField(name);
	f.setAccessible(true);
	return f.get(o);
    }

    static int outputs(Node n) throws Exception {
	return ((OutputChannelVector)field(n, "outputChannels")).size();
    }

    static int inputs(Node n) throws Exception {
	return ((InputChannelVector)field(n, "inputChannels")).size();
    }

    /**
     * Waits up to five seconds for the channel to hold a packet.
     */
    static boolean waitForPacket(Channel c) throws InterruptedException {
	for (int i = 0; i < 50 && c.size() == 0; i++)
	    Thread.sleep(100);
	return c.size() > 0;
    }
}
