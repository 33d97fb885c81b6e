/*
 * Lets a wallpaper engine render through a GLSurfaceView that draws into the engine's own surface
 * instead of a window. GLEngine creates the view in onCreate, pauses or resumes its GL thread as
 * the wallpaper hides or shows once a renderer is set, and ends that thread in onDestroy.
 * Subclasses configure the view through the protected setters, with the client version and context
 * preservation set before setRenderer.
 */
package com.zennomex.android.livewallpaper;

import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * Wallpaper service whose engine draws through a GLSurfaceView bound to the wallpaper's own
 * surface.
 */
public abstract class GLWallpaperService extends WallpaperService {

	public class GLEngine extends Engine {

		/**
		 * Hands the engine's surface holder to GLSurfaceView, so surface creation, change and
		 * loss reach its GL thread.
		 */
		class WallpaperGLSurfaceView extends GLSurfaceView {

			WallpaperGLSurfaceView() {
				super(GLWallpaperService.this);
			}

			@Override
			public SurfaceHolder getHolder() {
				// Giving the engine's holder makes GLSurfaceView register its surface callbacks on
				// the wallpaper surface.
				return getSurfaceHolder();
			}

			/** Ends the GL thread. */
			void onDestroy() {
				super.onDetachedFromWindow();
			}
		}

		private WallpaperGLSurfaceView glSurfaceView;
		/**
		 * Keeps visibility changes away from the view until setRenderer has started its GL thread.
		 */
		private boolean rendererHasBeenSet;

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			glSurfaceView = new WallpaperGLSurfaceView();
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			if (rendererHasBeenSet) {
				if (visible) {
					glSurfaceView.onResume();
				} else {
					glSurfaceView.onPause();
				}
			}
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			glSurfaceView.onDestroy();
		}

		protected void setRenderer(GLSurfaceView.Renderer renderer) {
			glSurfaceView.setRenderer(renderer);
			rendererHasBeenSet = true;
		}

		/**
		 * GLSurfaceView takes this only before setRenderer.
		 */
		protected void setEGLContextClientVersion(int version) {
			glSurfaceView.setEGLContextClientVersion(version);
		}

		protected void setPreserveEGLContextOnPause(boolean preserve) {
			glSurfaceView.setPreserveEGLContextOnPause(preserve);
		}
	}
}
