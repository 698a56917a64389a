/*
 * Activity entry point. onCreate stores screen size, scale factors and density in static fields,
 * creates the GameView and gives it the first state's render. onResume attaches the view, resumes
 * the game thread and holds a screen wake lock; onPause reverses that. Payment callbacks forward
 * results to STPlay, and onDestroy stops the game thread, then kills the process.
 */
package com.solmelia.mddple;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;

import com.feiwo.Aby;
import com.wt.tool.Tools;

import java.lang.reflect.Field;

import st.STPlay;
import st.State;

public class MyActivity extends Activity {


	private GameView gameView;

	/**
	 * Placeholder values, unused.
	 */
	private static final String ADS_APP_ID = "YOUR_ADS_APP_ID";
	private static final String ADS_SECRET_KEY = "YOUR_ADS_SECRET_KEY";

    public void showAds_init() {
    }

    public void showAds_exit() {

    }

    public void showAds_nextMission() {

    }

    public void showAds_selectMission() {

    }

    public void showAppWall() {

    }

    /**
     * Pay code that smsCancel, smsFail and smsOK compare their argument against.
     */
    private String buyGameFeeName = "110221845021";

    public void dx_buyGame() {

    }

    private String buySpawNfeeName;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onPause() {
        STPlay.gamePause();
        // The game thread stops drawing here, and the screen may sleep until onResume.
        gameView.GamePause();
        // Clearing the reference lets acquireWakeLock create a fresh lock on the next resume.
        wakeLock.release();
        wakeLock = null;
        super.onPause();

    }

    @Override
    protected void onResume() {
        GameView.render.repaint();
        // The view is attached here rather than in onCreate, so the first onResume is what puts it
        // on screen.
        setContentView(gameView);
        gameView.GameResume();
        acquireWakeLock();
        STPlay.gameResume();
        super.onResume();

    }

    PowerManager.WakeLock wakeLock;

    /**
     * 获取wake锁，保持屏幕常亮
     */
    private void acquireWakeLock() {
        // The lock is acquired on each resume and released on each pause.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) this
                    .getSystemService(Context.POWER_SERVICE);
            // SCREEN_DIM_WAKE_LOCK keeps the screen on, possibly dimmed, while the game is in the
            // foreground.
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
                    this.getClass().getCanonicalName());
            wakeLock.acquire();
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent msg) {
        // Once the view exists every key goes to it, and it already swallows BACK; the check below
        // covers only the time before onCreate made the view.
        if (gameView != null)
            return gameView.onKeyDown(keyCode, msg);

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, msg);
    }

    public void dx_buySpawn() {

    }

    public void smsCancel(String payCode, int reason) {
        if (payCode.equals(buyGameFeeName)) {
            STPlay.notBuyGame();
        }
    }

    public void smsFail(String payCode, int reason) {
        if (payCode.equals(buyGameFeeName)) {
            STPlay.notBuyGame();
        }
    }

    public void smsOK(String payCode) {
        if (payCode.equals(buyGameFeeName)) {
            STPlay.buyGame();
        } else if (payCode.equals(buySpawNfeeName)) {
            STPlay.buySpawn();
        }
    }

    @Override
    protected void onDestroy() {
        gameView.GameExit();
        super.onDestroy();
        // The process is killed after the game thread has been joined, so static state such as
        // GameView.render does not carry over into a new launch.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static Vibrator vibrator;
    public static final float ZOOM = 1.0F;
    public static float dip;
    public static float scalex;
    public static float scaley;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        Log.i("手机分辨率", dm.widthPixels + "/" + dm.heightPixels);
        Tools.setScreen(dm.widthPixels, dm.heightPixels);
        System.out.println(Tools.SCREEN_WIDTH);
        System.out.println(Tools.SCREEN_HEIGHT);
        // Scale factors relative to an 854 x 480 layout: with Tools.SCREEN_WIDTH 1280 and
        // SCREEN_HEIGHT 720, scalex is about 1.499 and scaley is 1.5.
        scalex = Tools.SCREEN_WIDTH / 854.0f;
        scaley = Tools.SCREEN_HEIGHT / 480.0f;

        // Build.VERSION.SDK is a string. densityDpi is read by reflection except at level 3, which
        // uses 160. If reflection fails, dip keeps its previous value.
        if (!Build.VERSION.SDK.equals("3")) {

            Field field;
            try {
                field = DisplayMetrics.class.getField("densityDpi");
                dip = (Integer) field.get(dm);
                Log.i("手机DPI", dip + "");

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {

            dip = 160;
        }

        // The static context lets other code reach this activity.
        context = this;
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        {
            gameView = new GameView(context);
        }

        RenderBase bm = State.getST(0);
        bm.enter();
        gameView.SetRender(bm);
    }

    public void openHttp_WWW() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        super.onWindowFocusChanged(hasFocus);
        // Focus changes go to the render's callPause and callResume, separately from the thread
        // pause done in onPause.
        GameView.render.repaint();
        if (hasFocus) {

            gameView.callResume();
        } else {
            gameView.callPause();
        }
    }

    public static MyActivity context;
    protected static String viewUri;


    public void cocospu() {
        String appId = "YOUR_FEIWO_APP_ID";
        Aby.AnzInt(this,appId);
    }
}
