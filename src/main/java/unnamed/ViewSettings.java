/*
 * Holds a mutable set of rendering values, seeded with defaults. applyOptions updates them from a
 * PDF extended graphics state, and copyFrom transfers them between instances. applyOptions
 * overwrites a field only when the matching graphics-state entry is present, so applying several
 * states in turn layers them, with later states winning. The transform accumulates through
 * applyTransform instead of being replaced.
 */
package unnamed;

import com.itextpdf.kernel.colors.Color;
import com.itextpdf.kernel.colors.DeviceGray;
import com.itextpdf.kernel.font.PdfFont;
import com.itextpdf.kernel.geom.Matrix;
import com.itextpdf.kernel.pdf.PdfArray;
import com.itextpdf.kernel.pdf.PdfDictionary;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfName;
import com.itextpdf.kernel.pdf.PdfNumber;
import com.itextpdf.kernel.pdf.PdfObject;
import com.itextpdf.kernel.pdf.extgstate.PdfExtGState;
import java.io.Serializable;
import java.util.Arrays;

public class ViewSettings implements Serializable {

	private static final long serialVersionUID = -9151840268986283292L;
	/**
	 * Starts as the identity matrix.
	 */
	public Matrix transform = new Matrix();
	public Color primaryLayer;
	/**
	 * Defaults to black; the no-argument constructor also copies this value into primaryLayer.
	 */
	public Color layer = DeviceGray.BLACK;
	public float rotation = 0f;
	public float minZoom = 0f, maxZoom = 100f, padding = 0f;
	public PdfFont projection;
	public float tilt;
	public int fadeDuration = 0;
	public float fadeRatio = 0;

	public Matrix getTransform() {
		return transform;
	}

	/**
	 * Wraps the six values in a new Matrix and composes it with the current transform through
	 * applyTransform; it does not replace the transform.
	 */
	public void setTransformValues(float m00, float m01, float m02,
			float m10, float m11, float m12) {
		this.applyTransform(new Matrix(m00, m01, m02, m10, m11, m12));
	}

	/**
	 * The new matrix is the left operand. From the identity start, one call leaves the transform
	 * equal to m, and each later call puts its matrix on the left of the product.
	 */
	public void applyTransform(Matrix m) {
		transform = m.multiply(transform);
	}

	public Color getLayer() {
		return layer;
	}

	public float getRotation() {
		return rotation;
	}

	public float getMinZoom() {
		return minZoom;
	}

	public void setMinZoom(float min) {
		this.minZoom = min;
	}

	public void setRotation(float r) {
		rotation = r;
	}

	public float getMaxZoom() {
		return maxZoom;
	}

	public PdfFont getProjection() {
		return projection;
	}

	public float getTilt() {
		return tilt;
	}

	public void setLayer(Color layer) {
		this.layer = layer;
	}

	public void setProjection(PdfFont p) {
		projection = p;
	}

	public void setTilt(float tilt) {
		this.tilt = tilt;
	}

	public void setMaxZoom(float zoom) {
		maxZoom = zoom;
	}

	/**
	 * These defaults are the values a PDF graphics state has before any entry sets them: line
	 * width 1 in scale, miter limit 10 in strokeWidth, a solid dash pattern of an empty array with
	 * phase 0 in children, relative colorimetric intent, Normal blend mode, no soft mask,
	 * opacities of 1 in width and height, and text knockout on.
	 */
	public int orientation = 0;
	public float scale = 1f;
	public int cacheSize = 0;
	public float strokeWidth = 10f;
	public PdfArray children = new PdfArray(Arrays.asList(new PdfObject[] {
			new PdfArray(), new PdfNumber(0) }));
	public PdfName type = PdfName.RelativeColorimetric;
	public boolean hidden = false;
	public PdfObject titleObject = PdfName.Normal;
	public PdfObject subtitleObject = PdfName.None;
	public float width = 1;
	public float height = 1;
	public boolean visible = false;
	public boolean locked = false, selected = false;
	public boolean interactive = true;
	public int index = 0;

	/**
	 * Raw graphics-state objects; applyOptions stores each one as found, without interpreting it.
	 */
	public PdfObject fontObject;
	public PdfObject colorObject;
	public PdfObject borderObject;
	public PdfObject lineObject;
	public PdfObject bgObject;
	public PdfObject textObject;
	public PdfObject iconObject;
	public float alpha = 1f;
	public PdfObject extraObject;
	/**
	 * Stays null until a state supplies a smoothness tolerance.
	 */
	public Float opacity;

	public int getOrientation() {
		return orientation;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public float getScale() {
		return scale;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public Color getPrimaryLayer() {
		return primaryLayer;
	}

	public void setPrimaryLayer(Color primaryLayer) {
		this.primaryLayer = primaryLayer;
	}

	public void setFadeDuration(int fadeDuration) {
		this.fadeDuration = fadeDuration;
	}

	public void setFadeRatio(float ratio) {
		this.fadeRatio = ratio;
	}

	/**
	 * Field initializers run before this body, so primaryLayer takes the default black.
	 */
	public ViewSettings() {
		primaryLayer = layer;
	}

	/**
	 * Entries map onto fields by their order in this method, not by name: line width sets scale,
	 * line cap sets orientation, line join sets cacheSize, miter limit sets strokeWidth, dash
	 * pattern sets children, rendering intent sets type, stroke and fill overprint set locked and
	 * selected, and overprint mode sets index.
	 */
	public void applyOptions(PdfExtGState other, PdfDocument pf) {
		Float newScale = other.getLineWidth();
		if (newScale != null)
			scale = newScale;
		Integer newOrientation = other.getLineCapStyle();
		if (newOrientation != null)
			orientation = newOrientation;
		Integer newCacheSize = other.getLineJoinStyle();
		if (newCacheSize != null)
			cacheSize = newCacheSize;
		Float newStrokeWidth = other.getMiterLimit();
		if (newStrokeWidth != null)
			strokeWidth = newStrokeWidth;
		PdfArray newChildren = other.getDashPattern();
		if (newChildren != null)
			children = newChildren;
		PdfName newType = other.getRenderingIntent();
		if (newType != null)
			type = newType;
		Boolean newLocked = other.getStrokeOverprintFlag();
		if (newLocked != null)
			locked = newLocked;
		Boolean newSelected = other.getFillOverprintFlag();
		if (newSelected != null)
			selected = newSelected;
		Integer newIndex = other.getOverprintMode();
		if (newIndex != null)
			index = newIndex;
		// The font entry holds a font dictionary and a size. The font is looked up through the
		// document only when the current font's own PdfObject is not that same dictionary object,
		// compared by identity. The number at index 1, when present, sets tilt.
		PdfArray proj = other.getFont();
		if (proj != null) {
			PdfDictionary projectionName = proj.getAsDictionary(0);
			if (projection == null || projection.getPdfObject() != projectionName) {
				projection = pf.getFont(projectionName);
			}

			PdfNumber tiltNumber = proj.getAsNumber(1);
			if (tiltNumber != null) {
				this.tilt = tiltNumber.floatValue();
			}
		}

		// BG, BG2, UCR, UCR2, TR, TR2 and HT fill fontObject, colorObject, lineObject, bgObject,
		// borderObject, textObject and iconObject in that order; HTP is read straight from the
		// underlying dictionary.
		PdfObject newFont = other.getBlackGenerationFunction();
		if (newFont != null) {
			fontObject = newFont;
		}
		PdfObject newColor = other.getBlackGenerationFunction2();
		if (newColor != null) {
			colorObject = newColor;
		}
		PdfObject newLineColor = other.getUndercolorRemovalFunction();
		if (newLineColor != null) {
			lineObject = newLineColor;
		}
		PdfObject newBgColor = other.getUndercolorRemovalFunction2();
		if (newBgColor != null) {
			bgObject = newBgColor;
		}
		PdfObject newBorderColor = other.getTransferFunction();
		if (newBorderColor != null) {
			borderObject = newBorderColor;
		}
		PdfObject newTextColor = other.getTransferFunction2();
		if (newTextColor != null) {
			textObject = newTextColor;
		}
		PdfObject newIconName = other.getHalftone();
		if (newIconName != null) {
			iconObject = newIconName;
		}
		PdfObject newExtraCompass = ((PdfDictionary) other.getPdfObject()).get(PdfName.HTP);
		if (newExtraCompass != null) {
			extraObject = newExtraCompass;
		}

		// Flatness tolerance sets alpha, smoothness tolerance sets opacity, and automatic stroke
		// adjustment sets hidden.
		Float newAlpha = other.getFlatnessTolerance();
		if (newAlpha != null) {
			this.alpha = newAlpha;
		}
		Float newOpacity = other.getSmothnessTolerance();
		if (newOpacity != null) {
			this.opacity = newOpacity;
		}
		Boolean newHidden = other.getAutomaticStrokeAdjustmentFlag();
		if (newHidden != null) {
			this.hidden = newHidden;
		}

		// Blend mode and soft mask are kept in whatever object form the state holds.
		PdfObject titleValue = other.getBlendMode();
		if (titleValue != null) {
			this.titleObject = titleValue;
		}
		PdfObject subtitleValue = other.getSoftMask();
		if (subtitleValue != null) {
			this.subtitleObject = subtitleValue;
		}

		// Stroke opacity goes to width and fill opacity to height; the alpha source and text
		// knockout flags then set visible and interactive.
		Float newWidth = other.getStrokeOpacity();
		if (newWidth != null) {
			this.width = newWidth;
		}
		Float newHeight = other.getFillOpacity();
		if (newHeight != null) {
			this.height = newHeight;
		}

		Boolean newVisibility = other.getAlphaSourceFlag();
		if (newVisibility != null) {
			this.visible = newVisibility;
		}

		Boolean newInteractivity = other.getTextKnockoutFlag();
		if (newInteractivity != null) {
			this.interactive = newInteractivity;
		}
	}

	/**
	 * Field initializers run first and copyFrom then overwrites every field; the no-argument
	 * constructor body does not run here.
	 */
	public ViewSettings(ViewSettings other) {
		this.copyFrom(other);
	}

	/**
	 * Copies every instance field. Matrix, Color, font, array and PdfObject values are shared by
	 * reference, not cloned. applyTransform and applyOptions only reassign fields, so later calls
	 * on one instance never repoint the other's fields.
	 */
	public final void copyFrom(ViewSettings other) {
		this.transform = other.transform;
		this.primaryLayer = other.primaryLayer;
		this.layer = other.layer;
		this.rotation = other.rotation;
		this.minZoom = other.minZoom;
		this.maxZoom = other.maxZoom;
		this.padding = other.padding;
		this.projection = other.projection;
		this.tilt = other.tilt;
		this.fadeDuration = other.fadeDuration;
		this.fadeRatio = other.fadeRatio;
		this.interactive = other.interactive;

		this.scale = other.scale;
		this.orientation = other.orientation;
		this.cacheSize = other.cacheSize;
		this.strokeWidth = other.strokeWidth;
		this.children = other.children;
		this.type = other.type;
		this.hidden = other.hidden;
		this.titleObject = other.titleObject;
		this.subtitleObject = other.subtitleObject;
		this.width = other.width;
		this.height = other.height;
		this.visible = other.visible;

		this.locked = other.locked;
		this.selected = other.selected;
		this.index = other.index;

		this.fontObject = other.fontObject;
		this.colorObject = other.colorObject;
		this.lineObject = other.lineObject;
		this.bgObject = other.bgObject;
		this.borderObject = other.borderObject;
		this.textObject = other.textObject;
		this.iconObject = other.iconObject;
		this.alpha = other.alpha;
		this.opacity = other.opacity;
		this.extraObject = other.extraObject;
	}
}
