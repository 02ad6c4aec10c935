/*
 * Exercises ShapeUtils and PointIterator on small fixed shapes: reflecting a velocity off a
 * surface, testing overlap and contained points, finding the nearest segment or knot, splitting
 * curves into short steps, and walking a path to its close. The shared wall and ball rectangles
 * overlap along wall's top edge, so most reflection and containment cases reuse them. Velocities
 * are passed and returned as lines from the origin, and only their end points are compared.
 */
package cs101.awt.geom;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.CubicCurve2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.QuadCurve2D;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;

class ShapeUtilsTest {

    /**
     * Tolerance for every floating-point comparison; reflected and split coordinates come from
     * float arithmetic, so exact equality could fail.
     */
    static final double EPS = 1e-4;
    Shape wall = new Rectangle(0, 100, 200, 20);
    /**
     * Ball covers y 95 to 105 and wall covers y 100 to 120, so they overlap across wall's top edge
     * at y = 100.
     */
    Shape ball = new Rectangle(50, 95, 10, 10);

    /**
     * Only the end point is checked, because a velocity is read as a line whose start is the
     * origin.
     */
    static void assertVelocity(double x, double y, Line2D.Float v) {
	assertEquals(x, v.getX2(), EPS);
	assertEquals(y, v.getY2(), EPS);
    }

    @Test
    void bounceOffHorizontalAndSlantedSurfaces() {
	// A horizontal surface flips only the vertical part, so (3, 4) becomes (3, -4); a 45-degree
	// surface swaps the parts, so (1, 0) becomes (0, 1).
	assertVelocity(3, -4, ShapeUtils.bounce(new Line2D.Float(0, 0, 10, 0), new Line2D.Float(0, 0, 3, 4)));
	assertVelocity(0, 1, ShapeUtils.bounce(new Line2D.Float(0, 0, 10, 10), new Line2D.Float(0, 0, 1, 0)));
	assertEquals(Math.PI / 4, ShapeUtils.angleToVert(new Line2D.Float(0, 0, 1, 1)), EPS);
    }

    @Test
    void reflectBetweenOverlappingShapesOnly() {
	// Ball meets wall's horizontal top edge, so every reflect variant flips only y: x stays 3 and
	// y becomes -4.
	assertVelocity(3, -4, ShapeUtils.doReflect(ball, wall, 3, 4));
	assertVelocity(3, -4, ShapeUtils.doReflect(ball, wall, new Line2D.Float(0, 0, 3, 4)));
	assertEquals(3, ShapeUtils.doXReflect(ball, wall, 3, 4), EPS);
	assertEquals(-4, ShapeUtils.doYReflect(ball, wall, 3, 4), EPS);
	// This 10 by 10 square reaches only y = 10, far above wall, so reflecting needs overlap and
	// throws.
	assertThrows(ShapesDontOverlapException.class,
		     () -> ShapeUtils.doReflect(new Rectangle(0, 0, 10, 10), wall, 3, 4));
    }

    @Test
    void overlapAndContainedPoints() throws Exception {
	assertTrue(ShapeUtils.isOverlapping(wall, ball));
	assertFalse(ShapeUtils.isOverlapping(wall, new Rectangle(0, 0, 10, 10)));
	ArrayList inside = ShapeUtils.getContainedPoints(wall, ball);
	assertEquals(2, inside.size());
	// The expected values match ball's lower corners (50, 105) and (60, 105), which lie inside
	// wall; their mean is (55, 105).
	assertEquals(new Point2D.Float(55, 105), ShapeUtils.meanContainedPoint(wall, ball));
	assertThrows(NotEnoughPointsException.class,
		     () -> ShapeUtils.meanContainedPoint(wall, new Rectangle(0, 0, 10, 10)));
    }

    @Test
    void nearestSegmentAndItsExceptions() throws Exception {
	// (55, 105) is 5 from wall's top edge and 15 from its bottom, so the top edge is the unique
	// nearest segment.
	Line2D.Float top = ShapeUtils.nearestSegment(wall, new Point2D.Float(55, 105));
	assertEquals(new Point2D.Float(0, 100), top.getP1());
	assertEquals(new Point2D.Float(200, 100), top.getP2());
	// The square's centre (5, 5) is 5 from all four edges, so no single nearest segment exists.
	assertThrows(NoUniqueLineException.class,
		     () -> ShapeUtils.nearestSegment(new Rectangle(0, 0, 10, 10), new Point2D.Float(5, 5)));
	// Both ends sit at (1, 1), a degenerate line with too few distinct points to form a segment.
	assertThrows(NotEnoughPointsException.class,
		     () -> ShapeUtils.nearestSegment(new Line2D.Float(1, 1, 1, 1), new Point2D.Float(5, 5)));
    }

    @Test
    void nearestKnotAndTheLineThroughItsNeighbors() {
	Shape triangle = new Polygon(new int[] {0, 50, 100}, new int[] {100, 0, 100}, 3);
	// (50, -5) lies 5 above the apex (50, 0), nearer than any other knot.
	Point2D.Float corner = ShapeUtils.getNearestPoint(triangle, new Point2D.Float(50, -5));
	assertEquals(new Point2D.Float(50, 0), corner);
	Line2D.Float line = ShapeUtils.getLineFromNeighbors(triangle, corner);
	assertEquals(new Point2D.Float(0, 100), line.getP1());
	assertEquals(new Point2D.Float(100, 100), line.getP2());
	// The polygon's knots are (0, 100), (50, 0), (100, 100); for the first knot the previous
	// neighbour wraps round to (100, 100), giving P1 as the previous knot and P2 as the next.
	line = ShapeUtils.getLineFromNeighbors(triangle, new Point2D.Float(0, 100));
	assertEquals(new Point2D.Float(100, 100), line.getP1());
	assertEquals(new Point2D.Float(50, 0), line.getP2());
    }

    /**
     * The largest distance between the end points of consecutive segments.
     */
    static double longestStep(Shape s) {
	// The first point is read before the loop, so a path with one point yields 0.
	PointIterator it = new PointIterator(s);
	Point2D.Float last = it.nextPoint();
	double longest = 0;
	while (it.hasNext()) {
	    Point2D.Float p = it.nextPoint();
	    longest = Math.max(longest, last.distance(p));
	    last = p;
	}
	return longest;
    }

    @Test
    void preciseShapesSplitLinesQuadsAndCubics() {
	Shape[] shapes = {new Line2D.Float(0, 0, 10, 0), new QuadCurve2D.Float(0, 0, 2, 4, 4, 0),
			  new CubicCurve2D.Float(0, 0, 0, 4, 4, 4, 4, 0), wall};
	for (int i = 0; i < shapes.length; i++) {
	    // Each shape is split until no step between consecutive points is longer than 1.5.
	    Shape precise = ShapeUtils.getPreciseShape(shapes[i], 1.5f);
	    assertNotSame(shapes[i], precise);
	    assertTrue(longestStep(precise) <= 1.5);
	}
	// Wall's longest edge is 200, so a limit of 200 needs no split and the shape comes back as is.
	assertSame(wall, ShapeUtils.getPreciseShape(wall, 200));
	// Holds the control point (2, 4) and end (4, 0); the four trailing slots take the second half.
	// Splitting from (0, 0) at the middle gives control (1, 2) and end (2, 2), then control (3, 2)
	// and end (4, 0).
	float[] quad = {2, 4, 4, 0, 0, 0, 0, 0};
	ShapeUtils.createIntermediateQuad(new Point2D.Float(0, 0), quad);
	assertArrayEquals(new float[] {1, 2, 2, 2, 3, 2, 4, 0}, quad);
    }

    @Test
    void pointIteratorReturnsThePathStartAtTheClose() {
	// A Rectangle path gives a move, four lines and a close, six points in all; the close returns
	// the very start object.
	PointIterator it = new PointIterator(new Rectangle(0, 0, 10, 10));
	Point2D.Float start = it.nextPoint();
	Point2D.Float p = start;
	int count = 1;
	while (it.hasNext()) {
	    p = it.nextPoint();
	    count++;
	}
	assertEquals(6, count);
	assertSame(start, p);
	assertTrue(it.isStart(p));
    }
}
