/*
 * Runs a touch arithmetic shooting game as one state machine: the static state byte picks what
 * draw() renders and what process() advances each frame, and onTouch and onKeyDown route input by
 * that same state. During play, GameMath equations are spawned on a per-mission timer and move
 * until they reach the wall, which costs hp, or are answered. The player types digits on an
 * on-screen pad and fires; a correct answer launches a Bullet at the matched equation and raises
 * the score and the lianji counter. A round ends once the mission countdown is below zero and no
 * equations remain; the best score is then recorded in allMissionSort, the next mission is
 * unlocked and player data is saved. Exit and return-to-menu dialogs are requested by posting
 * messages to the Handler built in the constructor.
 */
package st;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.solmelia.mddple.MyActivity;
import com.solmelia.mddple.MyKeyListener;
import com.solmelia.mddple.R;
import com.wt.tool.Tools;

import java.io.IOException;
import java.util.Vector;

/**
 * 游戏状态类
 */
public class STPlay extends State implements MyKeyListener{
	//游戏状态集合
	public static final byte
						STATE_LOGO0 = -1,
						STATE_LOGO1 = -2,
						STATE_MENU = 0,
						STATE_PLAY = 1,
						STATE_START = 2,
						STATE_GAMEOVER = 3,
						STATE_GAMEWIN = 4,
						STATE_ABOUT = 5,
						STATE_HELP = 6,
						STATE_OPTION = 7,
						STATE_LOADING = 8,
						STATE_HIGHSCORE = 9,
						STATE_START_HELP = 10,
						STATE_INIT_START_IMG = 11,
						STATE_SELECTMISSION = 12,
						STATE_SORT = 13,
						STATE_AGE_SELECT = 14;
			 
	//菜单消息集合
	public static final byte
						MESSAGE_EXIT = 0,
						MESSAGE_RETURN_MENU = 1 ,
						MESSAGE_DEMOEXIT = 2;
	
	public static final int addItem_LIANJI = 6;
	/**
	 * Full value of hp, restored by initGame and buySpawn. It is also the full width of the hp bar
	 * in draw_Time_hp.
	 */
	public static final float HP = Tools.scaleSizeX(164);
	/**
	 * Amount lianjiX shrinks each frame while the lianji panel is not growing. When lianjiX
	 * reaches 0, lossLianji resets the counter.
	 */
	public static final float LIANJILOSS_SPEED = Tools.scaleSizeX(0.2f);
	/**
	 * Static so that the static setState, buySpawn, buyGame and notBuyGame can switch screens
	 * without an instance.
	 */
	static private byte state;
	/**
	 * gameTimer only advances while not paused, and spawns happen when it is a multiple of the
	 * mission's addMathTimer entry. missionNum is the highest unlocked mission index. demo_index
	 * is incremented once per construction and saved.
	 */
	public static int gameTimer,
					  missionNum,demo_index,playGameNum;
	/**
	 * Live equations. checkMath stores an index into this vector, so the vector must not change
	 * between checkMath and fire in the same touch.
	 */
	private Vector<GameMath>mathVector = new Vector<GameMath>(); 
	private boolean isEnter;
	private Vector<Bullet>bulletVector = new Vector<Bullet>();
	/**
	 * targetX and targetY are copied from the matched equation in checkMath and become the bullet
	 * target. lianjiX is how far the lianji panel is slid in from the right edge, from 0 to
	 * lianjiW. missionTimer counts down by one each play frame.
	 */
	private float bulletY,bulletX,targetX,targetY,
					lianjiX,missionTimer;
	/**
	 * Capped at 9999 in addScore.
	 */
	private int myScore;
	/**
	 * The paoFrame values index paoImg; fire sets one of them to the last frame, and runBullet
	 * steps it back to 0. mathIndex is written by checkMath and read by fire.
	 */
	private int lianjiNum,paoFrame_up,paoFrame_down,
				mathIndex;
	/**
	 * gameMission indexes the 12-entry per-mission arrays, so it stays in 0..11. item_addShow is
	 * the number of frames left to show the "+ 1" label.
	 */
	private int logoWaitTimer,gameMission,item_addShow;
	private byte lastState;
	/**
	 * Vertical step between rows in drawNum.
	 */
	public static final float ROW_H = Tools.scaleSizeY(98);
	/**
	 * Static because the static buySpawn refills hp.
	 */
	private static float hp,uidi_h;
	/**
	 * Best score per mission, one slot for each of the 12 missions, drawn by drawSort.
	 */
	public static int[]allMissionSort = new int[12];
	/**
	 * Frames between spawns, indexed by gameMission. For example, mission 3 (450) spawns on
	 * gameTimer 450, 900 and so on.
	 */
	private int[]addMathTimer = {380,380,380,450,
								 380,380,380,450,
								 350,350,350,400};//定义各关加数频率
	/**
	 * Starting missionTimer for each mission. It also scales the time bar and sets the boss spawn
	 * points in addBoss.
	 */
	private int[] missionTime = {5000,5500,6000,6500,
								 7000,7000,7000,7500,
								 8000,8000,8000,8500};//各关读秒
	private boolean isShowhua_fan;
	/**
	 * Full height of the ui_di bars. uidi_h animates from 0 up to this value.
	 */
	private final float UI_DI_H = Tools.scaleSizeY(67);
	/**
	 * Index 2 is shown right after a shot, then the frame counts down to index 0.
	 */
	private int[]paoImg = {
			R.drawable.pao2,R.drawable.pao1,R.drawable.pao0
	};
	/**
	 * Drawable ids indexed by digit value, used with draw_numToImg and drawNum.
	 */
	private int[]small_num,big_num,yellow_num;
	/**
	 * Step of the staged loading in initStartImg: 0, 1 or 2.
	 */
	private int loadingIndex;
	private float lianjiW = Tools.scaleSizeX(169);
	/**
	 * level is chosen on the age screen and passed to every new GameMath. addItemType selects the
	 * rewarded item: 0 ice, 1 rock, 2 double score.
	 */
	private int level,addItemType;
	/**
	 * Cannon positions set per group of four missions in initGame. Bullets leave from 80 scaled
	 * pixels right of these points, and equations get their wall x from pao0X as well.
	 */
	private float pao0X,pao0Y,pao1X,pao1Y;
	/**
	 * doubleScoreTimer is the number of frames left with doubled points. The three item counts
	 * start at 5, and rewards raise them only up to 10.
	 */
	private int doubleScoreTimer,iceNum,rockNum,doubleScoreNum;
	/**
	 * Holds the typed digits, at most 4. viewText is its String copy, used for drawing and for
	 * parseInt.
	 */
	private StringBuffer viewTextSB = new StringBuffer();
	private String viewText = "";
	/**
	 * A touch right of fireButtonX and below fireButtonY fires. Digit taps must be at or left of
	 * fireButtonX, so the two areas never overlap.
	 */
	private float fireButtonX = Tools.scaleSizeX(763);
	private float fireButtonY = Tools.scaleSizeY(400);
	/**
	 * Geometry of the digit pad hit test. The digit is (mouseX-numX)/numW truncated; for example,
	 * a tap at numX+2.5*numW enters 2.
	 */
	private float numX = Tools.scaleSizeX(178),numY = Tools.scaleSizeY(420);
	private float numW = Tools.scaleSizeX(61);
	/**
	 * Every check of this flag compares it with 1 to allow mission access and menu return; any
	 * other value leads to the dx_buyGame prompt.
	 */
	public static int buyGame = 1;//1已购买，0未购买
	
	/**
	 * True while the lianji panel slides out after a correct answer. runLianji clears it once the
	 * panel is fully shown, and shrinking then starts.
	 */
	private boolean isLianJiShow;
	
	/**
	 * Vibrator pattern used on a wall hit. Values alternate between wait and vibrate durations in
	 * milliseconds, and the calls pass -1 so the pattern does not repeat.
	 */
	long[] pattern1 = new long[] {
			50, 150
	};
	/**
	 * Short pulse used for digit, backspace and item taps.
	 */
	long[] pattern = new long[] {
	        50, 50
	    };
	/**
	 * Pattern used when the fire button is pressed, whether or not the answer matched.
	 */
	long[] pattern0 = new long[] {
	        50, 50,100
	    };
	/**
	 * Static so that gameResume can restore the player's choices after gamePause muted everything.
	 */
	static private boolean isSoundOpen = true,isMusicOpen = true;
	/**
	 * After isExitDemo is set, the activity finishes once this counter passes 120 frames.
	 */
	private int exitDemoTimer;
	private boolean isExitDemo;
	
	SlidingOperation so = SlidingOperation.getSo();
	public static final float COL_W = Tools.scaleSizeX(61);
	static final float RCDISTANCE = SCREEN_WIDTH;
	/**
	 * Builds the digit tables, the Handler and the sound set, then loads player data. It starts at
	 * STATE_LOGO0, increments demo_index and saves. Load and save failures are only printed, so
	 * construction continues. Item counts are set to 5 before load_PlayerData runs.
	 */
	public STPlay(){
		so.setMoveDistance(SCREEN_WIDTH);
		so.setMoveIndexLen(3);
		
		small_num = new int[]{
				R.drawable.small_0,
				R.drawable.small_1,
				R.drawable.small_2,
				R.drawable.small_3,
				R.drawable.small_4,
				R.drawable.small_5,
				R.drawable.small_6,
				R.drawable.small_7,
				R.drawable.small_8,
				R.drawable.small_9};
		big_num = new int[]{
				R.drawable.big_num0,
				R.drawable.big_num1,
				R.drawable.big_num2,
				R.drawable.big_num3,
				R.drawable.big_num4,
				R.drawable.big_num5,
				R.drawable.big_num6,
				R.drawable.big_num7,
				R.drawable.big_num8,
				R.drawable.big_num9};
		yellow_num = new int[]{
				R.drawable.yellow_0,
				R.drawable.yellow_1,
				R.drawable.yellow_2,
				R.drawable.yellow_3,
				R.drawable.yellow_4,
				R.drawable.yellow_5,
				R.drawable.yellow_6,
				R.drawable.yellow_7,
				R.drawable.yellow_8,
				R.drawable.yellow_9};

		// Touch handlers post MESSAGE_* codes here instead of opening dialogs themselves. This
		// handler then calls exit, returnMenu or exitDemo.
		handler = new Handler(){		//消息控制
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what){
				case MESSAGE_EXIT://退出
					exit();
					break;
				case MESSAGE_RETURN_MENU://返回主菜单
					returnMenu();
					break;
					case MESSAGE_DEMOEXIT://退出demo
						exitDemo();
				}
				
			}
			
		};
		// While isFirst is true, runPlay does nothing and the first play tap only dismisses the
		// help overlay.
		isFirst = true;
		paint = new Paint();
		paint.setAntiAlias(true);
		initSound();//初始化声音
		initCgImg();//初始化剧情和后记
		iceNum = 5;
		rockNum = 5;
		doubleScoreNum = 5;
		try {
			load_PlayerData();
		} catch (IOException e) {	
			e.printStackTrace();
		}
		setState(STATE_LOGO0);//设置游戏状态为logo0
		demo_index++;
		try {
			save_PlayerData();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Set to 1 after the load and save, so it holds 1 when the constructor finishes.
		buyGame = 1;
	}

	private void initCgImg() {
		
		
	}

	private void initSound() {
		sound_load(R.raw.fire);
		sound_load(R.raw.hitwall);
		sound_load(R.raw.gamewin);
		
	}

	/**
	 * Static entry point for screen changes. Entering STATE_SELECTMISSION shows the ad, clears the
	 * image cache and restarts the bar slide-in. Entering STATE_SORT only restarts the slide-in.
	 * draw() assigns state directly for the logo steps, which skips these side effects.
	 */
	private static void setState(byte state){
		STPlay.state = state;
		switch (state) {
		case STATE_SELECTMISSION:
			MyActivity.context.showAds_selectMission();
			cleanImageAll();
			uidi_h = 0;
			break;
		case STATE_SORT:
			uidi_h = 0;
			break;
		}
		
	}
	
	@Override
	public void draw(){//画出所需要的图像（包括画笔，画布等）
		switch(state){
		// logoWaitTimer is incremented before the >0 test, so each logo screen lasts exactly one
		// frame before moving on.
		case STATE_LOGO0://画出logo0的状态
			canvas.drawColor(0x0fffffff);
			logoWaitTimer++;
			if(logoWaitTimer>0){
				logoWaitTimer = 0;
				state = STATE_LOGO1;
			}
			break;
		case STATE_LOGO1:
			canvas.drawColor(0x0fffffff);
			logoWaitTimer++;
			if(logoWaitTimer>0){
				state = STATE_INIT_START_IMG;
				logoWaitTimer = 0;
			}
			break;
		case STATE_MENU://画出menu的状态
			drawMainMenu();
			break;
		case STATE_PLAY://画出游戏进行的状态
			drawPlay();
			if(isPause){
				drawPause();
			}
			break;
		case STATE_START://画出start的状态
			drawStart();
			break;
		case STATE_GAMEOVER://画出游戏失败状态
			drawPlay();//绘画游戏未失败前的状态
			drawLoss();//绘出游戏失败后的画面
			break;
		case STATE_GAMEWIN://画出游戏成功的状态
			drawPlay();//绘画游戏成功前的状态
			drawWin();///绘出游戏成功后的画面
			break;
		case STATE_ABOUT://画出关于页面的状态
			drawAbout();
			break;
		case STATE_HELP://画出游戏说明的状态
			drawHelp();
			break;
		case STATE_HIGHSCORE://画出排行榜页面的状态
			drawHighScore();
			break;
		case STATE_START_HELP:
			drawHelp();
			break;
		case STATE_SELECTMISSION:
			drawSelectMission();
			break;
		case STATE_SORT:
			drawSort();
			break;
		case STATE_AGE_SELECT:
			drawSelectAge();
			break;
		}		
		
	}
	
	/**
	 * Each call to tempIndex++ moves the next line down by aboutH; for example, the third line
	 * lands at 50+2*44 in unscaled units.
	 */
	protected static void drawAbout() {/**绘制about页面*/
		canvas.drawColor(0xff7a4a26);
		float drawY = Tools.scaleSizeY(50);//第一句出现的Y轴坐标
		float aboutSize = Tools.scaleSizeX(25);//about信息字体的大小
		float aboutH = Tools.scaleSizeY(44);//about信息每行之间的间隔
		int tempIndex = 0;//当前绘制的行号

		  
		Tools.drawString("游戏关于", Tools.scaleSizeX(100), tempIndex++ * aboutH + drawY, -1, aboutSize, TOP|LEFT);
		Tools.drawString("游戏名称：算数王子", Tools.scaleSizeX(100), tempIndex++ * aboutH + drawY,- 1, aboutSize, TOP|LEFT);
		Tools.drawString("版本号：v1.1", Tools.scaleSizeX(100), tempIndex++ * aboutH + drawY,- 1, aboutSize, TOP|LEFT);
		Tools.drawString("联系QQ: 100000000", Tools.scaleSizeX(100), tempIndex++ * aboutH + drawY,- 1, aboutSize, TOP|LEFT);
		Tools.drawString("讨论qq群: 100000001", Tools.scaleSizeX(100), tempIndex++ * aboutH + drawY,- 1, aboutSize, TOP|LEFT);
		  
	}

	/**
	 * Background follows missionNum brackets: below 4 uses bg0, 4 to 7 uses bg1 with its overlay,
	 * otherwise bg2. The three age images are 90 scaled pixels apart, matching the circle centres
	 * tested in touchAgeSelect.
	 */
	private void drawSelectAge() {
		if(missionNum<4){
			drawImage(R.drawable.bg0,0,0,TOP|LEFT,0);
		}else if(missionNum<8){
			drawImage(R.drawable.bg1,0,0,TOP|LEFT,0);
			drawImage(R.drawable.bg1_wang,0,0,TOP|LEFT,0);
		}else{
			drawImage(R.drawable.bg2,0,0,TOP|LEFT,0);
		}
		drawImage(R.drawable.xuanage,SCREEN_WIDTH_H,Tools.scaleSizeY(70),HCENTER|VCENTER,0);
		
		drawImage(R.drawable.age0,SCREEN_WIDTH_H,SCREEN_HEIGHT_H-Tools.scaleSizeY(90),HCENTER|TOP,0);
		drawImage(R.drawable.age1,SCREEN_WIDTH_H,SCREEN_HEIGHT_H,HCENTER|TOP,0);
		drawImage(R.drawable.age2,SCREEN_WIDTH_H,SCREEN_HEIGHT_H+Tools.scaleSizeY(90),HCENTER|TOP,0);
		
		drawImage(R.drawable.lossreturn,Tools.scaleSizeX(640),Tools.scaleSizeY(405),TOP|LEFT,0);
		
	}

	private void drawHelp() {
		
		drawImage(R.drawable.help_start,0,0,TOP|LEFT,0);
		
	}

	/**
	 * Draws scores in two columns of six. i/6 selects the column, 180 apart, and i%6 selects the
	 * row, 50 apart; for example, i=7 is drawn in column 1, row 1. Only the first six entries get
	 * a trailing comma.
	 */
	private void drawSort() {
		
		this.drawImage(R.drawable.mainmenubg, 0, 0, TOP | LEFT, 0);
		drawImage(R.drawable.sort,SCREEN_WIDTH_H,SCREEN_HEIGHT_H,HCENTER|VCENTER,0);
		// When uidi_h is 0 the top bar sits fully above the screen and the bottom bar fully below
		// it. Both slide in as runSelectMission raises uidi_h.
		drawImage(R.drawable.ui_di,0,0-UI_DI_H+uidi_h,TOP|LEFT,TRANS_ROT180);
		drawImage(R.drawable.ui_di,0,SCREEN_HEIGHT+UI_DI_H-uidi_h,BOTTOM|LEFT,0);
		for(int i=0;i<12;i++)
			Tools.drawString("第"+(i+1)+"关:"+allMissionSort[i]+((i<6)?",":""),
					Tools.scaleSizeX(260)+i/6*
					Tools.scaleSizeX(180),
					Tools.scaleSizeY(110)+i%6*Tools.scaleSizeY(50),
					0xfffff055,
					Tools.scaleSizeX(30),TOP|LEFT);
		
	}

	private void drawSelectMission() {
		if(missionNum<4){
			drawImage(R.drawable.bg0,0,0,TOP|LEFT,0);
		}else if(missionNum<8){
			drawImage(R.drawable.bg1,0,0,TOP|LEFT,0);
			drawImage(R.drawable.bg1_wang,0,0,TOP|LEFT,0);
		}else{
			drawImage(R.drawable.bg2,0,0,TOP|LEFT,0);
		}
		drawImage(R.drawable.selectmission,SCREEN_WIDTH_H,Tools.scaleSizeY(70),HCENTER|VCENTER,0);
		drawImage(R.drawable.returnmenu,Tools.scaleSizeX(740),Tools.scaleSizeY(349),TOP|LEFT,0);
		drawImage(R.drawable.ui_di,0,0-UI_DI_H+uidi_h,TOP|LEFT,TRANS_ROT180);
		drawImage(R.drawable.ui_di,0,SCREEN_HEIGHT+UI_DI_H-uidi_h,BOTTOM|LEFT,0);
		// 4 by 3 grid: i%4 is the column at a 120 step and i/4 is the row at a 101 step.
		// touchSelectMission inverts this layout.
		for(int i=0;i<12;i++){
			drawImage(R.drawable.selectkuan,
							Tools.scaleSizeX(209)+i%4*Tools.scaleSizeX(120),
							Tools.scaleSizeY(111)+i/4*Tools.scaleSizeY(101),
							TOP|LEFT,0);
			// Labels are one-based while mission indices are zero-based.
			draw_numToImg(big_num, i+1,
					Tools.scaleSizeX(240)+i%4*Tools.scaleSizeX(120),
					Tools.scaleSizeY(136)+i/4*Tools.scaleSizeY(101)
					);
			// Missions above missionNum get a lock; for example, with missionNum 2, cells 3 to 11
			// are locked.
			if(i>missionNum)
				drawImage(R.drawable.lock,
						Tools.scaleSizeX(269)+i%4*Tools.scaleSizeX(120),
						Tools.scaleSizeY(162)+i/4*Tools.scaleSizeY(101),
						TOP|LEFT,0);
		}
	}

	private void drawHighScore() {
	}

	private void drawCG() {
		
		
	}

	private void drawLoading() {/**绘制loading页面*/
		Tools.drawString("资源加载中...", SCREEN_WIDTH, SCREEN_HEIGHT, 0xffff0000, BOTTOM|RIGHT);
	}

	private void drawLoss() {/**绘制loss页面*/
		canvas.drawColor(0xc89c9c9c);
		drawImage(R.drawable.gameloss,SCREEN_WIDTH_H,SCREEN_HEIGHT_H-Tools.scaleSizeY(170),
				HCENTER|VCENTER,0);
		drawImage(R.drawable.fuhuo,SCREEN_WIDTH_H,SCREEN_HEIGHT_H-Tools.scaleSizeY(50),
				HCENTER|VCENTER,0);
		drawImage(R.drawable.again,Tools.scaleSizeX(208),Tools.scaleSizeY(289),TOP|LEFT,0);
		drawImage(R.drawable.lossreturn,Tools.scaleSizeX(466),Tools.scaleSizeY(291),TOP|LEFT,0);
	}

	private void drawWin() {/**绘制Win页面*/
		canvas.drawColor(0x99000000);
		
		drawImage(R.drawable.gamewin, SCREEN_WIDTH_H,SCREEN_HEIGHT_H-Tools.scaleSizeY(50),
				HCENTER|VCENTER,0);
	}

	/**
	 * The two buttons sit either side of the screen centre. touchPause tests circles around
	 * (268,267) and (583,267) in unscaled units.
	 */
	private void drawPause() {
		canvas.drawColor(0x99000000);
		drawImage(R.drawable.selectmission, SCREEN_WIDTH_H-Tools.scaleSizeX(50),SCREEN_HEIGHT_H,
				TOP|RIGHT,0);
		drawImage(R.drawable.lossreturn, SCREEN_WIDTH_H+Tools.scaleSizeX(50),SCREEN_HEIGHT_H,
				TOP|LEFT,0);
	}

	/**
	 * Draw order is background, keypad, then bullets. For missions 4 to 7 the bg1_wang overlay is
	 * drawn over the bullets, and the help image goes on top while isFirst is true.
	 */
	private void drawPlay(){/**绘制play页面*/
		drawBg();//绘制背景
		drawView();//绘制屏幕和按键
		drawBullet();//绘制子弹
		if(gameMission>=4&&gameMission<8){
			drawImage(R.drawable.bg1_wang,0,0,TOP|LEFT,0);
		}
		if(isFirst)
			drawImage(R.drawable.helpinfo,0,0,TOP|LEFT,0);
	}

	private void drawBullet() {
		for(int i=0;i<bulletVector.size();i++){
			Bullet bullet = bulletVector.elementAt(i);
			bullet.drawBullet();
		}
	}

	private void drawBg() {
		drawGameBg();
		drawImage(paoImg[paoFrame_up],pao0X,pao0Y,TOP|LEFT,0);
		drawImage(paoImg[paoFrame_down],pao1X,pao1Y,TOP|LEFT,0);
		draw_Time_hp();
		drawImage(R.drawable.returnmenu,SCREEN_WIDTH,Tools.scaleSizeY(175),TOP|RIGHT,0);
		drawLianji();
		drawMath();//绘出数字算式
		if(gameMission>7)
			drawImage(R.drawable.bg2_wall,0,Tools.scaleSizeY(405),BOTTOM|LEFT,0);
		 drawImage(R.drawable.bg_di,0,SCREEN_HEIGHT,BOTTOM|LEFT,0);
		 drawImage(R.drawable.ice,Tools.scaleSizeX(5),Tools.scaleSizeY(380),TOP|LEFT,0);
		 draw_numToImg(small_num, iceNum, Tools.scaleSizeX(30), Tools.scaleSizeY(400));
		 drawImage(R.drawable.rock,Tools.scaleSizeX(54),Tools.scaleSizeY(379),TOP|LEFT,0);
		 draw_numToImg(small_num, rockNum, Tools.scaleSizeX(82), Tools.scaleSizeY(400));
		 drawImage(R.drawable.doublescore,Tools.scaleSizeX(104),Tools.scaleSizeY(380),TOP|LEFT,0);
		 draw_numToImg(small_num, doubleScoreNum, Tools.scaleSizeX(132), Tools.scaleSizeY(400));
		 // Shows "+ 1" above the icon of the item just rewarded, using the same x positions (5,
		 // 54, 104) as the icons.
		 if(item_addShow>0){
			 switch(addItemType){
			 case 0:
				 Tools.drawString("+ 1",Tools.scaleSizeX(5),Tools.scaleSizeY(340),
						 -1,50,TOP|LEFT);
				 break;
			 case 1:
				 Tools.drawString("+ 1",Tools.scaleSizeX(54),Tools.scaleSizeY(340),
						 -1,50,TOP|LEFT);
				 break;
			 case 2:
				 Tools.drawString("+ 1",Tools.scaleSizeX(104),Tools.scaleSizeY(340),
						 -1,50,TOP|LEFT);
				 break;
			}
		}
		 drawScore();
		 if(doubleScoreTimer>0){
			 drawImage(R.drawable.doublescore,Tools.scaleSizeX(515),Tools.scaleSizeY(5),TOP|LEFT,0);
		 }
	}

	/**
	 * The panel sits at SCREEN_WIDTH-lianjiX, so lianjiX 0 places it just off screen and lianjiW
	 * shows it fully. The count is drawn 107 scaled pixels into the panel.
	 */
	private void drawLianji() {
		drawImage(R.drawable.lianji,SCREEN_WIDTH-lianjiX,Tools.scaleSizeY(90),TOP|LEFT,0);
		draw_numToImg(big_num, lianjiNum, 
				SCREEN_WIDTH-lianjiX+Tools.scaleSizeX(107), Tools.scaleSizeY(110));
	}

	private void drawGameBg() {
		if(gameMission<4){
			drawImage(R.drawable.bg0,0,0,TOP|LEFT,0);
		}else if(gameMission<8){
			drawImage(R.drawable.bg1,0,0,TOP|LEFT,0);
		}else{
			drawImage(R.drawable.bg2,0,0,TOP|LEFT,0);
		}
	}

	/**
	 * Time bar width is 150 scaled pixels times missionTimer/missionTime; for example, 2500 frames
	 * left in mission 0 (5000) gives half the bar. The hp bar starts at 217+HP-hp with width hp,
	 * so its right end stays fixed and it shrinks from the left.
	 */
	private void draw_Time_hp() {
		drawImage(R.drawable.time_hp,0,0,TOP|LEFT,0);
		fillRect(Tools.scaleSizeX(526), Tools.scaleSizeY(7),
				(Tools.scaleSizeX(150)/missionTime[gameMission])*missionTimer,
				Tools.scaleSizeY(27),0xff2c7fe7, TOP|LEFT);//关卡剩余时间条
		fillRect(Tools.scaleSizeX(217)+HP-hp, Tools.scaleSizeY(7), hp, Tools.scaleSizeY(27),0xff17ad06, TOP|LEFT);//血条
		drawImage(R.drawable.bg_chibang,Tools.scaleSizeX(341),0,TOP|LEFT,0);
	}

	/**
	 * One row of the ten digit images forms the keypad. drawNum also draws the typed text.
	 */
	private void drawView() {

		drawNum(1, 10, Tools.scaleSizeX(192),SCREEN_HEIGHT-Tools.scaleSizeY(60));
	}

	/**
	 * Image j is digit j, so the pad reads 0 to 9 from left to right, spaced COL_W minus 3 scaled
	 * pixels apart.
	 */
	private void drawNum(int row,int col,float x,float y){
		for(int i=0;i<row;i++){
			for(int j=0;j<col;j++){
				drawImage(big_num[j], j*(COL_W-Tools.scaleSizeX(3))+x,
						i*ROW_H+y, TOP|LEFT,0);
			}
		}
		Tools.drawString(viewText, Tools.scaleSizeX(42),
				Tools.scaleSizeY(440), 0xff000000, 40, TOP|LEFT);
	}

	private void drawMath() {
		for(int i=0;i<mathVector.size();i++){
			GameMath gameMath = mathVector.elementAt(i);
			gameMath.drawMath();
		}
	}
	/**
	 * Shifts the score left by 8 scaled pixels per extra digit so wider numbers grow on both
	 * sides; for example, 1234 gives getWeishu 3 and x = 446-24.
	 */
	private void drawScore() {
		draw_numToImg(yellow_num, myScore, Tools.scaleSizeX(446)-getWeishu(myScore)*Tools.scaleSizeX(8), Tools.scaleSizeY(4));
	}
	/**
	 * Returns the digit count minus one by repeated division by 10: 0 to 9 give 0 and 1234 gives
	 * 3. Negative input also returns 0.
	 */
	private int getWeishu(int num) {
		int tempWeiShu = 0;
		while(num/10>0){
			tempWeiShu++;
			num/=10;
		}
		return tempWeiShu;
	}

	private void drawStart() {/**绘图start页面*/
			
	}
	/**绘制主菜单*/
	private void drawMainMenu(){
		this.drawImage(R.drawable.mainmenubg, 0, 0, TOP | LEFT, 0);
		drawImage(R.drawable.gamename,Tools.scaleSizeX(222),Tools.scaleSizeY(58),TOP|LEFT,0);
		drawImage(R.drawable.gamestart,Tools.scaleSizeX(344),Tools.scaleSizeY(250),TOP|LEFT,0);
		drawImage(R.drawable.paihang,Tools.scaleSizeX(217),Tools.scaleSizeY(330),TOP|LEFT,0);
		drawImage(R.drawable.exitgame,Tools.scaleSizeX(476),Tools.scaleSizeY(330),TOP|LEFT,0);
		drawImage(R.drawable.help,Tools.scaleSizeX(344),SCREEN_HEIGHT-Tools.scaleSizeY(10),
				BOTTOM|LEFT,0);
		drawImage(R.drawable.sound,Tools.scaleSizeX(735),Tools.scaleSizeY(433),
				TOP|LEFT,0);
		if(!isSoundOpen)
			drawImage(R.drawable.no,Tools.scaleSizeX(735),Tools.scaleSizeY(433),
					TOP|LEFT,0);
		drawImage(R.drawable.music,Tools.scaleSizeX(790),Tools.scaleSizeY(433),
				TOP|LEFT,0);
		if(!isMusicOpen)
			drawImage(R.drawable.no,Tools.scaleSizeX(790),Tools.scaleSizeY(433),
					TOP|LEFT,0);
		drawImage(R.drawable.about,-Tools.scaleSizeX(10),Tools.scaleSizeY(430),
				TOP|LEFT,0);
		drawImage(R.drawable.more,
				Tools.scaleSizeX(10),Tools.scaleSizeY(10),
				TOP|LEFT,0);
	}
	/**
	 * The demo-exit countdown runs even while paused, and 120 frames pass before the activity
	 * finishes. gameTimer and every state's logic stop while isPause is true, so spawn timing
	 * freezes during a pause.
	 */
	@Override
	public void process() {/**各个页面的逻辑执行代码*/
		if(isExitDemo){
			exitDemoTimer++;
			if(exitDemoTimer>20*6){
				MyActivity.context.finish();
			}
		}	
		if(!isPause){
			gameTimer++;
			switch(state){
			case STATE_MENU://页面为menu时
				runMenu();
				break;
			case STATE_PLAY://页面为游戏进行时
				runPlay();
				break;	
			case STATE_START://页面为start状态时
				runStart();
				break;
			case STATE_LOADING://页面为loading状态时
				runLoading();
				break;	
			case STATE_INIT_START_IMG:
				initStartImg();
				break;
			case STATE_SELECTMISSION:
			case STATE_SORT:
				runSelectMission();
				break;
			}
		}
	
	}
	/**
	 * Raises uidi_h by 3 unscaled pixels per frame, then clamps it to UI_DI_H so the bars stop
	 * exactly in place.
	 */
	private void runSelectMission() {
		if(uidi_h<UI_DI_H)uidi_h+=3;else uidi_h = UI_DI_H;
	}	
	/**
	 * Spreads loading over three frames: step 0 only advances, step 1 clears the cache and
	 * preloads images, and step 2 enters the menu with looping music. loadingIndex returns to 0 so
	 * that a later STATE_INIT_START_IMG, set by returnMenu, runs the sequence again.
	 */
	private void initStartImg() {
		switch(loadingIndex){
		case 0:
			loadingIndex++;
			break;
		case 1:
			cleanImageAll();
			getImage(R.drawable.bg0);
			getImage(R.drawable.exitgame);
			getImage(R.drawable.gamestart);
			getImage(R.drawable.paihang);
			getImage(R.drawable.gamename);
			getImage(R.drawable.selectkuan);
			getImage(R.drawable.selectmission);
			getImage(R.drawable.lock);
			getImage(R.drawable.returnmenu);
			// The loop bound comes from small_num, and big_num also has ten entries, so both
			// tables are fully preloaded.
			for(int i=0;i<small_num.length;i++){
				getImage(small_num[i]);
				getImage(big_num[i]);
			}
			getImage(R.drawable.bg_di);
			getImage(R.drawable.rock);
			getImage(R.drawable.ice);
			getImage(R.drawable.doublescore);
			getImage(R.drawable.pao0);
			getImage(R.drawable.pao1);
			getImage(R.drawable.pao2);
			getImage(R.drawable.paodan);
			getImage(R.drawable.math_table);
			getImage(R.drawable.time_hp);
			getImage(R.drawable.bg1);
			getImage(R.drawable.bg2);
			getImage(R.drawable.bg1_wang);
			getImage(R.drawable.ui_di);
			loadingIndex++;
			break;
		case 2:
			setState(STATE_MENU);
			music_play(R.raw.mainmenu,true);
			loadingIndex = 0;
			break;
		}
	}
	private void runCG() {
		
	}
	private void runLoading() {/**loading页面的逻辑代码*/
		
	
	}
	/**
	 * Spawning happens only while missionTimer is not negative. Equations already on screen keep
	 * running, so the round ends in runMissionTimer once they are cleared. Equations move before
	 * bullets, and the timer ticks after both.
	 */
	private void runPlay(){/**游戏进行时页面的逻辑运算代码*/
		if(!isFirst){
		if(missionTimer>=0)addMathGroup();//随机添加算式
		runMath();//运行算式的代码
		runBullet();//运行子弹代码
		runMissionTimer();//运作关卡进度在代码
		runLianji();
		runItem();
		}
	}

	private void runItem() {
		if(doubleScoreTimer>0){
			doubleScoreTimer--;
		}
		if(item_addShow>0){
			item_addShow--;
		}
		
	}
	/**
	 * The panel grows 20 scaled pixels per frame up to lianjiW, then shrinks by LIANJILOSS_SPEED.
	 * Another correct answer sets isLianJiShow and grows it again; letting it empty resets the
	 * counter. In unscaled units, emptying takes 169/0.2 = 845 frames.
	 */
	private void runLianji() {
		if(isLianJiShow){
			if(lianjiX<lianjiW){
				lianjiX+=Tools.scaleSizeX(20);
			}else{
				lianjiX = lianjiW;
				isLianJiShow = false;
			}
		}else{
			if(lianjiX>0){
				lianjiX-=LIANJILOSS_SPEED;
			}else{
				lianjiX = 0;
				lossLianji();
			}
		}
	}
	/**随机添加算式的方法*/
	private void addMathGroup(){
		if(gameTimer%addMathTimer[gameMission]==0){
			switch(gameMission){
			case 0:
				addMath();
				break;
			case 1:
				mission1AddMath();
				break;
			case 2:
				mission2AddMath();
				break;
			case 3:
				mission3AddMath();
				break;
			case 4:
				addMath();
				break;
			case 5:
				mission5AddMath();
				break;
			case 6:
			case 7:
				mission6_7AddMath();
				break;
			case 8:
				mission8AddMath();
				break;
			case 9:
				mission9AddMath();
				break;
			case 10:
			case 11:
				mission10_11AddMath();
				break;
			}
		}
		addBoss();
	}
	
	/**
	 * The switch covers results 0 to 5, one for each of SYMBOL[0] to SYMBOL[5]; any other result
	 * adds nothing. Missions 0 and 4 use this set.
	 */
	private void addMath() {
		switch(nextInt(6)){
		case 0:
			addMath(GameMath.SYMBOL[4]);
			break;
		case 1:
			addMath(GameMath.SYMBOL[5]);
			break;
		case 2:
			addMath(GameMath.SYMBOL[0]);
			break;
		case 3:
			addMath(GameMath.SYMBOL[1]);
			break;
		case 4:
			addMath(GameMath.SYMBOL[2]);
			break;
		case 5:
			addMath(GameMath.SYMBOL[3]);
			break;
		}
	}

	/**
	 * Missions 10 and 11 use nextInt(6) directly as the SYMBOL index.
	 */
	private void mission10_11AddMath() {
		addMath(GameMath.SYMBOL[nextInt(6)]);
	}

	/**
	 * Mission 9 alternates randomly between SYMBOL[1] and SYMBOL[3].
	 */
	private void mission9AddMath() {
		switch(nextInt(2)){
		case 0:
			addMath(GameMath.SYMBOL[1]);
			break;
		case 1:
			addMath(GameMath.SYMBOL[3]);
			break;
		}
	}

	/**
	 * Mission 8 picks SYMBOL[2] or SYMBOL[0].
	 */
	private void mission8AddMath() {
		switch(nextInt(2)){
		case 0:
			addMath(GameMath.SYMBOL[2]);
			break;
		case 1:
			addMath(GameMath.SYMBOL[0]);
			break;
		}
	}

	/**
	 * Missions 6 and 7 pick SYMBOL[2], SYMBOL[3] or SYMBOL[5].
	 */
	private void mission6_7AddMath() {
		switch(nextInt(3)){
		case 0:
			addMath(GameMath.SYMBOL[2]);
			break;
		case 1:
			addMath(GameMath.SYMBOL[3]);
			break;
		case 2:
			addMath(GameMath.SYMBOL[5]);
			break;
		}
		
	}

	/**
	 * Mission 5 picks SYMBOL[2] or SYMBOL[3].
	 */
	private void mission5AddMath() {
		switch(nextInt(2)){
		case 0:
			addMath(GameMath.SYMBOL[2]);
			break;
		case 1:
			addMath(GameMath.SYMBOL[3]);
			break;
		}
	}
	/**
	 * Missions 3, 7 and 11 add SYMBOL[6], [7] and [8] whenever missionTimer is a multiple of half
	 * the mission time. For mission 3 (6500), this happens at 6500 on the first play frame, at
	 * 3250 and at 0. Negative values never reach here because of the check in runPlay.
	 */
	private void addBoss() {
		switch(gameMission){
		case 3:
			if(missionTimer%(missionTime[gameMission]/2)==0){
				addMath(GameMath.SYMBOL[6]);
			}
			break;
		case 7:
			if(missionTimer%(missionTime[gameMission]/2)==0){
				addMath(GameMath.SYMBOL[7]);
			}
			break;
		case 11:
			if(missionTimer%(missionTime[gameMission]/2)==0){
				addMath(GameMath.SYMBOL[8]);
			}
			break;
		}
	}
	/**
	 * Mission 3 uses the same random set as mission 2.
	 */
	private void mission3AddMath() {
		switch(nextInt(3)){
		case 0:
			addMath(GameMath.SYMBOL[0]);
			break;
		case 1:
			addMath(GameMath.SYMBOL[1]);
			break;
		case 2:
			addMath(GameMath.SYMBOL[4]);
			break;
		}
	}

	private void mission2AddMath() {
		switch(nextInt(3)){
		case 0:
			addMath(GameMath.SYMBOL[0]);
			break;
		case 1:
			addMath(GameMath.SYMBOL[1]);
			break;
		case 2:
			addMath(GameMath.SYMBOL[4]);
			break;
		}
		
	}

	/**
	 * Mission 1 uses SYMBOL[0] or SYMBOL[1].
	 */
	private void mission1AddMath() {
		addMath(GameMath.SYMBOL[nextInt(2)]);
	}
		/**
		 * Each equation gets the current level and a wall x of pao0X plus 80 scaled pixels, the
		 * same x the bullets start from.
		 */
		private void addMath(byte symbol) {
		
		GameMath gameMath = new GameMath(symbol,level);
		gameMath.setHitWallX(pao0X+Tools.scaleSizeX(80));
		mathVector.add(gameMath);
	}
	/**
	 * The round ends only when the timer is negative and no equations remain. This is checked on
	 * every frame after the timer runs out until both hold.
	 */
	private void runMissionTimer() {
		missionTimer--;
		if(missionTimer<0&&mathVector.size() == 0){
			nextMission();
		}
	}
	/**
	 * Keeps the higher of the old and new score for the finished mission, then advances
	 * gameMission, which stays at 11 after the last mission. missionNum grows by one when the new
	 * index passes it. The win screen shows before the data is saved.
	 */
	private void nextMission() {
		MyActivity.context.showAds_nextMission();
		sound_play(R.raw.gamewin);
		if(myScore>allMissionSort[gameMission])allMissionSort[gameMission] = myScore;
		if(gameMission<11)gameMission++;
		if(gameMission>missionNum)missionNum++;
		setState(STATE_GAMEWIN);//设置游戏状态为胜利
		if(buyGame==0){
			MyActivity.context.dx_buyGame();
		}
		try {
			save_PlayerData();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Each bullet is updated and moved first, and finished bullets are dropped in a second pass.
	 * The cannon frames step down only on even gameTimer values, so frame 2 returns to 0 over
	 * about four frames.
	 */
	private void runBullet() {
		for(int i=0;i<bulletVector.size();i++){
			Bullet bullet = bulletVector.elementAt(i);
			bullet.runBullet();
			bullet.move();
		}
		for(int i=0;i<bulletVector.size();i++){
			Bullet bullet = bulletVector.elementAt(i);
			if(bullet.canRemove())
				bulletVector.removeElementAt(i);
		}
		if(paoFrame_down>0&&gameTimer%2==0){
			paoFrame_down--;		
		}
		if(paoFrame_up>0&&gameTimer%2==0){
			paoFrame_up--;		
		}
		
	}
	/**
	 * All three passes walk backwards, so removeElementAt(i) only shifts elements that have
	 * already been visited. hitWall(i) reads the equation before it is removed, so these two calls
	 * must stay in this order.
	 */
	private void runMath() {
		for(int i=mathVector.size()-1;i>=0;i--){
			GameMath gameMath = mathVector.elementAt(i);
			gameMath.runMath();
		}
		for(int i=mathVector.size()-1;i>=0;i--){
			GameMath gameMath = mathVector.elementAt(i);
			if(gameMath.hitWall()){
				hitWall(i);
				mathVector.removeElementAt(i);
			}
		}
		for(int i=mathVector.size()-1;i>=0;i--){
			GameMath gameMath = mathVector.elementAt(i);
			if(gameMath.canRemove())
				mathVector.removeElementAt(i);
		}
	}
	/**
	 * Damage depends on the equation type character; for example, '*' costs 25. Types not listed
	 * cost 0. Game over needs hp strictly below 0, so reaching exactly 0 still continues play.
	 */
	private void hitWall(int index) {
		MyActivity.vibrator.vibrate(pattern1, -1);
		sound_play(R.raw.hitwall);
		GameMath gameMath = mathVector.elementAt(index);
		byte tempType = gameMath.getType();
		int tempHp = 0;
		switch(tempType){
		case '+':
		case '-':
			tempHp = 20;
			break;
		case '/':
		case '*':
			tempHp = 25;
			break;
		case 'a':
		case 'b':
			tempHp = 30;
			break;
		case 'c':
		case 'd':
		case 'e':
			tempHp = 35;
			break;
		}
		hp -= tempHp;
		if(hp<0){
			gameOver();
		}
	}
	private void gameOver() {
		setState(STATE_GAMEOVER);
		
	}
	/**
	 * Exchange sort: each position i is compared with every later j and swapped when the later
	 * value is larger.
	 */
	private void sort(int[]array){
		// Sorts the caller's array in place in descending order; for example {3,9,1} becomes
		// {9,3,1}.
		int temp;
		for(int i=0;i<array.length;i++){
			for(int j=i+1;j<array.length;j++){
				if(array[i]<array[j]){
					temp = array[i];
					array[i] = array[j];
					array[j] = temp;
				}
			}
		}
	}
	/**
	 * Resets the equations, bullets, timer, hp and score for gameMission. The lianji counter, item
	 * counts and isFirst are left as they are. Each group of four missions moves the upper cannon
	 * left by 10 and raises the lower cannon.
	 */
	private void initGame() {
		mathVector.removeAllElements();
		bulletVector.removeAllElements();
		missionTimer = missionTime[gameMission];
		hp = HP;
		myScore = 0;
		switch(gameMission){
		case 0:
		case 1:
		case 2:
		case 3:
			pao0X = Tools.scaleSizeX(163);
			pao0Y = Tools.scaleSizeY(138);
			pao1X = Tools.scaleSizeX(130);
			pao1Y = Tools.scaleSizeY(348);
			break;
		case 4:
		case 5:
		case 6:
		case 7:
			pao0X = Tools.scaleSizeX(153);
			pao0Y = Tools.scaleSizeY(138);
			pao1X = Tools.scaleSizeX(120);
			pao1Y = Tools.scaleSizeY(288);
			break;
		case 8:
		case 9:
		case 10:
		case 11:
			pao0X = Tools.scaleSizeX(143);
			pao0Y = Tools.scaleSizeY(138);
			pao1X = Tools.scaleSizeX(110);
			pao1Y = Tools.scaleSizeY(258);
			break;
		
		}
	}
	private void runMenu(){/**游戏菜单页面的逻辑代码*/
		so.run();
	}	
	
	private void runStart(){/**游戏开始页面的逻辑代码*/
		
	}
	
	/**
	 * Only touches with downOrMoveOrUp 0 reach most handlers. The high-score and loss handlers
	 * react only to value 1.
	 */
	@Override
	public void onTouch(int downOrMoveOrUp, float mouseX, float mouseY,long pressTime,long movedTime) {/**游戏触屏,downOrMoveOrUp是0,1,2,Down,Move,Up*/
		switch(state){
		case STATE_MENU:
			touchMenu(downOrMoveOrUp,mouseX,mouseY);
			break;
		case STATE_PLAY:
			if(!isPause)
				touchPlay(downOrMoveOrUp,mouseX,mouseY);
			else 
				touchPause(downOrMoveOrUp,mouseX,mouseY);
			break;
		case STATE_START:
			touchStart(downOrMoveOrUp,mouseX,mouseY);
			break;
		case STATE_GAMEOVER:
			touchLoss(downOrMoveOrUp,mouseX,mouseY);
			break;
		case STATE_GAMEWIN:
			touchGameWin(downOrMoveOrUp,mouseX,mouseY);
			break;
		case STATE_HIGHSCORE:
			touchHighScore(downOrMoveOrUp,mouseX,mouseY);
			break;
		case STATE_START_HELP:
			touchStartHelp(downOrMoveOrUp,mouseX,mouseY);
			break;
		case STATE_SELECTMISSION:
			touchSelectMission(downOrMoveOrUp,mouseX,mouseY);
			break;
		case STATE_HELP:
			touchHelp(downOrMoveOrUp,mouseX,mouseY);
			break;
		case STATE_SORT:
			touchSort(downOrMoveOrUp,mouseX,mouseY);
			break;
		case STATE_AGE_SELECT:
			touchAgeSelect(downOrMoveOrUp,mouseX,mouseY);
			break;
		}
		
	}
	/**
	 * Three circles of radius 50 scaled pixels, at y 180, 270 and 362, set level 0, 1 or 2 and
	 * open mission select. The circle at (765,445) returns to the menu.
	 */
	private void touchAgeSelect(int downOrMoveOrUp, float mouseX, float mouseY) {
		switch(downOrMoveOrUp){
		case 0:
			if(Math.hypot(mouseX-Tools.scaleSizeX(425),mouseY-Tools.scaleSizeY(180))
					<Tools.scaleSizeX(50)){
				level = 0;
				setState(STATE_SELECTMISSION);
			}else if(Math.hypot(mouseX-Tools.scaleSizeX(425),mouseY-Tools.scaleSizeY(270))
					<Tools.scaleSizeX(50)){
				level = 1;
				setState(STATE_SELECTMISSION);
			}
			else if(Math.hypot(mouseX-Tools.scaleSizeX(425),mouseY-Tools.scaleSizeY(362))
					<Tools.scaleSizeX(50)){
				level = 2;
				setState(STATE_SELECTMISSION);
			}
			else if(Math.hypot(mouseX-Tools.scaleSizeX(765),mouseY-Tools.scaleSizeY(445))
					<Tools.scaleSizeX(60)){
				setState(STATE_MENU);
			}
			break;
		}
	}
	/**
	 * A circle of radius 80 around (447,426) returns to the menu.
	 */
	private void touchSort(int downOrMoveOrUp, float mouseX, float mouseY) {
		switch(downOrMoveOrUp){
		case 0:
			if(Math.hypot(mouseX- Tools.scaleSizeX(447),mouseY-Tools.scaleSizeY(426))
					<Tools.scaleSizeX(80)){
				setState(STATE_MENU);
			}
			break;
		}
	}
	/**
	 * The return area and the grid do not overlap because the grid ends at x 664.
	 */
	private void touchSelectMission(int downOrMoveOrUp, float mouseX,float mouseY) {
		switch(downOrMoveOrUp){
		case 0:
			if(mouseX>Tools.scaleSizeX(740)&&
					mouseY>Tools.scaleSizeY(349)){
				setState(STATE_MENU);
			}
			if(mouseX>Tools.scaleSizeX(209)&&
					mouseX<Tools.scaleSizeX(664)&&
					mouseY>Tools.scaleSizeY(111)&&
					mouseY<Tools.scaleSizeY(397)){
				// The cell is the column (x-209)/113.75 plus four times the row (y-111)/95.33, in
				// unscaled units. For example, a touch at (450,250) gives column 2 and row 1, so
				// index 6.
				int selectIndex = (int) ((mouseX-Tools.scaleSizeX(209))/
											((Tools.scaleSizeX(664)-Tools.scaleSizeX(209))/4));
				selectIndex+=(int)((mouseY-Tools.scaleSizeY(111))/
						((Tools.scaleSizeY(397)-Tools.scaleSizeY(111))/3))*4;
				// Mission 0 opens whatever buyGame holds. Other cells need buyGame==1, otherwise
				// the purchase prompt opens. In every case the index must not exceed missionNum.
				if(selectIndex!=0){
					if(buyGame==1){
						if(selectIndex<=missionNum){
							changeMission(selectIndex);
						}
					}else{
						MyActivity.context.dx_buyGame();
					}
				}else{
					if(selectIndex<=missionNum){
						changeMission(selectIndex);
					}
				}
			}
			break;
		}
	}
	/**
	 * initGame must run before the state becomes STATE_PLAY so the first play frame sees the reset
	 * timer and hp. The lianji counter is also cleared here.
	 */
	private void changeMission(int selectIndex) {
		gameMission = selectIndex;
		initGame();
		setState(STATE_PLAY);
		lossLianji();
		music_play(R.raw.bg, true);
	}
	private void touchStartHelp(int downOrMoveOrUp, float mouseX,float mouseY) {
		
		switch(downOrMoveOrUp){
		case 0:
			break;
		}
		
	}
	/**
	 * Any down touch leaves the help screen.
	 */
	private void touchHelp(int downOrMoveOrUp, float mouseX,float mouseY) {
		
		switch(downOrMoveOrUp){
		case 0:
			setState(STATE_MENU);
			break;
		
		}
	}
	private void touchHighScore(int downOrMoveOrUp, float mouseX,float mouseY) {
		
		switch(downOrMoveOrUp){
		case 1:
			setState(STATE_MENU);
			break;
		
		}
	}
	
	
	private void touchCG(int downOrMoveOrUp, float mouseX,float mouseY) {
		switch(downOrMoveOrUp){
		case 1:
			setState(STATE_MENU);
			break;
		
		}
	}
	
	/**
	 * A down touch leaves the win screen only when buyGame is 1. nextMission has already advanced
	 * gameMission.
	 */
	private void touchGameWin(int downOrMoveOrUp, float mouseX, float mouseY) {/**游戏win状态时的触屏逻辑*/
		switch(downOrMoveOrUp){
		case 0:
			if(buyGame==1)
				setState(STATE_SELECTMISSION);
			break;
		}
	}
	
	private void touchLoss(int downOrMoveOrUp, float mouseX, float mouseY) {/**游戏loss状态时的触屏逻辑*/
		switch(downOrMoveOrUp){
		case 1:
			drawImage(R.drawable.again,Tools.scaleSizeX(208),Tools.scaleSizeY(289),TOP|LEFT,0);
			drawImage(R.drawable.lossreturn,Tools.scaleSizeX(466),Tools.scaleSizeY(291),TOP|LEFT,0);
		
			// The left button restarts the same mission through initGame.
			if(mouseX>Tools.scaleSizeX(208)&&mouseX<Tools.scaleSizeX(208)+Tools.scaleSizeX(210)&&
					mouseY>Tools.scaleSizeY(289)&&mouseY<Tools.scaleSizeY(289)+Tools.scaleSizeY(60)){
				initGame();
				setState(STATE_PLAY);
				
			}
			if(mouseX>Tools.scaleSizeX(466)&&mouseX<Tools.scaleSizeX(466)+Tools.scaleSizeX(210)&&
					mouseY>Tools.scaleSizeY(291)&&mouseY<Tools.scaleSizeY(291)+Tools.scaleSizeY(60)){
				Message mes = new Message();
				mes.what = MESSAGE_RETURN_MENU;
				handler.sendMessage(mes);
				// This break ends the handler, so the revive test below does not run for this
				// touch.
				break;
			}
			// This area calls buySpawn.
			if(mouseX>Tools.scaleSizeX(333)&&
					mouseY>Tools.scaleSizeY(154)&&
					mouseX<Tools.scaleSizeX(507)&&
					mouseY<Tools.scaleSizeY(226)){
				buySpawn();
			}
			break;
		
		}
		
	}
	

	/**
	 * Refills hp and returns to play without initGame, so the score, timer and remaining equations
	 * carry over.
	 */
	public static void buySpawn() {
		
		hp = HP;
		setState(STATE_PLAY);
	}
	/**
	 * Both buttons clear isPause and show the equations again. The left one leaves for mission
	 * select and the right one resumes play.
	 */
	private void touchPause(int downOrMoveOrUp, float mouseX, float mouseY) {
		switch(downOrMoveOrUp){
		case 0:
			if(Math.hypot(mouseX-Tools.scaleSizeX(268),
					mouseY-Tools.scaleSizeY(267))<Tools.scaleSizeX(100)){
				setState(STATE_SELECTMISSION);
				isPause = false;
				setMathShow(true);
			}
			if(Math.hypot(mouseX-Tools.scaleSizeX(583),
					mouseY-Tools.scaleSizeY(267))<Tools.scaleSizeX(100)){
				isPause = false;
				setMathShow(true);
				setState(STATE_PLAY);
			}
			break;
		}
		
	}
	private boolean isFirst;
	/**
	 * The first tap after entering play only removes the help image. Every later tap is checked
	 * against each area in turn.
	 */
	private void touchPlay(int downOrMoveOrUp, float mouseX, float mouseY) {
		switch(downOrMoveOrUp){
		case 0:
			
			if(isFirst){
				cleanImage(R.drawable.helpinfo);
				isFirst = false;
			}else{
				// Input is limited to 4 digits, so Integer.parseInt always receives at most 9999.
				if(mouseX>numX&&
			   mouseX<=fireButtonX&&
			   mouseY>numY&&
			   viewText.length()<4){
					viewTextSB.append((int)((mouseX-numX)/numW));
					viewText = viewTextSB.toString();
					MyActivity.vibrator.vibrate(pattern, -1);
				}
				// The input is cleared after every shot, whether it hit or missed. A wrong answer
				// resets the lianji counter.
				if(mouseX>fireButtonX&&
				   mouseY>fireButtonY&&
				   viewTextSB.length()>0){
					if(checkMath(Integer.parseInt(viewText))){
						fire(mathIndex);
					}else{
						lossLianji();
					}
					viewTextSB.delete(0, viewTextSB.length());
					viewText = "";
					MyActivity.vibrator.vibrate(pattern0, -1);
				}
				// Backspace removes the last typed digit, but only when there is one.
				if(mouseX>Tools.scaleSizeX(40)&&
						mouseY>Tools.scaleSizeY(438)&&	
						mouseX<Tools.scaleSizeX(170)&&
						viewTextSB.length()>0){
					viewTextSB.delete(viewTextSB.length()-1, viewTextSB.length());
					viewText = viewTextSB.toString();
					MyActivity.vibrator.vibrate(pattern, -1);
				}
				if(mouseX>Tools.scaleSizeX(5)&&
						mouseX<Tools.scaleSizeX(5)+Tools.scaleSizeX(39)&&
						mouseY>Tools.scaleSizeY(380)&&
						mouseY<Tools.scaleSizeY(428)){
					useIce();
					MyActivity.vibrator.vibrate(pattern, -1);
				}
				if(mouseX>Tools.scaleSizeX(54)&&
						mouseX< Tools.scaleSizeX(98)&&
						mouseY > Tools.scaleSizeY(370)&&
						mouseY< Tools.scaleSizeY(430)){
					useRock();
					MyActivity.vibrator.vibrate(pattern, -1);
				}
				if(mouseX>Tools.scaleSizeX(104)&&
						mouseX< Tools.scaleSizeX(145)&&
						mouseY > Tools.scaleSizeY(370)&&
						mouseY< Tools.scaleSizeY(430)){
					useDoubleScore();
					MyActivity.vibrator.vibrate(pattern, -1);
				}
				// The area below the returnmenu image on the right leaves for mission select
				// without pausing.
				if(mouseX>Tools.scaleSizeX(644)&&
						mouseY>Tools.scaleSizeY(70)&&
						mouseY<Tools.scaleSizeY(175)+
						Tools.scaleSizeY(50)){
					setState(STATE_SELECTMISSION);
				}
				// A circle of radius 50 around (470,347) pauses the game and hides the equations.
				if(Math.hypot(mouseX-Tools.scaleSizeX(470),
						mouseY-Tools.scaleSizeY(347))<Tools.scaleSizeY(50)){
					isPause = true;
					setMathShow(false);
				}
			}
			break;
		}
	}	
	
	/**
	 * Hides or shows every equation's text. Pausing hides it, and both ways of leaving the pause
	 * show it again.
	 */
	private void setMathShow(boolean b) {
		for(int i=0;i<mathVector.size();i++){
			GameMath gameMath = mathVector.elementAt(i);
			gameMath.setShowMath(b);
		}
	}
	/**
	 * Relies on checkMath having just set mathIndex, targetX and targetY in the same touch. Score
	 * is added first, then one of the two cannons is chosen at random. The bullet aims 30 scaled
	 * pixels above the equation and is also attached to that equation through addBullet.
	 */
	private void fire(int mathIndex) {
		sound_play(R.raw.fire);
		addScore(mathIndex);
		
		switch(nextInt(2)){
		case 0:
			bulletX = pao0X+ Tools.scaleSizeX(80);
			bulletY = pao0Y;
			paoFrame_up = paoImg.length-1;
			break;
		case 1:
			bulletX = pao1X+ Tools.scaleSizeX(80);
			bulletY = pao1Y;
			paoFrame_down = paoImg.length-1;
			break;
		}
		Bullet bullet = new Bullet(bulletX,bulletY);
		bullet.setMXY(targetX, targetY-Tools.scaleSizeY(30));
		bullet.setYanXY(bulletX,bulletY);
		bulletVector.add(bullet);
		GameMath gameMath = mathVector.elementAt(mathIndex);
		gameMath.addBullet(bullet);
		
	}
	/**
	 * Points by type: 5, 10, 15, 20 or 25, doubled while doubleScoreTimer runs; for example, '*'
	 * under double score adds 20. Unlisted types add 0 but still raise the lianji counter.
	 */
	private void addScore(int mathIndex) {
		GameMath gameMath = mathVector.elementAt(mathIndex);
		int tempScore = 0;	
		switch(gameMath.getType()){
		case '+':
		case '-':
			tempScore = 5;
			break;
		case '/':
		case '*':
			tempScore = 10;
			break;
		case 'a':
		case 'b':	
			tempScore = 15;
			break;
		case 'c':
		case 'd':	
			tempScore = 20;
			break;
		case 'e':	
			tempScore = 25;
			break;
		}	
		if(doubleScoreTimer>0)
			tempScore *= 2;
		myScore += tempScore;	
		if(myScore>9999)myScore = 9999;
		addLianji();
	}
	/**
	 * Every correct answer after the sixth in a row, meaning the 7th, the 8th and so on, grants an
	 * item.
	 */
	private void addLianji() {
		lianjiNum++;
		isLianJiShow = true;
		if(lianjiNum>6){
			addItem();
		}
	}
	/**
	 * The "+ 1" label shows for 50 frames even when the chosen count is already at 10 and does not
	 * grow.
	 */
	private void addItem() {
		addItemType = nextInt(3);
		item_addShow = 50;
		switch(addItemType){
		case 0:
			if(iceNum<10)
				iceNum++;
			break;
		case 1:
			if(rockNum<10)
				rockNum++;
			break;
		case 2:
			if(doubleScoreNum<10)
				doubleScoreNum++;
			break;
		}
	}

	private void lossLianji() {
		lianjiNum = 0;
		isLianJiShow = false;
		lianjiX = 0;
	}
	/**
	 * Does nothing when no rock is left. Otherwise it uses one and applies eatRock to every
	 * equation currently on screen.
	 */
	private void useRock() {
		if(rockNum>0){
			rockNum--;
		}else{
			return;
		}
		for(int i=0;i<mathVector.size();i++){
			GameMath gameMath = mathVector.elementAt(i);
			gameMath.eatRock();
		}
	}
	/**
	 * Same rule as useRock, using eatIce.
	 */
	private void useIce() {
		if(iceNum>0){
			iceNum--;
		}else{
			return;
		}
		for(int i=0;i<mathVector.size();i++){
			GameMath gameMath = mathVector.elementAt(i);
			gameMath.eatIce();
		}
		
	}
	/**
	 * Sets the timer back to 500 frames rather than adding to time that is left.
	 */
	private void useDoubleScore() {
		if(doubleScoreNum>0){
			doubleScoreNum--;
			doubleScoreTimer = 500;
		}
	}
	/**
	 * Finds the first equation, in vector order, whose checkAnswer accepts num; later equations
	 * with the same answer stay. The target and mathIndex change only on a hit.
	 */
	private boolean checkMath(int num) {
		GameMath gameMath;
		boolean isHit = false;
		for(int i=0;i<mathVector.size();i++){
			gameMath = mathVector.elementAt(i);
			if(gameMath.checkAnswer(num)){
				targetX = gameMath.x;
				targetY = gameMath.y;
				isHit = true;
				mathIndex = i;
				break;
			}
		}
		return isHit;
	}
	private void touchMenu(int downOrMoveOrUp, float mouseX, float mouseY) {/**游戏菜单页面触屏操作*/
		switch(downOrMoveOrUp){
		case 0:		
			// Each test below is a separate if, so one tap could match more than one area if they
			// overlapped.
			if(Math.hypot(mouseX-Tools.scaleSizeX(35),mouseY-Tools.scaleSizeY(450))<Tools.scaleSizeX(40))setState(STATE_ABOUT);
			if(mouseX>Tools.scaleSizeX(344)&&mouseX<Tools.scaleSizeX(344)+Tools.scaleSizeX(210)&&
					mouseY>Tools.scaleSizeY(250)&&mouseY<Tools.scaleSizeY(250)+Tools.scaleSizeY(62)){
				//进入年龄选择界面
				setState(STATE_AGE_SELECT);
			}
			if(mouseX>Tools.scaleSizeX(476)&&mouseX<Tools.scaleSizeX(476)+Tools.scaleSizeX(210)
					&&mouseY>Tools.scaleSizeY(330)&&mouseY<Tools.scaleSizeY(330)+Tools.scaleSizeY(62)){
				//退出游戏
				Message message = new Message();
				message.what = MESSAGE_EXIT;
				handler.sendMessage(message);
			}
			if(mouseX>Tools.scaleSizeX(217)&&mouseX<Tools.scaleSizeX(217)+Tools.scaleSizeX(210)
					&&mouseY>Tools.scaleSizeY(330)&&mouseY<Tools.scaleSizeY(330)+Tools.scaleSizeY(62)){
				//进入排行界面
				setState(STATE_SORT);
			}
			if(mouseX>Tools.scaleSizeX(345)&&mouseX<Tools.scaleSizeX(345)+Tools.scaleSizeX(210)
					&&mouseY>Tools.scaleSizeY(415)&&mouseY<Tools.scaleSizeY(415)+Tools.scaleSizeY(62))
				setState(STATE_HELP);
			// The sound icon area is 50 scaled pixels wide from x 735. The music area extends from
			// x 790 to the right edge.
			if(mouseX>Tools.scaleSizeX(735)&&mouseX<Tools.scaleSizeX(735)
					+Tools.scaleSizeX(50)&&
					mouseY>Tools.scaleSizeY(433)){
				isSoundOpen = !isSoundOpen;
				Tools.sound_open(isSoundOpen);
			}
			if(mouseX>Tools.scaleSizeX(790)
					&&mouseY>Tools.scaleSizeY(433)){
				isMusicOpen = !isMusicOpen;
				music_open(isMusicOpen);
			}
			// A circle of radius 60 around (75,27) calls showAppWall.
			if(Math.hypot(mouseX- Tools.scaleSizeX(75),mouseY-Tools.scaleSizeY(27))<Tools.scaleSizeX(60))
				MyActivity.context.showAppWall();
			break;		
		}	
	}
	private void touchStart(int downOrMoveOrUp, float mouseX, float mouseY) {/**游戏start页面触屏操作*/
		switch(downOrMoveOrUp){
		case 0:
			break;	
		}
		
	}
	@Override
	public void callPause() {
		
		
	}
	@Override
	public void callResume() {
		
	}
	/**
	 * Always returns false. In play, the first back press pauses; a second one opens the return
	 * dialog or the purchase prompt. States in the last group go to the menu on any key, not just
	 * back.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(state){
		case STATE_MENU:
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				exit();
			}
			break;
		case STATE_PLAY:
			if(keyCode == KeyEvent.KEYCODE_BACK){
				if(!isPause){
					isPause = true;
					setMathShow(false);
				}else{
					if(buyGame==1)
						returnMenu();
					else
						MyActivity.context.dx_buyGame();
				}
			}
			break;
		case STATE_START:
			if(keyCode == KeyEvent.KEYCODE_BACK){
				exit();
			}
			break;
		
			
		case STATE_GAMEOVER:
			
			if(keyCode == KeyEvent.KEYCODE_BACK){
				if(buyGame==1)
					returnMenu();
				else
					MyActivity.context.dx_buyGame();
			}
			break;
		
		case STATE_HELP:
		case STATE_ABOUT:
		case STATE_SELECTMISSION:
		case STATE_HIGHSCORE:
		case STATE_AGE_SELECT:
			setState(STATE_MENU);
			break;
		}
		return false;
	}
	
	
	/**
	 * Has no effect in any state and always returns false.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch(state){
		case STATE_PLAY:
			if(isPause){
				switch(event.getAction()){
				}
			}
			break;
		}
		return false;
	}
	public Handler handler;
	/**
	 * Only the confirm button acts: it unpauses, shows the equations again and sets
	 * STATE_INIT_START_IMG, so images reload over the next frames before the menu opens. The
	 * cancel button just closes the dialog.
	 */
	private  void returnMenu() {
		
		new AlertDialog.Builder(MyActivity.context).setMessage("是否返回主菜单?")  
		.setPositiveButton("确定",  
        new DialogInterface.OnClickListener() {  
            public void onClick(DialogInterface dialog,  
					int which) {  
            	isPause = false;
            	setMathShow(true);
                setState(STATE_INIT_START_IMG);
            }  
        })  
		.setNegativeButton("取消", null).show(); 
	}	
	private boolean isPause;
			
	/**
	 * The positive button, labelled 取消, does nothing. The negative button, labelled 退出, finishes
	 * the activity, clears images, logs and calls System.exit(0).
	 */
	private  void exit(){
		MyActivity.context.showAds_exit();
		new AlertDialog.Builder(MyActivity.context).setMessage("是否退出游戏？")  
		.setPositiveButton("取消",  
		        new DialogInterface.OnClickListener() {  
		            public void onClick(DialogInterface dialog,  
		                                int which) {  
		            	
		            }  
		        })  
		 .setNegativeButton("退出", new DialogInterface.OnClickListener() {  
		            
		            public void onClick(DialogInterface dialog,  
		                                int which) {  
		            	MyActivity.context.finish();  
	                    cleanImageAll();
		                Log.v("游戏状态", "退出游戏!");
		                System.exit(0);  
		            }  
		        }).show(); 
	}	
	private Paint paint;

	/**
	 * The only button finishes the activity and ends the process in the same way as exit.
	 */
	private void exitDemo(){
		new AlertDialog.Builder(MyActivity.context).setMessage("游戏试玩已结束!")
		
		 .setPositiveButton("退出", new DialogInterface.OnClickListener() {  
		            
		            public void onClick(DialogInterface dialog,  
		                                int which) {  
		            	MyActivity.context.finish();  
	                    cleanImageAll();
		                Log.v("游戏状态", "退出游戏!");
		                System.exit(0);  
		            }  
		        }).show(); 
	}
	/**
	 * Mutes both channels without touching isSoundOpen or isMusicOpen, so gameResume can restore
	 * the player's settings.
	 */
	public static void gamePause() {
		sound_open(false);
		music_open(false);
	}



	public static void gameResume() {
		sound_open(isSoundOpen);
		music_open(isMusicOpen);
		
	}
	/**
	 * Sets the flag, opens mission select and saves player data. A save failure is only printed.
	 */
	public static void buyGame() {
		buyGame = 1;
		setState(STATE_SELECTMISSION);
		try {
			save_PlayerData();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Opens mission select and leaves buyGame as it is.
	 */
	public static void notBuyGame() {
		setState(STATE_SELECTMISSION);
	}

}
