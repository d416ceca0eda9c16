/*
 * Drives AppActivity and its renderer under Robolectric, calling the GL callbacks by hand. It
 * checks what reached the game by reading back the state text the game saves, and checks sound by
 * which media players are playing.
 */
package com.bradelia.xmasblastfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

public class AppActivityTest extends GameTestCase
{
	@Test
	public void startInitialisesResizesAndRendersTheGame() throws Exception
	{
		iRenderer.onSurfaceCreated(iGl, null);
		// The size is the width plus the height shifted 16 bits: 480 + 52428800 = 52429280; the
		// two frames that follow give "frames 2".
		iRenderer.onSurfaceChanged(iGl, 480, 800);
		iRenderer.onDrawFrame(iGl);
		iRenderer.onDrawFrame(iGl);

		// The data folder ends with a separator, so file names join straight onto it.
		String dataDir = iActivity.getFilesDir().getParent() + File.separator;
		String state = gameState();
		assertTrue(state, state.contains("server " + dataDir + "ZmGameServerZ.bin\nsession " + dataDir + "GameSessionZ.bin\n"));
		assertTrue(state, state.contains("hints 5\nsize " + (480 + (800 << 16)) + "\nbanner 0\nframes 2\n"));
	}

	@Test
	public void touchesAndKeysReachTheGameAndBackDoesNotLeave() throws Exception
	{
		iRenderer.onSurfaceCreated(iGl, null);
		long now = SystemClock.uptimeMillis();
		// Action DOWN is 0, so this touch shows up as pointer 0 12 34.
		iActivity.iGLView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 12, 34, 0));
		iActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		String state = gameState();
		assertTrue(state, state.contains("key 97 29\npointer 0 12 34\n"));

		iActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		iActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// BACK reaches the game with no character and key code 4, yet after its key-up the
		// activity is still running.
		assertTrue(gameState().contains("key 0 4\n"));
		assertFalse(iActivity.isFinishing());
	}

	@Test
	public void pauseSavesAfterCommand2ResumeSends3OthersPassAndFocusIsTracked() throws Exception
	{
		iRenderer.onSurfaceCreated(iGl, null);
		iController.pause();
		// The pause queued its command on the GL thread, so the session is read only after that
		// thread has run it.
		waitForGlThread();
		assertTrue(readSession().contains("command 2\n"));

		iController.resume();
		assertTrue(gameState().contains("command 3\n"));
		// Commands other than the two lifecycle ones reach the game unchanged.
		iActivity.iGLView.queueEvent(() -> iRenderer.onHandleCommand(7));
		assertTrue(gameState().contains("command 7\n"));

		iActivity.onWindowFocusChanged(false);
		assertEquals(1, rendererField("iAnimationPaused"));
		iActivity.onWindowFocusChanged(true);
		assertEquals(0, rendererField("iAnimationPaused"));
	}

	@Test
	public void knownBitmapsBecomeTexturesAndUnknownOnesReportNothing() throws Exception
	{
		iRenderer.onSurfaceCreated(iGl, null);
		iRenderer.fromJNILoadBitmap(2);
		assertTrue(gameState().contains("bitmap 2 1 64 64\n"));
		iRenderer.fromJNILoadBitmap(103);
		assertTrue(gameState().contains("bitmap 2 1 64 64\n"));
		iRenderer.fromJNILoadBitmap(104);
		assertTrue(gameState().contains("bitmap 104 2 32 32\n"));
	}

	@Test
	public void popsRotateBurstPlayersAndOtherSoundsUseTheirOwn() throws Exception
	{
		MediaPlayer[] players = (MediaPlayer[])rendererField("iMediaPlayers");
		// Sound 3 rotates over players 1 to 8: pop % 8 + 1 gives 1 for the first pop and 1 again
		// for the ninth, pop 8.
		for (int pop = 0; pop < 9; pop++)
		{
			iRenderer.fromJNIPlaySound(3);
			assertPlaying(players, pop % 8 + 1);
		}
		// Sounds 6 and 7 share player 9, and 1 and 0 leave every player idle, shown by index -1.
		int[][] soundAndPlayer = {{4, 10}, {5, 11}, {6, 9}, {7, 9}, {1, -1}, {0, -1}};
		for (int[] pair : soundAndPlayer)
		{
			iRenderer.fromJNIPlaySound(pair[0]);
			assertPlaying(players, pair[1]);
		}
	}

	@Test
	public void noSoundPlaysUnlessTheRingerIsNormal() throws Exception
	{
		MediaPlayer[] players = (MediaPlayer[])rendererField("iMediaPlayers");
		((AudioManager)iActivity.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		iRenderer.fromJNIPlaySound(3);
		iRenderer.fromJNIPlaySound(4);
		assertPlaying(players, -1);
	}

	@Test
	public void musicWaitsForLoopingAndTheGameThenFollowsThePauseFlags() throws Exception
	{
		MediaPlayer music = ((MediaPlayer[])rendererField("iMediaPlayers"))[0];
		// Player 0 is the looping music, which stays silent until the user-setting flag is lifted.
		assertTrue(music.isLooping());
		assertFalse(music.isPlaying());

		iRenderer.handlePauseResumeBackgroundMusic(0, AppRenderer.ESoundFlagDisableUserSetting);
		assertTrue(music.isPlaying());
		iController.pause();
		assertFalse(music.isPlaying());
		iController.resume();
		assertTrue(music.isPlaying());

		int videoAd = AppRenderer.ESoundFlagDisableVideoAd;
		// Setting and lifting the same flag in one call leaves the music stopped.
		iRenderer.handlePauseResumeBackgroundMusic(videoAd, videoAd);
		assertFalse(music.isPlaying());

		// Copied first, so the loop checks the players the renderer held before teardown.
		MediaPlayer[] players = ((MediaPlayer[])rendererField("iMediaPlayers")).clone();
		iController.pause().stop().destroy();
		for (MediaPlayer player : players)
		{
			// END is the state a released player reaches.
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		}
	}

	/** Checks that only player aIndex (none for -1) is playing, then pauses it. */
	private static void assertPlaying(MediaPlayer[] aPlayers, int aIndex)
	{
		for (int i = 0; i < aPlayers.length; i++)
		{
			// An empty slot counts as not playing.
			assertEquals("player " + i, i == aIndex, aPlayers[i] != null && aPlayers[i].isPlaying());
		}
		if (aIndex >= 0)
		{
			// Pausing the matched player lets the next check find every player idle.
			aPlayers[aIndex].pause();
		}
	}
}
