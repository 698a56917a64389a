/*
 * Tracks a horizontal paging scroller. On touch input, onTouch drags the offset sx with the
 * finger, and on release it picks a snap state (MST_MOVE) or a bounce-back state (MST_BACK). Each
 * later run call moves sx by speed toward a multiple of moveDistance and then switches to
 * MST_STOP. Pages lie at sx = 0, -moveDistance, and so on down to -moveIndexLen*moveDistance, and
 * getIndex turns sx into a page number. setMoveDistance must be called before dragging, because
 * the page math divides by moveDistance.
 */
package st;

import android.view.MotionEvent;

/**
 * 此类描述触屏滑动操作----------------------------------------------
 */
public class SlidingOperation {

	public static final byte MST_STOP = 0;// 停止滑动
	public static final byte MST_SLOWMOVE = 1;// 慢速滑动
	public static final byte MST_MOVE = 2;// 正常滑动
	public static final byte MST_FASTMOVE = 3;// 快速滑动
	public static final byte MST_BACK = 4;// 回弹

	public float sx;
	public float sy;
	float lastx;
	float touchDownX;
	int moveIndex;
	public int moveIndexLen;
	float moveDistance;// 单次移动距离
	float speed;
	byte moveState;

	/**
	 * 设置滑动的最大索引
	 */
	public void setMoveIndexLen(int p) {
		moveIndexLen = p;
	}

	/**
	 * 设置状态
	 */
	public void setMoveState(byte p) {
		moveState = p;
	}

	/**
	 * 获取SlidingOperation对象
	 */
	public static SlidingOperation getSo() {
		return new SlidingOperation();
	}

	public SlidingOperation() {

	}

	/**
	 * 运行滑动的业务逻辑
	 */
	public void run() {
		switch (moveState) {
		case MST_MOVE:
			float tempx = 0;
			// tempx is the drag's remainder within one page. With a moveDistance of 100, a drag of
			// 230 leaves 30, which is under half a page, so sx snaps back to offset 200. A drag of
			// 260 leaves 60, so sx goes on to offset 300.
			float tempx1 = Math.abs(sx - lastx);
			if (tempx1 > moveDistance) {
				tempx = tempx1 % moveDistance;
			} else {
				tempx = tempx1;
			}
			float offset = 0;
			if (tempx < moveDistance / 2) {
				offset = (int) (tempx1 / moveDistance) * moveDistance;
				if (sx - lastx > 0) {
					sx -= speed;
					if (sx <= (lastx + offset)) {
						sx = lastx + offset;
						setMoveState(MST_STOP);
					}
				} else if (sx - lastx < 0) {
					sx += speed;
					if (sx >= (lastx - offset)) {
						sx = lastx - offset;
						setMoveState(MST_STOP);
					}
				}
			} else if (tempx >= moveDistance / 2) {
				offset = ((int) (tempx1 / moveDistance) + 1) * moveDistance;
				if (sx - lastx > 0) {
					sx += speed;
					if (sx >= (lastx + offset)) {
						sx = lastx + offset;
						// moveIndex changes only when the scroller advances to the farther page,
						// never on a snap-back.
						if (moveIndexLen > 0)
							moveIndex--;
						setMoveState(MST_STOP);
					}
				} else if (sx - lastx < 0) {
					sx -= speed;
					if (sx <= (lastx - offset)) {
						sx = lastx - offset;
						if (moveIndex < moveIndexLen)
							moveIndex++;
						setMoveState(MST_STOP);
					}
				}
			}
			runSpeed();
			break;
		case MST_BACK:
			// Pulls sx back inside the range from -moveIndexLen*moveDistance to 0 when a drag
			// ended past either end.
			if (sx > 0) {
				sx -= speed;
				if (sx <= 0) {
					sx = 0;
					setMoveState(MST_STOP);
				}
			}
			if (sx < -moveIndexLen * moveDistance) {
				sx += speed;
				if (sx >= -moveIndexLen * moveDistance) {
					sx = -moveIndexLen * moveDistance;
					setMoveState(MST_STOP);
				}
			}
			runSpeed();
			break;
		case MST_FASTMOVE:

			break;
		case MST_SLOWMOVE:

			break;
		case MST_STOP:

			break;
		}
	}

	public void setMoveDistance(float p) {
		moveDistance = p;
	}

	public void setSpeed(float p) {
		// Speed per run step is a tenth of the given distance, so a page of 100 gives 10 per step.
		speed = p / 10;
	}

	public void runSpeed() {
		// Each call lowers a speed above 10 by 1, so a long bounce starts fast and slows to about
		// 10.
		if (speed > 10) {
			speed--;
		}
	}

	/**
	 * 触屏事件处理
	 * 
	 * @param x
	 *            触点X
	 * @param y
	 *            触点Y
	 */
	public void onTouch(int type, float x, float y, long downTime, long eventTime) {
		switch (type) {
		case MotionEvent.ACTION_DOWN:
			// The base offset is recorded only when no drag is active and the scroller is at rest.
			// An interrupted snap therefore keeps its earlier base.
			if (touchDownX == 0 && moveState == MST_STOP){
				lastx = sx;
			}
			// Stores finger position minus offset so that ACTION_MOVE keeps the content under the
			// finger. A value of 0 also means no drag is in progress.
			touchDownX = x - sx;
			break;
		case MotionEvent.ACTION_UP:
			float tempx = 0;
			float tempx1 = Math.abs(sx - lastx);
			if (tempx1 > moveDistance) {
				tempx = tempx1 % moveDistance;
			} else {
				tempx = tempx1;
			}
			// A release inside the page range snaps at page-based speed. A release past either end
			// bounces back at a speed based on the drag length.
			if (tempx != 0 && touchDownX != 0) {
				if ((sx < 0) && (sx > (-moveDistance * moveIndexLen))) {
					setMoveState(MST_MOVE);
					setSpeed(moveDistance);
				} else {
					setMoveState(MST_BACK);
					setSpeed(tempx1);
				}
			}

			touchDownX = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchDownX != 0) {
				sx = x - touchDownX;
			}
			break;
		default:

			break;
		}
	}

	public int getIndex() {
		// With sx at -250 and moveDistance at 100, this gives page 2.
		return (int) (-sx / moveDistance);
	}

	/**
	 * 是否停止中
	 */
	public boolean isStop() {
		return moveState == MST_STOP;
	}
}
