/*
 * Base for the Robolectric tests: before each test it starts AppActivity through to resumed and
 * keeps its controller, activity and renderer. It also offers helpers that wait for the GL thread,
 * read the saved session file and reach private renderer fields by reflection.
 */
package com.bradelia.xmasblastfree;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts AppActivity as the launcher would; the test plays the GL device's part, which Robolectric
 * does not. Glyphs are drawn for real, so graphics are native.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTestCase
{
	protected ActivityController<AppActivity> iController;
	protected AppActivity iActivity;
	protected AppRenderer iRenderer;

	private int iTextureCount;

	// glGenTextures hands out 1, 2, ...; every other call does nothing.
	protected final GL10 iGl = (GL10)Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
		(aProxy, aMethod, aArgs) ->
		{
			// glGenTextures(n, names, offset) writes one new name at the offset, so the first
			// texture is 1 and the next 2, as the bitmap lines show.
			if (aMethod.getName().equals("glGenTextures"))
			{
				((int[])aArgs[1])[(int)aArgs[2]] = ++iTextureCount;
			}
			// Only calls that return nothing or an object are served; a GL call with a primitive
			// result would fail, because null cannot be unboxed.
			return null;
		});

	@Before
	public void startApp()
	{
		// Every sound source gets default media info, because without it Robolectric's MediaPlayer
		// rejects the renderer's sources.
		ShadowMediaPlayer.setMediaInfoProvider(aSource -> new ShadowMediaPlayer.MediaInfo());
		iController = Robolectric.buildActivity(AppActivity.class).setup();
		iActivity = iController.get();
		iRenderer = iActivity.iRenderer;
	}

	protected void waitForGlThread() throws InterruptedException
	{
		// Queued events run in order, so the latch opens only after everything queued before it;
		// ten seconds without that fails the test.
		CountDownLatch done = new CountDownLatch(1);
		iActivity.iGLView.queueEvent(done::countDown);
		assertTrue(done.await(10, TimeUnit.SECONDS));
	}

	/** The game's state as the native stand-in saves it to the session file. */
	protected String readSession() throws Exception
	{
		// The session file sits in the app's data folder, the parent of its files folder.
		return new String(Files.readAllBytes(Paths.get(iActivity.getFilesDir().getParent(), "GameSessionZ.bin")));
	}

	/** Has the native stand-in save its state now, as a pause would, and reads it. */
	protected String gameState() throws Exception
	{
		waitForGlThread();
		Method externalize = AppRenderer.class.getDeclaredMethod("JNIExternalize");
		externalize.setAccessible(true);
		externalize.invoke(iRenderer);
		return readSession();
	}

	protected Object rendererField(String aName) throws Exception
	{
		Field field = AppRenderer.class.getDeclaredField(aName);
		field.setAccessible(true);
		return field.get(iRenderer);
	}
}
