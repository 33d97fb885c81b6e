/*
 * Draws, each frame, a full-screen background picture and a turning textured cube in front of it,
 * both through one shader program. onSurfaceCreated builds the program, looks up its handles and
 * loads the six face textures. onSurfaceChanged sets the perspective projection. onDrawFrame reads
 * the "PhotoFrame" preferences, reloads the background when "bg" differs from shownBg and reloads
 * the faces on a "boxchange" flag, then draws the background with depth testing off and the cube
 * with it on. The texture ids, matrices and shownBg are kept between these calls, so
 * onSurfaceCreated must run before the first frame.
 */
package com.lorlarel.photoframelivewallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.os.Environment;
import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the background chosen under "bg" in the "PhotoFrame" preferences and, in the middle, a
 * turning cube whose six faces show MyApp/Photo/box1..6.jpg. A "boxchange" of "true" reloads the
 * faces and is set back to "false".
 */
public class PhotoFrameRenderer implements GLSurfaceView.Renderer {
	/**
	 * Passes texture coordinates through unchanged and places each vertex with uMVPMatrix, so the
	 * background (identity matrix) and the cube (full transform) can share this program.
	 */
	private static final String VERTEX_SHADER =
			"uniform mat4 uMVPMatrix;\n"
			+ "attribute vec4 aPosition;\n"
			+ "attribute vec2 aTexCoord;\n"
			+ "varying vec2 vTexCoord;\n"
			+ "void main() {\n"
			+ "  vTexCoord = aTexCoord;\n"
			+ "  gl_Position = uMVPMatrix * aPosition;\n"
			+ "}\n";
	/**
	 * Colours each pixel straight from the bound texture, with no lighting, so a face looks
	 * exactly like its photo.
	 */
	private static final String FRAGMENT_SHADER =
			"precision mediump float;\n"
			+ "uniform sampler2D uTexture;\n"
			+ "varying vec2 vTexCoord;\n"
			+ "void main() {\n"
			+ "  gl_FragColor = texture2D(uTexture, vTexCoord);\n"
			+ "}\n";
	// x, y, z, u, v of the whole screen, as a triangle strip.
	private static final float[] SCREEN = {
			-1, -1, 0, 0, 1,
			1, -1, 0, 1, 1,
			-1, 1, 0, 0, 0,
			1, 1, 0, 1, 0 };
	// The four corners of each face, counter-clockwise seen from outside, from its bottom left.
	private static final float[][] FACES = {
			{ -1, -1, 1, 1, -1, 1, 1, 1, 1, -1, 1, 1 },
			{ 1, -1, -1, -1, -1, -1, -1, 1, -1, 1, 1, -1 },
			{ -1, -1, -1, -1, -1, 1, -1, 1, 1, -1, 1, -1 },
			{ 1, -1, 1, 1, -1, -1, 1, 1, -1, 1, 1, 1 },
			{ -1, 1, 1, 1, 1, 1, 1, 1, -1, -1, 1, -1 },
			{ -1, -1, -1, 1, -1, -1, 1, -1, 1, -1, -1, 1 } };
	/**
	 * UVs for the corners in FACES order: bottom left (0,1), bottom right (1,1), top right (1,0),
	 * top left (0,0); v runs downward so a bitmap's first row lands at the top of the face.
	 */
	private static final float[] CORNER_UV = { 0, 1, 1, 1, 1, 0, 0, 0 };
	/**
	 * Splits each quad 0-1-2-3 into triangles 0,1,2 and 0,2,3, keeping the outside
	 * counter-clockwise order.
	 */
	private static final int[] TRIANGLES = { 0, 1, 2, 0, 2, 3 };
	/**
	 * Five floats of 4 bytes each make 20 bytes per vertex, the layout of both SCREEN and the cube
	 * buffer.
	 */
	private static final int STRIDE = 5 * 4;

	private final Context context;
	private final SharedPreferences prefs;
	/**
	 * Direct buffers are built at construction, before any GL context exists, because filling them
	 * needs no GL calls.
	 */
	private final FloatBuffer screen = toBuffer(SCREEN);
	private final FloatBuffer cube = toBuffer(cubeVertices());
	private final float[] identity = new float[16];
	private final float[] projection = new float[16];
	private final float[] view = new float[16];
	private final float[] model = new float[16];
	private final float[] viewModel = new float[16];
	/**
	 * mvp ends up as projection × view × model; identity is sent for the background so its
	 * coordinates are taken as clip space.
	 */
	private final float[] mvp = new float[16];
	/**
	 * GL texture names for box1..6 in the current context; 0 marks a face with no photo.
	 */
	private final int[] faceTextures = new int[6];
	private int backgroundTexture;
	private int program, mvpHandle, positionHandle, texCoordHandle;
	/** The "bg" whose background is on screen; null until one is loaded. */
	String shownBg;

	/**
	 * The camera stands at z = 7 looking at the origin; cube corners lie within about 1.73 of the
	 * origin, between 5.27 and 8.73 from the camera, inside the 3..12 depth range set in
	 * onSurfaceChanged.
	 */
	public PhotoFrameRenderer(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences("PhotoFrame", Context.MODE_PRIVATE);
		Matrix.setIdentityM(identity, 0);
		Matrix.setLookAtM(view, 0, 0, 0, 7, 0, 0, 0, 0, 1, 0);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		program = GLES20.glCreateProgram();
		GLES20.glAttachShader(program, compileShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
		GLES20.glAttachShader(program, compileShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
		GLES20.glLinkProgram(program);
		// Handles are looked up only after linking, and are used by bindVertices and every draw
		// call.
		mvpHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
		positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
		texCoordHandle = GLES20.glGetAttribLocation(program, "aTexCoord");
		GLES20.glClearColor(0f, 0f, 0f, 1f);
		// A new context holds none of the old textures.
		shownBg = null;
		// Faces load here and again only on "boxchange"; the background waits for the first
		// onDrawFrame.
		loadFaces();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		GLES20.glViewport(0, 0, width, height);
		// The cube keeps its shape and fits the shorter side.
		float ratio = (float) width / height;
		if (ratio < 1) {
			Matrix.frustumM(projection, 0, -1, 1, -1 / ratio, 1 / ratio, 3, 12);
		} else {
			Matrix.frustumM(projection, 0, -ratio, ratio, -1, 1, 3, 12);
		}
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// Unset "bg" counts as "1"; comparing with shownBg reloads only on a change or after a new
		// surface.
		String bg = prefs.getString("bg", "1");
		if (!bg.equals(shownBg)) {
			// On the first load backgroundTexture is still 0, which glDeleteTextures ignores.
			GLES20.glDeleteTextures(1, new int[] { backgroundTexture }, 0);
			// The value picks a drawable by name at runtime, so "7" loads back7.
			int id = context.getResources().getIdentifier("back" + bg, "drawable",
					context.getPackageName());
			backgroundTexture = loadTexture(BitmapFactory.decodeResource(context.getResources(), id));
			// Recorded after loading so the next frame sees a match and skips the reload.
			shownBg = bg;
		}
		if (prefs.getString("boxchange", "false").equals("true")) {
			loadFaces();
			// Setting the flag back right after reloading makes each "true" cause one reload only.
			prefs.edit().putString("boxchange", "false").commit();
		}

		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		GLES20.glUseProgram(program);
		// With depth testing off the background neither tests nor writes depth, so the cube drawn
		// next is never hidden by it.
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
		bindVertices(screen);
		GLES20.glUniformMatrix4fv(mvpHandle, 1, false, identity, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, backgroundTexture);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

		// One turn every ten seconds.
		float angle = (SystemClock.uptimeMillis() % 10000L) * 0.036f;
		Matrix.setRotateM(model, 0, angle, 0.4f, 1f, 0.2f);
		Matrix.multiplyMM(viewModel, 0, view, 0, model, 0);
		// Multiplying in this order applies the model turn first, then the camera, then the
		// projection.
		Matrix.multiplyMM(mvp, 0, projection, 0, viewModel, 0);
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		bindVertices(cube);
		GLES20.glUniformMatrix4fv(mvpHandle, 1, false, mvp, 0);
		// Face i occupies vertices i*6 to i*6+5 of the cube buffer and takes the texture of
		// box(i+1).
		for (int face = 0; face < 6; face++) {
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, faceTextures[face]);
			GLES20.glDrawArrays(GLES20.GL_TRIANGLES, face * 6, 6);
		}
	}

	/** A face whose photo is missing or unreadable gets texture 0 and shows no photo. */
	private void loadFaces() {
		// Frees the previous face textures first; entries of 0 are ignored by glDeleteTextures.
		GLES20.glDeleteTextures(6, faceTextures, 0);
		String photoPath = Environment.getExternalStorageDirectory() + "/MyApp/Photo/";
		for (int i = 0; i < 6; i++) {
			// decodeFile gives null for a missing or unreadable file, which loadTexture turns into
			// 0.
			faceTextures[i] = loadTexture(BitmapFactory.decodeFile(photoPath + "box" + (i + 1) + ".jpg"));
		}
	}

	/**
	 * Answers 0 without creating anything when bitmap is null; otherwise the new texture is left
	 * bound and the bitmap is recycled, so the caller must not use it afterwards.
	 */
	private static int loadTexture(Bitmap bitmap) {
		if (bitmap == null) {
			return 0;
		}
		int[] id = new int[1];
		GLES20.glGenTextures(1, id, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, id[0]);
		// Linear filters without mipmaps and clamp-to-edge wrapping let OpenGL ES 2.0 sample
		// photos whose sides are not powers of two.
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
		bitmap.recycle();
		return id[0];
	}

	private void bindVertices(FloatBuffer vertices) {
		// glVertexAttribPointer reads from the buffer's current position, so position 0 feeds xyz
		// and position 3 feeds uv from the same interleaved data.
		vertices.position(0);
		GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, STRIDE, vertices);
		GLES20.glEnableVertexAttribArray(positionHandle);
		vertices.position(3);
		GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, STRIDE, vertices);
		GLES20.glEnableVertexAttribArray(texCoordHandle);
	}

	private static int compileShader(int type, String source) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		return shader;
	}

	/** Two triangles a face, face after face, in the order of box1..6. */
	private static float[] cubeVertices() {
		// Six faces × six vertices × five floats gives 180 values.
		float[] vertices = new float[6 * 6 * 5];
		int n = 0;
		for (float[] corners : FACES) {
			for (int corner : TRIANGLES) {
				// Corner k takes xyz from FACES at k*3 and uv from CORNER_UV at k*2; corner 2 of
				// the front face gives (1, 1, 1) with uv (1, 0).
				vertices[n++] = corners[corner * 3];
				vertices[n++] = corners[corner * 3 + 1];
				vertices[n++] = corners[corner * 3 + 2];
				vertices[n++] = CORNER_UV[corner * 2];
				vertices[n++] = CORNER_UV[corner * 2 + 1];
			}
		}
		return vertices;
	}

	private static FloatBuffer toBuffer(float[] values) {
		// Four bytes per float in native order, as GL reads it; the position goes back to 0 after
		// put so readers start at the first value.
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(values).position(0);
		return buffer;
	}
}
