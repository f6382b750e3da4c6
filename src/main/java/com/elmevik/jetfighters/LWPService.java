/*
 * Runs the wallpaper. The service reads the settings once; then each engine puts a GL view on the
 * wallpaper's surface with an LWPRenderer, pauses and resumes it with visibility, passes the
 * home-screen offset to LWPRenderer.mOffset, and ends the GL thread when it is destroyed.
 */
package com.elmevik.jetfighters;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public class LWPService extends WallpaperService {

	@Override
	public void onCreate() {
		super.onCreate();
		// Settings are read here, before any engine or renderer exists.
		Preferences.init(this);
	}

	@Override
	public Engine onCreateEngine() {
		return new LWPEngine();
	}

	class LWPEngine extends Engine {

		private LWPSurfaceView view;
		LWPRenderer renderer;

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			view = new LWPSurfaceView(LWPService.this);
			renderer = new LWPRenderer(LWPService.this);
			view.setRenderer(renderer);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			if (visible)
				view.onResume();
			else
				view.onPause();
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
			// With movement off the scene stays centred: an xOffset of 0.25 still leaves mOffset
			// at 0.5.
			LWPRenderer.mOffset = Preferences.mPrefMoveSensitive ? xOffset : 0.5f;
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			view.onDestroy();
		}

		/** A GL view on the wallpaper's surface instead of a window's. */
		class LWPSurfaceView extends GLSurfaceView {

			LWPSurfaceView(Context context) {
				super(context);
			}

			@Override
			public SurfaceHolder getHolder() {
				// GLSurfaceView takes its surface from getHolder, so this routes it to the
				// engine's holder.
				return getSurfaceHolder();
			}

			/** Ends the GL thread. */
			void onDestroy() {
				super.onDetachedFromWindow();
			}
		}
	}
}
