package com.google.android.gms.common.api;

/**
 * Stand-in for the Google Play services sign-in client. Play services are not rebuilt here: this
 * client connects and disconnects locally and says whether it is connected.
 */
public class GoogleApiClient
{
	private boolean iConnected;

	// --------------------------------------------------------------------------------------------------------------------//

	public void connect()
	{
		// Connects at once, while the real GoogleApiClient connects asynchronously and reports by
		// callback.
		iConnected = true;
	}

	// --------------------------------------------------------------------------------------------------------------------//

	public void disconnect()
	{
		iConnected = false;
	}

	// --------------------------------------------------------------------------------------------------------------------//

	public boolean isConnected()
	{
		return iConnected;
	}
}
