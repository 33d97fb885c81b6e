/*
 * Base live wallpaper service that gives each engine a renderer from createRenderer, which
 * subclasses supply. The renderer is attached only when the device supports OpenGL ES 2.0, and the
 * EGL context is kept across pauses.
 */
package com.zennomex.android.livewallpaper;

import android.app.ActivityManager;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public abstract class RendererWallpaperService extends GLWallpaperService {

	@Override
	public WallpaperService.Engine onCreateEngine() {
		return new RendererEngine();
	}

	abstract GLSurfaceView.Renderer createRenderer();
	
	class RendererEngine extends GLEngine {
		
		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			
			ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			// reqGlEsVersion keeps the major version in its upper 16 bits, so 0x00020000 means
			// 2.0; a device reporting 0x00030000 for 3.0 also passes.
			boolean supportEs2 = (am.getDeviceConfigurationInfo().reqGlEsVersion >= 0x00020000);
			
			if (supportEs2) {
				// Request an OpenGL ES 2.0 compatible context.
				setEGLContextClientVersion(2);
				setPreserveEGLContextOnPause(true);
				
				// Assign our renderer.
				setRenderer(createRenderer());
			}
		}
	}
}
