/*
 * Eleven constants, and the constructor does nothing, so each constant carries only its name and
 * declaration-order ordinal.
 */
package unnamed;

/**
 * Types of PDF objects.
 */
public enum PdfObjectType
{

    CANVAS_STACK,

    FILL_COLOR,

    EXTENDED_GRAPHICS_STATE,

    INLINE_IMAGE,

    PAGE,

    PDF_OBJECT,

    RENDERING_INTENT,

    STROKE_COLOR,

    TAG_STRUCTURE_ELEMENT,

    FONT_GLYPHS,

    XREF_TABLE;

    PdfObjectType()
    {
    }
}
