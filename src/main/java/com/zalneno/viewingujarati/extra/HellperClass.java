/*
 * An Application subclass that holds process-wide static state and helper methods. The state
 * covers server endpoint URLs built from MAIN_URL, ad and message flags, and a shared message
 * list. The helpers cover dialogs, toasts, snackbars, fonts, the soft keyboard, connectivity
 * checks, interstitial ads and a feedback e-mail. Because everything is static, it lives as long
 * as the process and every caller shares it. pDialog and mInterstitial are replaced each time a
 * helper creates a new one. loadFullAds loads an ad only when check_internet and isShowAds both
 * allow it, and reportBug falls back to showDialog when no app can send its e-mail.
 */
package com.zalneno.viewingujarati.extra;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.zalneno.viewingujarati.ConnectionDetector;
import com.zalneno.viewingujarati.R;
import com.zalneno.viewingujarati.model.ModelMessage;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

public class HellperClass extends Application {
    public static Boolean isShowAds = true;
    public static InterstitialAd mInterstitial;
    public static String MAIN_URL = "https://www.api-server.example/app/";
    public static String URL_PRIVACY_POLICY = "https://www.apps-host.example/privacy_policy.html";

    static SharedPreferences settings;
    static SharedPreferences.Editor editor;
    /**
     * These URLs are joined to MAIN_URL once, when the class initializes. Reassigning MAIN_URL
     * later does not change them.
     */
    public static String registerMessage = MAIN_URL+"login.php";
    public static String Save_Message = MAIN_URL+"save_message.php";
    public static String Get_Message = MAIN_URL+"get_message.php";
    public static String Delete_Message = MAIN_URL+"delete_message.php";
    public static String Get_Message_count = MAIN_URL+"get_message_count.php";
    public static String RATE = "rate";
    public static Boolean isMessageLogin = false;

    public static String FORCE_STOP = "ForceStop";
    public static String SHOW_UPDATE = "showUpdate1";
    public static boolean isFromMessage = false;
    public static boolean needToNotify = false;
    public static int currentOpenMessage = -1;
    public static ArrayList<ModelMessage> messageArrayList = new ArrayList<>();
    public static String deviceConnectiontype = "Mobile";

    static String PREFS_NAME = "ViewMSgCounter";
    static ProgressDialog pDialog;
    static Boolean isInternetPresent = false;

    public static boolean isFromCopy = false;

    /**
     * Builds an e-mail intent addressed to mailAddress, with the app name as the subject. The body
     * holds the user's message followed by app and device details, and the user picks the sending
     * app from a chooser.
     */
    public static void reportBug(final Context ctx, String mailAddress, String subject, String message, float rating) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = ctx.getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String versionName = packageInfo.versionName;
        String ratingValue = "";
        // The rating line is added only for values below 6. For example, 4.5 adds "\nRating :
        // 4.5", while any value of 6 or more leaves the line out.
        if (rating < 6) {
            ratingValue = "\nRating : " + rating;

        }

        String deviceName = Build.MANUFACTURER + " " + Build.MODEL;
        String SDKVersion = Build.VERSION.RELEASE;
        int sdkVersionCode = Build.VERSION.SDK_INT;
        String countryName = "";
        // Any exception during the telephony lookup leaves countryName empty. An ISO code such as
        // "in" becomes a country name in the default locale, and an empty code gives an empty
        // name.
        try {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            String countryCode = tm.getNetworkCountryIso();
            Locale l = new Locale("", countryCode);
            countryName = l.getDisplayCountry();
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Boolean> hashmap = new HashMap<>();
        String appName = ctx.getResources().getString(R.string.app_name);

        String[] TO = new String[]{mailAddress};
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // The rfc822 MIME type marks the intent as an e-mail message, so the chooser offers apps
        // that handle that type.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
        String userPermission = "";
        Set<HashMap.Entry<String, Boolean>> set = hashmap.entrySet();
        for (HashMap.Entry<String, Boolean> entry : set) {
            if (entry.getKey().trim().length() > 0) {
                userPermission += entry.getKey() + " : "
                        + ((entry.getValue()) ? "YES" : "NO") + "\n";
            }
        }

        // The body is written in this order: the message, a device-information heading, the app
        // name with the optional rating, then version, device name, API level, Android release and
        // country, one per line.
        StringBuilder bodyBuilder = new StringBuilder();
        bodyBuilder.append("Your Message");
        bodyBuilder.append("\n");
        bodyBuilder.append(message);
        bodyBuilder.append("\n\n");
        bodyBuilder.append("Device Information-");
        bodyBuilder.append("\n");
        bodyBuilder.append(ctx.getResources().getString(R.string.app_name));
        bodyBuilder.append(ratingValue);
        bodyBuilder.append("\n");
        bodyBuilder.append("Version : ");
        bodyBuilder.append(versionName);
        bodyBuilder.append("\n");
        bodyBuilder.append("Device Name : ");
        bodyBuilder.append(deviceName);
        bodyBuilder.append("\n");
        bodyBuilder.append("Android API : ");
        bodyBuilder.append(sdkVersionCode);
        bodyBuilder.append("\n");
        bodyBuilder.append("Android Version : ");
        bodyBuilder.append(SDKVersion);
        bodyBuilder.append("\n");
        bodyBuilder.append("Country : ");
        bodyBuilder.append(countryName);


        emailIntent.putExtra(Intent.EXTRA_TEXT, bodyBuilder.toString());
        try {
            // If no installed app can handle the intent, ActivityNotFoundException is caught and
            // an alert is shown instead.
            ctx.startActivity(Intent.createChooser(emailIntent, ctx.getString(R.string.email_choose_from_client)));
        } catch (ActivityNotFoundException ex) {

            showDialog(ctx, "", ctx.getResources().getString(R.string.email_no_client));
        }
    }

    public static Typeface gf(Context context) {
        // Loads Lohit-Gujarati.ttf from the root of the assets folder, creating a new Typeface on
        // every call.
        return Typeface.createFromAsset(context.getAssets(), "Lohit-Gujarati.ttf");
    }

    public static String showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        // Returns the message it was given, so a call can be used inline where the string is also
        // needed.
        return message;
    }

    public static Typeface typeFace(Context context, String typeFace) {
        Typeface typeFaces = Typeface.createFromAsset(context.getAssets(), typeFace);
        return typeFaces;
    }

    public static void ProgressDialog(Context context, String message) {
        // Each call replaces pDialog, so dismissProgressDialog acts only on the most recent
        // dialog.
        pDialog = new ProgressDialog(context);
        pDialog.setMessage(message);
        // The dialog cannot be dismissed with the back button, so it stays up until
        // dismissProgressDialog is called.
        pDialog.setCancelable(false);
        try {
            // Any failure to show the dialog, for example when the context's window is no longer
            // valid, is ignored so the caller carries on.
            pDialog.show();
        } catch (Exception e) {

        }
    }

    public static void dismissProgressDialog() {
        // The null check makes the method harmless to call before any progress dialog has been
        // created.
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();

    }

    public static Boolean check_internet(Context context) {
        // Creates a new ConnectionDetector on every call and also stores the result in the static
        // isInternetPresent.
        ConnectionDetector cd = new ConnectionDetector(context);

        isInternetPresent = cd.isConnectingToInternet();
        return isInternetPresent ? true : false;

    }

    public static void internetDialog(Context context) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(context.getResources().getString(R.string.internetDialogTitle));
        // The dialog cannot be cancelled, and its only button simply closes it.
        dialog.setMessage(context.getResources().getString(R.string.internetDialogMsg)).setCancelable(false)
                .setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                });
        AlertDialog alert = dialog.create();
        alert.show();
    }

    public static void ShowKeyBoard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard as a non-explicit request.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void HideKeyBoard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view must be attached to a window, because its window token tells the input method
        // which window to hide the keyboard for.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void loadFullAds(Context context) {
        // No ad request is made when the device is offline or when isShowAds is false.
        if (HellperClass.check_internet(context) && HellperClass.isShowAds)
            inrequestadd(context);
    }

    public static void inrequestadd(Context context) {
        // Each call creates a new InterstitialAd and replaces the previous one in mInterstitial.
        // The ad unit id is read from a string resource.
        mInterstitial = new InterstitialAd(context);
        mInterstitial.setAdUnitId(context.getResources().getString(R.string.add_interstitial_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitial.loadAd(adRequest);

    }

    public static void showDialog(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);

        // The button label is the fixed text "OK", not a string resource, and cancelling simply
        // closes the dialog.
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();
    }

    public static void showSnackBar(View view, String msg){
        // Concatenating with "" turns a null msg into the text "null" instead of failing.
        Snackbar.make(view, ""+msg, Snackbar.LENGTH_SHORT).show();
    }
}
