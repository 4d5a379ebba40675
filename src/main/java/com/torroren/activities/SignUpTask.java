package com.torroren.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.google.analytics.tracking.android.MapBuilder;
import com.torroren.bettingexpert.R;
import com.torroren.others.AppConstants;
import com.torroren.session.AppPreferences;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.HashMap;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

final class SignUpTask extends AsyncTask
{

	final RegisterFragment	fragment;

	@Override
	protected final Object doInBackground( Object aobj[] )
	{
		String url = sendRegistration();
		return url;
	}

	@Override
	protected final void onPostExecute( Object obj )
	{
		String s = (String) obj;
		super.onPostExecute(s);
		// the request failed before a response was read
		if( s == null )
		{
			Toast.makeText(fragment.getActivity(),
					fragment.getResources().getString(
							R.string.BCDOWNLOADDATA_CHECKREACHABILITY_ERROR),
					1).show();
			return;
		}
		if( s.contains("error") )
		{
			Toast.makeText(fragment.getActivity(),
					"The Data Provided Are Invalid ,Please Fill It Again", 1)
					.show();
		} else
		if( s.contains("result") )
		{
			String temp = s.substring( s.indexOf("result") + 8 ,
					s.length() - 1 );
			boolean hasFieldErrors;
			if( temp.contains("email") )
			{
				hasFieldErrors = true;
			} else
			{
				hasFieldErrors = false;
			}
			if( hasFieldErrors )
			{
				try
				{
					JSONObject jsonobject = new JSONObject( temp );
					String s2 = "";
					String s3 = jsonobject.getString("email");
					String s4 = jsonobject.getString("username");
					String s5 = jsonobject.getString("password");
					if( s3.equals("0") )
					{
						s2 = (new StringBuilder()).append(s2)
								.append(
										fragment.getResources().getString(
												R.string.LOGINAPI_SIGNUPERROR_EMAIL_NOTVALID))
								.append("\n").toString();
					} else
					if( s3.equals("1") )
					{
						s2 = (new StringBuilder()).append(s2)
								.append(
										fragment.getResources().getString(
												R.string.LOGINAPI_SIGNUPERROR_EMAIL_TAKEN))
								.append("\n").toString();
					}
					if( s4.equals("0") )
					{
						s2 = (new StringBuilder()).append(s2)
								.append(
										fragment.getResources().getString(
												R.string.LOGINAPI_SIGNUPERROR_USERNAME_NOTVALID))
								.append("\n").toString();
					} else
					if( s4.equals("1") )
					{
						s2 = (new StringBuilder()).append(s2)
								.append(
										fragment.getResources().getString(
												R.string.LOGINAPI_SIGNUPERROR_USERNAME_TAKEN))
								.append("\n").toString();
					}
					if( s5.equals("0") )
					{
						s2 = (new StringBuilder()).append(s2)
								.append(
										fragment.getResources().getString(
												R.string.LOGINAPI_SIGNUPERROR_PASSWORD_TOOSHORT))
								.append("\n").toString();
					} else
					if( s5.equals("1") )
					{
						s2 = (new StringBuilder()).append(s2)
								.append(
										fragment.getResources().getString(
												R.string.LOGINAPI_SIGNUPERROR_PASSWORD_TOOSHORT))
								.append("\n").toString();
					}
					AlertDialog.Builder builder = new AlertDialog.Builder(
							fragment.getActivity());
					builder.setTitle("Error");
					builder.setMessage(s2);
					ErrorDialogOkListener errordialogoklistener = new ErrorDialogOkListener(
							this);
					builder.setPositiveButton("OK", errordialogoklistener);
					builder.create().show();
					return;
				} catch( JSONException jsonexception )
				{
					jsonexception.printStackTrace();
				}
				return;
			}
			com.distimo.sdk.DistimoSDK.onUserRegistered();
			com.torroren.others.analytics.AnalyticsTracker.init(AppConstants.analyticsKey,
					fragment.getActivity());
			HashMap<String, String> hashmap = new HashMap<String, String>();
			hashmap.put("User Name", Register.emailText);
			com.torroren.others.analytics.AnalyticsTracker.getInstance().logEvent("Sign Up",
					hashmap);
			AppsFlyerLib.sendTrackingWithEvent(fragment.getActivity(),
					"Sign Up", "");
			String s1 = Register.emailText;
			Register.analyticsTracker.send(MapBuilder.createEvent("Sign Up", s1, "signed up").build());
			com.google.ads.conversiontracking.AdWordsConversionReporter.reportWithConversionId(
							fragment.getActivity(),
							"YOUR_CONVERSION_ID", "YOUR_CONVERSION_LABEL", "1.000000");
			Toast toast = Toast.makeText(fragment.getActivity(),
					fragment.getResources().getString(
							R.string.LOGINAPI_SIGNUPSUCCESSFUL_MESSAGE), 1);
			toast.show();
			AppPreferences.getInstance(
					fragment.getActivity())
					.saveSignIn(Register.emailText,
							Register.passwordText, "reg");
			Intent intent = new Intent(
					fragment.getActivity(),
					LoginActivity.class);
			intent.addFlags(0x4000000);
			fragment.startActivity(intent);
			fragment.getActivity().finish();
		}
	}

	private SignUpTask( RegisterFragment registerfragment )
	{
		fragment = registerfragment;
	}

	SignUpTask( RegisterFragment registerfragment, byte byte0 )
	{
		this(registerfragment);
	}

	private static String sendRegistration()
	{
		HttpClient httpclient = new DefaultHttpClient();
		StringBuilder stringbuilder = (new StringBuilder())
				.append(AppConstants.signUpUrl);
		String s = URLEncoder.encode(Register.nameText);
		StringBuilder stringbuilder1 = stringbuilder.append(s).append("/");
		String s1 = URLEncoder
				.encode(Register.emailText);
		String s2 = stringbuilder1.append(s1).append("/").append(
				URLEncoder.encode(Register.passwordText)).append("/").append(
				Register.referralText).append("/").append(
				Register.confirmText).toString();
		HttpPost httppost = new HttpPost(s2);
		try
		{
			InputStream inputstream = httpclient.execute(httppost).getEntity().getContent();
			InputStreamReader inputstreamreader = new InputStreamReader(
					inputstream);
			BufferedReader bufferedreader = new BufferedReader(inputstreamreader);
			StringBuilder response = new StringBuilder();
			while( true )
			{
				String line = bufferedreader.readLine();
				if( line == null )
				{
					return response.toString();
				}
				response.append(line);
			}
		} catch( ClientProtocolException clientprotocolexception )
		{
			System.out.println( "First Exception caz of HttpResponese :" + clientprotocolexception );
			clientprotocolexception.printStackTrace();
		} catch( IOException ioexception )
		{
			System.out.println((new StringBuilder()).append(
					"Second Exception caz of HttpResponse :").append(
					ioexception).toString());
			ioexception.printStackTrace();
		} finally
		{
			httpclient.getConnectionManager().shutdown();
		}
		return null;
	}
}
