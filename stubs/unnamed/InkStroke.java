// Stand-in for ML Kit digital ink recognition's Ink (com.google.mlkit.vision.digitalink.Ink), which
// no registry serves; the app's code names it unnamed.InkStroke. It holds the strokes drawn, each a
// list of points (x, y, time in ms), built as Ink's builders build them.
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class InkStroke {
    private final List<Stroke> strokes;

    private InkStroke(List<Stroke> strokes) {
        this.strokes = Collections.unmodifiableList(new ArrayList<>(strokes));
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final List<Stroke> strokes = new ArrayList<>();

        public Builder add(Stroke stroke) {
            strokes.add(stroke);
            return this;
        }

        public InkStroke build() {
            return new InkStroke(strokes);
        }
    }

    public static final class Stroke {
        private final List<Point> points;

        private Stroke(List<Point> points) {
            this.points = Collections.unmodifiableList(new ArrayList<>(points));
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final List<Point> points = new ArrayList<>();

            public Builder add(Point point) {
                points.add(point);
                return this;
            }

            public Stroke build() {
                return new Stroke(points);
            }
        }
    }

    public static final class Point {
        private final float x;
        private final float y;
        private final long timestamp;

        private Point(float x, float y, long timestamp) {
            this.x = x;
            this.y = y;
            this.timestamp = timestamp;
        }

        public static Point create(float x, float y, long timestamp) {
            return new Point(x, y, timestamp);
        }
    }
}
