/*
 * Stand-in for the 2D game engine, which no registry here serves. It renders nothing. Frames come
 * about 60 a second from the main thread's looper; each frame runs the runnables queued for the
 * update thread, the engine's update handlers, then the scene.
 */
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine {

    /**
     * Integer division makes this 16 ms, and each frame is posted only after the last one has run,
     * so frames are 16 ms apart plus the time each frame takes; the library's engine runs its
     * updates on a thread of its own and is not paced by this delay.
     */
    private static final long FRAME_MILLIS = 1000 / 60;

    private final TextureManager mTextureManager = new TextureManager();
    private final FontManager mFontManager = new FontManager();
    private final SoundManager mSoundManager;
    private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<>();
    private final List<Runnable> mUpdateThreadRunnables = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            onTickUpdate();
            mHandler.postDelayed(this, FRAME_MILLIS);
        }
    };
    private Scene mScene;
    private boolean mRunning;
    private long mLastTick;

    public Engine(EngineOptions engineOptions) {
        mSoundManager = engineOptions.needsSound() ? new SoundManager() : null;
    }

    public TextureManager getTextureManager() {
        return mTextureManager;
    }

    public FontManager getFontManager() {
        return mFontManager;
    }

    public SoundManager getSoundManager() {
        if (mSoundManager == null) {
            throw new IllegalStateException("To enable the SoundManager, set needsSound in the EngineOptions");
        }
        return mSoundManager;
    }

    public void registerUpdateHandler(IUpdateHandler updateHandler) {
        mUpdateHandlers.add(updateHandler);
    }

    public void runOnUpdateThread(Runnable runnable) {
        mUpdateThreadRunnables.add(runnable);
    }

    public void setScene(Scene scene) {
        mScene = scene;
    }

    public void start() {
        if (!mRunning) {
            mRunning = true;
            mLastTick = SystemClock.uptimeMillis();
            mHandler.postDelayed(mFrame, FRAME_MILLIS);
        }
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mFrame);
    }

    public boolean onTouch(MotionEvent event) {
        return mScene != null && mScene.onSceneTouchEvent(new TouchEvent(event));
    }

    private void onTickUpdate() {
        long now = SystemClock.uptimeMillis();
        float secondsElapsed = (now - mLastTick) / 1000f;
        mLastTick = now;
        List<Runnable> runnables = new ArrayList<>(mUpdateThreadRunnables);
        mUpdateThreadRunnables.clear();
        for (Runnable runnable : runnables) {
            runnable.run();
        }
        for (IUpdateHandler updateHandler : new ArrayList<>(mUpdateHandlers)) {
            updateHandler.onUpdate(secondsElapsed);
        }
        if (mScene != null) {
            mScene.onUpdate(secondsElapsed);
        }
    }
}
