/*
 * Models one on-screen enemy that carries an arithmetic question. The constructor picks random
 * operands for its symbol type and level and places it past the right edge at a random height. The
 * game loop then calls runMath each tick to move it left, advance animation and count down item
 * effects, and drawMath to paint its sprite, question panel and shadow. checkAnswer compares a
 * player's number with the question's result, and eatIce and eatRock switch it into slowed or
 * stopped states through setState. Types 'c', 'd' and 'e' take BOSS_HP finished bullets and get a
 * fresh question after each; any type becomes removable once its death frames have played.
 */
package st;

import android.graphics.Color;

import com.solmelia.mddple.R;
import com.wt.tool.Tools;

/**
 * Relies on Tools, which it extends, for the screen size, scaling, random numbers, image loading
 * and drawing calls it makes unqualified.
 */
public class GameMath extends Tools {

	/**
	 * X threshold that hitWall compares against; it stays 0 until setHitWallX is called.
	 */
	private float hitWallX;
	/**
	 * x falls by speed on each runMath call while not dying; y is fixed after construction except
	 * for the UFO's bob.
	 */
	public float x;
	public float y;
	/**
	 * Distance x drops per runMath call while moving; ice divides it by 3 (about 0.133) and rock
	 * sets it to 0.
	 */
	public static final float MATH_SPEED = 0.4f;
	/**
	 * Type codes the constructor expects; any other value leaves the operands at 0, and drawMath
	 * then paints only the shadow.
	 */
	public static final byte SYMBOL[] = { '+', '-', '*', '/', 'a', 'b', 'c', 'd', 'e' };
	private byte symbolType;
	/**
	 * Operands of the question; num2 is only read by the three-operand types 'a' to 'e'.
	 */
	private int num0, num1, num2;

	/**
	 * Five death frames shared by all types and indexed by dieFrame.
	 */
	private int[] dieImg = { R.drawable.die0, R.drawable.die1, R.drawable.die2, R.drawable.die3, R.drawable.die4 };
	private int dieFrame;
	/**
	 * Each type has three-frame move, ice and rock strips; one frame counter per type cycles 0..2
	 * and indexes whichever strip the current state selects, so the frame carries over when the
	 * state changes.
	 */
	private int[] birdMoveImg = { R.drawable.bird_0, R.drawable.bird_1, R.drawable.bird_2 };
	private int[] birdIceImg = { R.drawable.bird_3, R.drawable.bird_4, R.drawable.bird_5 };
	private int[] birdRockImg = { R.drawable.bird_6, R.drawable.bird_7, R.drawable.bird_8 };
	private int[] mifengMoveImg = { R.drawable.mifeng0, R.drawable.mifeng1, R.drawable.mifeng2 };
	private int[] mifengIceImg = { R.drawable.mifeng3, R.drawable.mifeng4, R.drawable.mifeng5 };
	private int[] mifengRockImg = { R.drawable.mifeng6, R.drawable.mifeng7, R.drawable.mifeng8 };
	private int[] wenziMoveImg = { R.drawable.wenzi0, R.drawable.wenzi1, R.drawable.wenzi2 };
	private int[] wenziIceImg = { R.drawable.wenzi3, R.drawable.wenzi4, R.drawable.wenzi5 };
	private int[] wenziRockImg = { R.drawable.wenzi6, R.drawable.wenzi7, R.drawable.wenzi8 };
	private int[] hongdlMoveImg = { R.drawable.hongdl0, R.drawable.hongdl1, R.drawable.hongdl2 };
	private int[] hongdlIceImg = { R.drawable.hongdl3, R.drawable.hongdl4, R.drawable.hongdl5 };
	private int[] hongdlRockImg = { R.drawable.hongdl6, R.drawable.hongdl7, R.drawable.hongdl8 };
	private int[] landlMoveImg = { R.drawable.landl0, R.drawable.landl1, R.drawable.landl2 };
	private int[] landlIceImg = { R.drawable.landl3, R.drawable.landl4, R.drawable.landl5 };
	private int[] landlRockImg = { R.drawable.landl6, R.drawable.landl7, R.drawable.landl8 };
	private int[] tujiuMoveImg = { R.drawable.tujiu0, R.drawable.tujiu1, R.drawable.tujiu2 };
	private int[] tujiuIceImg = { R.drawable.tujiu3, R.drawable.tujiu4, R.drawable.tujiu5 };
	private int[] tujiuRockImg = { R.drawable.tujiu6, R.drawable.tujiu7, R.drawable.tujiu8 };
	private int[] bossGuihuoMove = { R.drawable.guihuo0, R.drawable.guihuo1, R.drawable.guihuo2 };
	private int[] bossGuihuoIce = { R.drawable.guihuo3, R.drawable.guihuo4, R.drawable.guihuo5 };
	private int[] bossGuihuoRock = { R.drawable.guihuo6, R.drawable.guihuo7, R.drawable.guihuo8 };
	private int[] bossHonglongMoveImg = { R.drawable.honglong0, R.drawable.honglong1, R.drawable.honglong2 };
	private int[] bossHonglongIceImg = { R.drawable.honglong3, R.drawable.honglong4, R.drawable.honglong5 };
	private int[] bossHonglongRockImg = { R.drawable.honglong6, R.drawable.honglong7, R.drawable.honglong8 };
	private int birdFrame;
	private int mifengFrame;
	private int wenziFrame;
	private int hongdlFrame;
	private int landlFrame;
	private int tujiuFrame;
	private int bossGuihuoFrame;
	private int bossHonglongFrame;

	/**
	 * Set once the death animation has stepped past its last frame, and never cleared.
	 */
	private boolean isCanRemove;
	private boolean isShowMath;
	/**
	 * Set in the constructor from the type's first move frame; the shadow is centred at x +
	 * mathW_h and the HP bar starts at x + 2 * mathW_h, the sprite's right edge.
	 */
	private int mathW_h;// 整个数学题图像宽度的一半
	private float speed;
	/**
	 * Selects the operand ranges in the set*Num and boss init methods; only 0, 1 and 2 are
	 * handled.
	 */
	private int level;
	public static final int ADD_MAX = 50;
	public static final int CHU_MAX = 9;
	public static final int MULTIPLICATION0_MAX = 10;
	public static final int MULTIPLICATION1_MAX = 10;
	/**
	 * Counts down once per runMath call in runItem; ice stays in force while it is above 0.
	 */
	private int iceTimer;
	public static final int ICE_TIME = 400;
	private int rockTimer;
	public static final int ROCK_TIME = 400;
	public static final byte STATE_MOVE = 0;
	public static final byte STATE_ICE = 1;
	public static final byte STATE_ROCK = 2;
	public static final byte STATE_DIE = 3;
	/**
	 * Starts as STATE_MOVE, since Java initialises it to 0.
	 */
	private byte state;
	/**
	 * Each point is drawn 30 scaled units tall, so 5 points fill the 150-unit outline in drawHP.
	 */
	public static final int BOSS_HP = 5;
	/**
	 * Only 'c', 'd' and 'e' get BOSS_HP; for other types it stays 0, so the first finished bullet
	 * drops it to -1 and kills them.
	 */
	private int boss_hp;
	/**
	 * At most one bullet is tracked; addBullet replaces any earlier one.
	 */
	private Bullet bullet = null;
	/**
	 * isUp and upTimer drive the UFO's vertical bob in runBossUFO.
	 */
	private boolean isUp;
	private int upTimer;

	/**
	 * 0 gives an a + b - c question and 1 a ÷ b * c question; checkAnswer and drawBossUFO both
	 * branch on it.
	 */
	private int ufoType;

	public GameMath(byte type, int level) {
		this.level = level;
		isShowMath = true;
		// Starts 10 scaled units beyond the right edge so it slides into view.
		x = SCREEN_WIDTH + scaleSizeX(10);
		symbolType = type;
		speed = MATH_SPEED;
		// setNum and the generators read symbolType and level, so both must be assigned before
		// this call.
		setNum(type);
		// Height of the first move frame, used below to keep the whole sprite and its panel on
		// screen.
		int mathH = 0;
		switch (symbolType) {
		case '+':
			mathH = getImage(R.drawable.mifeng0).getHeight();
			mathW_h = getImage(R.drawable.mifeng0).getWidth() / 2;
			break;

		case '-':
			mathH = getImage(R.drawable.wenzi0).getHeight();
			mathW_h = getImage(R.drawable.wenzi0).getWidth() / 2;
			break;

		case '*':
			mathH = getImage(R.drawable.hongdl0).getHeight();
			mathW_h = getImage(R.drawable.hongdl0).getWidth() / 2;
			break;

		case '/':
			mathH = getImage(R.drawable.landl0).getHeight();
			mathW_h = getImage(R.drawable.landl0).getWidth() / 2;
			break;
		case 'a':
			mathH = getImage(R.drawable.tujiu0).getHeight();
			mathW_h = getImage(R.drawable.tujiu0).getWidth() / 2;
			break;
		case 'b':
			mathH = getImage(R.drawable.bird_0).getHeight();
			mathW_h = getImage(R.drawable.bird_0).getWidth() / 2;
			break;
		// 'c', the seventh entry of SYMBOL, is the ghost boss.
		case 'c':
			mathH = getImage(R.drawable.guihuo0).getHeight();
			mathW_h = getImage(R.drawable.guihuo0).getWidth() / 2;
			break;
		case 'd':
			mathH = getImage(R.drawable.honglong0).getHeight();
			mathW_h = getImage(R.drawable.honglong0).getWidth() / 2;
			break;
		case 'e':
			mathH = getImage(R.drawable.ufo0).getHeight();
			mathW_h = getImage(R.drawable.ufo0).getWidth() / 2;
		default:
			break;
		}

		// The random part spans the screen minus 155 scaled units and the sprite height, and 40
		// plus mathH is added on top; with height 480, offsets 155 and 40, and mathH 60, nextInt
		// gets 265 and y lands in 100..364.
		y = nextInt((int) (SCREEN_HEIGHT - scaleSizeY(155) - mathH)) + scaleSizeY(40) + mathH;

		switch (symbolType) {
		case 'c':
		case 'd':
		case 'e':
			boss_hp = BOSS_HP;
			break;

		default:
			break;
		}
	}

	/**
	 * Must be called before hitWall is meaningful; otherwise the wall sits at x = 0.
	 */
	public void setHitWallX(float x) {
		hitWallX = x;
	}

	/**
	 * 根据符号类型生成运算数字
	 * 
	 * @param symbol
	 *            符号类型
	 */
	private void setNum(byte symbol) {
		// Switches on the symbolType field rather than the parameter.
		switch (symbolType) {
		case '+':
			setJiafaNum();
			break;

		case '-':
			setJianfaNum();
			break;

		case '*':
			setChengfaNum();
			break;

		case '/':
			setChufaNum();
			break;
		case 'a':
			setJiaJianNum();
			break;
		case 'b':
			setChengchuNum();
			break;
		case 'c':
			initBossGuihuo();
			break;
		case 'd':
			initBossHonglong();
			break;
		case 'e':
			initBossUFO();
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化乘除运算数
	 */
	private void setChengchuNum() {
		// num0 is built as a multiple of num1, so num0 / num1 is exact: num1 = 4 and a multiplier
		// of 7 give 28 ÷ 4 * num2, and with num2 = 3 the answer is 21.
		switch (level) {
		case 0:
			num1 = nextInt(8) + 1;
			num0 = num1 * (nextInt(9) + 1);
			num2 = nextInt(9) + 1;
			break;
		case 1:
			num1 = nextInt(8) + 1;
			num0 = num1 * (nextInt(15) + 1);
			num2 = nextInt(9) + 1;
			break;
		case 2:
			num1 = nextInt(8) + 1;
			num0 = num1 * (nextInt(20) + 1);
			num2 = nextInt(9) + 1;
			break;

		default:
			break;
		}
	}

	/**
	 * 初始化加减混合运算数
	 */
	private void setJiaJianNum() {
		// num2 never exceeds num0 + num1, so the answer is never negative; at level 0, 7 + 9 - 12
		// = 4.
		switch (level) {
		case 0:
			num0 = nextInt(12) + 1;
			num1 = nextInt(12) + 1;
			num2 = nextInt(num0 + num1 + 1);
			break;
		case 1:
			num0 = nextInt(25) + 1;
			num1 = nextInt(25) + 1;
			num2 = nextInt(num0 + num1 + 1);
			break;
		case 2:
			num0 = nextInt(50) + 1;
			num1 = nextInt(50) + 1;
			num2 = nextInt(num0 + num1 + 1);
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化除法运算数
	 */
	private void setChufaNum() {
		// num0 is num1 times 1..9, 1..20 or 1..30 by level, so the quotient is a whole number, for
		// example 56 / 8 = 7.
		switch (level) {
		case 0:
			num1 = nextInt(8) + 1;
			num0 = num1 * (nextInt(9) + 1);
			break;
		case 1:
			num1 = nextInt(8) + 1;
			num0 = num1 * (nextInt(20) + 1);
			break;
		case 2:
			num1 = nextInt(8) + 1;
			num0 = num1 * (nextInt(30) + 1);
			break;

		default:
			break;
		}
	}

	/**
	 * 初始乘法运算数
	 */
	private void setChengfaNum() {
		// Level 0 draws both factors from 1..10; level 2 goes up to 110 * 10 = 1100.
		switch (level) {
		case 0:
			num0 = nextInt(MULTIPLICATION0_MAX) + 1;
			num1 = nextInt(MULTIPLICATION1_MAX) + 1;
			break;
		case 1:
			num0 = nextInt(50) + 1;
			num1 = nextInt(10) + 1;
			break;
		case 2:
			num0 = nextInt(110) + 1;
			num1 = nextInt(10) + 1;
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化减法运算数
	 */
	private void setJianfaNum() {
		// num1 is drawn from 0..num0, so the difference is between 0 and num0.
		switch (level) {
		case 0:
			num0 = nextInt(20) + 1;
			num1 = nextInt(num0 + 1);
			break;
		case 1:
			num0 = nextInt(50) + 1;
			num1 = nextInt(num0 + 1);
			break;

		case 2:
			num0 = nextInt(100) + 1;
			num1 = nextInt(num0 + 1);
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化加法运算数
	 */
	private void setJiafaNum() {
		// Level 2 operands are 1..99 each, so sums reach 198.
		switch (level) {
		case 0:
			num0 = nextInt(20) + 1;
			num1 = nextInt(20) + 1;
			break;
		case 1:
			num0 = nextInt(50) + 1;
			num1 = nextInt(50) + 1;
			break;
		case 2:
			num0 = nextInt(99) + 1;
			num1 = nextInt(99) + 1;
			break;

		default:
			break;
		}
	}

	private void initBossUFO() {
		// Ignores level and is re-rolled after every hit, so the UFO can switch between the two
		// question forms.
		ufoType = nextInt(2);
		switch (ufoType) {
		case 0:
			num0 = nextInt(25) + 1;
			num1 = nextInt(25) + 1;
			num2 = nextInt(num0 + num1 + 1);
			break;
		case 1:
			num1 = nextInt(8) + 1;
			num0 = num1 * (nextInt(9) + 1);
			num2 = nextInt(9) + 1;
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化boss火龙数学题
	 */
	private void initBossHonglong() {
		// Only the divisor range grows with level; the quotient stays 1..9, so at level 2 a
		// divisor of 29 and a quotient of 9 give 261 ÷ 29.
		switch (level) {
		case 0:
			// 乘除法
			num1 = nextInt(8) + 1;
			num0 = num1 * (nextInt(9) + 1);
			num2 = nextInt(9) + 1;
			break;
		case 1:
			// 乘除法
			num1 = nextInt(19) + 1;
			num0 = num1 * (nextInt(9) + 1);
			num2 = nextInt(9) + 1;
			break;
		case 2:
			// 乘除法
			num1 = nextInt(29) + 1;
			num0 = num1 * (nextInt(9) + 1);
			num2 = nextInt(9) + 1;
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化幽灵数学题
	 */
	private void initBossGuihuo() {
		// Operands double their range per level, 25, 50 then 100, and num2 keeps the result at 0
		// or above.
		switch (level) {
		case 0:
			// 加减法
			num0 = nextInt(25) + 1;
			num1 = nextInt(25) + 1;
			num2 = nextInt(num0 + num1 + 1);
			break;
		case 1:
			// 加减法
			num0 = nextInt(50) + 1;
			num1 = nextInt(50) + 1;
			num2 = nextInt(num0 + num1 + 1);
			break;
		case 2:
			// 加减法
			num0 = nextInt(100) + 1;
			num1 = nextInt(100) + 1;
			num2 = nextInt(num0 + num1 + 1);
			break;
		default:
			break;
		}
	}

	/**
	 * 绘制数学题
	 */
	public void drawMath() {
		switch (symbolType) {
		case '+':
			drawMifeng();
			break;

		case '-':
			drawWenzi();
			break;

		case '*':
			drawHongdl();
			break;

		case '/':
			drawLandl();
			break;
		case 'a':
			drawTujiu();
			break;
		case 'b':
			drawBird();
			break;
		case 'c':
			drawBossGuihuo();
			break;
		case 'd':
			drawBossHonglong();
			break;
		case 'e':
			drawBossUFO();
			break;
		default:
			break;
		}
		// 影子
		drawImage(R.drawable.yingzi, x + mathW_h, y + scaleSizeX(30), CENTER, 0);
	}

	private void drawBossUFO() {
		// The UFO has no frame counter; each state shows one fixed image.
		int imgH = getImage(R.drawable.ufo0).getHeight();
		switch (ufoType) {
		case 0:
			if (isShowMath) {
				// Panel is anchored at the sprite's top, with the text 5 scaled units above that,
				// in size 27.
				drawImage(R.drawable.math_table, x, y - imgH, BL, 0);
				drawString(num0 + "+" + num1 + "-" + num2, x, y - imgH - scaleSizeY(5), Color.BLACK, 27, BL);
			}
			switch (state) {
			case STATE_MOVE:
				drawImage(R.drawable.ufo0, x, y, BL, 0);
				break;
			case STATE_ICE:
				drawImage(R.drawable.ufo1, x, y, BL, 0);
				break;
			case STATE_ROCK:
				drawImage(R.drawable.ufo2, x, y, BL, 0);
				break;
			case STATE_DIE:
				drawImage(dieImg[dieFrame], x, y, BL, 0);
				break;

			default:
				break;
			}
			break;
		case 1:
			if (isShowMath) {
				drawImage(R.drawable.math_table, x, y - imgH, BL, 0);
				drawString(num0 + "÷" + num1 + "*" + num2, x, y - imgH - scaleSizeY(5), Color.BLACK, 27, BL);
			}
			switch (state) {
			case STATE_MOVE:
				drawImage(R.drawable.ufo0, x, y, BL, 0);
				break;
			case STATE_ICE:
				drawImage(R.drawable.ufo1, x, y, BL, 0);
				break;
			case STATE_ROCK:
				drawImage(R.drawable.ufo2, x, y, BL, 0);
				break;
			case STATE_DIE:
				drawImage(dieImg[dieFrame], x, y, BL, 0);
				break;

			default:
				break;
			}
			break;

		default:
			break;
		}
		drawHP();
	}

	/**
	 * 绘制火龙数学题
	 */
	private void drawBossHonglong() {
		int imgH = getImage(bossHonglongMoveImg[0]).getHeight();
		if (isShowMath) {
			drawImage(R.drawable.math_table, x, y - imgH, BL, 0);
			drawString(num0 + "÷" + num1 + "*" + num2, x, y - imgH - scaleSizeY(5), Color.BLACK, 27, BL);
		}
		switch (state) {
		case STATE_MOVE:
			drawImage(bossHonglongMoveImg[bossHonglongFrame], x, y, BL, 0);
			break;
		case STATE_ICE:
			drawImage(bossHonglongIceImg[bossHonglongFrame], x, y, BL, 0);
			break;

		case STATE_ROCK:
			drawImage(bossHonglongRockImg[bossHonglongFrame], x, y, BL, 0);
			break;
		case STATE_DIE:
			drawImage(dieImg[dieFrame], x, y, BL, 0);
			break;

		default:
			break;
		}
		// 绘制boss血量
		drawHP();
	}

	/**
	 * 绘制幽灵BOSS数学题
	 */
	private void drawBossGuihuo() {
		int imgH = getImage(bossGuihuoMove[0]).getHeight();
		if (isShowMath) {
			drawImage(R.drawable.math_table, x, y - imgH, BL, 0);
			drawString(num0 + "+" + num1 + "-" + num2, x, y - imgH - scaleSizeY(5), Color.BLACK, 27, BL);
		}
		switch (state) {
		case STATE_MOVE:
			drawImage(bossGuihuoMove[bossGuihuoFrame], x, y, BL, 0);
			break;
		case STATE_ICE:
			drawImage(bossGuihuoIce[bossGuihuoFrame], x, y, BL, 0);
			break;

		case STATE_ROCK:
			drawImage(bossGuihuoRock[bossGuihuoFrame], x, y, BL, 0);
			break;
		case STATE_DIE:
			drawImage(dieImg[dieFrame], x, y, BL, 0);
			break;

		default:
			break;
		}

		// 绘制boss血量
		drawHP();
	}

	/**
	 * Green fill height is boss_hp * 30 scaled units: 3 points left give 90 of the 150-unit red
	 * outline.
	 */
	private void drawHP() {
		// 绘制boss血量
		fillRect(x + mathW_h * 2, y, scaleSizeX(10), scaleSizeY(boss_hp * 30), Color.GREEN, BL);
		drawRect(x + mathW_h * 2, y, scaleSizeX(10), scaleSizeY(150), Color.RED, BL);
	}

	/**
	 * 绘制鸟数学题
	 */
	private void drawBird() {
		int imgH = getImage(birdMoveImg[0]).getHeight();
		if (isShowMath) {
			drawImage(R.drawable.math_table, x, y - imgH, BL, 0);
			drawString(num0 + "÷" + num1 + "*" + num2, x, y - imgH - scaleSizeY(5), Color.BLACK, 27, BL);
		}
		switch (state) {
		case STATE_MOVE:
			drawImage(birdMoveImg[birdFrame], x, y, BL, 0);
			break;

		case STATE_ICE:
			drawImage(birdIceImg[birdFrame], x, y, BL, 0);
			break;

		case STATE_ROCK:
			drawImage(birdRockImg[birdFrame], x, y, BL, 0);
			break;

		case STATE_DIE:
			drawImage(dieImg[dieFrame], x, y, BL, 0);
			break;

		default:
			break;
		}
	}

	/**
	 * 绘制加减混合数学题
	 */
	private void drawTujiu() {
		int imgH = getImage(tujiuMoveImg[0]).getHeight();
		if (isShowMath) {
			drawImage(R.drawable.math_table, x, y - imgH, BL, 0);
			drawString(num0 + "+" + num1 + "-" + num2, x, y - imgH - scaleSizeY(5), Color.BLACK, 27, BL);
		}
		switch (state) {
		case STATE_MOVE:
			drawImage(tujiuMoveImg[tujiuFrame], x, y, BL, 0);
			break;

		case STATE_ICE:
			drawImage(tujiuIceImg[tujiuFrame], x, y, BL, 0);
			break;

		case STATE_ROCK:
			drawImage(tujiuRockImg[tujiuFrame], x, y, BL, 0);
			break;

		case STATE_DIE:
			drawImage(dieImg[dieFrame], x, y, BL, 0);
			break;

		default:
			break;
		}
	}

	/**
	 * 绘制除法数学题
	 */
	private void drawLandl() {
		int imgH = getImage(landlMoveImg[0]).getHeight();
		if (isShowMath) {
			drawImage(R.drawable.math_table, x, y - imgH, BL, 0);
			// The six spaces leave a gap between the numbers for the R.drawable.chuyi image drawn
			// next.
			drawString(num0 + "      " + num1, x, y - imgH - scaleSizeY(5), Color.BLACK, 27, BL);
		}
		// Shifted 50 instead of 35 scaled units when num0 has two or more digits, and drawn even
		// when isShowMath is false.
		drawImage(R.drawable.chuyi, x + (num0 > 9 ? scaleSizeX(50) : scaleSizeX(35)), y - imgH - scaleSizeY(8), BL, 0);
		switch (state) {
		case STATE_MOVE:
			drawImage(landlMoveImg[landlFrame], x, y, BL, 0);
			break;

		case STATE_ICE:
			drawImage(landlIceImg[landlFrame], x, y, BL, 0);
			break;

		case STATE_ROCK:
			drawImage(landlRockImg[landlFrame], x, y, BL, 0);
			break;
		case STATE_DIE:
			drawImage(dieImg[dieFrame], x, y, BL, 0);
			break;

		default:
			break;
		}
	}

	/**
	 * 绘制乘法数学题
	 */
	private void drawHongdl() {
		int imgH = getImage(hongdlMoveImg[0]).getHeight();
		if (isShowMath) {
			drawImage(R.drawable.math_table, x, y - imgH, BL, 0);
			drawString(num0 + "*" + num1, x, y - imgH - scaleSizeY(5), Color.BLACK, 27, BL);
		}
		switch (state) {
		case STATE_MOVE:
			drawImage(hongdlMoveImg[hongdlFrame], x, y, BL, 0);
			break;

		case STATE_ICE:
			drawImage(hongdlIceImg[hongdlFrame], x, y, BL, 0);
			break;

		case STATE_ROCK:
			drawImage(hongdlRockImg[hongdlFrame], x, y, BL, 0);
			break;
		case STATE_DIE:
			drawImage(dieImg[dieFrame], x, y, BL, 0);
			break;

		default:
			break;
		}
	}

	/**
	 * 绘制减法数学题
	 */
	private void drawWenzi() {
		int imgH = getImage(wenziMoveImg[0]).getHeight();
		if (isShowMath) {
			drawImage(R.drawable.math_table, x, y - imgH, BL, 0);
			drawString(num0 + "-" + num1, x, y - imgH - scaleSizeY(5), Color.BLACK, 27, BL);
		}
		switch (state) {
		case STATE_MOVE:
			drawImage(wenziMoveImg[wenziFrame], x, y, BL, 0);
			break;

		case STATE_ICE:
			drawImage(wenziIceImg[wenziFrame], x, y, BL, 0);
			break;

		case STATE_ROCK:
			drawImage(wenziRockImg[wenziFrame], x, y, BL, 0);
			break;
		case STATE_DIE:
			drawImage(dieImg[dieFrame], x, y, BL, 0);
			break;

		default:
			break;
		}
	}

	/**
	 * 绘制蜜蜂数学题
	 */
	private void drawMifeng() {
		int imgH = getImage(mifengMoveImg[0]).getHeight();
		if (isShowMath) {
			drawImage(R.drawable.math_table, x, y - imgH, BL, 0);
			drawString(num0 + " +" + num1, x, y - imgH - scaleSizeY(5), Color.BLACK, 27, BL);
		}
		switch (state) {
		case STATE_MOVE:
			drawImage(mifengMoveImg[mifengFrame], x, y, BL, 0);
			break;

		case STATE_ICE:
			drawImage(mifengIceImg[mifengFrame], x, y, BL, 0);
			break;

		case STATE_ROCK:
			drawImage(mifengRockImg[mifengFrame], x, y, BL, 0);
			break;

		case STATE_DIE:
			drawImage(dieImg[dieFrame], x, y, BL, 0);
			break;

		default:
			break;
		}
	}

	/**
	 * 使数学题运动函数
	 */
	public void runMath() {
		// A dying object stops in place while its death frames play.
		if (state != STATE_DIE) {
			x -= speed;
		}

		// Runs before the death check so a killing hit starts the death count on the same tick.
		runBullet();
		if (state == STATE_DIE) {
			// dieFrame advances on every third gameTimer value; after the five frames, about 15
			// ticks, it reaches 5 and the object becomes removable.
			if (STPlay.gameTimer % 3 == 0) {
				dieFrame++;
			}
			if (dieFrame > dieImg.length-1) {
				isCanRemove = true;
			}
		}

		switch (symbolType) {
		case '+':
			runMifeng();
			break;

		case '-':
			runWenzi();
			break;

		case '*':
			runHongdl();
			break;

		case '/':
			runLandl();
			break;
		case 'a':
			runTujiu();
			break;
		case 'b':
			runBird();
			break;
		case 'c':
			runBossGuihuo();
			break;
		case 'd':
			runBossHonglong();
			break;
		case 'e':
			runBossUFO();
		default:
			break;
		}
		// Item timers are counted down last, after movement and animation have used this tick's
		// state.
		runItem();
	}

	/**
	 * 运行不明飞碟头目
	 */
	private void runBossUFO() {
		// y moves 1 unit per tick and flips direction after 11 ticks each way, so it swings 11
		// units and returns.
		if (isUp) {
			y -= 1;
			upTimer++;
			if (upTimer > 10) {
				upTimer = 0;
				isUp = false;
			}
		} else {
			y += 1;
			upTimer++;
			if (upTimer > 10) {
				upTimer = 0;
				isUp = true;
			}
		}

	}

	/**
	 * 运行火龙数学题
	 */
	private void runBossHonglong() {
		// Frames advance every 5 ticks while moving, every 8 in ice and every 10 in rock; the
		// modulo below wraps them to index the 3-entry strips.
		if (state == STATE_ICE) {
			if (STPlay.gameTimer % 8 == 0) {
				bossHonglongFrame++;
			}
		} else if (state == STATE_ROCK) {
			if (STPlay.gameTimer % 10 == 0) {
				bossHonglongFrame++;
			}
		} else {
			if (STPlay.gameTimer % 5 == 0) {
				bossHonglongFrame++;
			}
		}
		bossHonglongFrame %= 3;

	}

	/**
	 * 运行子弹
	 */
	private void runBullet() {
		if (bullet == null) {
			return;
		}
		// A bullet that reports it can be removed counts as one hit on this object.
		if (bullet.canRemove()) {
			bullet = null;
			// With 5 points, the fifth finished bullet brings boss_hp to 0 and starts the death
			// animation.
			boss_hp--;
			if (boss_hp <= 0) {
				setState(STATE_DIE);
			} else {
				switch (symbolType) {
				case 'c':
					// 重新生成数学题
					initBossGuihuo();
					break;
				case 'd':
					initBossHonglong();
					break;
				case 'e':
					initBossUFO();
				default:
					break;
				}
			}
		}
	}

	/**
	 * 运行幽灵数学题
	 */
	private void runBossGuihuo() {
		if (state == STATE_ICE) {
			if (STPlay.gameTimer % 8 == 0) {
				bossGuihuoFrame++;
			}
		} else if (state == STATE_ROCK) {
			if (STPlay.gameTimer % 10 == 0) {
				bossGuihuoFrame++;
			}
		} else {
			if (STPlay.gameTimer % 5 == 0) {
				bossGuihuoFrame++;
			}
		}
		bossGuihuoFrame %= 3;
	}

	/**
	 * 运行鸟数学题
	 */
	private void runBird() {
		if (state == STATE_ICE) {
			if (STPlay.gameTimer % 8 == 0) {
				birdFrame++;
			}
		} else if (state == STATE_ROCK) {
			if (STPlay.gameTimer % 10 == 0) {
				birdFrame++;
			}
		} else {
			if (STPlay.gameTimer % 5 == 0) {
				birdFrame++;
			}
		}
		birdFrame %= 3;
	}

	/**
	 * 运行加减混合数学题
	 */
	private void runTujiu() {
		if (state == STATE_ICE) {
			if (STPlay.gameTimer % 8 == 0) {
				tujiuFrame++;
			}
		} else if (state == STATE_ROCK) {
			if (STPlay.gameTimer % 10 == 0) {
				tujiuFrame++;
			}
		} else {
			if (STPlay.gameTimer % 5 == 0) {
				tujiuFrame++;
			}
		}
		tujiuFrame %= 3;
	}

	/**
	 * 运行除法数学题
	 */
	private void runLandl() {
		if (state == STATE_ICE) {
			if (STPlay.gameTimer % 8 == 0) {
				landlFrame++;
			}
		} else if (state == STATE_ROCK) {
			if (STPlay.gameTimer % 10 == 0) {
				landlFrame++;
			}
		} else {
			if (STPlay.gameTimer % 5 == 0) {
				landlFrame++;
			}
		}
		landlFrame %= 3;
	}

	/**
	 * 运行乘法数学题
	 */
	private void runHongdl() {
		if (state == STATE_ICE) {
			if (STPlay.gameTimer % 8 == 0) {
				hongdlFrame++;
			}
		} else if (state == STATE_ROCK) {
			if (STPlay.gameTimer % 10 == 0) {
				hongdlFrame++;
			}
		} else {
			if (STPlay.gameTimer % 5 == 0) {
				hongdlFrame++;
			}
		}
		hongdlFrame %= 3;
	}

	/**
	 * 运行减法数学题
	 */
	private void runWenzi() {
		if (state == STATE_ICE) {
			if (STPlay.gameTimer % 8 == 0) {
				wenziFrame++;
			}
		} else if (state == STATE_ROCK) {
			if (STPlay.gameTimer % 10 == 0) {
				wenziFrame++;
			}
		} else {
			if (STPlay.gameTimer % 5 == 0) {
				wenziFrame++;
			}
		}
		wenziFrame %= 3;
	}

	/**
	 * 运行蜜蜂数学题
	 */
	private void runMifeng() {
		// Advances on every tick while moving, every 3 in ice and every 8 in rock, faster than the
		// other types.
		if (state == STATE_ICE) {
			if (STPlay.gameTimer % 3 == 0) {
				mifengFrame++;
			}
		} else if (state == STATE_ROCK) {
			if (STPlay.gameTimer % 8 == 0) {
				mifengFrame++;
			}
		} else {
			mifengFrame++;
		}
		mifengFrame %= 3;
	}

	/**
	 * 判断是否碰到墙
	 * 
	 * @return
	 */
	public boolean hitWall() {
		// True once x has passed left of hitWallX.
		return x < hitWallX;
	}

	/**
	 * 道具运行函数
	 */
	private void runItem() {
		// 冰冻状态更正
		if (iceTimer > 0) {
			iceTimer--;
			if (iceTimer == 0) {
				setState(rockTimer > 0 ? STATE_ROCK : STATE_MOVE);
			}
		}
		// 石化状态更正
		if (rockTimer > 0) {
			rockTimer--;
			if (rockTimer == 0) {
				setState(iceTimer > 0 ? STATE_ICE : STATE_MOVE);
			}
		}
	}

	/**
	 * 判断运算是否正确
	 * 
	 * @param answer
	 *            玩家的答案
	 * @return true 正确
	 */
	public boolean checkAnswer(int answer) {
		// Division is exact because every generator makes num0 a multiple of num1; a wrong answer
		// returns false without changing any state.
		switch (symbolType) {
		case '+':
			if (answer == num0 + num1) {
				answerTrue();
				return true;
			}
			break;

		case '-':
			if (answer == num0 - num1) {
				return true;
			}
			break;

		case '*':
			if (answer == num0 * num1) {
				return true;
			}
			break;

		case '/':
			if (answer == num0 / num1) {
				return true;
			}
			break;

		case 'a':
			if (answer == num0 + num1 - num2) {
				return true;
			}
			break;
		case 'b':
			if (answer == num0 / num1 * num2) {
				return true;
			}
			break;
		case 'c':
			if (answer == num0 + num1 - num2) {
				return true;
			}
			break;
		case 'd':
			if (answer == num0 / num1 * num2) {
				return true;
			}
			break;
		case 'e':
			// Uses the same ufoType branch as drawBossUFO, so the checked formula matches the
			// shown text.
			switch (ufoType) {
			case 0:
				if (answer == num0 + num1 - num2) {
					return true;
				}
				break;
			case 1:
				if (answer == num0 / num1 * num2) {
					return true;
				}
			default:
				break;
			}
		default:
			break;
		}
		return false;
	}

	private void answerTrue() {
	}

	/**
	 * 判断是否可以在容器中删除该对象
	 * 
	 * @return
	 */
	public boolean canRemove() {
		return isCanRemove;
	}

	/**
	 * 吃到冰冻道具时使用
	 */
	public void eatIce() {
		// Restarts ice at 400 ticks without touching rockTimer, so a running rock effect is
		// overridden in state and speed but keeps counting.
		iceTimer = ICE_TIME;
		setState(STATE_ICE);
	}

	/**
	 * Speed follows state: full when moving, a third of MATH_SPEED when frozen, zero when
	 * petrified. STATE_DIE leaves speed unchanged, but runMath stops moving dying objects anyway.
	 * A dying object stays dying, whatever item it eats or timer runs out.
	 */
	private void setState(byte type) {
		if (state == STATE_DIE) {
			return;
		}
		state = type;
		switch (state) {
		case STATE_MOVE:
			speed = MATH_SPEED;
			break;
		case STATE_ICE:
			speed = MATH_SPEED / 3;
			break;
		case STATE_ROCK:
			speed = 0;
			break;
		}
	}

	/**
	 * Restarts rock at 400 ticks and stops the object; any running ice timer keeps counting and
	 * takes over if it outlasts rock.
	 */
	public void eatRock() {
		rockTimer = ROCK_TIME;
		setState(STATE_ROCK);
	}

	/**
	 * The hit is only counted later, in runBullet, once this bullet reports it can be removed.
	 */
	public void addBullet(Bullet bullet) {
		this.bullet = bullet;
	}

	public byte getType() {
		return symbolType;
	}

	/**
	 * Hides or shows the question panel and text; the R.drawable.chuyi image in drawLandl is drawn
	 * either way.
	 */
	public void setShowMath(boolean isShowMath) {
		this.isShowMath = isShowMath;
	}

}
