package com.c.a.b;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.c.a.b.a.e;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The image loader GoodsDetailsActivity uses: the Universal-Image-Loader's ImageLoader singleton,
 * which ApplicationController.onCreate sets up.
 */
public final class d_2 {

	private static final d_2 INSTANCE = new d_2();

	private d_2() {
	}

	/** The loader. */
	public static d_2 a() {
		return INSTANCE;
	}

	/** Loads the image at uri scaled to the size, on the calling thread. */
	public Bitmap a(String uri, e size) {
		return ImageLoader.getInstance().loadImageSync(uri, size.size);
	}

	/** Loads the image at uri in the background and shows it in the view. */
	public void a(String uri, ImageView view, c_2 options) {
		ImageLoader.getInstance().displayImage(uri, view, options.options);
	}
}
