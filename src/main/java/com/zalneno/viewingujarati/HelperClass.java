/*
 * Static helpers for a connectivity check, an in-app rating dialog, a feedback email and small
 * dialogs or toasts. In the rating flow, the rate-now button in showSayThanksDialog sends 1 to 4
 * stars to reportBug, which builds an email with device details. It sends 5 stars to
 * showRateDialog, which opens the store listing. The dialog's views, the preferences and the rate
 * flag live in static fields that each showSayThanksDialog call overwrites, so listeners read the
 * most recently built dialog.
 */
package com.zalneno.viewingujarati;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class HelperClass {
    public static final String JSON_URL = "http://api.example/apps/viewin/api/1.0/viewin_gujarati_data.php";
    public static String deviceConnectiontype = "Mobile";
    static Boolean isInternetPresent = false;
    private static RatingBar rating_bar;
    static SharedPreferences sharedPreferences;
    private static TextView mTextViewRatingValue;
    static boolean rate = false;

    /**
     * Asks ConnectionDetector whether a connection is up, stores the answer in isInternetPresent
     * and returns it.
     */
    public static Boolean check_internet(Context mContext) {
        ConnectionDetector cd = new ConnectionDetector(mContext);
        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent)
            return true;
        else
            return false;
    }

    /**
     * Builds and shows a non-cancelable rating dialog with the given title and message. show()
     * returns at once, so the result is the rate flag as left by earlier clicks in this process,
     * or false if there were none.
     */
    public static boolean showSayThanksDialog(final Context mContext, String mTitle, String mMessage, int mIcon, int mCount) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        final View mRateDialogView = View.inflate(mContext, R.layout.dialog_say_thanks, null);
        final AlertDialog mAlertDialog = new AlertDialog.Builder(mContext).setView(mRateDialogView).setCancelable(false).create();
        TextView txtTitle = mRateDialogView.findViewById(R.id.txt_rate_title);
        Button mBtnRateNow = mRateDialogView.findViewById(R.id.btn_rate_now);
        Button mBtnRateLater = mRateDialogView.findViewById(R.id.btn_later);
        TextView txtMessage = mRateDialogView.findViewById(R.id.txt_rate_message);
        mTextViewRatingValue = mRateDialogView.findViewById(R.id.textview_rate_app_value);
        rating_bar = mRateDialogView.findViewById(R.id.rating_bar);
        // Whole-star steps keep ratings at 0.0 to 5.0 in steps of one, which the exact comparisons
        // in the listener and the rate-now button rely on.
        rating_bar.setStepSize(1.0f);
        rating_bar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Picks the label for the chosen star count; a rating of 0 matches no branch and
                // leaves the previous label in place.
                if (rating_bar.getRating() == 1.0) {
                    mTextViewRatingValue.setText(mContext.getResources().getString(R.string.rate_app_one_star));
                } else if (rating_bar.getRating() == 2.0) {
                    mTextViewRatingValue.setText(mContext.getResources().getString(R.string.rate_app_two_star));
                } else if (rating_bar.getRating() == 3.0) {
                    mTextViewRatingValue.setText(mContext.getResources().getString(R.string.rate_app_three_star));
                } else if (rating_bar.getRating() == 4.0) {
                    mTextViewRatingValue.setText(mContext.getResources().getString(R.string.rate_app_four_star));
                } else if (rating_bar.getRating() == 5.0) {
                    mTextViewRatingValue.setText(mContext.getResources().getString(R.string.rate_app_five_star));
                }
            }
        });
        // Layer 2 of the rating bar's layer list is the filled-star progress layer, so tinting it
        // with SRC_ATOP colours only the selected stars.
        LayerDrawable stars = (LayerDrawable) rating_bar.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(ContextCompat.getColor(mContext, R.color.title), PorterDuff.Mode.SRC_ATOP);
        txtMessage.setText(mMessage);
        txtTitle.setText(mTitle);

        mBtnRateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both preference flags are written before the rating is checked, so a press with
                // zero stars still records them. apply saves in the background, while commit
                // writes at once.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("rate", 1);
                editor.apply();
                rate = true;
                SharedPreferences.Editor editor2 = mContext.getSharedPreferences("My App", Context.MODE_PRIVATE).edit();
                editor2.putString("rate", "true");
                editor2.commit();

                // Example: 3 stars sends a feedback email with a blank feedback text and rating
                // 3.0, then closes the dialog. 0 stars only shows a snackbar and leaves the
                // non-cancelable dialog open. 5 stars opens the store listing.
                if (rating_bar.getRating() >= 1.0 && rating_bar.getRating() < 5.0) {
                    reportBug(mContext, mContext.getString(R.string.app_recipient), mContext
                            .getString(R.string.rate_app_feedback), " ", rating_bar.getRating());
                    mAlertDialog.dismiss();
                } else if (rating_bar.getRating() == 0.0) {
                    Snackbar.make(mRateDialogView, mContext.getString(R.string.rate_app_zero_star), Snackbar.LENGTH_SHORT).show();
                } else {
                    showRateDialog(mContext);
                    mAlertDialog.dismiss();
                }
            }
        });

        mBtnRateLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Later closes the dialog without touching the stored preferences.
                rate = false;
                mAlertDialog.dismiss();
            }
        });
        mAlertDialog.show();
        return rate;
    }

    /**
     * Opens the app's store page through the market: scheme, and falls back to the web listing
     * when no installed app handles that scheme.
     */
    private static void showRateDialog(Context mContext) {
        String mPackageName = mContext.getPackageName();
        try {
            Intent mInetnt = new Intent(Intent.ACTION_VIEW);
            mInetnt.setData(Uri.parse("market://details?id=" + mPackageName));
            mContext.startActivity(mInetnt);
        } catch (ActivityNotFoundException activityNotFoundException) {
            Intent mIntent = new Intent(Intent.ACTION_VIEW);
            mIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + mPackageName));
            mContext.startActivity(mIntent);
        }
    }

    /**
     * Collects the app version, manufacturer and model, Android release and API level, and network
     * country. It then opens an email chooser addressed to mRecipient, with a fixed subject and
     * these details in the body.
     */
    public static void reportBug(Context mContext, String mRecipient, String mTitle, String mFeedback, float rate) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String appVersionName = packageInfo.versionName;
        String deviceModel = android.os.Build.MANUFACTURER + " " + Build.MODEL;
        String androidVersion = android.os.Build.VERSION.RELEASE;
        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        String country = "";
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService
                    (Context.TELEPHONY_SERVICE);
            // The network's ISO country code becomes a display name through a Locale with an empty
            // language; for example, "in" gives India in an English locale. Any failure leaves
            // country empty.
            String countryCode = tm.getNetworkCountryIso();
            Locale loc = new Locale("", countryCode);
            country = loc.getDisplayCountry();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, Boolean> settings = new HashMap<String, Boolean>();

        String subject = mContext.getResources().getString(R.string.app_feedback_subject);
        String[] recipients = {mRecipient};

        final Intent mEmailIntent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type steers the chooser toward email clients.
        mEmailIntent.setType("message/rfc822");
        mEmailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
        mEmailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        String data = "";
        for (Map.Entry<String, Boolean> entry : settings.entrySet()) {
            if (entry.getKey().trim().length() > 0)
                data = data + entry.getKey() + " : " + (entry.getValue() ? "YES" : "NO") + "\n";
        }
        // The body starts with the feedback and the rating, then the device lines. For example,
        // one space of feedback and rating 4.0 give a first line ending in that space and a second
        // line reading Rating :4.0.
        data = "Feedback/Suggestion : " + mFeedback + "\nRating :" + rate;
        mEmailIntent.putExtra(Intent.EXTRA_TEXT, data + "\n\nDevice Information :\n" + mContext.getResources().
                getString(R.string.app_name) + "\nVersion : " + appVersionName + "\nDevice Name : " + deviceModel + "\nAndroid API : " + sdkVersion + "\nAndroid Version : " + androidVersion + "\nCountry : " + country);

        try {
            //start email intent
            mContext.startActivity(Intent.createChooser(mEmailIntent, mContext.getString(R.string.email_choose_from_client)));
        } catch (android.content.ActivityNotFoundException ex) {
            // When no app can take the chooser, a plain message dialog with an empty title reports
            // it instead.
            showDialog(mContext, "", mContext.getResources().getString(R.string.email_no_client));
        }
    }


    /**
     * Shows a simple alert whose OK button just cancels it.
     */
    private static void showDialog(Context mContext, String mTitle, String mMessage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mTitle);
        builder.setMessage(mMessage);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Prefixing an empty string turns a null status into the text null, so makeText never receives
     * null.
     */
    public static void ToastDebug(final Context c, final String status) {
        Toast.makeText(c, "" + status, Toast.LENGTH_SHORT).show();
    }
}
