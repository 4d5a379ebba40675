/*
 * Sends the registration built from Register's static fields and turns the server's reply into
 * feedback for the user. doInBackground posts to the sign-up URL and returns the whole body as one
 * string, or null on failure. onPostExecute runs on the UI thread and shows one of four outcomes:
 * a network toast, a generic invalid-data toast, a dialog listing per-field problems, or the
 * success path. On success it reports the sign-up to the analytics services, stores the
 * credentials and moves to LoginActivity. ConnectivityCheckTask starts it only after its
 * reachability check passes.
 */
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
	protected final Object doInBackground( Object params[] )
	{
		return sendRegistration();
	}

	@Override
	protected final void onPostExecute( Object result )
	{
		String response = (String) result;
		super.onPostExecute(response);
		// the request failed before a response was read
		if( response == null )
		{
			Toast.makeText(fragment.getActivity(),
					fragment.getResources().getString(
							R.string.BCDOWNLOADDATA_CHECKREACHABILITY_ERROR),
					Toast.LENGTH_LONG).show();
			return;
		}
		// A reply containing "error" anywhere is treated as invalid data before the result branch
		// is tried. A reply with neither word gives no feedback at all.
		if( response.contains("error") )
		{
			Toast.makeText(fragment.getActivity(),
					"The Data Provided Are Invalid ,Please Fill It Again", Toast.LENGTH_LONG)
					.show();
		} else
		if( response.contains("result") )
		{
			// Skips the key plus its closing quote and colon, and drops the last character of the
			// reply. For example, {"result":{"email":"1"}} becomes {"email":"1"}.
			String resultText = response.substring( response.indexOf("result") + 8 ,
					response.length() - 1 );
			boolean hasFieldErrors;
			// A result that mentions email is read as a field-error object; any other result text
			// counts as success.
			if( resultText.contains("email") )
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
					JSONObject fieldCodes = new JSONObject( resultText );
					String message = "";
					// All three keys must be present, or getString throws and control jumps to the
					// JSONException branch.
					String emailCode = fieldCodes.getString("email");
					String usernameCode = fieldCodes.getString("username");
					String passwordCode = fieldCodes.getString("password");
					// Each field adds at most one line, and codes other than "0" or "1" add none.
					// For example, email "1" with username "0" gives the taken-email line followed
					// by the invalid-username line.
					if( emailCode.equals("0") )
					{
						message = (new StringBuilder()).append(message)
								.append(
										fragment.getResources().getString(
												R.string.LOGINAPI_SIGNUPERROR_EMAIL_NOTVALID))
								.append("\n").toString();
					} else
					if( emailCode.equals("1") )
					{
						message = (new StringBuilder()).append(message)
								.append(
										fragment.getResources().getString(
												R.string.LOGINAPI_SIGNUPERROR_EMAIL_TAKEN))
								.append("\n").toString();
					}
					if( usernameCode.equals("0") )
					{
						message = (new StringBuilder()).append(message)
								.append(
										fragment.getResources().getString(
												R.string.LOGINAPI_SIGNUPERROR_USERNAME_NOTVALID))
								.append("\n").toString();
					} else
					if( usernameCode.equals("1") )
					{
						message = (new StringBuilder()).append(message)
								.append(
										fragment.getResources().getString(
												R.string.LOGINAPI_SIGNUPERROR_USERNAME_TAKEN))
								.append("\n").toString();
					}
					if( passwordCode.equals("0") )
					{
						message = (new StringBuilder()).append(message)
								.append(
										fragment.getResources().getString(
												R.string.LOGINAPI_SIGNUPERROR_PASSWORD_TOOSHORT))
								.append("\n").toString();
					} else
					if( passwordCode.equals("1") )
					{
						message = (new StringBuilder()).append(message)
								.append(
										fragment.getResources().getString(
												R.string.LOGINAPI_SIGNUPERROR_PASSWORD_TOOSHORT))
								.append("\n").toString();
					}
					AlertDialog.Builder builder = new AlertDialog.Builder(
							fragment.getActivity());
					builder.setTitle("Error");
					builder.setMessage(message);
					builder.setPositiveButton("OK", new ErrorDialogOkListener(
							this));
					builder.create().show();
					// Returning here stops an error dialog from being followed by the success path
					// below.
					return;
				} catch( JSONException jsonexception )
				{
					// A malformed result or a missing key only prints the trace, and the user sees
					// no message.
					jsonexception.printStackTrace();
				}
				return;
			}
			// Success path: each analytics service is notified before the user is told and
			// redirected.
			com.distimo.sdk.DistimoSDK.onUserRegistered();
			com.torroren.others.analytics.AnalyticsTracker.init(AppConstants.analyticsKey,
					fragment.getActivity());
			HashMap<String, String> eventParams = new HashMap<String, String>();
			eventParams.put("User Name", Register.usernameText);
			com.torroren.others.analytics.AnalyticsTracker.getInstance().logEvent("Sign Up",
					eventParams);
			AppsFlyerLib.sendTrackingWithEvent(fragment.getActivity(),
					"Sign Up", "");
			Register.analyticsTracker.send(MapBuilder.createEvent("Sign Up", Register.usernameText, "signed up").build());
			com.google.ads.conversiontracking.AdWordsConversionReporter.reportWithConversionId(
							fragment.getActivity(),
							"YOUR_CONVERSION_ID", "YOUR_CONVERSION_LABEL", "1.000000");
			Toast toast = Toast.makeText(fragment.getActivity(),
					fragment.getResources().getString(
							R.string.LOGINAPI_SIGNUPSUCCESSFUL_MESSAGE), Toast.LENGTH_LONG);
			toast.show();
			// Stores the submitted username and password, tagged "reg", in the app preferences.
			AppPreferences.getInstance(
					fragment.getActivity())
					.saveSignIn(Register.usernameText,
							Register.passwordText, "reg");
			Intent intent = new Intent(
					fragment.getActivity(),
					LoginActivity.class);
			// CLEAR_TOP brings an existing LoginActivity forward and removes the activities above
			// it. Finishing the current activity also takes the sign-up screen off the back stack.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			fragment.startActivity(intent);
			fragment.getActivity().finish();
		}
	}

	SignUpTask( RegisterFragment registerFragment )
	{
		fragment = registerFragment;
	}

	private static String sendRegistration()
	{
		HttpClient httpclient = new DefaultHttpClient();
		String url = (new StringBuilder())
				.append(AppConstants.signUpUrl)
				.append(URLEncoder.encode(Register.emailText)).append("/")
				.append(URLEncoder.encode(Register.usernameText)).append("/").append(
				URLEncoder.encode(Register.passwordText)).append("/").append(
				Register.termsAccepted).append("/").append(
				Register.newsletterOptIn).toString();
		HttpPost httppost = new HttpPost(url);
		try
		{
			InputStream inputstream = httpclient.execute(httppost).getEntity().getContent();
			InputStreamReader inputstreamreader = new InputStreamReader(
					inputstream);
			BufferedReader bufferedreader = new BufferedReader(inputstreamreader);
			StringBuilder response = new StringBuilder();
			// Lines are joined without separators, so a multi-line body arrives as one string. The
			// loop ends only when readLine returns null.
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
			// Runs on every exit, including the return inside the loop, and releases the client's
			// connections.
			httpclient.getConnectionManager().shutdown();
		}
		// Reached only after an exception; onPostExecute treats null as a network failure.
		return null;
	}
}
