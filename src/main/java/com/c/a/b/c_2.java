package com.c.a.b;

import android.graphics.Bitmap;

import com.c.a.b.a.d;
import com.c.a.b.c.c;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * How an image is shown (placeholders, caching, scaling, corners): the Universal-Image-Loader's
 * DisplayImageOptions under the names GoodsDetailsActivity uses. Built with a_2.
 */
public final class c_2 {

	final DisplayImageOptions options;

	c_2(DisplayImageOptions options) {
		this.options = options;
	}

	/** The builder (DisplayImageOptions.Builder). */
	public static class a_2 {

		private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

		/** Image shown while loading. */
		public a_2 a(int imageRes) {
			builder.showImageOnLoading(imageRes);
			return this;
		}

		/** Image shown for an empty address. */
		public a_2 b(int imageRes) {
			builder.showImageForEmptyUri(imageRes);
			return this;
		}

		/** Image shown when loading fails. */
		public a_2 c(int imageRes) {
			builder.showImageOnFail(imageRes);
			return this;
		}

		/** Clear the view before loading. */
		public a_2 a(boolean reset) {
			builder.resetViewBeforeLoading(reset);
			return this;
		}

		/** Keep the image in the memory cache. */
		public a_2 b(boolean cacheInMemory) {
			builder.cacheInMemory(cacheInMemory);
			return this;
		}

		/** Keep the image in the disk cache. */
		public a_2 c(boolean cacheOnDisk) {
			builder.cacheOnDisk(cacheOnDisk);
			return this;
		}

		/** Turn the image as its EXIF data says. */
		public a_2 d(boolean considerExif) {
			builder.considerExifParams(considerExif);
			return this;
		}

		public a_2 a(d scaleType) {
			builder.imageScaleType(scaleType.type);
			return this;
		}

		public a_2 a(Bitmap.Config config) {
			builder.bitmapConfig(config);
			return this;
		}

		public a_2 a(c displayer) {
			builder.displayer(displayer.displayer);
			return this;
		}

		/** Builds the options. */
		public c_2 a() {
			return new c_2(builder.build());
		}
	}
}
