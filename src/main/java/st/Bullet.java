/*
 * Moves a shell from its start point toward a target given to setMXY. Each move call steps a fixed
 * BULLET_SPEED along the axis with the larger remaining gap and scales the other axis by the
 * stored horizontal-to-vertical ratio. The shell is flagged removable once it is within one step
 * of the target. It also plays a smoke animation at a point set by setYanXY, which runBullet
 * advances on every second tick of STPlay.gameTimer.
 */
package st;

import com.solmelia.mddple.R;
import com.wt.tool.Tools;

public class Bullet extends Tools {
	public static final float BULLET_SPEED = Tools.scaleSizeX(20.0F);
	private float x;
	private float y;
	private boolean isCanRemove;
	private float targetX;
	private float targetY;
	private float speedRatio;//横速度 比 竖速度
	private int[] yanImg = new int[] { R.drawable.yan0, R.drawable.yan1,
			R.drawable.yan2, R.drawable.yan3, };
	private int yanFrame;
	private float yanX;
	private float yanY;

	public Bullet(float x, float y) {
		this.x = x;
		this.y = y;
	}
	/**
	 * 指定子弹目标
	 */
	public void setMXY(float mx, float my) {
		targetX = mx;
		targetY = my;
		// Ratio of horizontal to vertical gap. With start (0,100) and target (60,40) it is 60/60 =
		// 1, so each step moves both axes by BULLET_SPEED.
		speedRatio = Math.abs(x - targetX) / Math.abs(y - targetY);
	}
	/**
	 * 子弹移动
	 */
	public void move() {
		// Position changes only when the target lies to the right, either level with the shell,
		// above it or below it.
		if (y == targetY && x < targetX) {
			x = x + BULLET_SPEED;
		} else if (targetX > x && targetY < y) {
			if (targetX - x > y - targetY) {
				x = x + BULLET_SPEED;
				y = y - BULLET_SPEED / speedRatio;
			} else {
				y = y - BULLET_SPEED;
				x = x + BULLET_SPEED * speedRatio;
			}
		} else if (targetX > x && targetY > y) {
			if (targetX - x > targetY - y) {
				x = x + BULLET_SPEED;
				y = y + BULLET_SPEED / speedRatio;
			} else {
				x = x + BULLET_SPEED * speedRatio;
				y = y + BULLET_SPEED;
			}
		}
		
		if (Math.hypot(targetX - x, targetY- y) <= BULLET_SPEED) {
			isCanRemove = true;
			
		}
	}
	/**
	 * 子弹是否可以移除
	 */
	public boolean canRemove() {
		return this.isCanRemove;
	}
	/**
	 * 画子弹和爆炸动画
	 */
	public void drawBullet() {
		drawImage(R.drawable.paodan, x, y, TL, 0);
		if (yanFrame < yanImg.length - 1) {
			drawImage(yanImg[yanFrame], yanX, yanY, CENTER, 0);
		}
	}
	/**
	 * 执行爆炸动画
	 */
	public void runBullet() {
		if (yanFrame < yanImg.length - 1 && STPlay.gameTimer % 2 == 0) {
			yanFrame++;
		}
	}
	/**
	 * 指定爆炸坐标
	 */
	public void setYanXY(float x, float y) {
		yanX = x;
		yanY = y;
	}
}
