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
	protected final Object doInBackground( Object aobj[] )
	{
		Boolean boolean1 = checkReachability();
		return boolean1;
	}

	@Override
	protected final void onPostExecute( Object obj )
	{
		Boolean boolean1 = (Boolean) obj;
		super.onPostExecute(boolean1);
		if( boolean1.booleanValue() )
		{
			(new SignUpTask( fragment, (byte) 0 )).execute(new Void[ 0 ]);
			return;
		} else
		{
			Toast.makeText(fragment.getActivity(),
					fragment.getResources().getString(
							R.string.BCDOWNLOADDATA_CHECKREACHABILITY_ERROR),
					1).show();
			return;
		}
	}

	private ConnectivityCheckTask( RegisterFragment registerfragment )
	{
		fragment = registerfragment;
	}

	ConnectivityCheckTask( RegisterFragment registerfragment, byte byte0 )
	{
		this(registerfragment);
	}

	private Boolean checkReachability()
	{
		boolean reachable = false;
		NetworkInfo networkinfo = ( (ConnectivityManager) fragment.getActivity()
				.getSystemService("connectivity") ).getActiveNetworkInfo();
		if( networkinfo != null && networkinfo.isConnected() )
		{
			try
			{
				URL url = new URL("http://www.google.com");
				HttpURLConnection httpurlconnection = (HttpURLConnection) url.openConnection();
				httpurlconnection.setConnectTimeout(3000);
				httpurlconnection.connect();
				int i = httpurlconnection.getResponseCode();
				httpurlconnection.disconnect();
				if( i == 200 )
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
