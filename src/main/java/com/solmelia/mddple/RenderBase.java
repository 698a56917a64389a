package com.solmelia.mddple;

public interface RenderBase {
	//	画
	public void draw();
	//	进入
	public boolean enter();
	public void leave();
	public void process();
	/**
	 * call when user interaction
	 * @param what
	 * @param x
	 * @param y
	 * @param time 当前时间
	 * @param system_time 系统时间
	 */
	public void onTouch ( int what , float x , float y , long time, long system_time );
	/**
	 * Pause and resume hooks, kept separate from enter and leave so a screen can keep its state
	 * while suspended.
	 */
	public void callPause();
	public void callResume();
	public void repaint();
	public boolean isPaint();
}
