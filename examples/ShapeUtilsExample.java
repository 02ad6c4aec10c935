import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

import cs101.awt.geom.NoUniqueLineException;
import cs101.awt.geom.NotEnoughPointsException;
import cs101.awt.geom.PointIterator;
import cs101.awt.geom.ShapeUtils;

/**
 * Uses cs101.awt.geom as a caller would when a moving shape hits another:
 * a ball moving down and to the right runs into a wall, and the example
 * prints what each method returns.
 *
 * Run: java -cp target/classes examples/ShapeUtilsExample.java
 */
public class ShapeUtilsExample {
    public static void main(String[] args)
	throws NoUniqueLineException, NotEnoughPointsException {
	Shape wall = new Rectangle(0, 100, 200, 20);
	Shape ball = new Rectangle(50, 95, 10, 10);
	double vx = 3, vy = 4;

	System.out.println("isOverlapping: " + ShapeUtils.isOverlapping(wall, ball));
	Line2D.Float rebound = ShapeUtils.doReflect(ball, wall, vx, vy);
	System.out.println("doReflect: (" + rebound.getX2() + ", " + rebound.getY2() + ")");
	System.out.println("doXReflect: " + ShapeUtils.doXReflect(ball, wall, vx, vy));
	System.out.println("doYReflect: " + ShapeUtils.doYReflect(ball, wall, vx, vy));

	Point2D.Float inside = ShapeUtils.meanContainedPoint(wall, ball);
	System.out.println("meanContainedPoint: " + inside);
	Line2D.Float surface = ShapeUtils.nearestSegment(wall, inside);
	System.out.println("nearestSegment: " + surface.getP1() + " - " + surface.getP2());

	// A triangle's corner has no single nearest edge; the line through its neighbours stands in.
	Shape triangle = new Polygon(new int[] {0, 50, 100}, new int[] {100, 0, 100}, 3);
	Point2D.Float corner = ShapeUtils.getNearestPoint(triangle, new Point2D.Float(50, -5));
	System.out.println("getNearestPoint: " + corner);
	Line2D.Float neighbours = ShapeUtils.getLineFromNeighbors(triangle, corner);
	System.out.println("getLineFromNeighbors: " + neighbours.getP1() + " - " + neighbours.getP2());

	Shape precise = ShapeUtils.getPreciseShape(wall, 50f);
	int points = 0;
	for (PointIterator it = new PointIterator(precise); it.hasNext(); it.nextPoint())
	    points++;
	System.out.println("getPreciseShape: " + points + " points, none more than 50 apart");
    }
}
