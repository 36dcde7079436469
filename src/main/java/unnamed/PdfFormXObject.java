/*
 * A PDF Form XObject backed by a new stream whose dictionary is typed XObject/Form. Its bounding
 * box and lazily created resources live in that dictionary. flush requires a BBox, so one must be
 * supplied at construction or added before flushing. Width and height are read straight from the
 * BBox array.
 */
package unnamed;

import com.itextpdf.kernel.PdfException;
import com.itextpdf.kernel.geom.Matrix;
import com.itextpdf.kernel.geom.Rectangle;
import com.itextpdf.kernel.pdf.PdfArray;
import com.itextpdf.kernel.pdf.PdfDictionary;
import com.itextpdf.kernel.pdf.PdfName;
import com.itextpdf.kernel.pdf.PdfResources;
import com.itextpdf.kernel.pdf.PdfStream;
import com.itextpdf.kernel.pdf.xobject.PdfXObject;

public class PdfFormXObject extends PdfXObject {

    private static final long serialVersionUID = 467500482711722178L;

    /**
     * Cache for getResources; cleared by flush.
     */
    public PdfResources resources = null;

    public PdfFormXObject(final Rectangle bbox ) {
        super(new PdfStream() );
        ((PdfDictionary) getPdfObject()).put(PdfName.Type, PdfName.XObject );
        ((PdfDictionary) getPdfObject()).put(PdfName.Subtype, PdfName.Form );

        // With a null bbox no BBox entry is written, and flush will throw until one is added.
        if(bbox != null) {
            ((PdfDictionary) getPdfObject()).put(PdfName.BBox, new PdfArray(bbox) );
        }

    }

    /**
     * Maps the BBox's lower-left and upper-right corners through the form's Matrix and returns the
     * rectangle spanning them. Throws when no BBox exists.
     */
    public static Rectangle getTransformedBBox(final PdfFormXObject xobject ) {

        final PdfArray bbox = ((PdfDictionary) xobject.getPdfObject()).getAsArray(PdfName.BBox );

        if(bbox == null) {
            throw new PdfException("PdfFormXObject has invalid BBox.");
        }

        float[] bboxArray = bbox.toFloatArray();

        PdfArray m = ((PdfDictionary) xobject.getPdfObject()).getAsArray(PdfName.Matrix);
        // A missing Matrix entry falls back to the identity, so bbox [0 0 100 50] yields x 0, y 0,
        // width 100, height 50.
        float[] array = (m == null) ? new float[]{1, 0, 0, 1, 0, 0} : m.toFloatArray();

        Matrix matrix = new Matrix(
                array[0],
                array[1],
                array[2],
                array[3],
                array[4],
                array[5]
        );

        Vector3 leftDown = new Vector3(bboxArray[0], bboxArray[1], 1);
        Vector3 topRight = new Vector3(bboxArray[2], bboxArray[3], 1);

        Vector3 transformedLeftDown = leftDown.multiply(matrix);
        Vector3 transformedTopRight = topRight.multiply(matrix);

        float width = transformedTopRight.get(0) - transformedLeftDown.get(0);
        float height = transformedTopRight.get(1) - transformedLeftDown.get(1);

        return new Rectangle(
                transformedLeftDown.get(0),
                transformedLeftDown.get(1),
                width,
                height
        );
    }

    @Override
    public void flush() {
        // The cache is dropped before the BBox check, so it is cleared even when the check throws.
        resources = null;
        if ( ((PdfDictionary) getPdfObject()).get(PdfName.BBox) == null) {
            throw new PdfException("Form XObject must have BBox.");
        }
        super.flush();
    }

    @Override
    public float getHeight() {
        // BBox is [llx lly urx ury], so [0 0 100 50] gives height 50 - 0 = 50; with no BBox the
        // result is 0.
        return getBBox() == null ? 0 : getBBox().getAsNumber(3).floatValue() - getBBox().getAsNumber(1).floatValue();
    }

    @Override
    public float getWidth() {
        return getBBox() == null ? 0 : getBBox().getAsNumber(2).floatValue() - getBBox().getAsNumber(0).floatValue();
    }

    public PdfArray getBBox() {
        return ((PdfDictionary) getPdfObject()).getAsArray(PdfName.BBox);
    }

    public PdfResources getResources() {
        // When the dictionary has no Resources entry, an empty one is created and stored into it.
        // Resources added later are then written with the form.
        if(resources == null) {
            PdfDictionary dict = ((PdfDictionary) getPdfObject()).getAsDictionary(PdfName.Resources);
            if(dict == null) {
                dict = new PdfDictionary();
                ((PdfDictionary) getPdfObject()).put(PdfName.Resources, dict);
            }

            resources = new PdfResources(dict);
        }

        return resources;
    }
}
