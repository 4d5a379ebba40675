/*
 * Checks that the network is reachable off the UI thread before registering. doInBackground asks
 * the connectivity service for an active, connected network, and only then makes an HTTP request
 * to a public site. onPostExecute runs on the UI thread and either starts a SignUpTask for the
 * same fragment or shows a long toast with the reachability error. The fragment's activity and
 * resources are read in both steps.
 */
package com.torroren.activities;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.widget.Toast;

import com.torroren.bettingexpert.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class ConnectivityCheckTask extends AsyncTask
{

	final RegisterFragment	fragment;

	@Override
	protected final Object doInBackground( Object params[] )
	{
		return checkReachability();
	}

	@Override
	protected final void onPostExecute( Object result )
	{
		Boolean reachable = (Boolean) result;
		super.onPostExecute(reachable);
		if( reachable.booleanValue() )
		{
			(new SignUpTask( fragment )).execute(new Void[ 0 ]);
			return;
		} else
		{
			Toast.makeText(fragment.getActivity(),
					fragment.getResources().getString(
							R.string.BCDOWNLOADDATA_CHECKREACHABILITY_ERROR),
					Toast.LENGTH_LONG).show();
			return;
		}
	}

	ConnectivityCheckTask( RegisterFragment registerFragment )
	{
		fragment = registerFragment;
	}

	private Boolean checkReachability()
	{
		boolean reachable = false;
		NetworkInfo networkinfo = ( (ConnectivityManager) fragment.getActivity()
				.getSystemService("connectivity") ).getActiveNetworkInfo();
		// With no active network, or one that is not connected, no request is made and the result
		// stays false.
		if( networkinfo != null && networkinfo.isConnected() )
		{
			try
			{
				URL url = new URL("http://www.google.com");
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				connection.setConnectTimeout(3000);
				connection.connect();
				int responseCode = connection.getResponseCode();
				connection.disconnect();
				// Only a 200 response counts as reachable. Any other code, or any exception caught
				// below, leaves the result false.
				if( responseCode == 200 )
				{
					reachable = true;
				}
			} catch( MalformedURLException malformedurlexception )
			{
				malformedurlexception.printStackTrace();
			} catch( IOException ioexception )
			{
				ioexception.printStackTrace();
			}
		}
		return Boolean.valueOf(reachable);
	}
}
