package cs101.awt.geom;

/** An exception class thrown by ShapeUtils nearestSegment if no unique segment
 *  of a Shape aShape is closest to a Point2D.Float aPoint.
 */
public class NoUniqueLineException extends Exception {

    /**
     * Checked, so callers of nearestSegment must catch or declare it.
     */
    public NoUniqueLineException() {
        super();
    }

    public NoUniqueLineException(String msg) {
        super(msg);
    }

} // class NoUniqueLineException
