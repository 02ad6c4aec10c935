package zalbenix;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class DTDResolver implements EntityResolver {
    /**
     * Prefix stripped from system ids; the remainder is loaded as a resource
     * relative to SimulationPanel.
     */
    public static final String KLUDGE = "file:///ignoreThisKludge/";
    
    public InputSource resolveEntity(String pub, String sys) throws IOException {
	// sys must start with KLUDGE. A shorter id throws here, outside the try, and that exception
	// reaches the parser.
	sys = sys.substring(KLUDGE.length());
	InputSource is = null;
	try {
	    InputStreamReader isr = new InputStreamReader(
		SimulationPanel.class.getResourceAsStream(sys), "UTF8");
	    is = new InputSource(isr);
	}catch(Exception e) {
	    // A missing resource fails the parse with its name, not the placeholder URL.
	    throw new FileNotFoundException("No DTD resource " + sys);
	}
	return is;
    }
}
