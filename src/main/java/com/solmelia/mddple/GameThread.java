/*
 * Runs the game loop on its own thread. Each pass adopts any render set through setRenderBase,
 * runs queued Runnables, and blocks while paused or while there is no surface. It then draws one
 * frame on the SurfaceHolder canvas and calls process on the current render. Other threads steer
 * it through the synchronized lifecycle methods, which set flags and notify the loop's wait.
 * onExit ends the loop and joins it.
 */
package com.solmelia.mddple;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.SurfaceHolder;

import com.wt.tool.Tools;

import java.util.ArrayList;

public class GameThread extends Thread
{
    /**
     * Work handed over from other threads, taken in first-in first-out order and run on this
     * thread before the next frame.
     */
    private ArrayList<Runnable> runnableQueue;
    private boolean isDone;
    private boolean isCreate;
    private boolean isPause;

    private SurfaceHolder holder;
    /**
     * Render requested by setRenderBase; it becomes render only at the start of the next pass, so
     * a frame never switches renders midway.
     */
    private RenderBase nextBase;
    private RenderBase render;

    /**
     * Frame counter, bumped after each canvas lock attempt, even when lockCanvas returned null.
     */
    public static int gameTime;
    public static int temp;

    public GameThread(RenderBase render, SurfaceHolder holder)
    {
        this.nextBase = render;
        this.render = render;
        this.holder = holder;

        runnableQueue = new ArrayList<Runnable>();

        isDone = false;
        isCreate = false;
        isPause = false;
    }

    public void setRenderBase(RenderBase render)
    {
        synchronized (this)
        {
            nextBase = render;
        }
    }

    public void OnCreated()
    {
        synchronized (this)
        {
            isCreate = true;
            notify();
        }
    }

    public void OnDestroyed()
    {
        synchronized (this)
        {
            isCreate = false;
            notify();
        }
    }

    public void onPause()
    {
        synchronized (this)
        {
            isPause = true;
        }
    }

    public void onResume()
    {
        synchronized (this)
        {
            isPause = false;
            notify();
        }
    }

    /**
     * Sets isDone and wakes the loop, then joins it, so it must be called from another thread;
     * joining from the game thread itself would wait forever.
     */
    public void onExit()
    {
        synchronized (this)
        {
            isDone = true;
            notify();
        }

        try
        {
            this.join();
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
    }

    public void AddRunnable(Runnable runnable)
    {
        synchronized (this)
        {
            runnableQueue.add(runnable);
        }
    }

    public Runnable GetRunnable()
    {
        synchronized (this)
        {
            if (runnableQueue.size() > 0)
            {
                return runnableQueue.remove(0);
            }
        }
        return null;
    }

    /**
     * Caller must hold this lock. Done overrides the other flags, so a thread stopped while paused
     * or without a surface still leaves its wait.
     */
    private boolean NeedWait()
    {
        return !isDone && (isPause || !isCreate);
    }

    /**
     * 某操作隔n帧执行一次
     * @param n
     * @return
     */
    public static boolean runLater(int n)
    {
        // n must be nonzero; for n = 30 this is true at gameTime 0, 30, 60 and so on, once every
        // 30 frames.
        return gameTime % n == 0;
    }

    @Override
    public void run()
    {
        while (!isDone)
        {
            st.State.nextState();

            synchronized (this)
            {
                render = nextBase;
            }

            // The queued Runnables run while this lock is held, so setRenderBase, AddRunnable and
            // the lifecycle calls block until the queue is drained.
            synchronized (this)
            {
                while (true)
                {
                    Runnable run = GetRunnable();
                    if (run != null)
                    {
                        run.run();
                        continue;
                    }

                    // Looping rechecks the flags after every wakeup; onResume, OnCreated and
                    // onExit notify to end it, while onPause needs no notify.
                    while (NeedWait())
                    {
                        try
                        {
                            wait();
                        }
                        catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    // Runnables already queued are drained before this exit check.
                    if (isDone)
                        return;

                    break;
                }
            }

            synchronized (holder)
            {
                Canvas c = null;

                long time = System.currentTimeMillis();

                try
                {
                    c = holder.lockCanvas(null);
                    // Tools.canvas is null for a pass where the surface gave no canvas, and draw
                    // is then skipped.
                    Tools.canvas = c;
                    if (c != null)
                    {
                        c.drawColor(Color.BLACK);
                        render.draw();
                    }
                    gameTime++;
                }
                finally
                {
                    if (c != null)
                        holder.unlockCanvasAndPost(c);
                }

                render.process();

                long dtime = System.currentTimeMillis() - time;
                // Pads short frames to about 10 ms: a pass that took 4 ms sleeps 6 ms, and one
                // that took 10 ms or more does not sleep.
                if (dtime < 10)
                {
                    try
                    {
                        Thread.sleep(10 - dtime);
                    }
                    catch (InterruptedException e)
                    {
                    }
                }
            }
        }
    }
}
