/*
 * Sends the game's dialog and store requests through the renderer and checks what the activity did
 * after the main looper has run the posted message.
 */
package com.bradelia.xmasblastfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class DialogRequestTest extends GameTestCase
{
	private void request(int aDialogId, int aParameter)
	{
		iRenderer.fromJNIDisplayDialog(aDialogId, aParameter);
		// The renderer only posts a message, so the main looper is idled to run handleMessage
		// before anything is checked.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void marketPlaceAndRateRequestsOpenThisAppsStorePage()
	{
		iRenderer.fromJNIDisplayMarketPlace(0);
		request(12, 0);
		// Both requests start an activity, so two store intents are waiting in order.
		for (int i = 0; i < 2; i++)
		{
			Intent store = shadowOf(iActivity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, store.getAction());
			assertEquals("market://details?id=com.bradelia.xmasblastfree", store.getDataString());
		}
	}

	@Test
	public void signInThenOutFlipsTheSignedInAnswer()
	{
		request(0, 0);
		// After one sign-in request, id 0 answers 1, while id 1 answers -1.
		assertEquals(1, iRenderer.fromJNIGetInteger(0));
		assertEquals(-1, iRenderer.fromJNIGetInteger(1));
		request(0, 0);
		assertEquals(0, iRenderer.fromJNIGetInteger(0));

		// A recreated activity has a new client, which is not signed in.
		request(0, 0);
		// The client lives in a static field, but recreation replaces it, so the answer drops to
		// 0.
		iController.recreate();
		assertEquals(0, iRenderer.fromJNIGetInteger(0));
	}

	@Test
	public void shareScoreStartsAChooserWithTheDialogText()
	{
		iRenderer.fromJNIDialogMessage("I scored 1200".toCharArray(), 0);
		// The text set first is the one the chooser's share intent carries.
		request(1, 0);
		Intent chooser = shadowOf(iActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("I scored 1200", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void exitRequestFinishesTheActivity()
	{
		request(8, 0);
		assertTrue(iActivity.isFinishing());
	}

	@Test
	public void interstitialPausesTheMusicUntilDismissedAndIsSkippedOnceAdvertsAreRemoved() throws Exception
	{
		MediaPlayer music = ((MediaPlayer[])rendererField("iMediaPlayers"))[0];
		// Parameter 1 lifts the user setting, so the music is playing before the advert.
		request(5, 1);
		assertTrue(music.isPlaying());

		request(6, 0);
		AlertDialog advert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(advert.isShowing());
		assertFalse(music.isPlaying());
		advert.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(music.isPlaying());

		// Once adverts are removed, no new dialog appears and the music keeps playing.
		iActivity.iBilling.setPurchased("remove_adverts");
		request(6, 0);
		assertSame(advert, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(music.isPlaying());
	}

	@Test
	public void unmappedDialogIdSendsNothing()
	{
		// The looper is not idled here, so any message sent is still pending: id 99 leaves none
		// and 13 leaves one.
		iRenderer.fromJNIDisplayDialog(99, 0);
		assertFalse(iActivity.iMessageHandler.hasMessages(AppRenderer.EJniMsgShowDialog));
		iRenderer.fromJNIDisplayDialog(13, 0);
		assertTrue(iActivity.iMessageHandler.hasMessages(AppRenderer.EJniMsgShowDialog));
	}
}
