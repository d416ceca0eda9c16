package com.bradelia.xmasblastfree;

import android.app.Activity;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.google.android.gms.common.api.GoogleApiClient;

public class AppActivity extends Activity
{
	// The launcher activity. It creates the GL view with its AppRenderer and the UI Handler that
	// the renderer sends its requests to, and passes touch, key, lifecycle and focus events on to
	// the native game; pointer, key and command events run on the GL thread.

	static
	{
		System.loadLibrary("game");
	}

	GLSurfaceView iGLView;
	AppRenderer iRenderer;
	private Handler iMessageHandler;

	// --------------------------------------------------------------------------------------------------------------------//

	@Override
	protected void onCreate(Bundle aSavedInstanceState)
	{
		super.onCreate(aSavedInstanceState);

		AppRenderer.iGoogleClientCopy = new GoogleApiClient();

		iMessageHandler = new Handler(Looper.getMainLooper());

		int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		int isTablet = (screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE) ? 1 : 0;

		// No banner ad view is shown, so the banner is 0 x 0; privacy details are offered.
		iRenderer = new AppRenderer(this, iMessageHandler, 0, 0, isTablet, 1);

		iGLView = new GLSurfaceView(this);
		iGLView.setRenderer(iRenderer);
		iGLView.setOnTouchListener((aView, aEvent) ->
		{
			int action = aEvent.getActionMasked();
			int x = (int)aEvent.getX();
			int y = (int)aEvent.getY();
			iGLView.queueEvent(() -> iRenderer.onPointerEvent(action, x, y));
			return true;
		});
		setContentView(iGLView);
	}

	// --------------------------------------------------------------------------------------------------------------------//

	@Override
	public boolean onKeyDown(int aKeyCode, KeyEvent aEvent)
	{
		int unicodeChar = aEvent.getUnicodeChar();
		iGLView.queueEvent(() -> iRenderer.onKeyEvent(unicodeChar, aKeyCode));

		// BACK is consumed: leaving goes through the game's exit request.
		if (aKeyCode == KeyEvent.KEYCODE_BACK)
		{
			return true;
		}
		return super.onKeyDown(aKeyCode, aEvent);
	}

	// --------------------------------------------------------------------------------------------------------------------//

	@Override
	protected void onPause()
	{
		super.onPause();
		iRenderer.handlePauseResumeBackgroundMusic(AppRenderer.ESoundFlagDisableAppPaused, 0);
		iGLView.queueEvent(() -> iRenderer.onHandleCommand(200));
		iGLView.onPause();
	}

	// --------------------------------------------------------------------------------------------------------------------//

	@Override
	protected void onResume()
	{
		super.onResume();
		iGLView.onResume();
		iGLView.queueEvent(() -> iRenderer.onHandleCommand(201));
		iRenderer.handlePauseResumeBackgroundMusic(0, AppRenderer.ESoundFlagDisableAppPaused);
	}

	// --------------------------------------------------------------------------------------------------------------------//

	@Override
	public void onWindowFocusChanged(boolean aHasFocus)
	{
		super.onWindowFocusChanged(aHasFocus);
		iRenderer.handleWindowFocusChanged(aHasFocus);
	}
}
