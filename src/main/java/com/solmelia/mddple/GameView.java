/*
 * Hosts the game on a SurfaceView. SetRender starts a GameThread for a render, the surface
 * callbacks tell that thread when it may draw, and key and touch input goes to the current render.
 * Thread and render are static, so the static setRenderBase works only after SetRender has created
 * the thread.
 */
package com.solmelia.mddple;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.wt.tool.Tools;

public class GameView extends SurfaceView implements SurfaceHolder.Callback {

	private static GameThread thread;
	boolean b = true;
	private boolean isCreated;
	public static RenderBase render;
	public final static void setRenderBase(RenderBase baser) {
		render = baser;
		thread.setRenderBase(render);
	}

	/**
	 * Only this constructor sets up music and sound through Tools; the attribute-based one does
	 * not.
	 */
	public GameView(Context context) {
		super(context);
		Init();
		Tools.music_init(context);
		Tools.sound_init(context);
	}

	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Init();
	}

	private void Init() {
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
	}
	
	/**
	 * Each call starts a new GameThread; the previous one is stopped first, and the new one draws
	 * at once if the surface already exists.
	 */
	public void SetRender(RenderBase render){
		if (thread != null) {
			thread.onExit();
			thread = null;
			System.gc();
		}
		GameView.render = render;
	thread = new GameThread(render, getHolder());
		// The surface already exists, so its callback will not come again for this new thread and
		// is replayed here.
		if (isCreated)
			thread.OnCreated();
		thread.start();
	}

	@Override
	public boolean onKeyDown(final int keyCode, KeyEvent msg) {
		RenderBase baser = GameView.render;
		// The render gets the key first; BACK is then swallowed so it never reaches the default
		// handling.
		if (baser instanceof MyKeyListener) {
			MyKeyListener myKeyListener = (MyKeyListener) baser;
			if (myKeyListener.onKeyDown(keyCode, msg))
				return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}

		return super.onKeyDown(keyCode, msg);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
        if (render instanceof MyKeyListener) {
            MyKeyListener myKeyListener = (MyKeyListener) render;
            if(myKeyListener.onTouchEvent(event))
            return true;
        }
        // 未被监听器处理的触摸事件交给游戏线程处理
        {
            // Values are copied now because the framework may reuse the MotionEvent after this
            // returns. render is read only when the Runnable runs on the game thread, so a render
            // swapped in meanwhile receives the touch.
            final int type = event.getAction();
            final float x = event.getX();
            final float y = event.getY();
            final long downtime=event.getDownTime();
            final long eventtime=event.getEventTime();
            thread.AddRunnable(new Runnable()
            {
                @Override
                public void run()
                {
                    render.onTouch(type, x, y,downtime,eventtime);
                }
            });
        }

		return true;
	}

	/**
	 * Stops drawing and tells the render it was paused; GameResume only resumes the thread, and
	 * the render's resume comes through callResume.
	 */
	public void GamePause() {
		thread.onPause();
		callPause();
	}

	public void GameResume() {
		thread.onResume();
	}
	public void callPause(){
		render.callPause();
	}
	public void callResume(){
		render.callResume();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		isCreated = true;
		if (thread != null)
			thread.OnCreated();
	}

	/**
	 * Without a surface the game thread waits in its loop until surfaceCreated.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		isCreated = false;
		thread.OnDestroyed();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Log.i("gameview", "onDetachedFromWindow");
	}

	public void GameExit() {
		thread.onExit();
	}

}
