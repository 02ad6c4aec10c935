package zalbenix;

import java.awt.Button;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JApplet;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import zalbenix.registrar.NodeNameRegistrar;
import zalbenix.registrar.NodeNameRegistry;
import zalbenix.registrar.UniqueNodeNamePolicy;

/**
 * The Main class launches a GUI which lets users run simulations of zalbenix.
 *
 */
public class Main extends JApplet {
    
    private ZalbeNixFrame frame;
    
    /**
     * Behavior class names from the command line, in argument order.
     */
    public static List loadedBehaviors = new ArrayList();
    
    /**
     * Launches the GUI which lets users construct node nets.  This class is
     * fairly self-contained
     * @param args Class names of node behaviors to load, or of a custom
     *             NodeNameRegistrar.
     */
    public static void main(String[] args) {

	//Parse the commandline
	for(int i=0;i<args.length;i++) {
	    // Each argument is tried as a NodeNameRegistrar first. A class of another type fails the
	    // cast and is kept as a behavior name.
	    try {
		/**
		 * zalbenix("package.BehaviorClass") loads a behavior into the 
		 * menu and no other effects.
		 * zalbenix("package.RegistrarClass") loads a custom 
		 * NodeNameRegistrar.
		 */
		NodeNameRegistry.getInstance().setPolicy((NodeNameRegistrar)Class.forName(args[i]).newInstance());
	    } catch(ClassCastException cce) {
                loadedBehaviors.add(args[i]); 
	    } catch(ClassNotFoundException cnfe) {
		System.out.println("Specified class name not found:" + args[i]);
	    } catch(InstantiationException ie) {
		System.out.println("Failed to instantiate:" + args[i]);
	    } catch(IllegalAccessException iae){
	    	// Only an access failure ends the program. A name that is unknown or cannot be
	    	// instantiated is reported and skipped.
	    	iae.printStackTrace();
			System.exit(1);
	    }
	}
	// Without a registrar argument, UniqueNodeNamePolicy governs naming.
	if(!NodeNameRegistry.getInstance().isPolicySet()) {
	    System.out.println("Defaulting to UniqueNodeNamePolicy " +
	    		       "to control node naming");
	    NodeNameRegistry.getInstance().setPolicy
		  (new UniqueNodeNamePolicy());
	}
    //Convert the loaded behavior names to a String array
	if (loadedBehaviors.size() > 0)
	{
        args = new String[loadedBehaviors.size()];
        for (int i = 0; i < loadedBehaviors.size(); i++)
            args[i] = (String)loadedBehaviors.get(i);
	}
	else
	    args = new String[0];
	
	//Use the system look and feel
	try {
	    // If the system look and feel fails, every failure is ignored and Swing keeps its default.
	    UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
	}
	catch(ClassNotFoundException cnfe){
	}
	catch(InstantiationException ie) {
	}
	catch(IllegalAccessException iae) {
	}
	catch(UnsupportedLookAndFeelException ulafe) {
	}
	new ZalbeNixFrame(args);
    }
    
    public void init(){
        // The applet always uses UniqueNodeNamePolicy and offers only the intermediate behavior.
        // It takes no arguments.
        NodeNameRegistry.getInstance().setPolicy(new UniqueNodeNamePolicy());

        Button b = new java.awt.Button("Show/Hide");
        String[] behaviorNames = new String[1];
        behaviorNames[0] = "zalbenix.IntermediateNodeBehavior";
        frame = new ZalbeNixFrame(behaviorNames);
        
        b.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                if(frame.isVisible())
                    frame.setVisible(false);
                else
                {
                    frame.show();
                }
            }
                            
        });
        
        this.getContentPane().add(b);
    }
}
