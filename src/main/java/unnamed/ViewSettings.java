package unnamed;

import java.io.Serializable;
import java.util.Arrays;

public class ViewSettings implements Serializable {

	private static final long serialVersionUID = -9151840268986283292L;
	public TransformMatrix transform = new TransformMatrix();
	public Layer primaryLayer;
	public Layer layer = StandardLayers.DEFAULT;
	public float rotation = 0f;
	public float minZoom = 0f, maxZoom = 100f, padding = 0f;
	public Projection projection;
	public float tilt;
	public int fadeDuration = 0;
	public float fadeRatio = 0;

	public TransformMatrix getTransform() {
		return transform;
	}

	public void setTransformValues(float m00, float m01, float m02,
			float m10, float m11, float m12) {
		this.applyTransform(new TransformMatrix(m00, m01, m02, m10, m11, m12));
	}

	public void applyTransform(TransformMatrix m) {
		transform = m.multiply(transform);
	}

	public Layer getLayer() {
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

	public Projection getProjection() {
		return projection;
	}

	public float getTilt() {
		return tilt;
	}

	public void setLayer(Layer layer) {
		this.layer = layer;
	}

	public void setProjection(Projection p) {
		projection = p;
	}

	public void setTilt(float tilt) {
		this.tilt = tilt;
	}

	public void setMaxZoom(float zoom) {
		maxZoom = zoom;
	}

	public int orientation = 0;
	public float scale = 1f;
	public int cacheSize = 0;
	public float strokeWidth = 10f;
	public EncryptionFilter children = new EncryptionFilter(Arrays.asList(new PdfValue[] {
			new EncryptionFilter(), new m23(0) }));
	public g23 type = g23.ve;
	public boolean hidden = false;
	public PdfValue titleObject = g23.Vb;
	public PdfValue subtitleObject = g23.Sb;
	public float width = 1;
	public float height = 1;
	public boolean visible = false;
	public boolean locked = false, selected = false;
	public boolean interactive = true;
	public int index = 0;

	public PdfValue fontObject;
	public PdfValue colorObject;
	public PdfValue borderObject;
	public PdfValue lineObject;
	public PdfValue bgObject;
	public PdfValue textObject;
	public PdfValue iconObject;
	public float alpha = 1f;
	public PdfValue extraObject;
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

	public Layer getPrimaryLayer() {
		return primaryLayer;
	}

	public void setPrimaryLayer(Layer primaryLayer) {
		this.primaryLayer = primaryLayer;
	}

	public void setFadeDuration(int fadeDuration) {
		this.fadeDuration = fadeDuration;
	}

	public void setFadeRatio(float ratio) {
		this.fadeRatio = ratio;
	}

	public ViewSettings() {
		primaryLayer = layer;
	}

	public void applyOptions(ViewOptions other, ProjectionFactory pf) {
		Float newScale = other.getScale();
		if (newScale != null)
			scale = newScale;
		Integer newOrientation = other.getOrientation();
		if (newOrientation != null)
			orientation = newOrientation;
		Integer newCacheSize = other.getCacheSize();
		if (newCacheSize != null)
			cacheSize = newCacheSize;
		Float newStrokeWidth = other.getStrokeWidth();
		if (newStrokeWidth != null)
			strokeWidth = newStrokeWidth;
		EncryptionFilter newChildren = other.getChildren();
		if (newChildren != null)
			children = newChildren;
		g23 newType = other.getType();
		if (newType != null)
			type = newType;
		Boolean newLocked = other.getLocked();
		if (newLocked != null)
			locked = newLocked;
		Boolean newSelected = other.getSelected();
		if (newSelected != null)
			selected = newSelected;
		Integer newIndex = other.getIndex();
		if (newIndex != null)
			index = newIndex;
		EncryptionFilter proj = other.getProjectionSpec();
		if (proj != null) {
			ErrorInfo projectionName = proj.getDictionary(0);
			if (projection == null || projection.getDictionary() != projectionName) {
				projection = pf.createProjection(projectionName);
			}

			m23 tiltNumber = proj.getNumber(1);
			if (tiltNumber != null) {
				this.tilt = tiltNumber.A0();
			}
		}

		PdfValue newFont = other.getFont();
		if (newFont != null) {
			fontObject = newFont;
		}
		PdfValue newColor = other.getColor();
		if (newColor != null) {
			colorObject = newColor;
		}
		PdfValue newLineColor = other.getLineColor();
		if (newLineColor != null) {
			lineObject = newLineColor;
		}
		PdfValue newBgColor = other.getBgColor();
		if (newBgColor != null) {
			bgObject = newBgColor;
		}
		PdfValue newBorderColor = other.getBorderColor();
		if (newBorderColor != null) {
			borderObject = newBorderColor;
		}
		PdfValue newTextColor = other.getTextColor();
		if (newTextColor != null) {
			textObject = newTextColor;
		}
		PdfValue newIconName = other.getIconName();
		if (newIconName != null) {
			iconObject = newIconName;
		}
		PdfValue newExtraCompass = ((ErrorInfo) other.getDictionary()).get(g23.w9);
		if (newExtraCompass != null) {
			extraObject = newExtraCompass;
		}

		Float newAlpha = other.getAlpha();
		if (newAlpha != null) {
			this.alpha = newAlpha;
		}
		Float newOpacity = other.getOpacity();
		if (newOpacity != null) {
			this.opacity = newOpacity;
		}
		Boolean newHidden = other.getHidden();
		if (newHidden != null) {
			this.hidden = newHidden;
		}

		PdfValue titleValue = other.getTitle();
		if (titleValue != null) {
			this.titleObject = titleValue;
		}
		PdfValue subtitleValue = other.getSubtitle();
		if (subtitleValue != null) {
			this.subtitleObject = subtitleValue;
		}

		Float newWidth = other.getWidth();
		if (newWidth != null) {
			this.width = newWidth;
		}
		Float newHeight = other.getHeight();
		if (newHeight != null) {
			this.height = newHeight;
		}

		Boolean newVisibility = other.getVisible();
		if (newVisibility != null) {
			this.visible = newVisibility;
		}

		Boolean newInteractivity = other.getInteractive();
		if (newInteractivity != null) {
			this.interactive = newInteractivity;
		}
	}

	public ViewSettings(ViewSettings other) {
		this.copyFrom(other);
	}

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
