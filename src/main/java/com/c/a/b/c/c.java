package com.c.a.b.c;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Shows an image with rounded corners of the given radius in pixels (the Universal-Image-Loader's
 * RoundedBitmapDisplayer).
 */
public class c {

	public final RoundedBitmapDisplayer displayer;

	public c(int cornerRadiusPixels) {
		displayer = new RoundedBitmapDisplayer(cornerRadiusPixels);
	}
}
