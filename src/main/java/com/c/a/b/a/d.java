package com.c.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * How a decoded image is scaled to its target (the Universal-Image-Loader's ImageScaleType).
 */
public enum d {
	/** Scaled exactly to the target, up or down. */
	EXACTLY_STRETCHED(ImageScaleType.EXACTLY_STRETCHED);

	public final ImageScaleType type;

	d(ImageScaleType type) {
		this.type = type;
	}
}
