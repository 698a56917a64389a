package com.solmelia.mddple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.wt.tool.Tools;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import st.GameMath;
import st.STPlay;

/**
 * Launches MyActivity as Robolectric's host does and plays it as a person would: through the
 * game's own thread once the surface exists, or, for jobs of many frames, by calling the screen's
 * draw, process and onTouch as GameThread does while the thread waits for a surface.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreenShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTest {
	public static final int START_GREEN = 0xff43a047, SELECT_ORANGE = 0xfffb8c00, LOCK_GREY = 0xff37474f,
			LOSS_GREY = 0xff424242, WIN_YELLOW = 0xffffd54f, AGE_GREEN = 0xff66bb6a;
	protected ActivityController<MyActivity> controller;
	protected MyActivity activity;
	protected GameView view;
	protected STPlay play;

	/** Robolectric's MediaPlayer plays only sources it is told about: every raw tone lasts a second. */
	@Before
	public void knowTheMusic() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	protected void launch() {
		controller = Robolectric.buildActivity(MyActivity.class).setup();
		activity = controller.get();
		view = (GameView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		play = (STPlay) GameView.render;
	}

	/** Launches, lets the game's own thread run and waits for the main menu's start button. */
	protected void launchToMenu() {
		launch();
		((ScreenShadow.Holder) view.getHolder()).create();
		waitFor(() -> color(400, 281) == START_GREEN);
		settleMusic();
	}

	protected int color(int x, int y) {
		synchronized (view.getHolder()) {
			return ScreenShadow.screen == null ? 0 : ScreenShadow.screen.getPixel(x, y);
		}
	}

	/** A touch through the view, which the game's thread hands to the screen. */
	protected void tap(float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Back, through the activity as the device hands it on. */
	protected void back() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
	}

	protected static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			idle();
			sleep(5);
		}
	}

	/** Real time: Robolectric's SystemClock.sleep only moves its own clock. */
	protected static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Writes a save file as the game does, before the launch reads it; the purchase field unpaid. */
	protected static void save(int missionNum, int[] best, int launches) throws IOException {
		DataOutputStream out = new DataOutputStream(
				RuntimeEnvironment.getApplication().openFileOutput("Education_Math.dat", 0));
		out.writeInt(missionNum);
		for (int score : best)
			out.writeInt(score);
		out.writeInt(launches);
		out.writeInt(0);
		out.writeInt(0);
		out.close();
	}

	/** The save file's fields as the game last wrote them: mission, twelve best scores, launches, purchase, plays. */
	protected static int[] saved() throws IOException {
		try (DataInputStream in = new DataInputStream(
				RuntimeEnvironment.getApplication().openFileInput("Education_Math.dat"))) {
			int[] fields = new int[16];
			for (int i = 0; i < fields.length; i++)
				fields[i] = in.readInt();
			return fields;
		}
	}

	// ---- frame by frame, with the thread waiting for a surface ----

	/** Launches and runs the logo and loading frames to the main menu. */
	protected void launchFrames() {
		launch();
		frames(5);
		settleMusic();
	}

	/**
	 * Waits until the track just asked for plays, as it does long before a person's next tap:
	 * Robolectric's MediaPlayer throws where a device only reports an error for a track switched
	 * before the last one started.
	 */
	protected static void settleMusic() {
		waitFor(() -> ((MediaPlayer) field(field(Tools.class, "music"), "player")).isPlaying());
	}

	protected void frames(int n) {
		for (int i = 0; i < n; i++) {
			Tools.canvas = view.getHolder().lockCanvas(null);
			play.draw();
			play.process();
		}
	}

	/** Frames without drawing, for the long stretches of a mission. */
	protected void process(int n) {
		for (int i = 0; i < n; i++)
			play.process();
	}

	protected void touch(int type, float x, float y) {
		play.onTouch(type, x, y, 0, 0);
		idle();
	}

	protected void touch(float x, float y) {
		touch(0, x, y);
	}

	/** From the menu: start, the given age, the given mission box, and a tap past the help. */
	protected void enterMission(int age, int mission) {
		touch(449, 281);
		touch(425, 180 + age * 91);
		touch(265 + mission % 4 * 120, 150 + mission / 4 * 101);
		settleMusic();
		touch(400, 100);
	}

	@SuppressWarnings("unchecked")
	protected List<GameMath> maths() {
		return (List<GameMath>) field(play, "mathVector");
	}

	/** Waits for the next formula and returns it. */
	protected GameMath nextMath() {
		List<GameMath> seen = new ArrayList<>(maths());
		for (int i = 0; i < 1000; i++) {
			for (GameMath math : maths())
				if (!seen.contains(math))
					return math;
			process(1);
		}
		throw new AssertionError("no formula came");
	}

	protected static int answerOf(GameMath math) {
		for (int n = 0; n < 10000; n++)
			if (math.checkAnswer(n))
				return n;
		fail("no answer");
		return -1;
	}

	/** Points for a right answer by kind of formula. */
	protected static int points(byte kind) {
		return "+-".indexOf(kind) >= 0 ? 5 : "*/".indexOf(kind) >= 0 ? 10 : "ab".indexOf(kind) >= 0 ? 15 : kind == 'e' ? 25 : 20;
	}

	/** Types a number on the pad and fires. */
	protected void fire(int number) {
		for (char digit : String.valueOf(number).toCharArray())
			touch(208 + 61 * (digit - '0'), 450);
		touch(810, 440);
	}

	/** Answers every formula as it comes, until the win screen shows. */
	protected void playToWin() {
		Set<GameMath> answered = new HashSet<>();
		for (int i = 0; i < 12000 && color(285, 150) != WIN_YELLOW; i++) {
			for (GameMath math : maths().toArray(new GameMath[0]))
				if (answered.add(math))
					fire(answerOf(math));
			process(1);
			if (i % 500 == 0)
				frames(1);
		}
		frames(1);
		assertEquals(WIN_YELLOW, color(285, 150));
	}

	/** A private field's value, where neither the code nor the screen shows it. */
	protected static Object field(Object owner, String name) {
		try {
			return declared(owner, name).get(owner instanceof Class ? null : owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	protected static void set(Object owner, String name, Object value) {
		try {
			declared(owner, name).set(owner instanceof Class ? null : owner, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static Field declared(Object owner, String name) throws NoSuchFieldException {
		Field f = (owner instanceof Class ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}
}
