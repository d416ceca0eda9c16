package standins;

import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the online leaderboard service, which is not rebuilt here. It keeps the scores
 * submitted on this device and shows them in a plain dialog.
 */
public class Leaderboards
{
	private final List<Long> iScores = new ArrayList<>();

	// --------------------------------------------------------------------------------------------------------------------//

	public void submitScore(long aScore)
	{
		iScores.add(aScore);
	}

	// --------------------------------------------------------------------------------------------------------------------//

	public void show(Context aContext, CharSequence aTitle)
	{
		StringBuilder scores = new StringBuilder();
		for (long score : iScores)
		{
			scores.append(score).append('\n');
		}
		new AlertDialog.Builder(aContext).setTitle(aTitle).setMessage(scores).show();
	}
}
