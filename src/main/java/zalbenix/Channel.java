package zalbenix;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.geom.Line2D;
import java.io.Serializable;
import java.util.Vector;

/**
 * Instances of this class implement zalbenix <code>Channel</code>s.  A
 * <code>Channel</code> is a directed link from one <code>Node</code> to
 * another: it is the <code>OutputChannel</code> of the <code>Node</code> it
 * starts at and the <code>InputChannel</code> of the <code>Node</code> it
 * ends at.  Packets wait in it, first in first out, until the end
 * <code>Node</code> reads them.
 *
 * @see Node
 * @see InputChannel
 * @see OutputChannel
 */
public class Channel implements InputChannel, OutputChannel, Resettable, Serializable {

    /**
     * How many packets fit in a channel at once.
     */
    public static final int CAPACITY = 10;
    // GUI Parameters
    public static final int HIT_DISTANCE = 4;
    public static final int ARROW_SIZE = 6;
    public static final Color DISABLED_COLOR = Color.lightGray;

    private Node from;
    private Node to;
    private Vector queue = new Vector();
    transient boolean selected;
    private boolean enabled = true;
    private boolean destroyed;

    /**
     * Constructs a <code>Channel</code> from one <code>Node</code> to
     * another, and joins it to both.
     *
     * @param from The <code>Node</code> that writes to this channel.
     * @param to The <code>Node</code> that reads from this channel.
     */
    public Channel(Node from, Node to) {
	this.from = from;
	this.to = to;
	from.addOutputChannel(this);
	to.addInputChannel(this);
    }

    public void setSelected(boolean newState) {
	selected = newState;
    }
    public boolean isSelected() {
	return selected;
    }
    public void setEnabled(boolean b) {
	enabled = b;
    }
    public boolean isEnabled() {
	return enabled;
    }

    /**
     * The start node's thread writes while the end node's thread reads, so
     * both are synchronized on the channel.
     */
    public synchronized Object readObject()
	throws ChannelEmptyException, ChannelDisabledException {
	if (!enabled)
	    throw new ChannelDisabledException("Channel is disabled");
	if (queue.isEmpty())
	    throw new ChannelEmptyException("Channel is empty");
	Object o = queue.firstElement();
	queue.removeElementAt(0);
	return o;
    }

    public synchronized void writeObject(Object o)
	throws ChannelFullException, ChannelDisabledException {
	if (!enabled)
	    throw new ChannelDisabledException("Channel is disabled");
	if (queue.size() >= CAPACITY)
	    throw new ChannelFullException("Channel is full");
	queue.addElement(o);
    }

    /**
     * Returns how many packets wait in this channel.
     */
    synchronized int size() {
	return queue.size();
    }

    /**
     * Empties the queue.
     */
    public synchronized void reset() {
	queue.removeAllElements();
    }

    /**
     * Not synchronized: the nodes' locks are taken below, and a node's thread
     * holds its lock while it waits for this channel.
     */
    public void destroy() {
	destroyed = true;
	from.notifyOfDestruction(this);
	to.notifyOfDestruction(this);
    }
    public boolean isDestroyed() {
	return destroyed;
    }

    /**
     * A channel cannot live without either of its nodes, so it is destroyed
     * with them.
     */
    public void notifyOfDestruction(ZalbeNixElement bse) {
	if (destroyed) {
	    return;
	}
	destroy();
    }

    public boolean contains(Point p) {
	return Line2D.ptSegDist(from.getPos().x, from.getPos().y,
				to.getPos().x, to.getPos().y,
				p.x, p.y) < HIT_DISTANCE;
    }

    /**
     * The ids are those Node.templateXML writes for the two ends.
     */
    public String templateXML() {
	return "<channel from=\"node" + from.getMyID() + "\" to=\"node" +
	    to.getMyID() + "\" enabled=\"" + enabled + "\"/>";
    }

    public void paint(Graphics g) {
	if (destroyed)
	    return;
	Point a = from.getPos();
	Point b = to.getPos();
	Color tempColor = g.getColor();
	g.setColor(enabled ? Color.black : DISABLED_COLOR);
	g.drawLine(a.x, a.y, b.x, b.y);
	if (selected) {
	    g.drawLine(a.x + 1, a.y + 1, b.x + 1, b.y + 1);
	    g.drawLine(a.x - 1, a.y - 1, b.x - 1, b.y - 1);
	}
	double length = a.distance(b);
	if (length > Node.GUISIZE) {
	    // The arrow head sits where the line meets the edge of the end node's circle.
	    double ux = (b.x - a.x) / length;
	    double uy = (b.y - a.y) / length;
	    double tipX = b.x - ux * Node.GUISIZE / 2;
	    double tipY = b.y - uy * Node.GUISIZE / 2;
	    int[] xs = {(int)tipX,
			(int)(tipX - ux * 2 * ARROW_SIZE - uy * ARROW_SIZE),
			(int)(tipX - ux * 2 * ARROW_SIZE + uy * ARROW_SIZE)};
	    int[] ys = {(int)tipY,
			(int)(tipY - uy * 2 * ARROW_SIZE + ux * ARROW_SIZE),
			(int)(tipY - uy * 2 * ARROW_SIZE - ux * ARROW_SIZE)};
	    g.fillPolygon(xs, ys, 3);
	}
	g.setColor(Color.black);
	g.drawString("" + size(), (a.x + b.x) / 2 + 4, (a.y + b.y) / 2 - 4);
	g.setColor(tempColor);
    }
}
