package unnamed;

public class PdfFormXObject extends PdfStream {

    private static final long serialVersionUID = 467500482711722178L;

    public PdfResources resources = null;

    public PdfFormXObject(final PdfRectangle bbox ) {
        super(new PdfDictionary() );
        ((PdfDictionary) getDictionary()).setItem(PdfName.TYPE, PdfName.XOBJECT );
        ((PdfDictionary) getDictionary()).setItem(PdfName.SUBTYPE, PdfName.FORM );

        if(bbox != null) {
            ((PdfDictionary) getDictionary()).setItem(PdfName.BBOX, new EncryptionFilter(bbox) );
        }

    }

    public static PdfRectangle getTransformedBBox(final PdfFormXObject xobject ) {

        final EncryptionFilter bbox = ((PdfDictionary) xobject.getDictionary()).getItem(PdfName.BBOX );

        if(bbox == null) {
            throw new PdfFormException("PdfFormXObject has invalid BBox.");
        }

        float[] bboxArray = bbox.toFloatArray();

        EncryptionFilter m = ((PdfDictionary) xobject.getDictionary()).getItem(PdfName.MATRIX);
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

        return new PdfRectangle(
                transformedLeftDown.get(0),
                transformedLeftDown.get(1),
                width,
                height
        );
    }

    @Override
    public void validate() {
        resources = null;
        if ( ((PdfDictionary) getDictionary()).getDirectItem(PdfName.BBOX) == null) {
            throw new PdfFormException("Form XObject must have BBox.");
        }
        super.validate();
    }

    @Override
    public float getHeight() {
        return getBBox() == null ? 0 : getBBox().getArrayItem(3).floatValue() - getBBox().getArrayItem(1).floatValue();
    }

    @Override
    public float getWidth() {
        return getBBox() == null ? 0 : getBBox().getArrayItem(2).floatValue() - getBBox().getArrayItem(0).floatValue();
    }

    public EncryptionFilter getBBox() {
        return ((PdfDictionary) getDictionary()).getItem(PdfName.BBOX);
    }

    public PdfResources getResources() {
        if(resources == null) {
            DictionaryObject dict = ((PdfDictionary) getDictionary()).getDictionary(PdfName.RESOURCES);
            if(dict == null) {
                dict = new DictionaryObject();
                ((PdfDictionary) getDictionary()).setItem(PdfName.RESOURCES, dict);
            }

            resources = new PdfResources(dict);
        }

        return resources;
    }
}
