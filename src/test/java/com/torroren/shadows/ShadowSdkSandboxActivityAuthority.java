/*
 * Robolectric shadow, applied from API 34 up, whose static isSdkSandboxActivityIntent returns
 * false for every context and intent without reading either. isInAndroidSdk = false tells
 * Robolectric that the class is not part of the public SDK.
 */
package com.torroren.shadows;

import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The LocalActivityManager behind the tips tabs asks this; no tab activity is an SDK sandbox one. */
@Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false, minSdk = 34)
public class ShadowSdkSandboxActivityAuthority {

	@Implementation
	public static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
