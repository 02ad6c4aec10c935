/*
 * Checks that SimpleErrorHandler fails the parse on a warning, an error and a fatal error alike: a
 * warning's SAXException wraps the given exception, while the other two carry the class's ERROR
 * and FATAL_ERROR constants as their message.
 */
package cs101.xml;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

class SimpleErrorHandlerTest {

    @Test
    void warningsAndErrorsAllFailTheParse() {
	SimpleErrorHandler h = new SimpleErrorHandler();
	SAXParseException spe = new SAXParseException("bad", null, null, 3, 4);
	assertSame(spe, assertThrows(SAXException.class, () -> h.warning(spe)).getException());
	assertEquals(SimpleErrorHandler.ERROR, assertThrows(SAXException.class, () -> h.error(spe)).getMessage());
	assertEquals(SimpleErrorHandler.FATAL_ERROR,
		     assertThrows(SAXException.class, () -> h.fatalError(spe)).getMessage());
    }
}
