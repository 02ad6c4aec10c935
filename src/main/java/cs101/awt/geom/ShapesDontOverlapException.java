/*
 * Unchecked exception that doReflect throws when isOverlapping finds the two shapes apart.
 */
package cs101.awt.geom;

/**
 * Extends RuntimeException, so callers need not declare or catch it.
 */
public class ShapesDontOverlapException extends RuntimeException {

    public ShapesDontOverlapException() {
        super();
    }

    public ShapesDontOverlapException(String msg) {
        super(msg);
    }

} //class ShapesDontOverlapException
