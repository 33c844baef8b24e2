/*
 * Turns the displayed image about the view's centre: a worker thread advances rotateAngle and
 * calls postInvalidate, and onDraw applies the angle. The worker loops while running is true.
 * While paused is true, it blocks on the shared lock until resume or stop notifies it. pause and
 * resume read rotateThread, which setPeroid or resume assigns.
 */
package com.taltanix.daijia.driver.cheyoudaijia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RotateImageView extends AppCompatImageView
{
    public static final String TAG = "RotateImageView";

    public RotateImageView(Context context)
    {
        super(context);
    }

    public RotateImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public RotateImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public float rotateAngle = 0;
    public Thread rotateThread;
    private final Object lock = new Object();

    /**
     * While true, the worker blocks on the lock's monitor until resume() or stop() notifies
     * it.
     */
    public volatile boolean paused = false;


    /**
     * Sleep multiplier: each 1.44 degree step waits 4 * period ms. Period 1 gives 250 steps of 4
     * ms, one full turn per second, and period 2 gives one turn every two seconds.
     */
    public int period = 1;

    /**
     * Both flags are cleared before notifying, so a waiting worker leaves its inner wait loop and
     * then the outer loop, ending the thread.
     */
    public void stop()
    {
        running = false;
        paused = false;
        if (rotateThread != null)
        {
            synchronized (lock)
            {
                lock.notify();
            }
        }
    }

    public void pause(){
        if (!rotateThread.isAlive()){
            return;
        }

        paused = true;
    }
    public void reset(){
        pause();
        rotateAngle = 0;
        invalidate();
    }

    /**
     * When paused, clears the flag under the lock and wakes the waiting worker. Otherwise it
     * starts a fresh worker with running set true, unless the current one is still alive.
     */
    public void resume()
    {
        if (paused)
        {
            synchronized (lock)
            {
                paused = false;
                lock.notify();
            }
        } else
        {
            if (rotateThread.isAlive()){
                return;
            }
            running = true;
            rotateThread = new Thread(new RotateRunnable());
            rotateThread.start();
        }
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        // Rotating the canvas about the centre before the superclass draws makes the image turn in
        // place.
        Matrix matrix = new Matrix();
        matrix.postRotate(rotateAngle, this.getWidth()/2, this.getHeight()/2);
        canvas.concat(matrix);
        super.onDraw(canvas);
    }


    public volatile boolean running = true;

    public void setPeroid(int peroid)
    {
        this.period = peroid;
        // The thread is created but not started; resume finds it not alive and starts a new one in
        // its place.
        rotateThread = new Thread(new RotateRunnable());
    }

    public class RotateRunnable implements Runnable
    {
        @Override
        public void run()
        {
            while (running)
            {
                if (!paused)
                {
                    rotateAngle += 1.44f;
                    // Folds the angle back into the 0 to 360 range.
                    if (rotateAngle >= 360)
                    {
                        // For example 359.28 + 1.44 = 360.72 becomes 0.72.
                        rotateAngle = rotateAngle % 360;
                    }
                    postInvalidate();
                    try
                    {
                        Thread.sleep(4 * period);
                    } catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                } else
                {
                    synchronized (lock)
                    {
                        try
                        {
                            while (paused && running)
                            {
                                lock.wait();
                            }
                        } catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
