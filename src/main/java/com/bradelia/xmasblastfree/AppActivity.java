/*
 * Hosts the native game: loading the class pulls in the game library, and onCreate builds a
 * main-looper Handler, an AppRenderer bound to it, and a GLSurfaceView that drives that renderer.
 * Requests from the game come back as Messages, and handleMessage serves them on the UI thread by
 * opening the store, sharing, buying, showing adverts, dialogs or leaderboards, toggling sign-in
 * or finishing. The sign-in client and its connected flag sit in static AppRenderer fields shared
 * with the renderer. In onCreate the handler must exist before the renderer, and the renderer
 * before the view.
 */
package com.bradelia.xmasblastfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;

import com.google.android.gms.common.api.GoogleApiClient;

import standins.Adverts;
import standins.Analytics;
import standins.Billing;
import standins.Leaderboards;

public class AppActivity extends Activity implements Handler.Callback
{
	// The launcher activity. It creates the GL view with its AppRenderer and the UI Handler that
	// the renderer sends its requests to, and passes touch, key, lifecycle and focus events on to
	// the native game; pointer, key and command events run on the GL thread.

	static
	{
		// Runs once when the class loads, before any renderer exists, so native calls can bind; a
		// missing library fails here with UnsatisfiedLinkError.
		System.loadLibrary("game");
	}

	private static final String KProductRemoveAdverts = "remove_adverts";
	/**
	 * A prefix: the item number in arg2 is appended to it, so 3 buys "item_3".
	 */
	private static final String KProductItem = "item_";

	GLSurfaceView iGLView;
	AppRenderer iRenderer;
	Handler iMessageHandler;

	final Billing iBilling = new Billing();
	private final Adverts iAdverts = new Adverts();
	private final Leaderboards iLeaderboards = new Leaderboards();
	private final Analytics iAnalytics = new Analytics();

	// --------------------------------------------------------------------------------------------------------------------//

	@Override
	protected void onCreate(Bundle aSavedInstanceState)
	{
		super.onCreate(aSavedInstanceState);

		// Reset on every create, so a recreated activity starts signed out whatever the old client
		// held.
		AppRenderer.iGoogleClientCopy = new GoogleApiClient();
		AppRenderer.iGooglePlayServicesConnected = false;

		// The renderer posts its requests to this handler, and handleMessage runs them on the UI
		// thread.
		iMessageHandler = new Handler(Looper.getMainLooper(), this);

		int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		// LARGE and XLARGE count as a tablet: a large screen, size 3, gives 1, and a normal one,
		// size 2, gives 0.
		int isTablet = (screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE) ? 1 : 0;

		// No banner ad view is shown, so the banner is 0 x 0; privacy details are offered.
		iRenderer = new AppRenderer(this, iMessageHandler, 0, 0, isTablet, 1);

		iGLView = new GLSurfaceView(this);
		// setRenderer starts the GL thread that queueEvent, onPause and onResume below rely on, so
		// it must come first.
		iGLView.setRenderer(iRenderer);
		iGLView.setOnTouchListener((aView, aEvent) ->
		{
			// The values are copied now because the MotionEvent may be recycled once the listener
			// returns; the queued call captures only ints.
			int action = aEvent.getActionMasked();
			int x = (int)aEvent.getX();
			int y = (int)aEvent.getY();
			iGLView.queueEvent(() -> iRenderer.onPointerEvent(action, x, y));
			// Consuming the DOWN is what keeps the later moves and ups of the gesture coming to
			// this listener.
			return true;
		});
		setContentView(iGLView);
	}

	// --------------------------------------------------------------------------------------------------------------------//

	@Override
	public boolean onKeyDown(int aKeyCode, KeyEvent aEvent)
	{
		// Every key-down, BACK included, reaches the game: key A arrives as character 97 with key
		// code 29, and BACK as 0 with 4.
		int unicodeChar = aEvent.getUnicodeChar();
		iGLView.queueEvent(() -> iRenderer.onKeyEvent(unicodeChar, aKeyCode));

		// BACK is consumed: leaving goes through the game's exit request.
		if (aKeyCode == KeyEvent.KEYCODE_BACK)
		{
			// Not calling super leaves this BACK untracked, so Activity's key-up handling does not
			// finish the activity.
			return true;
		}
		return super.onKeyDown(aKeyCode, aEvent);
	}

	// --------------------------------------------------------------------------------------------------------------------//

	@Override
	protected void onPause()
	{
		super.onPause();
		// The music stops at once on the UI thread, and the command is queued before the GL view
		// pauses; the game receives it as 2 and has saved its session once the GL thread has run
		// it.
		iRenderer.handlePauseResumeBackgroundMusic(AppRenderer.ESoundFlagDisableAppPaused, 0);
		iGLView.queueEvent(() -> iRenderer.onHandleCommand(200));
		iGLView.onPause();
	}

	// --------------------------------------------------------------------------------------------------------------------//

	@Override
	protected void onResume()
	{
		super.onResume();
		// This is the reverse of onPause: the GL view resumes before the command is queued, which
		// the game sees as 3, and the app-paused flag is lifted last.
		iGLView.onResume();
		iGLView.queueEvent(() -> iRenderer.onHandleCommand(201));
		iRenderer.handlePauseResumeBackgroundMusic(0, AppRenderer.ESoundFlagDisableAppPaused);
	}

	// --------------------------------------------------------------------------------------------------------------------//

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// After pause, stop and destroy, every media player is found in Robolectric's END state.
		iRenderer.releaseMediaPlayers();
	}

	// --------------------------------------------------------------------------------------------------------------------//

	@Override
	public void onWindowFocusChanged(boolean aHasFocus)
	{
		super.onWindowFocusChanged(aHasFocus);
		iRenderer.handleWindowFocusChanged(aHasFocus);
	}

	// --------------------------------------------------------------------------------------------------------------------//

	@Override
	public boolean handleMessage(Message aMessage)
	{
		// Acts on the renderer's requests: what is the store request or the dialog code, arg1 the
		// code of a dialog and arg2 the game's parameter. Code 102, app started, asks nothing of
		// the UI.
		if (aMessage.what == AppRenderer.EJniMsgLaunchMarketPlace)
		{
			// This is checked before arg1, so a store request needs no dialog code.
			openStorePage();
			return true;
		}

		switch (aMessage.arg1)
		{
		case 0:
			// A toggle: each request flips sign-in, and the flag copied back is what
			// fromJNIGetInteger(0) returns, 1 after the first request and 0 after the second.
			GoogleApiClient client = AppRenderer.iGoogleClientCopy;
			if (client.isConnected())
			{
				client.disconnect();
			}
			else
			{
				client.connect();
			}
			AppRenderer.iGooglePlayServicesConnected = client.isConnected();
			break;
		case 1:
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("text/plain");
			share.putExtra(Intent.EXTRA_TEXT, iRenderer.iDialogText);
			startActivity(Intent.createChooser(share, null));
			break;
		case 100:
			// The billing stand-in has no store prices, so the game keeps R_STR_PRODUCT_PRICE.
			break;
		case 101:
			// The purchase answer is dropped, so the game is never told here whether the item was
			// bought.
			iBilling.purchase(KProductItem + aMessage.arg2);
			break;
		case 103:
			// A non-zero arg2 lifts the user-setting flag and lets the music play; zero sets it
			// and stops the music.
			if (aMessage.arg2 != 0)
			{
				iRenderer.handlePauseResumeBackgroundMusic(0, AppRenderer.ESoundFlagDisableUserSetting);
			}
			else
			{
				iRenderer.handlePauseResumeBackgroundMusic(AppRenderer.ESoundFlagDisableUserSetting, 0);
			}
			break;
		case 104:
			// Skipped once remove_adverts is owned; otherwise the music stays off under the
			// video-ad flag until the dialog's dismissal runs the callback that lifts it.
			if (!iBilling.isPurchased(KProductRemoveAdverts))
			{
				iRenderer.handlePauseResumeBackgroundMusic(AppRenderer.ESoundFlagDisableVideoAd, 0);
				iAdverts.showInterstitial(this, getText(R.string.R_STR_ADVERT_TEXT),
					() -> iRenderer.handlePauseResumeBackgroundMusic(0, AppRenderer.ESoundFlagDisableVideoAd));
			}
			break;
		case 105:
			iBilling.purchase(KProductRemoveAdverts);
			break;
		case 106:
			finish();
			break;
		case 107:
			// Without a connected client the score or the request is dropped, not kept for later.
			if (AppRenderer.iGooglePlayServicesConnected)
			{
				iLeaderboards.submitScore(aMessage.arg2);
			}
			break;
		case 108:
			if (AppRenderer.iGooglePlayServicesConnected)
			{
				iLeaderboards.show(this, getText(R.string.R_STR_LEADERBOARD));
			}
			break;
		case 109:
			new AlertDialog.Builder(this)
				.setTitle(R.string.R_STR_PRIVACY)
				.setMessage(iRenderer.iDialogText)
				.setPositiveButton(R.string.R_STR_OK, null)
				.show();
			break;
		case 110:
			openStorePage();
			break;
		case 114:
			iAnalytics.record(iRenderer.iDialogText, aMessage.arg2);
			break;
		default:
			break;
		}
		// Every message is reported as handled, including one whose code has no case.
		return true;
	}

	// --------------------------------------------------------------------------------------------------------------------//

	private void openStorePage()
	{
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
	}
}
