/*
 * Represents one simulated node: a position and color for drawing, a behavior object, and its
 * input and output channel vectors. start spawns a thread whose run loop sleeps and then, if the
 * node is enabled, calls the behavior's transmitPacket while holding lock, the same lock the
 * channel add and remove methods and destroy take. The configuration bean holds the node's name
 * and registrar: the constructors and readObject register the node, and destroy unregisters it
 * after notifying each attached channel. templateXML writes the node as a single XML element, and
 * readObject rebuilds the transient state after deserialization.
 */
package zalbenix;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Panel;
import java.awt.Point;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.beans.PropertyVetoException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ConcurrentModificationException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JOptionPane;

/**
 * Instances of this class implement zalbenix <code>Node</code>s.  Each
 * <code>Node</code> is equipped with a particular <code>NodeBehavior</code>.
 * Furthermore, each <code>Node</code> is a thread in its own right.  The
 * various threads, collectively, constitute the "driving" force in the zalbenix
 * simulator, and serve to move <code>Packet</code>s around in the network.
 *
 * @see Main
 * @see NodeBehavior
 */
public class Node implements ZalbeNixElement, Resettable, Serializable, Runnable {

    // GUI Parameters
    public static final int GUISIZE = 20;
    /**
     * Used for the selection square and the disabled cross drawn in paint.
     */
    public static final Color HIGHLIGHT_COLOR = Color.black;

    /**
     * A 1x1 image used only to obtain a Graphics and font render context for measuring text in
     * renderedText.
     */
    private static final BufferedImage dummyImage = makeImage(1,1);
    private static final Panel dummyPanel = new Panel();
    /**
     * Palette cycled by getColorFromBehavior; with seven colors, the eighth distinct behavior
     * wraps back to black.
     */
    private static Color[] COLORS = {Color.black, Color.blue, Color.gray, Color.green, Color.red, Color.yellow, Color.pink };
    private static Hashtable nbToColorMap = new Hashtable();
    
    /**
     * Colors are handed out in first-seen order, so every node with the same behavior class shares
     * one color; after the last color they start again from the first.
     */
    public static Color getColorFromBehavior(String behavior)
    {
        // The map size is read before put, so the first behavior gets COLORS[0] and the second
        // gets COLORS[1].
        if(!nbToColorMap.containsKey(behavior))
            nbToColorMap.put(behavior, COLORS[nbToColorMap.size() % COLORS.length]);
        return (Color)nbToColorMap.get(behavior);
    }
    
    /**
     * Lists each behavior name given a color so far, in Hashtable key order rather than first-seen
     * order.
     */
    public static Enumeration getBehaviors(){
        return nbToColorMap.keys();
    }
    
    private static BufferedImage makeImage(int x, int y){
        return GraphicsEnvironment.getLocalGraphicsEnvironment().
            getDefaultScreenDevice().getDefaultConfiguration().
            createCompatibleImage(x,y);
    }

    // Thread parameters
    static final int SLEEP_INTERVAL = 100;
    /**
     * run sleeps this long between passes while the node is disabled, and SLEEP_INTERVAL while it
     * is enabled.
     */
    static final int DISABLED_SLEEP_INTERVAL = 1000;

    // Instance variables
	private static int ID = 0;
	/**
	 * Transient; readObject draws a fresh ID for a deserialized node. equals and templateXML both
	 * use this ID.
	 */
	private transient int myID = ID++;
	/**
	 * Null until start and again after stop; start checks this so it never spawns a second thread.
	 */
	private transient Thread spirit;
	private transient Color myColor;
	private	Point pos;
	transient boolean selected;
	private boolean enabled = true;
	/**
	 * Only destroy sets this, and nothing clears it; paint then draws nothing and
	 * notifyOfDestruction returns at once.
	 */
	private boolean destroyed;
	/**
	 * Volatile because run reads it on the node's thread while stop sets it from another thread;
	 * it starts true so an unstarted node counts as stopped.
	 */
	private volatile boolean stopped = true;

    private String name;
    
    /**
     * Not serialized; readObject rebuilds it from myBehaviorStr.
     */
    private transient NodeBehavior myBehavior;

    // String representation of NodeBehavior class.
    private String myBehaviorStr;

    
    // Input and output channels.
	private InputChannelVector inputChannels;
	private OutputChannelVector outputChannels;
        private NodeConfigurationBean myConfig;
	
    /**
     * Guards both channel vectors and each transmitPacket call. It is transient, so readObject
     * creates a new one.
     */
    private transient Object lock = new Object();
    
    public void setPos(Point p) { pos = p; }
    public void setPos(int x, int y) { setPos(new Point(x,y)); }
    public Point getPos() { return pos; }
	
    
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

    public NodeConfigurationBean getConfig() {
        return myConfig;
    }
    
    public void setName(String n)
    {
        // A vetoed name is reported in an error dialog instead of being thrown to the caller.
        try{
            myConfig.setNodeName(n);
        }
        catch(PropertyVetoException pve){
            JOptionPane.showMessageDialog(null,"Invalid Name:" + pve.getMessage(),"Node Naming Error",JOptionPane.ERROR_MESSAGE);
        }
    }
    
    public String getName(){
        return myConfig.getNodeName();
    }
    
    public boolean contains(Point p) {
		return contains(p.x, p.y);
    }
    
    public boolean contains(int x, int y) {
		// The hit test uses a square of half-width GUISIZE, twice the drawn circle's radius, with
		// exclusive edges: with pos (100,100), (119,81) hits but (120,100) misses.
		return (x > pos.x - Node.GUISIZE && 
			x < pos.x + Node.GUISIZE &&
			y > pos.y - Node.GUISIZE && 
			y < pos.y + Node.GUISIZE);
    }

    public boolean isEditable() {
	return false;
    }
    
    public void configure() {
	Object[] concurrentMessage = {"Concurrent modification detected!", "Please try again."};
    boolean configured = false;
	// Reopens the dialog until the user cancels or implementUserChanges succeeds; a veto or
	// ConcurrentModificationException shows a message and loops again.
	while(!configured){
    	
        
	    myConfig.refreshComponents();
        int result = JOptionPane.showConfirmDialog(null, 
	myConfig, 
	"Node Configuration", JOptionPane.OK_CANCEL_OPTION);
   
   		if(result == JOptionPane.OK_OPTION){
    	try{
        	myConfig.implementUserChanges();
            configured = true;
        }
        catch(PropertyVetoException pve){
            JOptionPane.showMessageDialog(null, pve.getMessage());
        }
		catch(ConcurrentModificationException cme){
		    JOptionPane.showMessageDialog(null, concurrentMessage);
		}
	    
            
        }
       else{
        	configured = true;
       }
   }
    	
    }
	
    public void addInputChannel(InputChannel c) {
	synchronized(lock) {
	    // The contains check means adding a channel that is already listed changes nothing.
	    if (!inputChannels.contains(c))
	    {
		inputChannels.addElement(c);
	    }
	}
    }
    
    public void removeInputChannel(InputChannel c) {
		synchronized(lock) {
	    	inputChannels.removeElement(c);
		}
    }
    
    public void addOutputChannel(OutputChannel c)
    {
    	synchronized(lock) {
	    	if (!outputChannels.contains(c))
	    	{
                       outputChannels.addElement(c);
	    	}
	    }
    }
    

    public void removeOutputChannel(OutputChannel c)
    {
    	synchronized(lock) {outputChannels.removeElement(c); }
    }
    
    public void destroy() {
		// stop runs first, so the worker thread has finished before the channels are notified and
		// the node is unregistered.
		stop();
		destroyed = true;
		synchronized(lock) {
	    	// Because destroyed is already set, notifyOfDestruction on this node is a no-op, so
	    	// these vectors are not edited while they are being enumerated.
	    	Enumeration enumeration = inputChannels.elements();
	    while (enumeration.hasMoreElements()) {
			((Channel)enumeration.nextElement()).notifyOfDestruction(this);
	    }
	    
	    enumeration = outputChannels.elements();
	    while (enumeration.hasMoreElements()) {
			((Channel)enumeration.nextElement()).notifyOfDestruction(this);
	    }
		myConfig.getRegistrar().unregister(this);
	}
    }
    public boolean isDestroyed() {
		return destroyed;
    }
    
    public int getMyID() {
		return myID;
    }
    
    /**
     * Construct a node with the given behavior.
     */
    public Node(NodeBehavior nb) {
		myConfig = new NodeConfigurationBean();
		// myConfig must exist before this call, because the registrar is reached through it.
		myConfig.getRegistrar().nameAndRegister(this);
		name = "*UNNAMED NODE*";
		inputChannels = new InputChannelVector(this);
		outputChannels = new OutputChannelVector(this);
		
		myColor = getColorFromBehavior(nb.getClass().getName());
		
		myBehavior = nb;
		myBehaviorStr = myBehavior.getClass().getName();
    }
    
    /**
     * Construct a node with a new instance of the given behavior class,
     * placed at the given position and with the given name.
     */
    public Node(Class nbc, int x, int y, String name, boolean showName, boolean enabled) {
		NodeBehavior nb = null;
		try {
	    	// The behavior class needs an accessible no-argument constructor; instantiation
	    	// failures become RuntimeExceptions.
	    	nb = (NodeBehavior)nbc.newInstance();
		}
		catch(InstantiationException ie) {
	    	throw new RuntimeException("InstantiationException in createNodeType.newInstance()");
		}
		catch(IllegalAccessException iae) {
	    	throw new RuntimeException("IllegalAccessException in createNodeType.newInstance()");
		}
		
		myConfig = new NodeConfigurationBean();
	    myConfig.getRegistrar().nameAndRegister(this);

		this.name = "*UNNAMED NODE*";
		inputChannels = new InputChannelVector(this);
		outputChannels = new OutputChannelVector(this);
		
		myColor = getColorFromBehavior(nb.getClass().getName());
		
		myBehavior = nb;
		myBehaviorStr = myBehavior.getClass().getName();

		// Set up pos
		setPos (x, y);
		// setName runs after nameAndRegister; if the requested name is vetoed, only a dialog is
		// shown and construction still completes.
		setName(name);
		myConfig.setDisplayNodeName(showName);
		setEnabled(enabled);
    }

    
    public String templateXML(){
        // Only the name passes through escapeXml. The id is "node" plus myID, for example node3,
        // and readObject draws a new myID, so ids differ after deserialization.
        return "<node id=\"node" + myID +  "\" x=\"" + getPos().x + 
	    "\" y=\"" + getPos().y + "\" type=\"" + 
	    myBehaviorStr + "\" enabled=\"" + 
	    enabled +
	    "\" name=\"" + escapeXml(getName()) + "\" showName=\"" + 
	    getConfig().getDisplayNodeName() + "\"/>";
    }

    // Escapes characters that would break an XML attribute value.
    private static String escapeXml(String s) {
	// A null name yields null, which the concatenation in templateXML prints as the text null.
	if (s == null)
	    return null;
	StringBuffer sb = new StringBuffer();
	for (int i = 0; i < s.length(); i++) {
	    char c = s.charAt(i);
	    // Attributes are quoted with double quotes, which are escaped here; for example, A<B
	    // becomes A&lt;B.
	    switch (c) {
	    case '&': sb.append("&amp;"); break;
	    case '<': sb.append("&lt;"); break;
	    case '>': sb.append("&gt;"); break;
	    case '"': sb.append("&quot;"); break;
	    default: sb.append(c);
	    }
	}
	return sb.toString();
    }
    
    public void notifyOfDestruction(ZalbeNixElement bse) {
		if (destroyed) {
			return;
		}
		// A channel that is both an InputChannel and an OutputChannel is removed from both
		// vectors.
		if (bse instanceof InputChannel) {
	    	removeInputChannel((InputChannel)bse);
		}
		if (bse instanceof OutputChannel) {
	    	removeOutputChannel((OutputChannel)bse);
		}
    }

    private BufferedImage renderedText(String text, Font font,
				       Color color, Color bgColor,
				       int border) {
	// The text is measured on the dummy image first, because the size of the real image depends on
	// those bounds.
	Graphics2D G = dummyImage.createGraphics();
	FontRenderContext context = G.getFontRenderContext();
	TextLayout layout = new TextLayout(text, font, context);
	Rectangle2D textBounds = layout.getBounds();
	double width = textBounds.getWidth();
	double height = textBounds.getHeight();
	// Worked size: text bounds of 30 by 9 with border 3 give (30+3)+6 = 39 wide and (9+1)+6 = 16
	// high; the casts truncate.
	width += 3; //space character
	height += 1;
	int intWidth = (int)width;
	int intHeight = (int)height;
	intWidth += 2 * border;
	intHeight += 2 * border;
	BufferedImage rend = makeImage(intWidth, intHeight);
	G = rend.createGraphics();
	G.setPaint(bgColor);
	G.fill(new Rectangle2D.Double(0, 0,
				      rend.getWidth(), 
				      rend.getHeight()));
	G.setColor(color);
	G.setBackground(bgColor);
	// The baseline sits border plus half the descent above the bottom, for example 16 - (3 + 2/2)
	// = 12 for a descent of 2.
	layout.draw(G, border, intHeight - (border + layout.getDescent() / 2));
	return rend;
    }

    
    public void paint(Graphics g) {
	if(!destroyed && pos != null) {
	    Color tempColor = g.getColor();
	    g.setColor(myColor);
	    // The circle is centered on pos; pos (100,100) fills the 20 by 20 box starting at (90,90).
	    g.fillOval(pos.x - Node.GUISIZE / 2,
	    	       pos.y - Node.GUISIZE / 2, 
	    	       Node.GUISIZE, 
	    	       Node.GUISIZE);
	    if (selected) {
	    	g.setColor(Node.HIGHLIGHT_COLOR);
		    g.drawRect(pos.x - Node.GUISIZE / 2,
    	    	       pos.y - Node.GUISIZE / 2, 
			       Node.GUISIZE, 
			       Node.GUISIZE);
		}
	
	    if(!enabled) {
	    	g.setColor(Node.HIGHLIGHT_COLOR);
			// A disabled node is crossed by a diagonal line that extends 5 pixels past two
			// opposite corners of the box.
			g.drawLine((pos.x - Node.GUISIZE / 2) - 5,
				   (pos.y - Node.GUISIZE / 2) - 5,
				   (pos.x + Node.GUISIZE / 2) + 5,
				   (pos.y + Node.GUISIZE / 2) + 5);
	    }
	
	    // Counter behaviors such as the generator show their count below and to the left of the
	    // node.
	    if(myBehavior instanceof Counter) {
	    	String s = "" + ((Counter)myBehavior).getCount();
	    	g.setColor(Color.black);
	    	g.drawString(s, pos.x - Node.GUISIZE,
			     pos.y + Node.GUISIZE);
	    }
	    if(myConfig.getDisplayNodeName()){
		BufferedImage rendName = renderedText(getName(), g.getFont(),
						      Color.black,
						      Color.white, 3);
		// The name image is centered horizontally and placed with its bottom one pixel above the
		// top of the circle.
		int x = pos.x - (rendName.getWidth()/2);
		int y = pos.y - ((Node.GUISIZE / 2) + 1 +
				 rendName.getHeight());
		g.drawImage(rendName, x, y, dummyPanel);
	    }
	    g.setColor(tempColor);
	}
    }
    
	public void start(){ 
		if ( spirit == null){
	    	// stopped is cleared before the thread starts, so run does not exit immediately.
	    	stopped = false;
	    	spirit = new Thread(this); 
	    	spirit.start(); 
		} 
    }
	public void stop(){
		if(spirit == null)
	    	return;
		stopped = true; 
		// Blocks, polling every SLEEP_INTERVAL, until run sees stopped and returns; any
		// transmitPacket already in progress finishes first.
		while (spirit.isAlive()) {
	    	try {
			    Thread.sleep(Node.SLEEP_INTERVAL);
	    	} catch(InterruptedException ie) {}
		}
		spirit = null;
    }
 
	public void run(){ 
		// Each pass sleeps first, so a disabled node rechecks enabled only once a second; an
		// interrupt just cuts the sleep short.
		while (!stopped) {
	    	try {
			    if (enabled) {
				    Thread.sleep(Node.SLEEP_INTERVAL);
		    	} else {
					Thread.sleep(Node.DISABLED_SLEEP_INTERVAL);
		    	}
	    	} catch (InterruptedException e) {}

			// myBehavior is null when readObject could not load the behavior class, and such a
			// node then idles.
			if (enabled && myBehavior != null) {
		    	synchronized(lock) {
					myBehavior.transmitPacket(inputChannels, outputChannels);
		    	}
			}
		}
    }
    public boolean equals(Object o) {
		if(!(o instanceof Node)) {
	    	return false;
		}
		Node n = (Node)o;
		// Equality is by myID alone, and each constructor and readObject draws a fresh ID from the
		// static counter.
		return n.myID == myID;
    }
    protected void finalize() throws IOException {
		destroy();
    }
    
    private void readObject(ObjectInputStream in)
	throws IOException, ClassNotFoundException {
		// Restores the non-transient fields, including myBehaviorStr, the channel vectors and
		// myConfig; the transient ones are rebuilt below.
		in.defaultReadObject();
		myID = ID++;
		lock = new Object();
		try {
		    // If the behavior class is missing or cannot be instantiated, this is only logged to
		    // stderr, and myBehavior stays null.
		    myBehavior = (NodeBehavior)Class.
                    forName(myBehaviorStr).newInstance();
		    myColor = getColorFromBehavior(myBehaviorStr);
		} catch (Exception e) {
		    System.err.println("Error getting specified behavior. '" + 
				       myBehaviorStr + "'.");
		}
		try{
		    // If register rejects the restored name with IllegalArgumentException, the user is
		    // told and nameAndRegister assigns a new name.
		    myConfig.getRegistrar().register(this);
		}
		catch(IllegalArgumentException iae){
		    JOptionPane.showMessageDialog(null,"The name " + myConfig.getNodeName() + " exists, renaming the new one");
		    myConfig.getRegistrar().nameAndRegister(this); 
		}
    }
    
     public void reset() {
	    // A behavior can be both a Counter and Resettable, in which case both steps apply.
	    selected = false;
	    if(myBehavior instanceof Counter) {
		((Counter)myBehavior).resetCount();
	    }
	    if(myBehavior instanceof Resettable) {
		((Resettable)myBehavior).reset();
	    }
    }
	
}
