/*
 * Drives ZalbeNixFrame and Main through menus and synthetic mouse events: the behaviours offered
 * by default or by name, colours for many behaviours, building a network by clicks and drags,
 * starting, stopping, resetting, disabling, deleting and moving elements, and the applet's
 * show/hide button. Each test installs a fresh naming policy and disposes every frame afterwards,
 * so frames do not pile up between tests.
 */
package zalbenix;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Button;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import zalbenix.registrar.NodeNameRegistry;
import zalbenix.registrar.UniqueNodeNamePolicy;

class ZalbeNixFrameTest {

    @BeforeEach
    void policy() {
	NodeNameRegistry.getInstance().setPolicy(new UniqueNodeNamePolicy());
    }

    @AfterEach
    void closeFrames() {
	Frame[] frames = Frame.getFrames();
	for (int i = 0; i < frames.length; i++)
	    frames[i].dispose();
    }

    /**
     * Searches every menu for an item with that exact text; failing with AssertionError makes a
     * bare call an assertion that the item exists.
     */
    static JMenuItem item(ZalbeNixFrame f, String text) {
	JMenuBar bar = f.getJMenuBar();
	for (int m = 0; m < bar.getMenuCount(); m++)
	    for (int i = 0; i < bar.getMenu(m).getItemCount(); i++)
		if (bar.getMenu(m).getItem(i).getText().equals(text))
		    return bar.getMenu(m).getItem(i);
	throw new AssertionError("No menu item " + text);
    }

    static void mouse(SimulationPanel p, int id, int x, int y) {
	// A button-1 event with click count 1 and no modifiers, dispatched straight to the panel.
	p.dispatchEvent(new MouseEvent(p, id, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1));
    }

    /**
     * A press at (x1, y1) and a release at (x2, y2); the same point twice is a click.
     */
    static void drag(SimulationPanel p, int x1, int y1, int x2, int y2) {
	mouse(p, MouseEvent.MOUSE_PRESSED, x1, y1);
	mouse(p, MouseEvent.MOUSE_RELEASED, x2, y2);
    }

    @Test
    void offersTheBuiltInBehaviorsOrOnlyTheNamedOnes() {
	// With no arguments the three built-in behaviours are offered and Generator is selected.
	ZalbeNixFrame f = new ZalbeNixFrame(new String[0]);
	assertArrayEquals(new Class[] {GeneratorNodeBehavior.class, IntermediateNodeBehavior.class,
				       DefaultNodeBehavior.class}, f.getNodeBehaviors());
	assertTrue(item(f, "Generator").isSelected());
	item(f, "zalbenix.DefaultNodeBehavior");
	// String is not a node behaviour, so only IntermediateNodeBehavior is kept.
	f = new ZalbeNixFrame(new String[] {"java.lang.String", "zalbenix.IntermediateNodeBehavior"});
	assertArrayEquals(new Class[] {IntermediateNodeBehavior.class}, f.getNodeBehaviors());
    }

    @Test
    void behaviorsPastTheSeventhStillGetAColor() {
	// Eight names, more than seven, each still yield a non-null colour.
	for (int i = 0; i < 8; i++)
	    assertNotNull(Node.getColorFromBehavior("behavior " + i));
    }

    @Test
    void nodesAddedJoinedAndStartedMovePacketsUntilReset() throws Exception {
	ZalbeNixFrame f = new ZalbeNixFrame(new String[0]);
	SimulationPanel p = f.panel;
	// Clicks on empty spots add nodes of the selected behaviour: generator at (50, 50),
	// intermediate at (150, 50), default nodes at (250, 50) and (250, 150); the three drags then
	// join them with channels.
	drag(p, 50, 50, 50, 50);
	item(f, "Intermediate").doClick();
	drag(p, 150, 50, 150, 50);
	item(f, "zalbenix.DefaultNodeBehavior").doClick();
	drag(p, 250, 50, 250, 50);
	drag(p, 250, 150, 250, 150);
	drag(p, 50, 50, 150, 50);
	drag(p, 150, 50, 250, 50);
	drag(p, 250, 50, 250, 150);
	// Four nodes plus three channels make seven elements.
	assertEquals(7, p.getElements().size());
	Node gen = (Node)p.elementAt(new Point(50, 50));
	Node end = (Node)p.elementAt(new Point(250, 150));
	// (250, 100) is the midpoint of the channel from (250, 50) to (250, 150).
	Channel last = (Channel)p.elementAt(new Point(250, 100));

	item(f, "Start").doClick();
	try {
	    assertTrue(Peek.waitForPacket(last));
	} finally {
	    item(f, "Stop").doClick();
	}
	Counter count = (Counter)Peek.field(gen, "myBehavior");
	assertTrue(count.getCount() > 0);
	// Reset zeroes the generator's count and empties the channels.
	item(f, "Reset").doClick();
	assertEquals(0, count.getCount());
	assertEquals(0, last.size());

	// Clicking the intermediate node selects it for the menu actions that follow.
	drag(p, 150, 50, 150, 50);
	assertTrue(p.getSelected().isSelected());
	item(f, "Enable/Disable").doClick();
	assertFalse(p.getSelected().isEnabled());
	item(f, "Delete").doClick();
	// Deleting the intermediate node also removes its two channels, leaving 7 - 3 = 4 and no
	// output on gen.
	assertEquals(4, p.getElements().size());
	assertEquals(0, Peek.outputs(gen));
	// A press on a node and a release elsewhere moves the node to the release point.
	drag(p, 250, 150, 300, 200);
	assertEquals(new Point(300, 200), end.getPos());
    }

    @Test
    void appletButtonHidesAndShowsAFrameOfferingOnlyIntermediate() {
	// Init opens a visible frame offering only IntermediateNodeBehavior; each press of the
	// applet's button toggles that frame's visibility.
	Main applet = new Main();
	applet.init();
	ZalbeNixFrame f = null;
	Frame[] frames = Frame.getFrames();
	for (int i = 0; i < frames.length; i++)
	    if (frames[i] instanceof ZalbeNixFrame && frames[i].isVisible())
		f = (ZalbeNixFrame)frames[i];
	assertArrayEquals(new Class[] {IntermediateNodeBehavior.class}, f.getNodeBehaviors());
	Button b = (Button)applet.getContentPane().getComponent(0);
	b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, ""));
	assertFalse(f.isVisible());
	b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, ""));
	assertTrue(f.isVisible());
    }
}
