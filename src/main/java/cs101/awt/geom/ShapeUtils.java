package cs101.awt.geom;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.IllegalPathStateException;
import java.awt.geom.Line2D;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

/** A class full of static methods for getting properties related to or from
 *  java.awt.Shape objects.
 */
public final class ShapeUtils {

    /** Suppress the default constructor to ensure non-instantiability.
     */
    private ShapeUtils() {
    };

    /** Bounces the supplied velocity vector, as if it had hit surface.
     *  @param surface non=null Line2D.Float representing what was hit.
     *  @param velVect non-null Line2D.Float repreenting the source velocity
     *         vector.
     *  @return non-null Line2D.Float repreenting the result of velVect
     *          after it is bounced.
     */
    public static Line2D.Float bounce(Line2D.Float surface,
				      Line2D.Float velVect) {

        // Rotating by the surface's angle to vertical makes the surface vertical, so the bounce is
        // just negating x. Example: a horizontal surface gives PI/2; velocity (3,4) turns to
        // (-4,3), bounces to (4,3) and rotates back to (3,-4).
        double lineSlant = angleToVert(surface);
        AffineTransform rotateVert =
	    AffineTransform.getRotateInstance(lineSlant);
        AffineTransform rotateBack;
        try {
            // A rotation always has an inverse, so this catch is not expected to run.
            rotateBack = rotateVert.createInverse();
        } catch (NoninvertibleTransformException nte) {
            //Shoult not happen
            System.out.println("NoninvertableTransformException!" +
			       " bounce not calculated.");
            throw new Error("Rotations shoud be invertable!");
        } //try/catch

        Shape s = rotateVert.createTransformedShape(velVect);
        PointIterator iter = new PointIterator(s);
        // A line's path is a move then a line, and arguments are evaluated left to right, so the
        // two calls give start and end in order.
        velVect = new Line2D.Float( iter.nextPoint(), iter.nextPoint() );

        //The velocity vector is now vertical like the surface.

        //SHOULD CHECK FOR VELOCITY UP!

        velVect.setLine( 0,0, -velVect.getX2(), velVect.getY2() );


        //The velocity vector is now bounced.
        s = rotateBack.createTransformedShape(velVect);
        iter = new PointIterator(s);
        // Rotation leaves the origin fixed, so the result still starts at (0,0).
        velVect = new Line2D.Float( iter.nextPoint(), iter.nextPoint() );

        return velVect;

    } //bounce()


    /** Reflects the vector (v1X, v1Y) relative to the Shape s2, which hit s1.
     *  @param s1 The Shape that was hit.
     *  @param s2 The Shape that hit.
     *  @param v1X The x component of the velocity.
     *  @param v1Y The y component of the velocity.
     *  @return A Line2D.Float representing the rebound velocity.
     *          A line from (0,0) to (-v1X, v1Y) indicates a deflection
     *          towards the negative x axis, due to a collision with a
     *          vertical surface.
     */
    public static Line2D.Float doReflect(Shape s1, Shape s2,
					 double v1X, double v1Y) {

        // Overlap is checked first so that a knot of one shape lies inside the other; otherwise
        // the unchecked ShapesDontOverlapException is thrown.
        if ( !isOverlapping(s1, s2) )
            throw new ShapesDontOverlapException(
	        "Cannot reflect shapes untilthey hit each other");

        Line2D.Float nearSeg = null;

	//Create a velocity Line2D.Float (required by bounce() )
        Line2D.Float velVect = new Line2D.Float(0,0, (float)v1X,
                                        (float)v1Y);

        Point2D.Float insidePt;

        //Use the mean of the points of s1 contained by s2; if there are
        //none, try the other way round.
        try {
            // Knots of s1 inside s2 are tried first. isOverlapping found a knot of one shape
            // inside the other with the same containment test, so one of the two calls should find
            // a point.
            insidePt = meanContainedPoint(s2, s1);
        } catch (NotEnoughPointsException nepe) {
            try {
                insidePt = meanContainedPoint(s1, s2);
            } catch (NotEnoughPointsException nepe2) {
                //we've now tried both ways
                throw new Error(
                "overlapping but neither conatins the other point!");
            }
        }
        //If we get here, then we have insidePt.

        //Get the segment of s2 that is closest to insidePt.
        try {
            // The surface hit is the segment of s2 nearest to the inside point.
            nearSeg = nearestSegment(s2, insidePt);
        } catch (NotEnoughPointsException nepe) {
            //If there aren't enough points in the Shape to define a line,
            //or there is only one distinct point,
            System.out.println("Ignoring malformed shape:" + nepe.getMessage());
            return velVect;
            //If there were no lines in the Shape to test against, then
            //this method would return without changing the vec.
            //This results in very dumb, but often desirable, behavior from
            //a void reflection method. It keeps an erroneous empty Shape
            //from being a bullet trap.
        } catch (NoUniqueLineException nule) {
            //There is no unique line whose point is closest to insidePt,
            //so there is probably a corner at insidePt.
            Point2D.Float nearest = getNearestPoint(s1, insidePt);
            // On a tie, the line joining the neighbours of the knot of s1 nearest the inside point
            // stands in for the surface.
            nearSeg = getLineFromNeighbors(s1, nearest);
        }

        return bounce(nearSeg, velVect);
    } //doReflect(Shape,Shape,double,double)


    /** Reflects the supplied velocity vector relative to s2, which hit s1.
     *  @param s1 The Shape that was hit.
     *  @param s2 The Shape that hit.
     *  @param velVect1 A Line2D.Float whose end point gives the velocity.
     *  @return A new Line2D.Float representing the rebound velocity, and
     *          aligned at the origin, like bounce().
     */
    public static Line2D.Float doReflect(Shape s1, Shape s2,
                                         Line2D.Float velVect1) {
        // Only the end point is used, so velVect1 is treated as starting at the origin.
        return doReflect(s1, s2, velVect1.getX2(), velVect1.getY2());

    } //doReflect(Shape,Shape,Line2D.Float)


    /** Returns the x component of the reflected vector relative to the Shape
     *  s2, which hit s1.
     *  @param s1 The Shape that was hit.
     *  @param s2 The Shape that hit.
     *  @param v1X The x component of the first velocity.
     *  @param v1Y The y component of the first velocity.
     *  @return The x-component of the bounce velocity.
     */
    public static double doXReflect(Shape s1, Shape s2,
                                    double v1X, double v1Y) {

        // Each call runs the whole reflection, so getting both components this way computes it
        // twice.
        return doReflect(s1, s2, v1X, v1Y).getX2();
    } //doXReflect()


    /** Returns the y component of the reflected vector relative to the Shape
     *  s2, which hit s1.
     *  @param s1 The Shape that was hit.
     *  @param s2 The Shape that hit.
     *  @param v1X The x component of the first velocity.
     *  @param v1Y The y component of the first velocity.
     *  @return The y-component of the bounce velocity.
     */
    public static double doYReflect(Shape s1, Shape s2,
                                    double v1X, double v1Y) {

        return doReflect(s1, s2, v1X, v1Y).getY2();
    } //doYReflect()



    /** Returns the angle of the Line2D.Float aLine relative to vertical,
     *  in radians.
     *  @param aLine a Line2D.Float, which won't be altered.
     *  @return the angle of aLine, measured from vertical in radians.
     */
    public static double angleToVert(Line2D.Float aLine) {

        Point2D.Float start = new Point2D.Float();
        Point2D.Float end = new Point2D.Float();

        start.setLocation(aLine.getX1(), aLine.getY1());
        end.setLocation(aLine.getX2(), aLine.getY2());

        // Example: (0,0) to (1,1) gives rise -1, run -1, tan 1, so PI/4. A horizontal line gives
        // PI/2. A vertical line divides by zero into an infinity, atan gives plus or minus PI/2,
        // and the result is 0 or PI, both vertical.
        double rise = start.y - end.y;
        double run = start.x - end.x;
        double tanTheta = rise / run;

        return (Math.PI/2) - Math.atan(tanTheta);

    } //angleToVert()


    /**
     *  Returns the line (suitable for bounce()) joining the neighbors of the
     *  supplied knot pt of the first path of s. Used at a sharp corner, say
     *  of a triangle, to do a crude bounce.
     *  @param s the Shape whose lines to cycle through.
     *  @param pt the Point to search from.
     */
    public static Line2D.Float getLineFromNeighbors(Shape s,
                                                           Point2D.Float pt) {

        PointIterator iter = new PointIterator(s);

        Point2D.Float preceding = null; //value of currPt one ahead of pt
        Point2D.Float following = null; //one after pt
        Point2D.Float prevPt = null; //the previous point in the seg to curr
        Point2D.Float currPt = iter.nextPoint();
        Point2D.Float startPt = currPt;

        // Only the first path is searched. Once a move starts another path, the iterator's start
        // is no longer startPt and the loop ends.
        while (iter.hasNext() && iter.isStart(startPt) ) {

            // Matches on pt use equals, so pt may be a copy of the knot.
            if ( startPt.equals(pt) ) {
                //if there is no following point, there is only one point
                //in the shape.
                if ( iter.hasNext() ) {
                    // following is one end of the result. The walk below finds the knot before the
                    // close, tested by identity because only a close returns the startPt object.
                    // An open path has no close, so startPt itself becomes the other end.
                    following = iter.nextPoint();

                    //walk to the end of the path, remembering the point
                    //before the closing return to startPt
                    for (currPt = following;
                         iter.hasNext() && iter.isStart(startPt) &&
			 currPt != startPt;
                         currPt = iter.nextPoint() ) {
                        prevPt = currPt;

                    } //for()

                    //a closed path: the point before startPt precedes it
                    if (currPt == startPt)
                        return new Line2D.Float(prevPt, following);
                    else
                        return new Line2D.Float(startPt, following);
                }
                else
                    throw new IllegalArgumentException(
		        "Shape has only one Point!");
            } //if

            // From here on pt is an inner or last knot, and the result joins the knots on either
            // side of it.
            prevPt = currPt;
            currPt = iter.nextPoint();

            if ( currPt.equals(pt) ) {
                preceding = prevPt; //one ahead of pt

                if (iter.hasNext() ) {
                    // If pt is the last knot there is no next one, and the line ends at pt itself.
                    currPt = iter.nextPoint();
                }

                return new Line2D.Float(preceding, currPt);
            } //if

        } //while()

        //we've made it to here without finding pt
        throw new IllegalArgumentException(
	    "Point was not a knot of the supplied Shape");

    } //getLineFromNeighbors()


      /** Takes a point pt and Shape s and returns the closest point to pt
       *  among the points of s.
       *  Uses only the <b>knots</b> of the Shape's segments to test.
       *  @param s the Shape that is being searched.
       *  @param pt the Point2D.Float from wich the closest point is to be found
       *  @return The Point2D.Float that is the closest point in Shape s
       *          to pt.
       */
    public static Point2D.Float getNearestPoint(Shape s,
                                                       Point2D.Float pt) {
        Point2D.Float result = null;
        Point2D.Float test = null;
        PointIterator iter = new PointIterator(s);

        // The shape must yield at least one point.
        result = iter.nextPoint();

        while (iter.hasNext() ) {
            test = iter.nextPoint();
            // The strict comparison keeps the first of equally near knots. Only knots count, so a
            // point beside the middle of a long edge can still pick a far corner.
            if ( pt.distance(result) > pt.distance(test) )
                result = test;
        } //while

        return result;
    } //getNearestPoint()


    /** Takes a point and Shape and returns the segment of aShape nearest to
     *  the supplied Point2D.Float aPoint.
     *  Will never return a zero length line (line with both ends on same point)
     *  @param aShape the Shape to search through the Lines aShape to find the
     *  Line2D.Float aShape from which aPoint has the least distance.
     *  @return the non-null Line2D.Float nearest to aPoint in a Path
     *           extracted from aShape.
     *  @throws NoUniqueLineException thrown if there is no unique nearest line
     *          (is equidistant from the two nearest lines or is the corner of
     *          shape directly pointing at aPoint).
     *  @throws NotEnoughPointsException thrown if aShape has too few distinct
     *          points to form a line.
     */
    public static Line2D.Float nearestSegment(Shape aShape,
                        Point2D.Float aPoint)
        throws NoUniqueLineException, NotEnoughPointsException {

        PointIterator iter = new PointIterator(aShape);
        Point2D.Float last = null, curr = null;
        Line2D.Float closest = null;
        Line2D.Float nextBest = null;
        Line2D.Float other = null ;
        //The next closest line value, in order to allow a check for the
        //exceptional NoUniqueLineException condition, in which aPoint is
        //positioned such that there is no unique nearest Line2D.Float to
        //aShape for it to return, or no unique line distance to set to others.

        double closestDist = -1;
        double nextBestDist = -1;

        //Grab the first two points in the Path path.
        if ( iter.hasNext() )
            last = iter.nextPoint();

        if ( iter.hasNext() )
            curr = iter.nextPoint();

        if ( last != null && curr != null ) {
            //Make sure that the first two points (which is the only line)
            //are not in the same place.
            if( last.equals(curr) && !iter.hasNext() ) {
                throw new NotEnoughPointsException("Only two duplicate points");
            }
            else {
                //Note: Line must have both points or behavior is undefined.
                closest = new Line2D.Float(last, curr);
                closestDist = closest.ptSegDist(aPoint);
            } // if/else

        }
        else {
            throw new NotEnoughPointsException("Not enough points for a line");
        } // if

        while( iter.hasNext() ) {
            // Each point pairs with the one before it, so a close segment forms the edge back to
            // the path start.
            last = curr;
            curr = iter.nextPoint();

            //Check for duplicate points to prevent making lines with no length
            if ( last.equals(curr) )
                continue;
            else
                other =  new Line2D.Float(last, curr);

            double otherDist = other.ptSegDist(aPoint);

            //Special 3 point situation
            if (nextBest == null) {
                // nextBest starts as the first later segment even if it is farther, so there is
                // always a second distance to compare.
                nextBest = other;
                nextBestDist = otherDist;
            }

            // This is exact equality on doubles, so only distances that compute identically count
            // as a tie. A tie with the current closest is kept in nextBest so it can be reported
            // at the end.
            if ( closestDist == otherDist ) {
                //Save one of the closest lines and indicate if NOT unique
		//nextBest be used  for more than one closest
                nextBest = other;
                nextBestDist = otherDist;

            } else if ( closestDist > otherDist ) {
                nextBest = closest;
                nextBestDist = closestDist;
                closest = other;
                closestDist = otherDist;
            } //if

        } //while

        // Reached when no segment after the first has length, including a shape with exactly one
        // segment.
        if (nextBest == null) {
            throw new NotEnoughPointsException("Only duplicate points found");
        }

        //this code will not duplicate points becuase they are checked for
	//equality above
        if ( closestDist == nextBestDist ) {
            // A tie between the nearest two has no single answer, for example a point equally far
            // from two edges meeting at a corner.
            throw new NoUniqueLineException("More than one Line");
        }

        //else there is one unique and closest line
        return closest;

    } //nearestSegment


    /** Returns the mean Point2D.Float of the List of Point2D.Floats supplied.
     *  @param pointList A List of Point2D.Floats over which will be averaged.
     *  @throws ClassCastException if a non-Point2D.Float element is
     *  	found.
     *  @return A non-null Point2D.Float that is the average of the contents of
     *          pointList.
     */
    public static Point2D.Float meanPoint(List pointList) {
        // Sums are kept in double across many points. An empty list divides 0 by 0 and gives NaN
        // coordinates; meanContainedPoint rejects that case first. Example: (0,0) and (2,4) give
        // (1,2).
        double sumX = 0, sumY = 0; //add the variables for X's and Y's

        for (int i = 0; i < pointList.size(); i++) {
            sumX += ( (Point2D.Float) pointList.get(i)).x;
            sumY += ( (Point2D.Float) pointList.get(i)).y;
        } //for()

        float meanX = (float)(sumX / pointList.size());
        float meanY = (float)(sumY / pointList.size());

        return new Point2D.Float(meanX, meanY);

    } //meanPoint()


    /** Returns the mean of the points of containee that are contained by
     *  container.
     *  @return A non-null Point2D.Float.
     *  @throws NotEnoughPointsException If there are no points to return
     */
    public static Point2D.Float meanContainedPoint(Shape container,
                                                    Shape containee)
        throws NotEnoughPointsException {

       ArrayList contained = getContainedPoints(container, containee);

       if (contained.size() == 0 )
           throw new NotEnoughPointsException("no points contained by container");

        return meanPoint(contained);

    } //meanContainedPoint()


    /** Returns the ArrayList of the points by which container contains
     *  containee.
     */
    public static ArrayList getContainedPoints(Shape container, Shape containee) {
        ArrayList points = new ArrayList();
        PointIterator iter = new PointIterator(containee);

        while (iter.hasNext() ) {
            Point2D.Float temp = iter.nextPoint();

            if ( container.contains(temp.x, temp.y) ) {
                // Each point is copied, so the list never holds the iterator's shared path-start
                // object. The start of a closed path is reported by both its move and its close,
                // so it can appear twice and weigh double in a mean.
                points.add((Point2D.Float)temp.clone());
            } //fi
        } //while

        return points;
    } // getContainedPoints()


    /** Returns true if the supplied Shapes overlap.  This overlaping means
     *  that the two shapes have some point(s) in common, and should be
     *  adjusted to appear to be hitting, rather than on intersecting paths.
     *  Algorithm is built on containment,
     *  and may make wrong assumptions about some very peculiar shapes,
     *  but does not equate closeness with overlapping, as a method using
     *  intersect() does. This method will simplify higher levels of the
     *  visual components.
     */
    public static boolean isOverlapping(Shape shapeA, Shape shapeB) {

        PointIterator iter = new PointIterator(shapeA);
        PointIterator iter2 = new PointIterator(shapeB);
        // getBounds rounds out to whole pixels, so the bounds test can pass for shapes that only
        // come close.
        Rectangle rectA = shapeA.getBounds();
        Rectangle rectB = shapeB.getBounds();

        //Returns false if shape Bounds don't hit
	if ( !rectA.intersects(rectB) )
            return false;


        //Returns true if the shapeB contains any of shapeA
        while ( iter.hasNext() ) {
            // Only knots are tested, so two thin rectangles crossing like a plus sign hold no knot
            // of each other and give false.
            Point2D.Float temp = iter.nextPoint();
            if (shapeB.contains(temp.x, temp.y) )
                return true;
        }

        //Return true if the shapeA contains any of shapeB
        while ( iter2.hasNext() ) {
            Point2D.Float temp = iter2.nextPoint();
            if (shapeA.contains(temp.x, temp.y) )
                return true;
        }

        return false;

    } //isOverlapping()

    

    // PRECISE SHAPE GETTERS

    //{QUAD:} a1 = (p1+c1) / 2.0; a2 = (c1+p2)/2.0; ap = (a1+a2) / 2.0;
    //{CUBE:} a1 = (p1 + c1) / 2.0; a2 = (c1 + c2) / 2.0; a3 = (c2 + p2) / 2.0;
    //        b1 = (a1+a2) / 2.0; b2 = (a2+a3)/2.0; b3 = (b1+b2) / 2.0;
    //        ap = b3

    /** Returns a Shape whose segments are split in halves until the end
     *  points of each segment are no more than precision apart.
     *  This is only useful for generating and passing more accurrate data
     *  to other Shape algorithms.
     *  @return aShape itself if no segment needed splitting.
     */
    public static Shape getPreciseShape(Shape aShape, float precision) {
        GeneralPath path = new GeneralPath(aShape);
        GeneralPath newPath = getPrecisePath(path, precision);
        // getPrecisePath returns its argument when nothing was split, so identity tells whether to
        // hand back the original shape.
        return (path == newPath) ? aShape : newPath;
    } //getPreciseShape()

      /** Repeats getImprovedPath() until no segment is split any more.
       *  See getPreciseShape(Shape, float).
       */
    public static GeneralPath getPrecisePath(GeneralPath aPath,
    			      float precision) {
        GeneralPath[] paths = new GeneralPath[2];
        paths[0] = aPath;

	//the second GeneralPath is to test for path improvement
	while (paths[0] != paths[1] ) {
            // paths[1] starts null, so at least one pass runs, and the loop ends when a pass
            // returns its input unchanged. Example: a 10-unit line with precision 3 splits to 5,
            // then 2.5, and the third pass changes nothing.
            paths[1] = paths[0];
            paths[0] = getImprovedPath(paths[0], precision);
        } //while()

	return paths[0];
    } //getPrecisePath()


    /** Splits each segment of aPath whose end points are further than
     *  precision apart into two halves.
     *  @return aPath itself if no segment was split, otherwise a new path.
     */
    public static GeneralPath getImprovedPath(GeneralPath aPath,
              				    float precision) {
        GeneralPath newPath = new GeneralPath(aPath.getWindingRule());
        PathIterator iter = aPath.getPathIterator(null);
	Point2D.Float currPt = new Point2D.Float();
        Point2D.Float conPt1 = new Point2D.Float();
	Point2D.Float conPt2 = new Point2D.Float();
        Point2D.Float nextPt = new Point2D.Float();
        Point2D.Float pathStart = new Point2D.Float();
	// Twelve floats, because a split cubic writes the data of two curves here.
	float[] seg = new float[12];
	int segType;
	boolean improved = false;
	boolean closed = false;

	while( !iter.isDone() ) {

	    segType = iter.currentSegment(seg);
	    iter.next();

	    switch (segType) {

		case PathIterator.SEG_MOVETO:
		    // closed tracks whether the current path has been closed. Any drawing segment after a
		    // close without a new move is rejected.
		    closed = false;

		    pathStart.setLocation(seg[0], seg[1]);
		    currPt.setLocation(seg[0], seg[1]);
		    nextPt.setLocation(seg[0], seg[1]);
		    newPath.moveTo(nextPt.x, nextPt.y);
		break;

                case PathIterator.SEG_LINETO:
		    if (closed)
                        throw new IllegalPathStateException(
                                                        "Path already closed!");

		    nextPt.setLocation(seg[0], seg[1]);

		    // Only the distance between end knots is tested, not the curve's length or its control
		    // points.
		    if ( currPt.distance(nextPt) <= precision ) {
			newPath.lineTo(nextPt.x, nextPt.y);
		    }
		    else {
			improved = true;
			// seg is overwritten with the midpoint and the end, but nextPt keeps the original end
			// for currPt below.
			createIntermediateLine(currPt, seg);
			newPath.lineTo(seg[0], seg[1]);
                	newPath.lineTo(seg[2], seg[3]);
		    } //end if else

		    break;
                case PathIterator.SEG_QUADTO:
		    if (closed)
                        throw new IllegalPathStateException(
                                                        "Path already closed!");

		    conPt1.setLocation(seg[0], seg[1]);
		    nextPt.setLocation(seg[2], seg[3]);

		    if ( currPt.distance(nextPt) <= precision ) {
			newPath.quadTo(conPt1.x, conPt1.y, nextPt.x, nextPt.y);
		    }
		    else  {
			improved = true;

			createIntermediateQuad(currPt, seg);
			newPath.quadTo(seg[0], seg[1], seg[2], seg[3]);
			newPath.quadTo(seg[4], seg[5], seg[6], seg[7]);
		     } //if else

		break;
                case PathIterator.SEG_CUBICTO:
		    if (closed)
                        throw new IllegalPathStateException(
                                                        "Path already closed!");

		    conPt1.setLocation(seg[0], seg[1]);
		    conPt2.setLocation(seg[2], seg[3]);
		    nextPt.setLocation(seg[4], seg[5]);

		    if ( currPt.distance(nextPt) <= precision ) {
			newPath.curveTo(conPt1.x, conPt1.y,
						conPt2.x, conPt2.y,
						nextPt.x, nextPt.y);
		    }
		    else {
			improved = true;

			createIntermediateCurve(currPt, seg);

			newPath.curveTo(seg[0], seg[1], seg[2], seg[3], seg[4], seg[5]);
			newPath.curveTo(seg[6], seg[7], seg[8], seg[9], seg[10], seg[11]);

		    } //if else
		break;
                case PathIterator.SEG_CLOSE:
		    if (closed)
                        throw new IllegalPathStateException(
                                                        "Path closed twice!");

		    // A close runs back to the path's start.
		    nextPt.x = pathStart.x;
		    nextPt.y = pathStart.y;
		    closed = true;

		    if ( currPt.distance(nextPt) <= precision ) {
                        newPath.closePath();
		    }
		    else {
			improved = true;

			seg[0] = nextPt.x;
			seg[1] = nextPt.y;
			// The first half becomes a line to the midpoint, and closePath then draws the second
			// half back to the start.
			createIntermediateLine(currPt, seg);
			newPath.lineTo(seg[0], seg[1]);

			newPath.closePath();

		    } //if else
		break;
                default:
                    throw new Error("Unknown segment type from Path Iterator");

	    } //switch

	    // The next segment starts where this one ended, at the unsplit end point.
	    currPt.setLocation(nextPt.x, nextPt.y);


        } //while

        // Returning the same object tells getPrecisePath that nothing changed.
        if (!improved)
            return aPath;

        return newPath;

    } //getImprovedPath()


    /** Splits the line from start to (pts[0], pts[1]) in half; the midpoint
     *  goes to pts[0..1], the end point to pts[2..3].
     */
    public static void createIntermediateLine(Point2D.Float start,
    					      float[] pts) {
    	
    	Point2D.Float newPt = midPoint(start.x, start.y, pts[0], pts[1]);

	// The end is copied out before its slots take the midpoint. Example: start (0,0) and pts (4,2)
	// become (2,1, 4,2).
	pts[2] = pts[0];
	pts[3] = pts[1];

	pts[0] = newPt.x;
	pts[1] = newPt.y;

    } //createIntermediateLine()


    /** Splits the quadratic curve from start in half; pts receives the
     *  data of the two resulting quads (pts[0..3] and pts[4..7]).
     */
    public static void createIntermediateQuad(Point2D.Float start,
					      float[] pts) {
        // One halving of the curve at t = 0.5. Example: start (0,0), control (2,4), end (4,0)
        // gives pts (1,2, 2,2, 3,2, 4,0).
        Point2D.Float nearCtl = midPoint(start.x, start.y, pts[0], pts[1]);
        Point2D.Float farCtl = midPoint(pts[0], pts[1], pts[2], pts[3]);
	Point2D.Float knot = midPoint(nearCtl.x, nearCtl.y,
							farCtl.x, farCtl.y);
        // The end is saved before pts[2..3] take the knot.
        pts[6] = pts[2];
        pts[7] = pts[3];

        pts[0] = nearCtl.x;
        pts[1] = nearCtl.y;
        pts[2] = knot.x;
        pts[3] = knot.y;
        pts[4] = farCtl.x;
        pts[5] = farCtl.y;

    } //createIntermediateQuad()


    /** Splits the cubic curve from start in half; pts receives the
     *  data of the two resulting cubics (pts[0..5] and pts[6..11]).
     */
    public static void createIntermediateCurve(Point2D.Float start,
						  float[] pts) {

        // Example: start (0,0), controls (0,4) and (4,4), end (4,0) give a first curve
        // (0,2),(1,3),(2,3) and a second (3,3),(4,2),(4,0).
        Point2D.Float stCtl = midPoint(start.x, start.y, pts[0], pts[1]);
        Point2D.Float endCtl = midPoint(pts[2], pts[3], pts[4], pts[5]);
        Point2D.Float btwCtls = midPoint(pts[0], pts[1], pts[2], pts[3]);

	Point2D.Float nearCtl = midPoint(stCtl.x, stCtl.y,
						btwCtls.x, btwCtls.y);
	Point2D.Float farCtl = midPoint(btwCtls.x, btwCtls.y,
						endCtl.x, endCtl.y);
	Point2D.Float knot = midPoint(nearCtl.x, nearCtl.y,
						farCtl.x, farCtl.y);

	// All midpoints come from the original values before any slot is overwritten.
	pts[10] = pts[4];
	pts[11] = pts[5];

	pts[0] = stCtl.x;
        pts[1] = stCtl.y;
	pts[2] = nearCtl.x;
        pts[3] = nearCtl.y;
        pts[4] = knot.x;
        pts[5] = knot.y;
	pts[6] = farCtl.x;
        pts[7] = farCtl.y;
	pts[8] = endCtl.x;
        pts[9] = endCtl.y;

    } //createIntermediateCurve()


    /** Returns the point halfway between (x1, y1) and (x2, y2).
     */
    public static Point2D.Float midPoint(float x1, float y1,
    					 float x2, float y2) {
    	return new Point2D.Float( (x1+x2)/2.0f , (y1+y2)/2.0f );
    } //midPoint()


} //ShapeUtils
