package com.c.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageSize;

/**
 * A target image size in pixels (the Universal-Image-Loader's ImageSize).
 */
public class e {

	public final ImageSize size;

	public e(int width, int height) {
		size = new ImageSize(width, height);
	}
}
