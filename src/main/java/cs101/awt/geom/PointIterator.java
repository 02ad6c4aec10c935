package cs101.awt.geom;

import java.awt.Shape;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;

/** A class for getting the points defining the limits of a Shape.
 *  A Shape is composed of a single or multiple Paths (connected segments).
 *  Each call returns the end point of the next segment, which makes this
 *  a little easier than using PathIterator directly.
 */
public class PointIterator {
    PathIterator iter;               //The PathIterator we are using
    Point2D.Float pathStart;         //The start of the current path;
    float[] data = new float[6];     //Segment data from PathIterator

    /** Constructor
     *  @param s The non-null Shape you wish to iterate over.
     */
    public PointIterator(Shape s) {
        // A null transform gives the shape's own untransformed coordinates.
        iter = s.getPathIterator(null);

    } //constructor

    /** Tells if there are remaining points.
     *  @return true if there are  points to iterate over.
     *          false when a full iteration through the shape is complete.
     */
    public boolean hasNext() {
        return !iter.isDone();

    } //hasNext()

    /** Tells if pt is the very object stored as the start of the current path.
     */
    public boolean isStart(Point2D.Float pt) {
        // Compares identity, so an equal copy of the start gives false. Callers use this to spot a
        // close segment, or a move that began another path.
        return (pt==pathStart);
    }
    
    /** Advances the iterator by one point and returns the next Point2D.Float.
     *  For a move or close segment the returned Point2D.Float is the shared
     *  start point of the current path, so clone it if you need to keep
     *  different points.
     *  @return The next Point2D.Float.
     */
    public Point2D.Float nextPoint() {

        //Get the defining data of the current segment
        int segType = iter.currentSegment(data);
        //Move the iterator to the next segment
        iter.next();

        //Return the last primary point of the current segment
        switch(segType) {
            // Call only while hasNext() is true. A close returns the very object made by the
            // path's move, so isStart() can detect it.
            case PathIterator.SEG_CLOSE :
                return pathStart;
            case PathIterator.SEG_MOVETO :
                 //If we start a new path,
                pathStart =  new Point2D.Float(data[0], data[1]);
                 //store the start point in case we have a closePath segment
                return pathStart;
            case PathIterator.SEG_LINETO :
                return new Point2D.Float(data[0], data[1]);
            // Control points are skipped; only the end knot of a curve is returned.
            case PathIterator.SEG_QUADTO :
                return new Point2D.Float(data[2], data[3]);
            case PathIterator.SEG_CUBICTO :
                return new Point2D.Float(data[4], data[5]);
            // The five cases cover every segment type PathIterator defines.
            default :
                //This should not happen!
                throw new Error("This only hapens if Sun changes PathIterator");
        } //switch segType

    }//nextPoint()

} // class PointIterator
