package cs101.xml;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * 
 * SimpleErrorHandler is a SAX ErrorHandler implementation that handles error
 * conditions. By default, any of the condidions will result in raising a
 * SAXException. That exception will then be caught by the SAX implementation,
 * resulting in a parse failure.
 * 
 */
public class SimpleErrorHandler implements ErrorHandler {
    
    /**
     * Every handler method rethrows, so even a warning aborts the parse. The original
     * SAXParseException is kept as the cause, which keeps its line and column.
     */
    public static final String ERROR = "Parser Error!";
    public static final String FATAL_ERROR = "Parser Fatal Error!";
    public static final String WARNING = "Parser Warning!";
    
    public void error(SAXParseException spe)
    throws SAXException{
	throw new SAXException(ERROR, spe);
    }
    
    public void fatalError(SAXParseException spe)
    throws SAXException{
	throw new SAXException(FATAL_ERROR, spe);
    }
    
    public void warning(SAXParseException spe)
    throws SAXException{
	throw new SAXException(WARNING, spe);
    }
}
