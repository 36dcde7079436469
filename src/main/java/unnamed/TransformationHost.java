package unnamed;

import android.graphics.Rect;

/** What transforms the frames of a stream; its {@link TransformationInfo} tells how. */
public interface TransformationHost {

    /** The crop and the rotation applied to a stream's frames. */
    final class TransformationInfo {
        public final Rect cropRect;
        public final int rotationDegrees;

        public TransformationInfo(Rect cropRect, int rotationDegrees) {
            this.cropRect = cropRect;
            this.rotationDegrees = rotationDegrees;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof TransformationInfo)) {
                return false;
            }
            TransformationInfo that = (TransformationInfo) o;
            return rotationDegrees == that.rotationDegrees && java.util.Objects.equals(cropRect, that.cropRect);
        }

        @Override
        public int hashCode() {
            return java.util.Objects.hash(cropRect, rotationDegrees);
        }
    }
}
