/*
 * Connects a GLSurfaceView render thread to a native game engine. The GL callbacks initialise,
 * resize and draw through native calls, and key, pointer, command and focus events are forwarded
 * into the same native layer. The native code calls back into the fromJNI methods to obtain
 * strings, font glyphs, GL textures, sounds and dialogs. One int array, iPixels, is passed to the
 * init, resize, key, pointer and command calls and also receives glyph pixels, so
 * onSurfaceCreated, which allocates it and runs JNIInit, has to come before those calls. Dialog
 * and marketplace requests are posted as Messages to the caller's handler rather than acted on
 * here, and background music is driven by a static bit mask of pause reasons.
 */
package com.bradelia.xmasblastfree;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.common.api.GoogleApiClient;

import java.io.File;
import java.util.Arrays;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * GLSurfaceView calls onSurfaceCreated, onSurfaceChanged and onDrawFrame on its own rendering
 * thread, so the native entry points they invoke run there; fromJNILoadBitmap uses the saved GL
 * handle and so needs that thread with its context current.
 */
class AppRenderer implements GLSurfaceView.Renderer
{
	// This renderer class interfaces between the UI thread & the native game. It gives the native code access to
	// bitmaps, strings, fonts & sounds and passes on key, pointer & command events.

	private static final int KMaxFontListEntries = 24;
	/**
	 * The glyph canvas and the iPixels array are both sized from these, 128 by 128 giving 16384
	 * ints; getPixels in fromJNIDrawCharacter throws if a measured line height exceeds 128.
	 */
	private static final int KMaxCharacterWidth = 128;
	private static final int KMaxCharacterHeight = 128;
	
	/**
	 * Bitmap type ids the native code passes to fromJNILoadBitmap; each of 2 to 6 selects one
	 * texture drawable.
	 */
	private static final int EMbmTexture1 = 2;
	private static final int EMbmTexture2 = 3;
	private static final int EMbmTexture3 = 4;
	private static final int EMbmTexture4 = 5;
	private static final int EMbmTexture5 = 6;
	private static final int ELastMbmTexture = 7;

	/**
	 * EMbmFont1 and the two ids after it, 100 to 102, select the three font2_1024x1024 drawables,
	 * and EMbmFont2, 104, selects one more; 103 matches no case in fromJNILoadBitmap.
	 */
	private static final int EMbmFont1 = 100;
	private static final int EMbmFont2 = 104;

	/**
	 * Independent bits of iAnimationPaused: window focus and the pause/resume commands each set
	 * and clear only their own bit, so the mask returns to zero only once both causes are cleared.
	 */
	private static final int KAnimPausedWindowFocus = 0x01;
	private static final int KAnimPausedAppLifeCycle = 0x02;	
	
	/**
	 * Native string ids mapped by fromJNILoadString to string resources; the numbers must agree
	 * with the ids the native code passes, and an id without a case yields the app title.
	 */
	private static final int R_STR_OPTIONS = 0;
	private static final int R_STR_OK = 1;

	private static final int R_STR_CANCEL = 2;
	private static final int R_STR_RETRY = 3;
	private static final int R_STR_SONGS = 4;
	private static final int R_STR_EXIT = 5;
	private static final int R_STR_RESET = 6;
	private static final int R_STR_BACK = 7;
	private static final int R_STR_CHANGE = 8;
	private static final int R_STR_DONE = 9;

	private static final int R_STR_PLAY = 10;
	private static final int R_STR_NEW_GAME = 11;
	private static final int R_STR_DELETE_GAME = 12;
	private static final int R_STR_GAME_DETAILS = 13;
	
	private static final int R_STR_REGISTER = 14;
	private static final int R_STR_HELP = 15;
	private static final int R_STR_VERSION = 16;
	private static final int R_STR_ABOUT = 17;

	private static final int R_STR_NEXT_GAME = 18;
	private static final int R_STR_REPLAY_GAME = 19;

	private static final int R_STR_SWITCH_BOARDS = 20;
	private static final int R_STR_SWITCH_PIECES = 21;
	private static final int R_STR_SWITCH_BACKGROUND = 22;
	private static final int R_STR_SWITCH_VIEW = 23;

	private static final int R_STR_HIGH_SCORES = 24;
	private static final int R_STR_STATISTICS = 25;
	private static final int R_STR_PREFERENCES = 26;
	private static final int R_STR_OFF = 27;
	private static final int R_STR_ON = 28;
	private static final int R_STR_NO = 29;
	private static final int R_STR_YES = 30;
	private static final int R_STR_MOVE = 31;
	private static final int R_STR_HINT = 32;
	private static final int R_STR_PLAY_HINT = 33;
	private static final int R_STR_HINT_PLAY_HINT = 34;
	private static final int R_STR_UNDO = 35;
	private static final int R_STR_REDO = 36;
	private static final int R_STR_UNDO_ALL = 37;
	private static final int R_STR_REDO_ALL = 38;
	private static final int R_STR_CANCEL_UNDO = 39;
	private static final int R_STR_VIEW = 40;
	private static final int R_STR_SHOW_LEGAL_MOVES = 41;

	private static final int R_STR_PLAYER_NAME = 42;
	private static final int R_STR_TOOLTIP_SWITCH_VIEW = 43;
	private static final int R_STR_TOOLTIP_SWITCH_BOARDS = 44;
	private static final int R_STR_TOOLTIP_SWITCH_PIECES = 45;
	private static final int R_STR_TOOLTIP_SWITCH_BACKGROUND = 46;
	private static final int R_STR_SOUNDS = 47;
	private static final int R_STR_SOUNDS_OFF = 48;
	private static final int R_STR_SOUNDS_LOW = 49;
	private static final int R_STR_SOUNDS_MEDIUM = 50;
	private static final int R_STR_SOUNDS_HIGH = 51;

	private static final int R_STR_PIECE_INFO = 52;
	private static final int R_STR_GAME_INFO = 53;

	private static final int R_STR_ADVERT_TEXT = 54;
	private static final int R_STR_LANGUAGE_CODE = 55;
	private static final int R_STR_PLAYER = 56;
	private static final int R_STR_PERSON_NO_NAME = 57;
	private static final int R_STR_PERSON_NAME_DIALOG_PROMPT = 58;
	
	private static final int R_STR_HIGHSCORE_NAME_0 = 59;
	private static final int R_STR_HIGHSCORE_NAME_1 = 60;
	private static final int R_STR_HIGHSCORE_NAME_2 = 61;
	private static final int R_STR_HIGHSCORE_NAME_3 = 62;
	private static final int R_STR_HIGHSCORE_NAME_4 = 63;
	private static final int R_STR_HIGHSCORE_NAME_5 = 64;
	private static final int R_STR_HIGHSCORE_SCORE_0 = 65;
	private static final int R_STR_HIGHSCORE_SCORE_1 = 66;
	private static final int R_STR_HIGHSCORE_SCORE_2 = 67;
	private static final int R_STR_HIGHSCORE_SCORE_3 = 68;
	private static final int R_STR_HIGHSCORE_SCORE_4 = 69;
	private static final int R_STR_HIGHSCORE_SCORE_5 = 70;

	private static final int R_STR_GAME_OVER = 71;
	private static final int R_STR_GAME_OVER_GENERAL = 72;
	private static final int R_STR_GAME_OVER_HIGHSCORE = 73;
	private static final int R_STR_GAME_OVER_NEW_PB = 74;
	private static final int R_STR_GAME_OVER_AVG_UP = 75;
	private static final int R_STR_GAME_OVER_AVG_DOWN = 76;
	private static final int R_STR_GAME_OVER_AVG_SAME = 77;
	private static final int R_STR_GAME_OVER_LOSE = 78;

	private static final int R_STR_RESET_HIGHSCORES_DIALOG_TITLE = 79;
	private static final int R_STR_RESET_HIGHSCORES_DIALOG_INFO = 80;
	private static final int R_STR_RESET_STATISTICS_DIALOG_TITLE = 81;
	private static final int R_STR_RESET_STATISTICS_DIALOG_INFO = 82;
	private static final int R_STR_RESIGN_GAME_TITLE = 83;
	private static final int R_STR_RESIGN_GAME_MESSAGE = 84;
	private static final int R_STR_INVALID_MOVE = 85;
	private static final int R_STR_NO_FURTHER_MOVES = 86;
	private static final int R_STR_NO_PIECE_ONSQ = 87;
	private static final int R_STR_NO_LEGALMOVES = 88;
	private static final int R_STR_CROSS_PROMO_HEADER = 89;
	private static final int R_STR_CROSS_PROMO_FOOTER = 90;	
	private static final int R_STR_BUY_NOW = 91;
	private static final int R_STR_RESTORE = 92;	
	private static final int R_STR_REMOVE_ADVERTS = 93;
	private static final int R_STR_PRODUCT_PRICE = 94;
	private static final int R_STR_LEADERBOARD = 95;
	private static final int R_STR_LB_SCORE = 96;
	private static final int R_STR_SUBMIT = 97;
	private static final int R_STR_WORLD = 98;
	private static final int R_STR_COUNTRY = 99;
	private static final int R_STR_24HRS = 100;
	private static final int R_STR_FRIENDS = 101;
	private static final int R_STR_NO_SCORES_AVAILABLE = 102;
	private static final int R_STR_CROSS_PROMO_APP_1 = 103;
	private static final int R_STR_CROSS_PROMO_APP_2 = 104;
	private static final int R_STR_CROSS_PROMO_APP_3 = 105;
	
	private static final int R_STR_CROSS_PROMO_APP_4 = 106;
	private static final int R_STR_CROSS_PROMO_APP_5 = 107;
	private static final int R_STR_CROSS_PROMO_APP_6 = 108;	
	private static final int R_STR_CROSS_PROMO_APP_7 = 109;
	private static final int R_STR_CROSS_PROMO_APP_8 = 110;
	private static final int R_STR_CROSS_PROMO_APP_9 = 111;
	private static final int R_STR_CROSS_PROMO_APP_10 = 112;
	private static final int R_STR_CROSS_PROMO_APP_11 = 113;
	private static final int R_STR_CROSS_PROMO_APP_12 = 114;
	private static final int R_STR_CROSS_PROMO_APP_13 = 115;
	private static final int R_STR_CROSS_PROMO_APP_14 = 116;
	private static final int R_STR_CROSS_PROMO_APP_15 = 117;
	
	private static final int R_STR_APP_TITLE = 118;
	private static final int R_STR_APP_VERSION_INFO = 119;
	private static final int R_STR_RATE_APP = 120;	
	private static final int R_STR_SCORE = 121;
	private static final int R_STR_BEST = 122;

	private static final int R_STR_GAME_COMPLETE_INFO_1 = 123;
	private static final int R_STR_GAME_COMPLETE_INFO_2 = 124;
	private static final int R_STR_GAME_COMPLETE_INFO_3 = 125;
	private static final int R_STR_GAME_COMPLETE_INFO_4 = 126;
	private static final int R_STR_GAME_COMPLETE_INFO_5 = 127;
	private static final int R_STR_GAME_INFO_TEXT_1 = 128;
	private static final int R_STR_GAME_INFO_TEXT_2 = 129;

	private static final int R_STR_OUT_OF_LIVES_DIALOG_TITLE = 130;
	private static final int R_STR_OUT_OF_LIVES_DIALOG_INFO = 131;
	private static final int R_STR_OUT_OF_BOMBS_DIALOG_TITLE = 132;
	private static final int R_STR_OUT_OF_BOMBS_DIALOG_INFO = 133;
	private static final int R_STR_CLEAR_LEVEL_HINT_TEXT = 134;
	private static final int R_STR_LEVEL_VIDEO_HINT_TEXT = 135;
	private static final int R_STR_TAP_COLUMN_HINT_TEXT = 136;
	private static final int R_STR_DETAILS = 137;
	private static final int R_STR_PRIVACY_1 = 138;
	private static final int R_STR_PRIVACY_2 = 139;
	private static final int R_STR_PRIVACY = 140;

	/**
	 * Values placed in Message.what for iMessageHandler: EJniMsgShowDialog carries a dialog code
	 * in arg1 and a parameter in arg2, EJniMsgLaunchMarketPlace carries the market type in arg1
	 * and -1 in arg2.
	 */
	public static final int EJniMsgShowDialog = 0;
	public static final int EJniMsgLaunchMarketPlace = 1;

	/**
	 * Dialog ids received in fromJNIDisplayDialog and translated there into the arg1 codes the
	 * handler receives; only ids 0 and 1 are passed through as themselves.
	 */
	private static final int EJniShowDialogSignInSignOut = 0;
	private static final int EJniShowDialogShareScore = 1;
	private static final int EJniShowDialogGetIAPPrices = 2;
	private static final int EJniShowDialogPurchaseIAPItem = 3;
	private static final int EJniShowDialogAppStarted = 4;
	private static final int EJniShowDialogBackgroundMusicAllowed = 5;
	private static final int EJniShowDialogInterstitialAd = 6;
	private static final int EJniShowDialogRemoveAdverts = 7;

	private static final int EJniShowDialogExitRequested = 8;
	private static final int EJniShowDialogUpdateLeaderboard = 9;
	private static final int EJniShowDialogDisplayLeaderboard = 10;
	private static final int EJniShowDialogPrivacyDetails = 11;
	private static final int EJniShowDialogRateApplication = 12;
	private static final int EJniShowDialogReportAnalytics = 13;

	/**
	 * Sound ids received in fromJNIPlaySound; background and the two dialog sounds have no case
	 * there, so asking for them plays nothing, and game over reuses the level-complete player.
	 */
	private static final int ESoundIdBackground = 0;
	private static final int ESoundIdDialogArrive = 1;
	private static final int ESoundIdDialogRemove = 2;
	private static final int ESoundIdBubblePop = 3;

	private static final int ESoundIdRocketLaunch = 4;
	private static final int ESoundIdPiecesArriving = 5;
	private static final int ESoundIdLevelComplete = 6;
	private static final int ESoundIdGameOver = 7;

	private static final int KGooglePlayCloudSlotId = 0;				

	/**
	 * Reasons for holding back background music, combined as a bit mask in iBackgroundMusicPaused;
	 * start is only called when the mask is zero, and ESoundFlagDisableLoopingRequired marks the
	 * first start that still has to switch looping on.
	 */
	public static final int ESoundFlagDisableVideoAd = 0x01;
	public static final int ESoundFlagDisableUserSetting = 0x02;
	public static final int ESoundFlagDisableAppPaused = 0x04;
	public static final int ESoundFlagDisableLoopingRequired = 0x08;

	/**
	 * The only index fromJNIGetInteger answers.
	 */
	private static final int EJniGetIntIsSignedIn = 0;

	/**
	 * Slots in iMediaPlayers; Burst1 to Burst8 alternate between two pop clips so fromJNIPlaySound
	 * can rotate through them.
	 */
	private static final int EIndividualSnd_Background = 0;
	private static final int EIndividualSnd_Burst1 = 1;
	private static final int EIndividualSnd_Burst2 = 2;
	private static final int EIndividualSnd_Burst3 = 3;
	private static final int EIndividualSnd_Burst4 = 4;
	private static final int EIndividualSnd_Burst5 = 5;
	private static final int EIndividualSnd_Burst6 = 6;
	private static final int EIndividualSnd_Burst7 = 7;
	private static final int EIndividualSnd_Burst8 = 8;
	private static final int EIndividualSnd_LevelComplete = 9;
	private static final int EIndividualSnd_RocketLaunched = 10;
	private static final int EIndividualSnd_PiecesArriving = 11;	

	// Google Play state shared with the rest of the app.
	
	public static GoogleApiClient iGoogleClientCopy;	
	/**
	 * Read by fromJNIGetInteger to report sign-in state to native code as 1 or 0.
	 */
	public static boolean iGooglePlayServicesConnected;
	
	/**
	 * Static, so the mask outlives any one renderer; the constructor resets it to the
	 * looping-required bit only when the background player is created.
	 */
	private static int iBackgroundMusicPaused;
		
	private int iRenderCount;
	/**
	 * Parallel to iFontList: -1 marks a free slot, otherwise the entry holds its own index;
	 * fromJNILoadFont takes the lowest free slot and fromJNIDeleteFont frees one.
	 */
	private int[] iFontListItemUsed;
	/**
	 * 24 Paint objects made once in the constructor and reused; loading a font only changes text
	 * size and stroke width on a free one.
	 */
	private Paint[] iFontList;
	
	/**
	 * Bit mask of KAnimPaused flags, set and cleared by onHandleCommand and
	 * handleWindowFocusChanged.
	 */
	private int iAnimationPaused;
	
	/**
	 * Length of iMediaPlayers; indexes 0 to 11 cover every EIndividualSnd slot.
	 */
	private static final int ELastSoundEffect = 12;
		
	/**
	 * Holds the most recent text sent by fromJNIDialogMessage, replacing the previous one.
	 */
	public String iDialogText;
		
	/**
	 * Stays null until onSurfaceCreated; fromJNIDrawCharacter copies glyph pixels into its first
	 * rows, 128 ints per row.
	 */
	private int[] iPixels;
	
    /**
     * Indexed by EIndividualSnd values; a slot is null when its player could not be created, and
     * each use checks for that.
     */
    private MediaPlayer[] iMediaPlayers;
    /**
     * Last burst slot used, from 1 to 8 after the first pop and 0 before any.
     */
    private int m_lastBurstSoundId;
    private int iPlayedWordSoundIndex;
    
    /**
     * GL handle saved in onSurfaceCreated and used by fromJNILoadBitmap to create textures.
     */
    private GL10 iGl;
    /**
     * Banner size, packed alongside the surface size in onSurfaceChanged.
     */
    private int iBannerWidth;
    private int iBannerHeight;
    
	/**
	 * Used for resources, the file path, the audio service and media player creation.
	 */
	private Context iThreadContext;
    /**
     * Greater than zero adds the tablet bit to the hints sent to JNIInit.
     */
    private int iIsTablet;
    /**
     * Greater than zero adds the privacy bit to the JNIInit hints.
     */
    private int iPrivacyRequired;
    
    // bitmap rendering from JNI
    
 	private Canvas iThreadCanvas;
 	private Bitmap iCanvasBitmap;
 	
    /**
     * Receives dialog and marketplace requests as Messages, so that work runs on the handler's
     * thread instead of inside the native callback.
     */
    private Handler iMessageHandler;

	/**
	 * One-element array reused to receive each texture name from glGenTextures.
	 */
	private int[] iTextureList = new int[1];
	
	    /**
	     * Both packed arguments hold width in the low 16 bits and height in the high 16 bits, as
	     * built in onSurfaceChanged.
	     */
	    private native void JNIResize(int aSurfaceWidthHeight,int aBannerWidthHeight,int[] aIntArray);

    /**
     * The two paths are the .bin files built in onSurfaceCreated, and aPlatformProperties carries
     * the hint bits built there.
     */
    private native void JNIInit(String aServerFilePath,String aSessionFilePath,int aPlatformProperties,int[] aIntArray);
    private native void JNIRender();
   	private native void JNIExternalize();
    private native void JNIPointerEvent(int aEventType,int aX,int aY,int[] aIntArray);
    /**
     * onHandleCommand sends 2 and 3 here in place of the pause and resume commands 200 and 201.
     */
    private native void JNIHandleCommand(int aCommand,int[] aIntArray);
    
    private native void JNIKeyEvent(int aKey,int aKeyCode,int[] aIntArray);
    /**
     * Reports the GL texture name and pixel size of a bitmap uploaded by fromJNILoadBitmap back to
     * native code.
     */
    private native void JNISetBitmapInfo(int aType,int aFBOId,int frameBufferWidth,int frameBufferHeight);
    
    private native void JNIUpdateLocalGameState(byte[] aSaveGameState);
    
    // --------------------------------------------------------------------------------------------------------------------//
	
	public AppRenderer(Context aContext, Handler aHandler,int aBannerWidth, int aBannerHeight, int aIsTablet,int aPrivacyDetails)
	{
		// Runs before any surface exists, so it only stores its arguments and builds the font
		// table and media players; GL resources and iPixels come later in onSurfaceCreated.
		iThreadContext = aContext;
		iMessageHandler = aHandler;
		
		iBannerWidth = aBannerWidth;
		iBannerHeight = aBannerHeight;
		iIsTablet = aIsTablet;
		iPrivacyRequired = aPrivacyDetails;
		
		iAnimationPaused = 0;
		m_lastBurstSoundId = 0;
		
		// The table is filled here so the preload below can claim slot 0 at text size 56 and
		// stroke width 4; fonts the native code loads afterwards start at slot 1 unless slot 0 is
		// freed.
		iFontList = new Paint[ KMaxFontListEntries ];
		iFontListItemUsed = new int[ KMaxFontListEntries ];
			
		for (int i=0;(i<KMaxFontListEntries);i++)
		{
			iFontList[i] = new Paint();
			iFontList[i].setAntiAlias(true);
			iFontListItemUsed[i] = -1;	// not used
		}
		
		// Populate pre-load needed for menu
		
		fromJNILoadFont(56, 4,0);
				
		iRenderCount = 0;
		
		// create simple media player instances for each sound
		
		iMediaPlayers = new MediaPlayer[ELastSoundEffect];
				
		// MediaPlayer.create returns null when a clip cannot be prepared, which is why each slot
		// is checked before use.
		iMediaPlayers[EIndividualSnd_Background] = MediaPlayer.create(iThreadContext, R.raw.background);

		// Eight burst players share two clips, odd slots one and even slots the other, so
		// overlapping pops each get a player of their own.
		iMediaPlayers[EIndividualSnd_Burst1] = MediaPlayer.create(iThreadContext, R.raw.bubbleburst);
		iMediaPlayers[EIndividualSnd_Burst2] = MediaPlayer.create(iThreadContext, R.raw.bubbleburst1);
		iMediaPlayers[EIndividualSnd_Burst3] = MediaPlayer.create(iThreadContext, R.raw.bubbleburst);
		iMediaPlayers[EIndividualSnd_Burst4] = MediaPlayer.create(iThreadContext, R.raw.bubbleburst1);
		iMediaPlayers[EIndividualSnd_Burst5] = MediaPlayer.create(iThreadContext, R.raw.bubbleburst);
		iMediaPlayers[EIndividualSnd_Burst6] = MediaPlayer.create(iThreadContext, R.raw.bubbleburst1);
		iMediaPlayers[EIndividualSnd_Burst7] = MediaPlayer.create(iThreadContext, R.raw.bubbleburst);
		iMediaPlayers[EIndividualSnd_Burst8] = MediaPlayer.create(iThreadContext, R.raw.bubbleburst1);

		iMediaPlayers[EIndividualSnd_LevelComplete] = MediaPlayer.create(iThreadContext, R.raw.levelcomplete);

		iMediaPlayers[EIndividualSnd_RocketLaunched] = MediaPlayer.create(iThreadContext, R.raw.rocketlaunch);
		iMediaPlayers[EIndividualSnd_PiecesArriving] = MediaPlayer.create(iThreadContext, R.raw.piecesarrive);

		// Configures each player that was created; null slots are skipped and stay silent.
		for (int iterator= 0; (iterator<ELastSoundEffect);iterator++)
		{
			if (iMediaPlayers[iterator]!=null)
			{
				
				// Only first track is allowed to be looped
				
				if (iterator==EIndividualSnd_Background)
				{
					// First sound waits until looping has been requested
					 
					iBackgroundMusicPaused = ESoundFlagDisableLoopingRequired;
				}
				else
				{
					// Effects play once per start; the background player keeps its default looping
					// setting until handlePauseResumeBackgroundMusic switches looping on.
					iMediaPlayers[iterator].setLooping(false);
				}
					// Routes every player to the music stream, so effect volume follows the media
					// volume.
					iMediaPlayers[iterator].setAudioStreamType(AudioManager.STREAM_MUSIC);

				// After finishing, a player stays in its completed state, and a later start plays
				// it again from the beginning.
				iMediaPlayers[iterator].setOnCompletionListener(new MediaPlayer.OnCompletionListener()
				{	
					@Override
					public void onCompletion(MediaPlayer arg0)
					{
					}
				});
			
				// Returning true tells MediaPlayer the error was handled, so the completion
				// listener is not called for it.
				iMediaPlayers[iterator].setOnErrorListener(new MediaPlayer.OnErrorListener()
				{
					@Override
					public boolean onError(MediaPlayer arg0,int arg1,int arg2)
					{
						// ignore for now
						
						return true;
					}
				});
			}
		}
		
		return;
	}
	
    /**
     * Releases the native media players when the renderer is finalized. Finalization runs at an
     * unspecified time after the renderer becomes unreachable, so AppActivity releases them
     * sooner, when it is destroyed, through releaseMediaPlayers.
     */
    @Override
    protected void finalize()
    {

    	// Font references are dropped before the players are released; player slots already nulled
    	// by releaseMediaPlayers are skipped.
    	int iterator = 0;
		for (iterator = 0;(iterator<KMaxFontListEntries);iterator++)
		{
			iFontList[iterator] = null;
		}
		

		for (iterator = 0; (iterator<ELastSoundEffect);iterator++)
		{
			if (iMediaPlayers[iterator]!=null)
			{
				iMediaPlayers[iterator].release();
			}
			iMediaPlayers[iterator] = null;
		}

    	// Dropping the pixel buffer, canvas and bitmap references lets them be collected with the
    	// renderer.
    	iPixels = null;
    	
     	iThreadCanvas = null;
     	iCanvasBitmap = null;
    	return;
    }

	// --------------------------------------------------------------------------------------------------------------------//

	public void releaseMediaPlayers()
	{
		// Each player is released and its slot nulled, so finalize later skips a second release,
		// and fromJNIPlaySound and handlePauseResumeBackgroundMusic play nothing afterwards
		// because they check for null.
		for (int iterator = 0; (iterator<ELastSoundEffect);iterator++)
		{
			if (iMediaPlayers[iterator]!=null)
			{
				iMediaPlayers[iterator].release();
			}
			iMediaPlayers[iterator] = null;
		}
	}
    
	// --------------------------------------------------------------------------------------------------------------------//
	
	@Override
	public void onSurfaceCreated(GL10 gl,EGLConfig config)
	{
		// need to copy handle
		
		iGl = gl;
		// ARGB_8888 bitmap the size of the glyph box, so getPixels later returns ARGB ints in the
		// same layout as iPixels.
		iCanvasBitmap = Bitmap.createBitmap(KMaxCharacterWidth, KMaxCharacterHeight, Bitmap.Config.ARGB_8888);
		iThreadCanvas = new Canvas(iCanvasBitmap);
		
		iPixels = new int[KMaxCharacterWidth * KMaxCharacterHeight];
		// The whole buffer holds one constant value before it is first handed to JNIInit.
		Arrays.fill(iPixels,0,KMaxCharacterWidth * KMaxCharacterHeight,0xff123456);
		
		// Both file paths sit in the parent folder of getFilesDir().
		String sessionFilePath = iThreadContext.getFilesDir().getParent().concat(File.separator);
		// Fixed file names, so every launch points native code at the same two files.
		sessionFilePath = sessionFilePath.concat("GameSessionZ.bin");
		
		String serverFilePath = iThreadContext.getFilesDir().getParent().concat(File.separator);
		serverFilePath = serverFilePath.concat("ZmGameServerZ.bin");
		
		// inform platform code that this app is for a 'tablet' sized screen if the following property is set
		
		int renderHints = (iIsTablet>0?2:0) + 1;
		
		// A phone needing privacy details gives 1 | 4 = 5.
		if (iPrivacyRequired>0)
		{
			renderHints|=4;
		}
		
		// Bit 1 of renderHints is always set, 2 is added for a tablet and 4 when privacy details are
		// required; a tablet needing privacy details sends 7.
		JNIInit(serverFilePath,sessionFilePath,renderHints,iPixels);
		
	}

	// --------------------------------------------------------------------------------------------------------------------//
	
	@Override
	public void onSurfaceChanged(GL10 gl,int width,int height)
	{
		// Width goes in the low 16 bits and height above it: a 1080 by 1920 surface becomes 1920 *
		// 65536 + 1080 = 125830200, and a 320 by 50 banner 50 * 65536 + 320 = 3277120; a size of
		// 65536 or more would spill into the other half.
		JNIResize(width + (height << 16),iBannerWidth + (iBannerHeight << 16),iPixels);
	}

	// --------------------------------------------------------------------------------------------------------------------//
	
	@Override
	public void onDrawFrame(GL10 gl)
	{
		// Each frame is drawn by native code using the GL context current on this thread.
		JNIRender();
		iRenderCount++;
	}

	// --------------------------------------------------------------------------------------------------------------------//
	
	public void onKeyEvent(int aKey,int aKeyCode)
	{
		// Forwarded unchanged with iPixels; a call made before onSurfaceCreated passes null for
		// the array.
		JNIKeyEvent(aKey, aKeyCode, iPixels);
	}
	    
    
	// --------------------------------------------------------------------------------------------------------------------//
	
	public void onPointerEvent(int type,int x,int y)
	{
		// Pointer type and coordinates go to native code unchanged.
		JNIPointerEvent(type,x,y,iPixels);
	}
	
	// --------------------------------------------------------------------------------------------------------------------//
	
	public void onHandleCommand(int aCommand)
	{
		// 200 pauses and 201 resumes the app, anything else is passed on to the native code.
		
		if (aCommand == 200)
		{
			// Native code first receives command 2, then externalizes its state, and only then is
			// the lifecycle bit set; it stays set until command 201.
			JNIHandleCommand(2,iPixels);
			
			JNIExternalize();
			
			// pause
			
			iAnimationPaused = iAnimationPaused | KAnimPausedAppLifeCycle;
		}
		else if (aCommand==201)
		{
			// Resume sends command 3 and clears only the lifecycle bit, so a window that still
			// lacks focus keeps the focus bit set.
			JNIHandleCommand(3, iPixels);
			
			// resume
			
			iAnimationPaused = iAnimationPaused & ~KAnimPausedAppLifeCycle;		
		}
		else
		{
			// pass on anything else to app renderer without interfering
			
			JNIHandleCommand(aCommand,iPixels);
		}
	}

	// --------------------------------------------------------------------------------------------------------------------//
	
	public void handleWindowFocusChanged(boolean hasFocus)
	{
		// Only the focus bit changes, leaving the lifecycle bit from onHandleCommand untouched;
		// losing focus during a lifecycle pause gives a mask of 0x03.
		if (hasFocus == true)
		{
			iAnimationPaused = iAnimationPaused & ~KAnimPausedWindowFocus;
		}
		else
		{
			iAnimationPaused = iAnimationPaused | KAnimPausedWindowFocus;
		}	
	}

	// --------------------------------------------------------------------------------------------------------------------//
	
	public void fromJNIExternalize(byte[] aSaveGameState)
	{
		// The save-state bytes passed from native code are neither stored nor forwarded by this
		// method.
		return;
	}
	
	// --------------------------------------------------------------------------------------------------------------------//
	
	public void fromJNIDeleteFont(int aFont)
	{
		// Only the used marker is reset; the Paint stays in iFontList and is reconfigured by the
		// next fromJNILoadFont, and an index outside 0 to 23 throws
		// ArrayIndexOutOfBoundsException.
		iFontListItemUsed[aFont] = -1;
		
		// no need to destroy font, GC will do this automatically.
	}
	
	// --------------------------------------------------------------------------------------------------------------------//
	
	public int fromJNILoadFont(int aTextSize,int aWeight,int aMetric)
	{
		// Returns the slot index native code then passes to fromJNIDrawCharacter, or -1 when all
		// 24 slots are taken; with only the constructor's preload in place, the first native load
		// returns 1.
		int iterator = 0;
		
		for (iterator = 0;(iterator<KMaxFontListEntries);iterator++)
		{
			if (iFontListItemUsed[iterator]<0)
			{
				// aWeight is used as the stroke width; aMetric is not used.
				iFontList[iterator].setTextSize(aTextSize);
				
				iFontList[iterator].setStrokeWidth(aWeight);
				
				// Storing the index marks the slot used, since any value of 0 or more counts as
				// used.
				iFontListItemUsed[iterator] = iterator;
				
				// return index offset 
		
				return iterator;
			}
		}
	
		// no available slot for this font
		
		return -1;			
	}

	// --------------------------------------------------------------------------------------------------------------------//

	public int fromJNIDrawCharacter(char[] aCharacters,int aFontIndex)
	{
		// Draws the first character in white into the shared pixel buffer and
		// returns its height in the upper 16 bits and its width in the lower 16 bits.
		
    	Paint painter = iFontList[aFontIndex];
    	// Line height from the font metrics, where ascent is negative: ascent -52.5 and descent
    	// 13.2 give 65.7 + 1 = 66.7, truncated to 66.
    	int yHeight = (int)((painter.descent() - painter.ascent()) + 1);
    	
    	// Only the first character of the array is measured and drawn, and its advance width is
    	// truncated to an int.
    	int xwidth = (int)painter.measureText(aCharacters,0,1);
		
    	// When the width is 0 nothing is drawn and iPixels keeps whatever it held, but the packed
    	// size is still returned.
    	if (xwidth>0)
    	{
       		// Clearing to transparent first keeps pixels of the previous glyph from showing around
       		// this one.
       		iThreadCanvas.drawColor(0,PorterDuff.Mode.CLEAR);	
       		painter.setColor(0xffffffff);	
       		// Drawing at x 0 with the baseline at -ascent puts the top of the line box at row 0,
       		// so the glyph lies within the rows read back below.
       		iThreadCanvas.drawText(aCharacters,0,1,0,-painter.ascent(),painter);
   			// Copies yHeight full rows of 128 pixels into the start of iPixels with a stride of
   			// 128.
   			iCanvasBitmap.getPixels(iPixels,0,KMaxCharacterWidth,0,0,KMaxCharacterWidth,yHeight);
    	}
    	
    	// Height goes above width: a glyph 66 pixels high and 30 wide returns 66 * 65536 + 30 =
    	// 4325406.
    	return (yHeight<<16) + xwidth;
	}
	
	// --------------------------------------------------------------------------------------------------------------------//

	public void fromJNILoadBitmap(int aType)
	{
		// Map documented values from C to one of the following
		
		Bitmap bitmap = null;
	
		Resources res = iThreadContext.getResources();

		BitmapFactory.Options scaleOptions= new BitmapFactory.Options();
		// With inScaled false the drawable decodes at its stored pixel size instead of being
		// scaled for screen density, so the size reported to native code matches the image.
		scaleOptions.inScaled=false;	
		
		// Ids without a case, such as 103 or 7, leave bitmap null, so no texture is made and
		// native code receives no JNISetBitmapInfo call.
		switch(aType)
		{
		// The three consecutive ids from 100 load the three font2_1024x1024 sheets in order.
		case EMbmFont1:
			bitmap = BitmapFactory.decodeResource(res,R.drawable.font2_1024x1024_0, scaleOptions);
			break;
		case (EMbmFont1+1):
			bitmap = BitmapFactory.decodeResource(res,R.drawable.font2_1024x1024_1, scaleOptions);
			break;
		case EMbmFont1+2:
			bitmap = BitmapFactory.decodeResource(res,R.drawable.font2_1024x1024_2, scaleOptions);
			break;			
		case EMbmFont2:
			bitmap = BitmapFactory.decodeResource(res,R.drawable.font2_48_1024x1024_0, scaleOptions);
			break;
		case EMbmTexture1:	
			bitmap = BitmapFactory.decodeResource(res,R.drawable.texture1_2048x2048, scaleOptions);
			break;
		case EMbmTexture2:
			bitmap = BitmapFactory.decodeResource(res,R.drawable.texture2_2048x2048, scaleOptions);
			break;
		case EMbmTexture3:
			bitmap = BitmapFactory.decodeResource(res,R.drawable.texture3_1024x1024, scaleOptions);
			break;
		case EMbmTexture4:
			bitmap = BitmapFactory.decodeResource(res,R.drawable.texture4_2048x2048, scaleOptions);
			break;
		case EMbmTexture5:
			bitmap = BitmapFactory.decodeResource(res,R.drawable.texture5_1024x1024, scaleOptions);		
			break;
		default:
			break;
		}
	
		// Everything below uses iGl, so this must run on the GL thread after onSurfaceCreated.
		if (bitmap !=null)
		{
			// call with loaded bitmap and properties
	
			int pixelWidth = bitmap.getWidth();
			int pixelHeight = bitmap.getHeight();
	
			// create a GL texture and copy the full image into it at offset zero
	
			iGl.glGenTextures(1, iTextureList, 0);

			// A fresh texture name is generated on every call, even for an id loaded before, and
			// binding it makes it the target of the parameter and upload calls that follow.
			iGl.glBindTexture(GL10.GL_TEXTURE_2D, iTextureList[0]);
	
	        // Nearest filtering in both directions and no mipmaps, so texels are sampled without
	        // blending.
	        iGl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
	        iGl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);

			// Uploads level 0 with no border; GL keeps its own copy of the pixels, which is why
			// the bitmap can be recycled after JNISetBitmapInfo.
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D,0,bitmap,0);

			// now call native function to set GL handles
	
			JNISetBitmapInfo(aType,iTextureList[0],pixelWidth,pixelHeight);
			
			// get rid of bitmap
	
			bitmap.recycle();
		}		
	}

	// --------------------------------------------------------------------------------------------------------------------//
	
	public void fromJNIDisplayDialog(int aDialogId,int aParameter2)
	{
		// arg1 stays -1 until a case below chooses a code.
		Message msg = iMessageHandler.obtainMessage();
       	msg.what = EJniMsgShowDialog;
       	msg.arg1 = -1;
       	
    	// Each case writes one fixed handler code: the sign-in and share ids are sent as
    	// themselves, the rest as numbers from 100 to 110 and 114.
    	switch (aDialogId)
    	{
    	case EJniShowDialogUpdateLeaderboard:
    		{
    			msg.arg1 = 107;
    		}
	    	break;
   		case EJniShowDialogDisplayLeaderboard:
   			{
    			msg.arg1 = 108;
    		}
	    	break;    		
   		case EJniShowDialogAppStarted:
   			{
   				msg.arg1 = 102;
   			}
   			break;
    	case EJniShowDialogSignInSignOut:
    		{
    			msg.arg1 = EJniShowDialogSignInSignOut;
    		}
    		break;
   		case EJniShowDialogRateApplication:
   			{
   				msg.arg1 = 110;
   			}
    		break;   		
    		
    	case EJniShowDialogShareScore:    		
    		{
    			msg.arg1 = EJniShowDialogShareScore;
    		}
    		break;
    		
    	case EJniShowDialogGetIAPPrices:
    		{
        		msg.arg1 = 100;
   	
    		}
    		break;
    	case EJniShowDialogPrivacyDetails:
    		{
    			msg.arg1 = 109;
    		}
    		break;
    	case EJniShowDialogBackgroundMusicAllowed:
    		{
    			msg.arg1 = 103;
    		}
    		break;
    		
    	case EJniShowDialogPurchaseIAPItem:
    		{
    			msg.arg1 = 101;
    			
    		}
    		break;
    	case EJniShowDialogInterstitialAd:
    		{
    			msg.arg1 = 104; 
    		}
        	break;
    	case EJniShowDialogRemoveAdverts:
    		{
    			msg.arg1 = 105; 
    		}
    		break;
    	case EJniShowDialogExitRequested:
    		{
    			msg.arg1 = 106; 
    		}
    		break;
    		
		case EJniShowDialogReportAnalytics:
    		{
    			msg.arg1 = 114; 
    		}
    		break;
    		
    	default:
    		break;
    	}
    	
    	// Unknown dialog ids keep arg1 at -1 and nothing is sent.
    	if (msg.arg1>=0)
    	{
	       	// aParameter2 is passed through untouched for the handler to interpret.
	       	msg.arg2 = aParameter2;
	       	
	       	// sendMessage only queues the request, so this returns before the handler acts on it.
	       	iMessageHandler.sendMessage(msg);
	
    	}
    	
		return;
	}
	
	// --------------------------------------------------------------------------------------------------------------------//
	
	public void fromJNIDialogMessage(char[] aCharacters,int aIndex)
	{
		// The whole array becomes the string, so any trailing characters in it become part of the
		// text.
		iDialogText = new String(aCharacters);
		return;
	}	
	
	// --------------------------------------------------------------------------------------------------------------------//
	
	public void fromJNIDisplayMarketPlace(int aType)
	{
		// Marketplace requests are always sent, with the type unchanged in arg1 and arg2 fixed at
		// -1.
		Message msg = iMessageHandler.obtainMessage();
       	msg.what = EJniMsgLaunchMarketPlace;
        
        msg.arg1 = aType;
        msg.arg2 = -1;
        
        iMessageHandler.sendMessage(msg);
	}

	// --------------------------------------------------------------------------------------------------------------------//
	
	public void handlePauseResumeBackgroundMusic(int aListOfFlagsToPause,int aListOfFlagsToResume)
	{
		// Resume flags are cleared before pause flags are set, so a flag named in both lists ends
		// up set; a mask of 0x08 with pause 0x04 gives 0x0C.
		iBackgroundMusicPaused = (iBackgroundMusicPaused & ~aListOfFlagsToResume);
		iBackgroundMusicPaused = (iBackgroundMusicPaused | aListOfFlagsToPause);
					
		// While the looping-required bit is set nothing is paused or started; the track is only
		// prepared to loop once every other flag has gone.
		if ((iBackgroundMusicPaused & ESoundFlagDisableLoopingRequired)!=0)
		{
			// just set looping after last mask condition is lifted
		
			// check if any bits apart from 'initial state' is set - if so, do nothing.
		
			if ((iBackgroundMusicPaused & ~ESoundFlagDisableLoopingRequired)==0)
			{
				// check pointer first for validity
			
				if (iMediaPlayers[EIndividualSnd_Background] != null)
				{
					// From 0x0C, resuming 0x04 leaves 0x08, so the mask drops to 0 and looping is
					// switched on, but start is not called here; playback begins on the next call
					// that leaves the mask at 0 and finds the player idle.
					iBackgroundMusicPaused = 0;
					iMediaPlayers[EIndividualSnd_Background].setLooping(true);
				}
			}
		}
		else if (iBackgroundMusicPaused!=0)
		{
			// if playing then pause it. If not, do nothing.
		
			if (iMediaPlayers[EIndividualSnd_Background] != null)
			{
				// Any flag other than the looping bit pauses a playing track; pause keeps the
				// position, so a later start continues from there.
				if (iMediaPlayers[EIndividualSnd_Background].isPlaying()==true)
				{
					iMediaPlayers[EIndividualSnd_Background].pause();					
				}
			}
		}
		else
		{
			// if media player exists and not playing, start it.
		
			if (iMediaPlayers[EIndividualSnd_Background] != null)
			{
				// With no flags left the track starts if idle; repeating the call while it plays
				// does nothing.
				if (iMediaPlayers[EIndividualSnd_Background].isPlaying()==false)
				{
					iMediaPlayers[EIndividualSnd_Background].start();
				}
			}
		}	
				
	}
	
	
	// --------------------------------------------------------------------------------------------------------------------//
	
	public void fromJNIPlaySound(int aSnd)
	{
		// Effects are skipped unless the ringer is in normal mode, so silent and vibrate modes
		// mute them; background music does not pass through this check.
		AudioManager manager = (AudioManager)iThreadContext.getSystemService(Context.AUDIO_SERVICE);
		int mode = manager.getRingerMode();
		
		if (mode != AudioManager.RINGER_MODE_NORMAL)
		{
			return;
		}
				
		int WhichMediaIndex = -1;

		switch(aSnd)
		{
			case ESoundIdBubblePop:
				// Advances round-robin through slots 1 to 8: after slot 8 the counter becomes 9
				// and wraps to 1, so the ninth pop reuses the first player.
				m_lastBurstSoundId++;
				if (m_lastBurstSoundId>EIndividualSnd_Burst8)
				{
					m_lastBurstSoundId = EIndividualSnd_Burst1;
				}
				WhichMediaIndex = m_lastBurstSoundId;
				break;

			case ESoundIdRocketLaunch:
				WhichMediaIndex = EIndividualSnd_RocketLaunched;
				break;

			case ESoundIdPiecesArriving:
				WhichMediaIndex = EIndividualSnd_PiecesArriving;
				break;
				
			// Level complete and game over share one player.
			case ESoundIdLevelComplete:
			case ESoundIdGameOver:
				WhichMediaIndex = EIndividualSnd_LevelComplete;
				break;
				
			default:
				;
		}
		
		// Unmatched ids leave -1 and play nothing.
		if (WhichMediaIndex >=0)
		{
				
			if (iMediaPlayers[WhichMediaIndex]!=null)
			{
				// start on a player that is already playing leaves it playing rather than starting
				// a second copy, which is why bursts rotate across eight players.
				iMediaPlayers[WhichMediaIndex].start();
			}
		}

		return;
	}

	// --------------------------------------------------------------------------------------------------------------------//
	
	public int fromJNIGetInteger(int aIndex)
	{
		// -1 separates unsupported indices from the 0 or 1 answer.
		if (aIndex != EJniGetIntIsSignedIn)
		{
			return -1;
		}
		
		return iGooglePlayServicesConnected ? 1 : 0;
	}

	// --------------------------------------------------------------------------------------------------------------------//
	
	public String fromJNILoadString(int aResourceId)
	{
		// Map the native string ids to the app's string resources
		
		Resources Res = iThreadContext.getResources();
		CharSequence charSeq = "" ;
		
		// One case per native id; case order does not matter, as the privacy ids listed as 140,
		// 138, 139 show.
		switch(aResourceId)
		{
		case R_STR_OPTIONS:
			charSeq = Res.getText(R.string.R_STR_OPTIONS);
			break;

		case R_STR_OK:
			charSeq = Res.getText(R.string.R_STR_OK);
			break;			
		case R_STR_CANCEL:
			charSeq = Res.getText(R.string.R_STR_CANCEL);
			break;
		case R_STR_RETRY:
			charSeq = Res.getText(R.string.R_STR_RETRY);	
			break;

		case R_STR_SONGS:
			charSeq = Res.getText(R.string.R_STR_SONGS);
			break;
		case R_STR_EXIT:
			charSeq = Res.getText(R.string.R_STR_EXIT);
			break;
		case R_STR_RESET:
			charSeq = Res.getText(R.string.R_STR_RESET);
			break;
			
		case R_STR_BACK:
			charSeq = Res.getText(R.string.R_STR_BACK);
			break;			
		case R_STR_CHANGE:
			charSeq = Res.getText(R.string.R_STR_CHANGE);
			break;
		case R_STR_DONE:
			charSeq = Res.getText(R.string.R_STR_DONE);
			break;
			
		case R_STR_PLAY:
			charSeq = Res.getText(R.string.R_STR_PLAY);
			break;		
		case R_STR_NEW_GAME:
			charSeq = Res.getText(R.string.R_STR_NEW_GAME);
			break;			
		case R_STR_DELETE_GAME:
			charSeq = Res.getText(R.string.R_STR_DELETE_GAME);
			break;
		case R_STR_GAME_DETAILS:
			charSeq = Res.getText(R.string.R_STR_GAME_DETAILS);
			break;
			
		case R_STR_REGISTER:
			charSeq = Res.getText(R.string.R_STR_REGISTER);
			break;
		case R_STR_HELP:
			charSeq = Res.getText(R.string.R_STR_HELP);
			break;
		case R_STR_VERSION:
			charSeq = Res.getText(R.string.R_STR_VERSION);
			break;
		case R_STR_ABOUT:
			charSeq = Res.getText(R.string.R_STR_ABOUT);
			break;
		
		case R_STR_NEXT_GAME:
			charSeq = Res.getText(R.string.R_STR_NEXT_GAME);
			break;
			
		case R_STR_REPLAY_GAME:
			charSeq = Res.getText(R.string.R_STR_REPLAY_GAME);
			break;
			
		case R_STR_SWITCH_BOARDS:
			charSeq = Res.getText(R.string.R_STR_SWITCH_BOARDS);
			break;					
		case R_STR_SWITCH_PIECES:
			charSeq = Res.getText(R.string.R_STR_SWITCH_PIECES);
			break;
		case R_STR_SWITCH_BACKGROUND:
			charSeq = Res.getText(R.string.R_STR_SWITCH_BACKGROUND);
			break;					
		case R_STR_SWITCH_VIEW:
			charSeq = Res.getText(R.string.R_STR_SWITCH_VIEW);
			break;
			
		case R_STR_HIGH_SCORES:
			charSeq = Res.getText(R.string.R_STR_HIGH_SCORES);
			break;
		case R_STR_STATISTICS:
			charSeq = Res.getText(R.string.R_STR_STATISTICS);
			break;
		case R_STR_PREFERENCES:
			charSeq = Res.getText(R.string.R_STR_PREFERENCES);
			break;					
		case R_STR_OFF:
			charSeq = Res.getText(R.string.R_STR_OFF);
			break;
		case R_STR_ON:
			charSeq = Res.getText(R.string.R_STR_ON);
			break;
			
		case R_STR_NO:
			charSeq = Res.getText(R.string.R_STR_NO);
			break;
		case R_STR_YES:
			charSeq = Res.getText(R.string.R_STR_YES);
			break;
			
		case R_STR_MOVE:
			charSeq = Res.getText(R.string.R_STR_MOVE);
			break;
			
		case R_STR_HINT:
			charSeq = Res.getText(R.string.R_STR_HINT);
			break;
			
		case R_STR_PLAY_HINT:
			charSeq = Res.getText(R.string.R_STR_PLAY_HINT);
			break;
			
		case R_STR_HINT_PLAY_HINT:
			charSeq = Res.getText(R.string.R_STR_HINT_PLAY_HINT);
			break;
			
		case R_STR_UNDO:
			charSeq = Res.getText(R.string.R_STR_UNDO);
			break;
			
		case R_STR_REDO:
			charSeq = Res.getText(R.string.R_STR_REDO);
			break;
					
		case R_STR_UNDO_ALL:
			charSeq = Res.getText(R.string.R_STR_UNDO_ALL);
			break;
			
		case R_STR_REDO_ALL:
			charSeq = Res.getText(R.string.R_STR_REDO_ALL);
			break;
			
		case R_STR_CANCEL_UNDO:
			charSeq =  Res.getText(R.string.R_STR_CANCEL_UNDO);
			break;
		case R_STR_VIEW:
			charSeq = Res.getText(R.string.R_STR_VIEW);
			break;
					
		case R_STR_SHOW_LEGAL_MOVES:
			charSeq = Res.getText(R.string.R_STR_SHOW_LEGAL_MOVES);
			break;
						
		case R_STR_PLAYER_NAME:
			charSeq = Res.getText(R.string.R_STR_PLAYER_NAME);
			break;
			
		case R_STR_TOOLTIP_SWITCH_VIEW:
			charSeq = Res.getText(R.string.R_STR_TOOLTIP_SWITCH_VIEW);
			break;
			
		case R_STR_TOOLTIP_SWITCH_BOARDS:
			charSeq = Res.getText(R.string.R_STR_TOOLTIP_SWITCH_BOARDS);
			break;
			
		case R_STR_TOOLTIP_SWITCH_PIECES:
			charSeq = Res.getText(R.string.R_STR_TOOLTIP_SWITCH_PIECES);
			break;
					
		case R_STR_TOOLTIP_SWITCH_BACKGROUND:
			charSeq = Res.getText(R.string.R_STR_TOOLTIP_SWITCH_BACKGROUND);
			break;
			
		case R_STR_SOUNDS:
			charSeq = Res.getText(R.string.R_STR_SOUNDS);
			break;
					
		case R_STR_SOUNDS_OFF:
			charSeq = Res.getText(R.string.R_STR_SOUNDS_OFF);
			break;
					
		case R_STR_SOUNDS_LOW:
			charSeq = Res.getText(R.string.R_STR_SOUNDS_LOW);
			break;
			
		case R_STR_SOUNDS_MEDIUM:
			charSeq = Res.getText(R.string.R_STR_SOUNDS_MEDIUM);
			break;

		case R_STR_SOUNDS_HIGH:
			charSeq = Res.getText(R.string.R_STR_SOUNDS_HIGH);
			break;
			
		case R_STR_PIECE_INFO:
			charSeq = Res.getText(R.string.R_STR_PIECE_INFO);
			break;

		case R_STR_GAME_INFO:
			charSeq = Res.getText(R.string.R_STR_GAME_INFO);
			break;
			
		case R_STR_ADVERT_TEXT:
			charSeq = Res.getText(R.string.R_STR_ADVERT_TEXT);
			break;			
		case R_STR_LANGUAGE_CODE:
			charSeq = Res.getText(R.string.R_STR_LANGUAGE_CODE);
			break;
		case R_STR_PLAYER:
			charSeq = Res.getText(R.string.R_STR_PLAYER);
			break;					
			
		case R_STR_PERSON_NO_NAME:	
			charSeq = Res.getText(R.string.R_STR_PERSON_NO_NAME);
			break;
			
		case R_STR_PERSON_NAME_DIALOG_PROMPT:	
			charSeq = Res.getText(R.string.R_STR_PERSON_NAME_DIALOG_PROMPT);
			break;

		case R_STR_HIGHSCORE_NAME_0:	
			charSeq = Res.getText(R.string.R_STR_HIGHSCORE_NAME_0);
			break;
		case R_STR_HIGHSCORE_NAME_1:
			charSeq = Res.getText(R.string.R_STR_HIGHSCORE_NAME_1);		
			break;
		case R_STR_HIGHSCORE_NAME_2:
			charSeq = Res.getText(R.string.R_STR_HIGHSCORE_NAME_2);
			break;
		case R_STR_HIGHSCORE_NAME_3:
			charSeq = Res.getText(R.string.R_STR_HIGHSCORE_NAME_3);	
			break;
		case R_STR_HIGHSCORE_NAME_4:
			charSeq = Res.getText(R.string.R_STR_HIGHSCORE_NAME_4);
			break;
		case R_STR_HIGHSCORE_NAME_5:
			charSeq = Res.getText(R.string.R_STR_HIGHSCORE_NAME_5);	
			break;
		case R_STR_HIGHSCORE_SCORE_0:
			charSeq = Res.getText(R.string.R_STR_HIGHSCORE_SCORE_0);			
			break;
		case R_STR_HIGHSCORE_SCORE_1:
			charSeq = Res.getText(R.string.R_STR_HIGHSCORE_SCORE_1);	
			break;
		case R_STR_HIGHSCORE_SCORE_2:
			charSeq = Res.getText(R.string.R_STR_HIGHSCORE_SCORE_2);	
			break;
		case R_STR_HIGHSCORE_SCORE_3:			
			charSeq = Res.getText(R.string.R_STR_HIGHSCORE_SCORE_3);	
			break;
		case R_STR_HIGHSCORE_SCORE_4:
			charSeq = Res.getText(R.string.R_STR_HIGHSCORE_SCORE_4);	
			break;
		case R_STR_HIGHSCORE_SCORE_5:				
			charSeq = Res.getText(R.string.R_STR_HIGHSCORE_SCORE_5);
			break;

		case R_STR_GAME_OVER:
			charSeq = Res.getText(R.string.R_STR_GAME_OVER);
			break;
		case R_STR_GAME_OVER_GENERAL:
			charSeq = Res.getText(R.string.R_STR_GAME_OVER_GENERAL);
			break;
			
		case R_STR_GAME_OVER_HIGHSCORE:
			charSeq = Res.getText(R.string.R_STR_GAME_OVER_HIGHSCORE);
			break;

		case R_STR_GAME_OVER_NEW_PB:
			charSeq = Res.getText(R.string.R_STR_GAME_OVER_NEW_PB);
			break;
			
		case R_STR_GAME_OVER_AVG_UP:
			charSeq = Res.getText(R.string.R_STR_GAME_OVER_AVG_UP);
			break;

		case R_STR_GAME_OVER_AVG_DOWN:
			charSeq = Res.getText(R.string.R_STR_GAME_OVER_AVG_DOWN);
			break;
		case R_STR_GAME_OVER_AVG_SAME:
			charSeq = Res.getText(R.string.R_STR_GAME_OVER_AVG_SAME);
			break;

		case R_STR_GAME_OVER_LOSE:
			charSeq = Res.getText(R.string.R_STR_GAME_OVER_LOSE);
			break;
			
		case R_STR_RESET_HIGHSCORES_DIALOG_TITLE:
			charSeq = Res.getText(R.string.R_STR_RESET_HIGHSCORES_DIALOG_TITLE);				
			break;
			
		case R_STR_RESET_HIGHSCORES_DIALOG_INFO:
			charSeq = Res.getText(R.string.R_STR_RESET_HIGHSCORES_DIALOG_INFO);
			break;
			
		case R_STR_RESET_STATISTICS_DIALOG_TITLE:
			charSeq = Res.getText(R.string.R_STR_RESET_STATISTICS_DIALOG_TITLE);							

			break;
			
		case R_STR_RESET_STATISTICS_DIALOG_INFO:
			charSeq = Res.getText(R.string.R_STR_RESET_STATISTICS_DIALOG_INFO);
			break;
			
		case R_STR_RESIGN_GAME_TITLE:
			charSeq = Res.getText(R.string.R_STR_RESIGN_GAME_TITLE);
			break;

		case R_STR_RESIGN_GAME_MESSAGE:
			charSeq = Res.getText(R.string.R_STR_RESIGN_GAME_MESSAGE);
						
			break;
		case R_STR_INVALID_MOVE:
			charSeq = Res.getText(R.string.R_STR_INVALID_MOVE);						

			break;
		case R_STR_NO_FURTHER_MOVES:
			charSeq = Res.getText(R.string.R_STR_NO_FURTHER_MOVES);			

			break;	
		case R_STR_NO_PIECE_ONSQ:
			charSeq = Res.getText(R.string.R_STR_NO_PIECE_ONSQ);			
			break;
		case R_STR_NO_LEGALMOVES:
			charSeq = Res.getText(R.string.R_STR_NO_LEGALMOVES);
			break;

		case R_STR_CROSS_PROMO_HEADER:
			charSeq = Res.getText(R.string.R_STR_CROSS_PROMO_HEADER);
			break;
			
		case R_STR_CROSS_PROMO_FOOTER:
			charSeq = Res.getText(R.string.R_STR_CROSS_PROMO_FOOTER);
			break;
			
		case R_STR_BUY_NOW:
			charSeq = Res.getText(R.string.R_STR_BUY_NOW);
			break;

		case R_STR_RESTORE:
			charSeq = Res.getText(R.string.R_STR_RESTORE);
			break;			
			
		case R_STR_REMOVE_ADVERTS:
			charSeq = Res.getText(R.string.R_STR_REMOVE_ADVERTS);
			break;
			
		case R_STR_PRODUCT_PRICE:
			charSeq = Res.getText(R.string.R_STR_PRODUCT_PRICE);
			break;
				
		case R_STR_LEADERBOARD:
			charSeq = Res.getText(R.string.R_STR_LEADERBOARD);
			break;
			
		case R_STR_LB_SCORE:
			charSeq = Res.getText(R.string.R_STR_LB_SCORE);
			break;
		case R_STR_SUBMIT:
			charSeq = Res.getText(R.string.R_STR_SUBMIT);
			break;
			
		case R_STR_WORLD:
			charSeq = Res.getText(R.string.R_STR_WORLD);
			break;

		case R_STR_COUNTRY:
			charSeq = Res.getText(R.string.R_STR_COUNTRY);
			break;
			
		case R_STR_24HRS:
			charSeq = Res.getText(R.string.R_STR_24HRS);
			break;

		case R_STR_FRIENDS:
			charSeq = Res.getText(R.string.R_STR_FRIENDS);
			break;
			
		case R_STR_NO_SCORES_AVAILABLE:
			charSeq = Res.getText(R.string.R_STR_NO_SCORES_AVAILABLE);
			break;
			
		case R_STR_CROSS_PROMO_APP_1:
			charSeq = Res.getText(R.string.R_STR_CROSS_PROMO_APP_1);
			break;
			
		case R_STR_CROSS_PROMO_APP_2:
			charSeq = Res.getText(R.string.R_STR_CROSS_PROMO_APP_2);
			break;
			
		case R_STR_CROSS_PROMO_APP_3:
			charSeq = Res.getText(R.string.R_STR_CROSS_PROMO_APP_3);
			break;
		case R_STR_CROSS_PROMO_APP_4:
			charSeq = Res.getText(R.string.R_STR_CROSS_PROMO_APP_4);
			break;
		case R_STR_CROSS_PROMO_APP_5:
			charSeq = Res.getText(R.string.R_STR_CROSS_PROMO_APP_5);
			break;
		case R_STR_CROSS_PROMO_APP_6:
			charSeq = Res.getText(R.string.R_STR_CROSS_PROMO_APP_6);
			break;
		case R_STR_CROSS_PROMO_APP_7:
			charSeq = Res.getText(R.string.R_STR_CROSS_PROMO_APP_7);
			break;
		case R_STR_CROSS_PROMO_APP_8:
			charSeq = Res.getText(R.string.R_STR_CROSS_PROMO_APP_8);
			break;
		case R_STR_CROSS_PROMO_APP_9:
			charSeq = Res.getText(R.string.R_STR_CROSS_PROMO_APP_9);
			break;
		case R_STR_CROSS_PROMO_APP_10:
			charSeq = Res.getText(R.string.R_STR_CROSS_PROMO_APP_10);
			break;
		case R_STR_CROSS_PROMO_APP_11:
			charSeq = Res.getText(R.string.R_STR_CROSS_PROMO_APP_11);
			break;
		case R_STR_CROSS_PROMO_APP_12:
			charSeq = Res.getText(R.string.R_STR_CROSS_PROMO_APP_12);
			break;
		case R_STR_CROSS_PROMO_APP_13:
			charSeq = Res.getText(R.string.R_STR_CROSS_PROMO_APP_13);
			break;
		case R_STR_CROSS_PROMO_APP_14:
			charSeq = Res.getText(R.string.R_STR_CROSS_PROMO_APP_14);
			break;
		case R_STR_CROSS_PROMO_APP_15:
			charSeq = Res.getText(R.string.R_STR_CROSS_PROMO_APP_15);
			break;
		case R_STR_APP_TITLE:
			charSeq = Res.getText(R.string.R_STR_APP_TITLE);
			break;
		case R_STR_APP_VERSION_INFO:
				charSeq = Res.getText(R.string.R_STR_APP_VERSION_INFO);
								
			break;
			
		case R_STR_RATE_APP:
			charSeq = Res.getText(R.string.R_STR_RATE_APP);
			break;
			
		case R_STR_SCORE:
			charSeq = Res.getText(R.string.R_STR_SCORE);
			break;

		case R_STR_BEST:
			charSeq = Res.getText(R.string.R_STR_BEST);
			break;

		case R_STR_GAME_COMPLETE_INFO_1:
			charSeq = Res.getText(R.string.R_STR_GAME_COMPLETE_INFO_1);
			break;

		case R_STR_GAME_COMPLETE_INFO_2:
			charSeq = Res.getText(R.string.R_STR_GAME_COMPLETE_INFO_2);
			break;
		case R_STR_GAME_COMPLETE_INFO_3:
			charSeq = Res.getText(R.string.R_STR_GAME_COMPLETE_INFO_3);
			break;
		case R_STR_GAME_COMPLETE_INFO_4:
			charSeq = Res.getText(R.string.R_STR_GAME_COMPLETE_INFO_4);
			break;
		case R_STR_GAME_COMPLETE_INFO_5:
			charSeq = Res.getText(R.string.R_STR_GAME_COMPLETE_INFO_5);
			break;
			
		case R_STR_GAME_INFO_TEXT_1:
			charSeq = Res.getText(R.string.R_STR_GAME_INFO_TEXT_1);
			break;
			
		case R_STR_GAME_INFO_TEXT_2:
			charSeq = Res.getText(R.string.R_STR_GAME_INFO_TEXT_2);
			break;
			
		case R_STR_OUT_OF_LIVES_DIALOG_TITLE:	
			charSeq = Res.getText(R.string.R_STR_OUT_OF_LIVES_DIALOG_TITLE);
			break;
			
		case R_STR_OUT_OF_LIVES_DIALOG_INFO:	
			charSeq = Res.getText(R.string.R_STR_OUT_OF_LIVES_DIALOG_INFO);
			break;
			
		case R_STR_OUT_OF_BOMBS_DIALOG_TITLE:		
			charSeq = Res.getText(R.string.R_STR_OUT_OF_BOMBS_DIALOG_TITLE);
			break;
			
		case R_STR_OUT_OF_BOMBS_DIALOG_INFO:		
			charSeq = Res.getText(R.string.R_STR_OUT_OF_BOMBS_DIALOG_INFO);		
			break;
		case R_STR_CLEAR_LEVEL_HINT_TEXT:		
			charSeq = Res.getText(R.string.R_STR_CLEAR_LEVEL_HINT_TEXT);		
			break;
			
		case R_STR_LEVEL_VIDEO_HINT_TEXT:		
			charSeq = Res.getText(R.string.R_STR_LEVEL_VIDEO_HINT_TEXT);		
			break;
		case R_STR_TAP_COLUMN_HINT_TEXT:		
			charSeq = Res.getText(R.string.R_STR_TAP_COLUMN_HINT_TEXT);
			break;
			
		case R_STR_DETAILS:
			charSeq = Res.getText(R.string.R_STR_DETAILS);		
			break;

		case R_STR_PRIVACY:
			charSeq = Res.getText(R.string.R_STR_PRIVACY);		
			break;

		case R_STR_PRIVACY_1:
			charSeq = Res.getText(R.string.R_STR_PRIVACY_1);		
			break;
			
		case R_STR_PRIVACY_2:
			charSeq = Res.getText(R.string.R_STR_PRIVACY_2);	
			break;
			
		default:
			charSeq = Res.getText(R.string.R_STR_APP_TITLE);	// default to app name			
			break;
		}
	 	
		// getText may return styled text, and toString drops any styling so native code receives
		// plain characters.
		return charSeq.toString();
	}
	
	
}
