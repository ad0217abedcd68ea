/*
 * Strokes any Java2D shape as a zig-zag band. createStrokedShape walks the shape's path and tracks
 * two points: the pen position and the point of the latest move. It hands each line, curve or
 * close to handleLineTo as a straight run between two points. handleLineTo builds the zig-zag
 * polyline for that run and widens it with a round-capped BasicStroke. The pieces are unioned into
 * one Area, and curves contribute only their end points.
 */
package beldetia.marvin.paint.internal.graphicselement.bond.shape.stroke;

import java.awt.BasicStroke;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Area;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;

public class ZigZagStroke implements Stroke {

    private double strokeSize;
    /**
     * Length of one full wave, which spans two tiles; each run is split into steps of half this
     * length.
     */
    private double waveLength;
    /**
     * Multiplies the per-tile step to give the sideways offset of the corners, so amplitude grows
     * with step length.
     */
    private double amplitudeToWaveLengthRatio;
    /**
     * When true, the sideways offset grows tile by tile along each run instead of staying
     * constant.
     */
    private boolean scalingWaves;

    public ZigZagStroke(double strokeSize, double waveLength,
            double amplitudeToWaveLengthRatio, boolean scalingWaves) {
        this.strokeSize = strokeSize;
        this.waveLength = waveLength;
        this.amplitudeToWaveLengthRatio = amplitudeToWaveLengthRatio;
        this.scalingWaves = scalingWaves;
    }

    @Override
    public final Shape createStrokedShape(final Shape shape) {
        Area strokedArea = new Area();

        PathIterator shapePathIterator = shape.getPathIterator(null);
        double[] currentSegment = new double[6];
        // basePoint is the latest SEG_MOVETO point and the target of a close; startPoint is where
        // the next segment starts.
        Point2D basePoint = null;
        Point2D startPoint = new Point2D.Double(0, 0);
        while (!shapePathIterator.isDone()) {
            int type = shapePathIterator.currentSegment(currentSegment);
            Shape handledShape = null;
            switch (type) {
            case PathIterator.SEG_CLOSE:
                // A close draws back to the latest move point and then puts the pen there.
                handledShape = handleLineTo(startPoint, basePoint);
                if (basePoint == null) {
                    throw new IllegalStateException("Invalid pathiterator, starts with a SEG_CLOSE.");
                }
                startPoint = new Point2D.Double(basePoint.getX(), basePoint.getY());
                break;
            case PathIterator.SEG_MOVETO:
                basePoint = new Point2D.Double(currentSegment[0], currentSegment[1]);
                startPoint = new Point2D.Double(currentSegment[0], currentSegment[1]);
                break;
            case PathIterator.SEG_LINETO:
            case PathIterator.SEG_QUADTO:
            case PathIterator.SEG_CUBICTO:
                // Quad and cubic segments are drawn as straight zig-zags to the segment's end, its
                // last coordinate pair.
                int end = 2 * (type - PathIterator.SEG_LINETO);
                // SEG_LINETO, SEG_QUADTO and SEG_CUBICTO are 1, 2 and 3, so end is 0, 2 or 4; a
                // cubic ends at currentSegment[4] and [5].
                handledShape = handleLineTo(startPoint, new Point2D.Double(currentSegment[end], currentSegment[end + 1]));
                startPoint = new Point2D.Double(currentSegment[end], currentSegment[end + 1]);
                break;
            default:
                System.err.println("Not supported PathIterator segment type \"" + type
                        + "\" was given to" + getClass().getName() + ".");
            }
            //Only SEG_CLOSE and the line/curve segments return a shape
            if (handledShape != null) {
                strokedArea.add(new Area(handledShape));
            }
            shapePathIterator.next();
        }

        return strokedArea;
    }

    /**
     * Creates the stroked zig-zag shape from the 'startPoint' to the 'endPoint'. The first and last
     * sections cover only half a tile each.
     */
    protected Shape handleLineTo(Point2D startPoint, Point2D endPoint) {
        Path2D.Double resultPath = new Path2D.Double();
        resultPath.moveTo(startPoint.getX(), startPoint.getY());

        // Tiles are half a wavelength, rounded to the nearest count: a run of 10 with waveLength 4
        // gives 10 / 2 = 5 tiles, and a zero-length run still gets 1.
        Point2D.Double lineStartingPoint = (Point2D.Double) resultPath.getCurrentPoint();
        //tileCount represent the number of left and right (= 1 tile) sections around the 'line', at least one
        long tileCount = Math.max(1, Math.round(lineStartingPoint.distance(endPoint) / (getWaveLength() / 2d)));
        // scale / tileCount is the fraction of full amplitude. With scalingWaves off it stays 1;
        // with it on it rises 0.2, 0.4 … 1.0 over 5 tiles.
        long scale = (scalingWaves ? 1 : tileCount);

        //X-X correction on X line
        double xTranslate = (endPoint.getX() - lineStartingPoint.x) / tileCount;
        //Y-Y correction on Y line
        double yTranslate = (endPoint.getY() - lineStartingPoint.y) / tileCount;

        // (-yTranslate, xTranslate) is perpendicular to the per-tile step, so these corrections
        // form the sideways offset: step × ratio × scale / tileCount.
        double xAmplitudeCorrection = yTranslate * scale
                * (getAmplitudeToWaveLengthRatio() / tileCount);
        double yAmplitudeCorrection = xTranslate * scale
                * (getAmplitudeToWaveLengthRatio() / tileCount);

        // The first corner is half a step along and half the offset to one side. Each loop step
        // adds a full step and a full offset to the other side, so constant-amplitude corners
        // alternate at ±half the offset. After 0.5 + (tileCount − 1) steps, the final line to
        // endPoint covers the last half step.
        resultPath.lineTo(lineStartingPoint.x + (xTranslate - xAmplitudeCorrection) / 2,
                lineStartingPoint.y + (yTranslate + yAmplitudeCorrection) / 2);

        // With tileCount 1 the loop is skipped and the run is a single kink.
        for (int i = 1; i < tileCount; i++) {
            if (scalingWaves) {
                scale += 1;
                xAmplitudeCorrection = yTranslate * scale
                        * (getAmplitudeToWaveLengthRatio() / tileCount);
                yAmplitudeCorrection = xTranslate * scale
                        * (getAmplitudeToWaveLengthRatio() / tileCount);
            }
            Point2D currentPoint = resultPath.getCurrentPoint();
            if ((i & 1) == 1) {
                resultPath.lineTo(currentPoint.getX() + xTranslate + xAmplitudeCorrection,
                        currentPoint.getY() + yTranslate - yAmplitudeCorrection);
            } else {
                resultPath.lineTo(currentPoint.getX() + xTranslate - xAmplitudeCorrection,
                        currentPoint.getY() + yTranslate + yAmplitudeCorrection);
            }
        }
        resultPath.lineTo(endPoint.getX(), endPoint.getY());

        // Round caps and joins widen the thin polyline into a filled band strokeSize wide.
        return new BasicStroke((float) getStrokeSize(), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND)
                .createStrokedShape(resultPath);
    }

    double getStrokeSize() {
        return strokeSize;
    }

    double getWaveLength() {
        return waveLength;
    }

    double getAmplitudeToWaveLengthRatio() {
        return amplitudeToWaveLengthRatio;
    }
}
