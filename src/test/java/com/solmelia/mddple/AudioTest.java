/*
 * Records every MediaPlayer Robolectric creates so the test can reach those Tools makes
 * internally, then checks an effect reached SoundPool and walks the newest music player through
 * play, loop, pause, resume, stop and a fresh play.
 */
package com.solmelia.mddple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;

import com.wt.tool.Tools;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Sound effects through SoundPool, music through MediaPlayer: played, looped, paused, resumed, played again after a stop. */
public class AudioTest extends GameTest {
	@Test
	public void effectsAndMusicPlay() {
		List<MediaPlayer> players = new CopyOnWriteArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		launch();
		Tools.sound_play(R.raw.fire);
		// Reads Tools' private static soundPools, then that object's pool.
		SoundPool pool = (SoundPool) field(field(Tools.class, "soundPools"), "pool");
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.fire));
		Tools.music_play(R.raw.bg, true);
		// Waits rather than asserts: when music_play returns, the list may still be empty or its
		// newest player not yet playing.
		waitFor(() -> !players.isEmpty() && players.get(players.size() - 1).isPlaying());
		MediaPlayer music = players.get(players.size() - 1);
		assertTrue(music.isLooping());
		Tools.music_pause();
		assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(music).getState());
		Tools.music_resume();
		assertTrue(music.isPlaying());
		// Makes calls in an invalid state report an error as a device does, instead of throwing,
		// so the stop and the replay below can go through.
		shadowOf(music).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		((MusicPlayer) field(Tools.class, "music")).stop();
		Tools.music_play(R.raw.bg, true);
		waitFor(() -> players.get(players.size() - 1).isPlaying());
	}
}
