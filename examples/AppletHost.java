import javax.swing.JFrame;

import zalbenix.Main;

/**
 * Stands in for an applet host, which the JDK no longer has: it does the
 * host's part and no more.  It creates the applet, calls init and start, and
 * shows it in a window.  The applet's Show/Hide button hides and shows the
 * zalbenix window that init opens.
 *
 * Run: java -cp target/classes examples/AppletHost.java
 */
public class AppletHost {
    public static void main(String[] args) {
	Main applet = new Main();
	applet.init();
	applet.start();
	JFrame host = new JFrame("Applet");
	host.getContentPane().add(applet);
	host.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	host.setSize(200, 100);
	host.setLocation(660, 0);
	host.setVisible(true);
    }
}
