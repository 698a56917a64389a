/*
 * Lets a render take key and touch input before GameView's own handling.
 */
package com.solmelia.mddple;

import android.view.KeyEvent;
import android.view.MotionEvent;

public interface MyKeyListener {
	public boolean onKeyDown(int keyCode, KeyEvent msg);
	public boolean onTouchEvent(MotionEvent event);
}
