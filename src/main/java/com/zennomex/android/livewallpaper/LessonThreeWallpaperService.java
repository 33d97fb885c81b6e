/*
 * Live wallpaper service whose OpenGL renderer is a PhotoFrameRenderer built with the application
 * context.
 */
package com.zennomex.android.livewallpaper;

import android.opengl.GLSurfaceView;

import com.lorlarel.photoframelivewallpaper.PhotoFrameRenderer;

public class LessonThreeWallpaperService extends RendererWallpaperService {

	@Override
	GLSurfaceView.Renderer createRenderer() {
		return new PhotoFrameRenderer(getApplicationContext());
	}

}
