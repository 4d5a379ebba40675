/*
 * Opens the site's password-reset page in a browser, picking the localized page from the device
 * language. The first two characters of the locale string are upper-cased and mapped through
 * LanguageCode.forTag, and the matching case chooses the page sent as a VIEW intent.
 */
package com.torroren.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.torroren.others.LanguageCode;

final class ForgotPasswordClickListener
    implements android.view.View.OnClickListener
{
	final LoginActivity activity;

            ForgotPasswordClickListener(LoginActivity loginActivity)
            {
                activity = loginActivity;
            }

            public final void onClick(View v)
            {
                // Locale.toString gives forms like "de_DE" or "fr". substring(0, 2) keeps "de",
                // which is upper-cased to "DE" and selects the DE case. The locale string must
                // have at least two characters.
                String locale = activity.getResources().getConfiguration().locale.toString();
                String forgotPasswordUrl;
                switch(LanguageCode.forTag(locale.substring(0, 2).toUpperCase()))
                {
                // EN and the default case open the same page, so any language without its own case
                // falls back to the English page.
                case EN: 
                    forgotPasswordUrl = "http://www.sportstips.example/user/forgot";
                    break;

                // For DA, SR and SV the site path segment differs from the language tag, so keep
                // each case's path exactly as written when adding languages.
                case DA: 
                    forgotPasswordUrl = "http://www.sportstips.example/dk/bruger/forgot";
                    break;

                case DE: 
                    forgotPasswordUrl = "http://www.sportstips.example/de/benutzer/forgot";
                    break;

                case ES: 
                    forgotPasswordUrl = "http://www.sportstips.example/es/usuario/olvidar";
                    break;

                case FR: 
                    forgotPasswordUrl = "http://www.sportstips.example/fr/utilisateur/mot-de-passe-oubli%C3%A9";
                    break;

                case IT: 
                    forgotPasswordUrl = "http://www.sportstips.example/it/utente/dimenticato";
                    break;

                case RU: 
                    forgotPasswordUrl = "http://www.sportstips.example/ru/user/forgot";
                    break;

                case SR: 
                    forgotPasswordUrl = "http://www.sportstips.example/rs/korisnik/zaboravio";
                    break;

                case SV: 
                    forgotPasswordUrl = "http://www.sportstips.example/se/anvandare/glomt-losenord";
                    break;

                default: 
                    forgotPasswordUrl = "http://www.sportstips.example/user/forgot";
                    break;
                }
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(forgotPasswordUrl));
                activity.startActivity(intent);
            }
}
