package com.solmelia.mddple;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Test-side stand-in for the device's screen: the SurfaceView's holder locks a Canvas on one
 * 854x480 Bitmap, where Robolectric's own holder gives none.
 */
@Implements(SurfaceView.class)
public class ScreenShadow extends ShadowSurfaceView {
	public static Bitmap screen;
	private final Holder holder = new Holder();

	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}

	public static class Holder extends FakeSurfaceHolder {
		@Override
		public Canvas lockCanvas(Rect dirty) {
			if (screen == null)
				screen = Bitmap.createBitmap(854, 480, Bitmap.Config.ARGB_8888);
			return new Canvas(screen);
		}

		/** Starts the game's own thread, as the device does once the surface exists. */
		public void create() {
			for (SurfaceHolder.Callback c : getCallbacks())
				c.surfaceCreated(this);
		}
	}
}
