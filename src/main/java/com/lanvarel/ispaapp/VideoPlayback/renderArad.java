/*
 * onSurfaceCreated builds one shader program and uploads every texture in the list given to
 * setTextures, so setTextures must come first; onSurfaceChanged sets the viewport and the
 * projection. Each frame, once setActive(true) has been called, onDrawFrame hands the engine's
 * state to renderFrame. renderFrame maps every trackable result's name to a target index, records
 * its half size and pose, and draws a textured quad over it. isTapOnScreenInsideTarget reads the
 * same arrays, and it and renderFrame are synchronized on the renderer.
 */
package com.lanvarel.ispaapp.VideoPlayback;

import android.app.Activity;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import com.lanvarel.ispaapp.SampleApplication.SampleAppRendererControl;
import com.lanvarel.ispaapp.SampleApplication.SampleApplicationSession;
import com.lanvarel.ispaapp.ui.ActivityList.cMethod;
import com.vuforia.ImageTarget;
import com.vuforia.Renderer;
import com.vuforia.State;
import com.vuforia.TrackableResult;
import com.vuforia.Vec3F;
import com.vuforia.ispaapp.SampleApplication.utils.Texture;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws each tracked target's texture over it and keeps, per target index, its last pose and half size for
 * the tap test. Target names are arArad's index constant names (STONES, t1, o1, _1, ...). The projection is
 * a screen-pixel ortho one: a pose's translation is the target centre in screen pixels.
 */
public class renderArad implements GLSurfaceView.Renderer, SampleAppRendererControl {

    /**
     * Sizes every per-target array; indices outside 0 to NUM_TARGETS - 1 are dropped.
     */
    private static final int NUM_TARGETS = arArad.NUM_TARGETS;
    /**
     * Maps a name to its target index, or -1 for names with no usable field; it is static, so one
     * cache serves every renderer, and entries are never removed.
     */
    private static final HashMap<String, Integer> TARGET_INDEX = new HashMap<>();
    /**
     * The vertex stage multiplies each position by the model-view-projection matrix and passes the
     * texture coordinate on; the fragment stage outputs the texture colour at that coordinate.
     */
    private static final String VERTEX_SHADER = "attribute vec4 vertexPosition; attribute vec2 vertexTexCoord;"
            + " varying vec2 texCoord; uniform mat4 modelViewProjectionMatrix; void main() {"
            + " gl_Position = modelViewProjectionMatrix * vertexPosition; texCoord = vertexTexCoord; }";
    private static final String FRAGMENT_SHADER = "precision mediump float; varying vec2 texCoord;"
            + " uniform sampler2D texSampler2D; void main() { gl_FragColor = texture2D(texSampler2D, texCoord); }";
    // x, y, u, v of a unit quad (-1..1), drawn as a triangle strip
    private static final float[] QUAD = {-1, -1, 0, 0, 1, -1, 1, 0, -1, 1, 0, 1, 1, 1, 1, 1};

    // Half width and half height of each target as last rendered
    public Vec3F[] targetPositiveDimensions = new Vec3F[NUM_TARGETS];
    // The GL texture last drawn on each target, -1 before
    public int[] videoPlaybackTextureID = new int[NUM_TARGETS];

    private final SampleApplicationSession mSession;
    private final helperArad[] mVideoPlayerHelper = new helperArad[NUM_TARGETS];
    /**
     * Null until the target is first seen and kept after it is lost; mIsTracked says whether it
     * comes from the latest frame.
     */
    private final float[][] mPose = new float[NUM_TARGETS][];
    private final boolean[] mIsTracked = new boolean[NUM_TARGETS];
    /**
     * Identity until updateRenderingPrimitives runs.
     */
    private final float[] mProjection = new float[16];
    private Vector<Texture> mTextures;
    private boolean mIsActive = false;
    /**
     * Set last in onSurfaceCreated, so no draw happens before the program and textures exist;
     * poses are recorded either way.
     */
    private boolean mGlReady = false;
    private int mProgram, mPositionHandle, mTexCoordHandle, mMvpHandle;
    private FloatBuffer mQuad;

    public renderArad(Activity activity, SampleApplicationSession session) {
        mSession = session;
        for (int i = 0; i < NUM_TARGETS; i++)
            targetPositiveDimensions[i] = new Vec3F();
        Matrix.setIdentityM(mProjection, 0);
    }

    public void setTextures(Vector<Texture> textures) {
        mTextures = textures;
    }

    public void setVideoPlayerHelper(int target, helperArad helper) {
        mVideoPlayerHelper[target] = helper;
    }

    public void setActive(boolean active) {
        mIsActive = active;
    }

    // Screen-pixel projection: x right, y down, origin top-left
    public void updateRenderingPrimitives() {
        // With a 1080 by 1920 screen, pixel (540, 960) maps to clip (0, 0). The size comes from
        // the session, not from the surface size given to onSurfaceChanged.
        Matrix.orthoM(mProjection, 0, 0, mSession.getScreenWidth(), mSession.getScreenHeight(), 0, -1, 1);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        mProgram = GLES20.glCreateProgram();
        GLES20.glAttachShader(mProgram, a_loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(mProgram, a_loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(mProgram);
        mPositionHandle = GLES20.glGetAttribLocation(mProgram, "vertexPosition");
        mTexCoordHandle = GLES20.glGetAttribLocation(mProgram, "vertexTexCoord");
        mMvpHandle = GLES20.glGetUniformLocation(mProgram, "modelViewProjectionMatrix");
        // Four bytes per float, in native order, as GL expects of a direct buffer.
        mQuad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        mQuad.put(QUAD);
        for (Texture t : mTextures) {
            if (t == null)
                continue;
            // The generated name is written into the texture's own mTextureID[0], which
            // a_drawTarget later binds.
            GLES20.glGenTextures(1, t.mTextureID, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, t.mTextureID[0]);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, t.mWidth, t.mHeight, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, t.mData);
        }
        // A transparent clear and alpha blending let transparent texture pixels show what lies
        // beneath.
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        mGlReady = true;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        updateRenderingPrimitives();
    }

    // One camera frame; GL calls only once a GL surface exists
    @Override
    public void onDrawFrame(GL10 gl) {
        if (!mIsActive)
            return;
        if (mGlReady)
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // Draws with the stored screen projection, not one supplied by the engine.
        renderFrame(Renderer.getInstance().begin(), mProjection);
    }

    @Override
    public synchronized void renderFrame(State state, float[] projectionMatrix) {
        // Cleared each frame, so a target counts as tracked only while it is in the current
        // frame's results.
        Arrays.fill(mIsTracked, false);
        for (int r = 0; r < state.getNumTrackableResults(); r++) {
            TrackableResult result = state.getTrackableResult(r);
            int i = a_getTargetIndex(result.getTrackable().getName());
            if (i < 0)
                continue;
            // Every named result is cast to ImageTarget; a 200 by 100 target stores a half size of
            // 100 by 50.
            float[] size = ((ImageTarget) result.getTrackable()).getSize().getData();
            targetPositiveDimensions[i].setData(new float[]{size[0] / 2f, size[1] / 2f, 0f});
            // Cloned, so the stored pose is independent of the returned array.
            mPose[i] = result.getPose().getData().clone();
            mIsTracked[i] = true;
            if (mGlReady)
                a_drawTarget(i, projectionMatrix);
        }
    }

    // True when (x, y) lies in target i's rectangle as last rendered: centre at the pose translation
    public synchronized boolean isTapOnScreenInsideTarget(int target, float x, float y) {
        // Tracked implies a stored pose, so mPose is never null past this check.
        if (!mIsTracked[target])
            return false;
        float[] half = targetPositiveDimensions[target].getData();
        // Elements 12 and 13 are read as the centre. With centre (500, 800) and half size 100 by
        // 50, a tap at (560, 830) is inside and one at (620, 830) is not. Any rotation in the pose
        // is ignored.
        return Math.abs(x - mPose[target][12]) <= half[0] && Math.abs(y - mPose[target][13]) <= half[1];
    }

    private void a_drawTarget(int target, float[] projectionMatrix) {
        int index = a_getTextureIndex(target);
        // An index past the list, or a null entry, skips the draw and leaves
        // videoPlaybackTextureID unchanged.
        Texture texture = index < mTextures.size() ? mTextures.get(index) : null;
        if (texture == null)
            return;
        videoPlaybackTextureID[target] = texture.mTextureID[0];
        float[] half = targetPositiveDimensions[target].getData();
        float[] modelView = mPose[target].clone();
        // Scales the unit quad from -1..1 to -half..half, so it spans the full target size.
        Matrix.scaleM(modelView, 0, half[0], half[1], 1f);
        float[] mvp = new float[16];
        // mvp = projection × pose × scale, applied to each vertex in the shader.
        Matrix.multiplyMM(mvp, 0, projectionMatrix, 0, modelView, 0);
        GLES20.glUseProgram(mProgram);
        mQuad.position(0);
        // Vertices are interleaved as x, y, u, v: the stride is 16 bytes, positions start at float
        // 0 and texture coordinates at float 2.
        GLES20.glVertexAttribPointer(mPositionHandle, 2, GLES20.GL_FLOAT, false, 16, mQuad);
        mQuad.position(2);
        GLES20.glVertexAttribPointer(mTexCoordHandle, 2, GLES20.GL_FLOAT, false, 16, mQuad);
        GLES20.glEnableVertexAttribArray(mPositionHandle);
        GLES20.glEnableVertexAttribArray(mTexCoordHandle);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, videoPlaybackTextureID[target]);
        GLES20.glUniformMatrix4fv(mMvpHandle, 1, false, mvp, 0);
        // Four vertices as a triangle strip make two triangles covering the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    // Texture positions as arArad loads them: 0 tx_c (companies), 1..31 o1..o31, 32 tx_hand, 33 tx_null
    private static int a_getTextureIndex(int target) {
        switch (cMethod.a_getTargetType(target)) {
            case 1:
                return 32;
            case 2:
                return target - arArad.t6;
            case 3:
                return 0;
            default:
                return 33;
        }
    }

    // Looked up once per name, not on every frame
    private static int a_getTargetIndex(String name) {
        Integer cached = TARGET_INDEX.get(name);
        if (cached != null)
            return cached;
        int index;
        try {
            // Reads the static int field of arArad with this name. A missing or non-int field
            // throws and yields -1, as does a value out of range. The -1 is cached too, so the
            // lookup is not retried.
            index = arArad.class.getDeclaredField(name).getInt(null);
            if (index < 0 || index >= NUM_TARGETS)
                index = -1;
        } catch (Exception e) {
            index = -1;
        }
        TARGET_INDEX.put(name, index);
        return index;
    }

    private static int a_loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
