package zalbenix;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.Timer;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

import cs101.xml.SimpleErrorHandler;

/**
 * The <code>SimulationPanel</code> holds a network of <code>Node</code>s and
 * <code>Channel</code>s and draws it.  The mouse builds the network: a click
 * on empty space adds a node, a click on an element selects it, a double click
 * on a node configures it, and a drag from a node joins it to another node or
 * moves it.  The panel also runs the simulation, and saves and opens
 * networks.
 *
 * @see ZalbeNixFrame
 * @see Node
 * @see Channel
 */
public class SimulationPanel extends JPanel {

    /**
     * The file name of the DTD for templates, served by DTDResolver.
     */
    public static final String DTD = "zalbenix.dtd";

    /**
     * Nodes and channels; destroyed ones are dropped when the panel paints.
     */
    private Vector elements = new Vector();
    private ZalbeNixElement selected;
    private Class behavior;
    private boolean running;
    private Timer timer = new Timer(Node.SLEEP_INTERVAL, new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		repaint();
	    }
	});

    public SimulationPanel() {
	setBackground(Color.white);
	MouseAdapter mouse = new MouseAdapter() {
		private Node pressed;

		public void mousePressed(MouseEvent e) {
		    ZalbeNixElement element = elementAt(e.getPoint());
		    pressed = element instanceof Node ? (Node)element : null;
		}

		public void mouseReleased(MouseEvent e) {
		    ZalbeNixElement element = elementAt(e.getPoint());
		    if (pressed != null && element != pressed) {
			// A drag from a node.
			if (element instanceof Node)
			    add(new Channel(pressed, (Node)element));
			else
			    pressed.setPos(e.getPoint());
		    } else if (element == null) {
			addNode(e.getPoint());
		    } else {
			select(element);
			if (e.getClickCount() == 2 && element instanceof Node)
			    ((Node)element).configure();
		    }
		    pressed = null;
		    repaint();
		}
	    };
	addMouseListener(mouse);
    }

    /**
     * Sets the behavior class of the nodes that clicks add.
     */
    public void setBehavior(Class nbc) {
	behavior = nbc;
    }

    public ZalbeNixElement getSelected() {
	return selected;
    }

    /**
     * Returns the node at p or, when there is none, the channel at p.
     */
    public ZalbeNixElement elementAt(Point p) {
	ZalbeNixElement found = null;
	for (int i = elements.size() - 1; i >= 0; i--) {
	    ZalbeNixElement e = (ZalbeNixElement)elements.elementAt(i);
	    if (!e.isDestroyed() && e.contains(p)) {
		if (e instanceof Node)
		    return e;
		if (found == null)
		    found = e;
	    }
	}
	return found;
    }

    /**
     * Adds an element; a node added while the simulation runs starts at once.
     */
    public void add(ZalbeNixElement e) {
	elements.addElement(e);
	if (running && e instanceof Node)
	    ((Node)e).start();
    }

    /**
     * Adds a node of the chosen behavior at p.
     */
    public Node addNode(Point p) {
	Node n;
	try {
	    n = new Node((NodeBehavior)behavior.newInstance());
	} catch (Exception e) {
	    throw new RuntimeException("Cannot create a " + behavior.getName() + ": " + e);
	}
	n.setPos(p);
	add(n);
	return n;
    }

    /**
     * Selects the given element alone, or nothing when it is null.
     */
    public void select(ZalbeNixElement element) {
	if (selected != null)
	    selected.setSelected(false);
	selected = element;
	if (selected != null)
	    selected.setSelected(true);
	repaint();
    }

    public void configureSelected() {
	if (selected instanceof Node)
	    ((Node)selected).configure();
	repaint();
    }

    public void toggleSelected() {
	if (selected != null)
	    selected.setEnabled(!selected.isEnabled());
	repaint();
    }

    /**
     * Destroys the selected element; a node takes its channels with it.
     */
    public void deleteSelected() {
	if (selected != null)
	    selected.destroy();
	selected = null;
	removeDestroyed();
	repaint();
    }

    private void removeDestroyed() {
	for (int i = elements.size() - 1; i >= 0; i--)
	    if (((ZalbeNixElement)elements.elementAt(i)).isDestroyed())
		elements.removeElementAt(i);
    }

    /**
     * Returns the nodes and channels of the network.
     */
    public Vector getElements() {
	removeDestroyed();
	return elements;
    }

    public void start() {
	running = true;
	Enumeration enumeration = elements.elements();
	while (enumeration.hasMoreElements()) {
	    Object e = enumeration.nextElement();
	    if (e instanceof Node)
		((Node)e).start();
	}
	timer.start();
    }

    public void stop() {
	running = false;
	timer.stop();
	Enumeration enumeration = elements.elements();
	while (enumeration.hasMoreElements()) {
	    Object e = enumeration.nextElement();
	    if (e instanceof Node)
		((Node)e).stop();
	}
	repaint();
    }

    /**
     * Clears counts, behavior state and queued packets.
     */
    public void reset() {
	Enumeration enumeration = elements.elements();
	while (enumeration.hasMoreElements()) {
	    Object e = enumeration.nextElement();
	    if (e instanceof Resettable)
		((Resettable)e).reset();
	}
	select(null);
    }

    /**
     * Destroys every node, which frees its name and takes its channels.
     */
    public void clear() {
	Enumeration enumeration = elements.elements();
	while (enumeration.hasMoreElements())
	    ((ZalbeNixElement)enumeration.nextElement()).destroy();
	elements.removeAllElements();
	selected = null;
	repaint();
    }

    public void paintComponent(Graphics g) {
	super.paintComponent(g);
	removeDestroyed();
	// Channels first, so the nodes are drawn over their ends.
	for (int i = 0; i < elements.size(); i++)
	    if (elements.elementAt(i) instanceof Channel)
		((ZalbeNixElement)elements.elementAt(i)).paint(g);
	for (int i = 0; i < elements.size(); i++)
	    if (elements.elementAt(i) instanceof Node)
		((ZalbeNixElement)elements.elementAt(i)).paint(g);
    }

    /**
     * Writes the network as XML: every node, then every channel.
     */
    public void saveTemplate(File f) throws IOException {
	PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(f), "UTF8"));
	out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
	out.println("<!DOCTYPE network SYSTEM \"" + DTDResolver.KLUDGE + DTD + "\">");
	out.println("<network>");
	Vector all = getElements();
	for (int i = 0; i < all.size(); i++)
	    if (all.elementAt(i) instanceof Node)
		out.println(((Node)all.elementAt(i)).templateXML());
	for (int i = 0; i < all.size(); i++)
	    if (all.elementAt(i) instanceof Channel)
		out.println(((Channel)all.elementAt(i)).templateXML());
	out.println("</network>");
	out.close();
	if (out.checkError())
	    throw new IOException("Cannot write " + f);
    }

    /**
     * Reads a network written by saveTemplate, validated against the DTD.
     * The current network is replaced only when the whole file is valid.
     */
    public void openTemplate(File f) throws Exception {
	final Vector nodes = new Vector();
	final Vector channels = new Vector();
	SAXParserFactory factory = SAXParserFactory.newInstance();
	factory.setValidating(true);
	XMLReader reader = factory.newSAXParser().getXMLReader();
	reader.setEntityResolver(new DTDResolver());
	reader.setErrorHandler(new SimpleErrorHandler());
	reader.setContentHandler(new DefaultHandler() {
		public void startElement(String uri, String localName, String qName, Attributes atts) {
		    if (qName.equals("node"))
			nodes.addElement(new String[] {atts.getValue("id"), atts.getValue("type"),
				atts.getValue("x"), atts.getValue("y"), atts.getValue("name"),
				atts.getValue("showName"), atts.getValue("enabled")});
		    else if (qName.equals("channel"))
			channels.addElement(new String[] {atts.getValue("from"), atts.getValue("to"),
				atts.getValue("enabled")});
		}
	    });
	reader.parse(new InputSource(f.toURI().toString()));

	clear();
	Hashtable ids = new Hashtable();
	for (int i = 0; i < nodes.size(); i++) {
	    String[] a = (String[])nodes.elementAt(i);
	    Node n = new Node(Class.forName(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]),
			      a[4], Boolean.valueOf(a[5]).booleanValue(),
			      Boolean.valueOf(a[6]).booleanValue());
	    ids.put(a[0], n);
	    add(n);
	}
	for (int i = 0; i < channels.size(); i++) {
	    String[] a = (String[])channels.elementAt(i);
	    Channel c = new Channel((Node)ids.get(a[0]), (Node)ids.get(a[1]));
	    c.setEnabled(Boolean.valueOf(a[2]).booleanValue());
	    add(c);
	}
	repaint();
    }

    /**
     * Writes the network with Java serialization.
     */
    public void save(File f) throws IOException {
	ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f));
	out.writeObject(getElements());
	out.close();
    }

    /**
     * Replaces the network with one written by save.  The nodes register
     * their names again as they are read.
     */
    public void open(File f) throws IOException, ClassNotFoundException {
	clear();
	ObjectInputStream in = new ObjectInputStream(new FileInputStream(f));
	try {
	    Vector read = (Vector)in.readObject();
	    for (int i = 0; i < read.size(); i++)
		add((ZalbeNixElement)read.elementAt(i));
	} finally {
	    in.close();
	}
	repaint();
    }
}
