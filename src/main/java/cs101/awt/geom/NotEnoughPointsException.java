package cs101.awt.geom;

/** An exception class thrown by ShapeUtils if there are not enough
 *  suitable Point2D.Floats in a Shape, e.g. not enough non-coincidental
 *  points to create a Line2D.Float.
 */
public class NotEnoughPointsException extends Exception {

    /**
     * Checked; doReflect catches it to fall back or to skip a malformed shape.
     */
    public NotEnoughPointsException() {
        super();
    }

    public NotEnoughPointsException(String msg) {
        super(msg);
    }
} // class NotEnoughPointsException
