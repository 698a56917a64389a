/*
 * Serves as the base for game screens and also runs a static screen-switching machine.
 * set_state_game records the next screen index and whether the current screen should get leave.
 * nextState then performs the switch: it gets the screen from getST, calls cleanImageAll and
 * cleanDraw, updates gamestate and lastgamestate, calls enter and hands the screen to GameView.
 * Each instance keeps a repaint flag that repaint sets and isPaint reads and clears. Static
 * helpers write and read private app files, and they store STPlay progress as a fixed sequence of
 * ints.
 */
package st;

import com.solmelia.mddple.GameView;
import com.solmelia.mddple.MyActivity;
import com.solmelia.mddple.RenderBase;
import com.wt.tool.Tools;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 此类描述游戏所有最基本状态--------------------------------------------------
 */
public abstract class State extends Tools implements RenderBase {
	/** 正在玩游戏 */
	public static final int ST_PLAY = 0;
	/** 默认 */
	public static final int ST_DEFAULT = ST_PLAY;
	/**
	 * Sizes stArray, with one slot per screen index.
	 */
	public static final int ST_LEN = 1;
	public static int gamestate = ST_DEFAULT;
	/** 上一个游戏状态 */
	public static int lastgamestate = ST_DEFAULT;
	/**
	 * These only record a request. They take effect at the next nextState call.
	 */
	private static int _nextstate = ST_DEFAULT;
	private static boolean _islevel = false;

	/**
	 * 中间提示菜单------------------
	 */
	private static final int MID_ST_NULL = 0;
	/**
	 * 中间提示菜单设置项
	 */
	private static final int MID_ST_OPTION = 1;
	/**
	 * 中间提示菜单帮助项
	 */
	private static final int MID_ST_HELP = 2;
	/**
	 * 中间提示菜单关于项
	 */
	private static final int MID_ST_ABOUT = 3;
	/**
	 * 是否刷新----------------------------
	 */

	private boolean ispaint = false;
	private static int mid_st = MID_ST_NULL;
	/**
	 * Cache of screen instances indexed by state. getST fills a slot on first use and reuses it
	 * afterwards.
	 */
	private static RenderBase[] stArray = new RenderBase[ST_LEN];
	protected static int[][] menuListImage = new int[][] { new int[] {}, new int[] {}, };

	public static RenderBase getST(int type) {
		// Only index 0 builds a screen, an STPlay. With ST_LEN at 1, any other index is outside
		// stArray and throws ArrayIndexOutOfBoundsException.
		if (stArray[type] == null) {
			switch (type) {

			case 0:
				stArray[type] = new STPlay();
				break;
			default:
				break;
			}
		}
		return stArray[type];
	}

	/**
	 * 是否需刷新
	 */
	@Override
	public synchronized boolean isPaint() {
		// Reading and resetting under the same lock as repaint means a request cannot be lost
		// between the read and the reset. Each request is reported once.
		boolean bln = ispaint;
		ispaint = false;
		return bln;
	}

	/**
	 * 需刷新
	 */
	@Override
	public synchronized void repaint() {
		ispaint = true;
	}

	public static final void nextState() {
		synchronized (State.class) {
			// Does nothing when the requested state is already current.
			if (gamestate != _nextstate) {
				RenderBase nextSt = getST(_nextstate);
				// leave runs only if the request asked for it. A gamestate of -1 is treated as
				// having no current screen.
				if (_islevel && gamestate != -1) {
					RenderBase currentSt = getST(gamestate);
					currentSt.leave();
				}

				cleanImageAll();
				cleanDraw();
				lastgamestate = gamestate;
				gamestate = _nextstate;
				// enter runs after gamestate is updated, so the new screen is already current when
				// it starts.
				nextSt.enter();
				// 切换到当前状态
				GameView.setRenderBase(nextSt);
			}
		}
	}

	public static final void set_state_game(int nextstate, boolean islevel) {
		_nextstate = nextstate;
		_islevel = islevel;
	}

	@Override
	public void draw() {
	}

	@Override
	public boolean enter() {
		// Logs and requests a repaint so that a newly entered screen is drawn at least once.
		System.out.println("进入:" + this);
		repaint();
		return true;
	}

	@Override
	public void leave() {
		System.out.println("退出:" + this);
	}

	@Override
	public void process() {
		// By default each process call only requests a repaint.
		repaint();
	}

	/**
	 * 触屏事件处理
	 * 
	 * @param x
	 *            触点X
	 * @param y
	 *            触点Y
	 */
	@Override
	public void onTouch(int type, float x, float y, long downTime,
			long eventTime) {
		System.out.println("onTouch" +
				"[type=" + type +
				",x=" + x +
				",y=" + y +
				",downTime=" + downTime +
				",eventTime=" + eventTime + "]");
	}

	/**
	 * 画中间游戏菜单
	 */
	public static void drawMidMenu() {
	}

	public static  void OnTouch_MidMenu(int type, float x, float y){
	}

	protected static boolean Ontouch_Help(int type, float x, float y,
			long downTime, long eventTime) {
		switch (type) {
		case 0:
			return false;
		}
		return false;
	}

	protected static boolean Ontouch_About(int type, float x, float y,
			long downTime, long eventTime) {
		return true;
	}

	protected static void drawOption() {
	}

	/**
	 * 设置菜单触屏：切换音效/音乐开关
	 */
	protected static boolean Ontouch_Option(int type, float x, float y,
			long downTime, long eventTime) {
		// Checks two circular hit areas of radius range, placed left and right of the screen
		// centre and offsetY below it. A press (type 0, ACTION_DOWN) in the left one toggles sound
		// and in the right one toggles music. The method returns false in every case.
		float offsetY = scaleSizeY(50.0F);
		float offsetX = scaleSizeX(123.0F);
		float range = scaleSizeX(110.0F);
		switch (type) {
		case 0:
			if (Math
					.hypot(
							(x - (SCREEN_WIDTH_H - offsetX)),
							(y - (SCREEN_HEIGHT_H + offsetY))) < range) {
				sound_open(!sound_open);
			} else if (Math.hypot((x - (SCREEN_WIDTH_H + offsetX)),
					(y - (SCREEN_HEIGHT_H + offsetY))) < range) {
				music_open(!music_open);
			}
			break;
		}
		return false;
	}

	/**
	 * 保存数据到文件系统
	 */
	public static boolean saveFile(String fileName, byte[] buff) {
		FileOutputStream fos = null;
		boolean bln = false;
		// openFileOutput with MODE_PRIVATE writes to the app's private storage and replaces any
		// existing file. Any exception leaves bln false.
		try {
			fos = MyActivity.context.openFileOutput(fileName,
					MyActivity.MODE_PRIVATE);
			fos.write(buff);
			fos.flush();
			bln = true;
		} catch (Exception e) {
			bln = false;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
				fos = null;
			}
		}
		return bln;
	}

	public static byte[] loadFile(String fileName) {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		InputStream is = null;
		try {
			is = MyActivity.context.openFileInput(fileName);
			if (is != null) {
				int len = 0;
				// The buffer is at least 5 KB, or the available() estimate if that is larger. The
				// loop reads until end of stream either way.
				byte[] temp = new byte[Math.max(5 * 1024, is.available())];
				while (true) {
					len = is.read(temp);
					if (len == -1) {
						break;
					}
					bout.write(temp, 0, len);
				}
				bout.flush();
				return bout.toByteArray();
			}
		} catch (Exception e) {
		} finally {
			try {
				bout.close();
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
			}
		}
		// Reached when the file is missing or any read fails, because openFileInput throws for a
		// missing file and the exception is caught.
		return null;
	}

	
	private static final int midlist[] = new int[] {1, 2, 3, 4, 6, };
	private static int midmenuIndex = -1;
	/**
	 * Reads fields in the order save_PlayerData writes them: missionNum, one int per
	 * allMissionSort slot, demo_index, buyGame, playGameNum. If allMissionSort's length differs
	 * from the one used at save time, later fields shift. A file that is too short throws
	 * EOFException. The method returns false when there is no file.
	 */
	protected static boolean load_PlayerData() throws IOException {
		System.out.println("读档...");
		byte[] buff = loadFile("Education_Math.dat");
		if (buff != null) {
			ByteArrayInputStream bis = new ByteArrayInputStream(buff);
			DataInputStream dis = new DataInputStream(bis);
			STPlay.missionNum = dis.readInt();
			for (int i = 0; i < STPlay.allMissionSort.length; i++) {
				STPlay.allMissionSort[i] = dis.readInt();
			}
			STPlay.demo_index = dis.readInt();
			STPlay.buyGame = dis.readInt();
			STPlay.playGameNum = dis.readInt();
			return true;
		}
		return false;
	}
	protected static void save_PlayerData() throws IOException {
		// Builds the whole record in memory and writes it with a single saveFile call. Closing a
		// ByteArrayOutputStream has no effect, so toByteArray still works after close.
		ByteArrayOutputStream buffer = new ByteArrayOutputStream(2 * 1024);
		DataOutputStream dos = new DataOutputStream(buffer);
		dos.writeInt(STPlay.missionNum);
		for (int i = 0; i < STPlay.allMissionSort.length; i++) {
			dos.writeInt(STPlay.allMissionSort[i]);
		}
		dos.writeInt(STPlay.demo_index);
		dos.writeInt(STPlay.buyGame);
		dos.writeInt(STPlay.playGameNum);
		buffer.close();
		saveFile("Education_Math.dat", buffer.toByteArray());
	}
	
	
}
