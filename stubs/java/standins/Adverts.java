package standins;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Stand-in for the advert service, which is not rebuilt here. Its interstitial is a plain dialog
 * with the advert text, and it reports the advert closed when the dialog is dismissed.
 */
public class Adverts
{
	public void showInterstitial(Context aContext, CharSequence aText, Runnable aOnClosed)
	{
		new AlertDialog.Builder(aContext)
			.setMessage(aText)
			.setOnDismissListener(aDialog -> aOnClosed.run())
			.show();
	}
}
