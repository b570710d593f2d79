/*
 * Hosts a Gujarati text editor screen with clear, paste, share, zoom and save actions, plus a
 * rating prompt and Google sign-in for saving text to a server. onCreateView sets up the drawer
 * toggle and the Google client, then defineId wires the views and calls init, which restores text,
 * may show the rating dialog and attaches the keyboard and scroll listeners. The editor text is
 * written to the activity's private preferences in onPause and read back in onResume when the
 * editor is empty. A save tap posts the text at once for a user already marked as logged in;
 * otherwise openGmail drives connect, then onConnected, getProfileInformation, saveLoginData and
 * finally makeSendMessage. The static fields (editor, font size, sign-in flags, Google client) are
 * shared by every instance of the fragment.
 */
package com.zalneno.viewingujarati.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zalneno.viewingujarati.MainActivity;
import com.zalneno.viewingujarati.R;
import com.zalneno.viewingujarati.TextGujaratiEditor;
import com.zalneno.viewingujarati.extra.AppPrefrence;
import com.zalneno.viewingujarati.extra.HellperClass;
import com.zalneno.viewingujarati.extra.SharedPreferenceClass;
import com.zalneno.viewingujarati.extra.SoftKeyboard;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.material.navigation.NavigationView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as both connection callback and failure listener on the Google client, so
 * onConnected and onConnectionFailed below drive the sign-in steps.
 */
public class HomeFragment extends Fragment implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Static, so the last created view's editor is reachable without a fragment reference; it is
     * replaced each time defineId runs.
     */
    public static EditText etMain;
    /**
     * Kept static alongside etMain and handed to SoftKeyboard in init.
     */
    public static InputMethodManager im;
    LinearLayout activityRootView;
    SoftKeyboard softKeyboard;
    Typeface gujratiText;

    RelativeLayout footerRelativeLayout;

    LinearLayout pasteLinearLayout, clearLinearLayout, shareLinearLayout, saveLinearLayout;
    /**
     * Reset to false again by the chained assignment that initialises setCheckFlag.
     */
    public static Boolean isFromOpetionmenu = false;
    LinearLayout menuLinearLayout;

    /* Zoom method declare here */
    public static float fontSize = 18;
    ImageView zoomInImageView, zoomOutImageView;
    RelativeLayout mainMsgRelativeLayout;
    ScrollView scrollView1;
    Animation anim = null;
    TranslateAnimation ani;
    /**
     * Flipped by onScrollChangedListener with a gap between its two thresholds, so small scrolls
     * near the top do not toggle it.
     */
    public boolean isVisible = false;





    Context context;

    /**
     * No-argument constructor used when the framework recreates the fragment; onCreate then fills
     * context from the activity.
     */
    public HomeFragment() {
    }

    /**
     * The stored context is overwritten by getActivity() in onCreate, so the value passed here
     * only matters before onCreate runs.
     */
    public HomeFragment(Context context) {
        this.context = context;
    }




    String message;
    TextView header;

    private ActionBarDrawerToggle mToggle;
    private DrawerLayout mDrawerLayout;
    private NavigationView mNavigationView;
    /**
     * Chained assignment: isFromOpetionmenu is set to false first and that same false is copied
     * into setCheckFlag.
     */
    public static Boolean setCheckFlag = isFromOpetionmenu = false;

    TextView headerTextView;
    AnimationDrawable logoAnimation;
    RatingBar rateRatingBar;


    public static boolean flag = false;

    /**
     * Created anew in every onCreateView and stopped in onDestroyView, so each view lifetime owns
     * its own queue.
     */
    RequestQueue mVolleyQueue;
    TextView[] page_text;

    String packageName = "com.greencom.gujaratiknowledge";
    String packageName1 = "com.zalneno.fullgujarati";

    /**********************************************/
    AppPrefrence appPrefrence;

    LinearLayout count_layout;
    StringRequest stringRequest;

    public static GoogleApiClient mGoogleApiClient;
    /**
     * Chosen in onResume from which of the two package names has a launch intent.
     */
    String packageNameFinal = "";
    /**
     * True while a sign-in resolution screen is open; onConnectionFailed ignores new failures
     * until it is cleared.
     */
    public static boolean mIntentInProgress;
    /**
     * Set when the user asks to sign in and cleared in onConnected; together with login it decides
     * whether a connection failure starts a resolution.
     */
    public static boolean mSignInClicked;

    /**
     * Last failure that has a resolution; openGmail uses its presence to choose between resolving
     * and connecting.
     */
    private ConnectionResult mConnectionResult;

    /**
     * Request code passed to startResolutionForResult; the result is delivered to the activity,
     * not to this fragment.
     */
    public static int RC_SIGN_IN = 0;
    private String personPhotoUrl, gpluse_id, user_name, user_email_id;
    /**
     * Local copy of the paste counter kept in preferences under "showAd".
     */
    int showAd = 0;
    int count = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment that the framework recreates comes through the no-argument constructor.
        context = getActivity();
    }

    /**
     * Set only by openGmail; tells saveLoginData to go on and post the editor text, and tells
     * makeSendMessage that a progress dialog is already showing.
     */
    Boolean login = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroups, Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_home, viewGroups, false);

        /**********************************************************/
        /********************* SIGN IN WITH GMAIL IMPLEMENT HERE********************/
        /**********************************************************/
        appPrefrence = new AppPrefrence(context);
        // A fresh queue per view; onDestroyView stops it, so requests still queued then are not
        // sent.
        mVolleyQueue = Volley.newRequestQueue(context);

        gujratiText = HellperClass.gf(context);

        mNavigationView = getActivity().findViewById(R.id.nav_view);
        mDrawerLayout = getActivity().findViewById(R.id.drawer_layout);

        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.app_name));


        // Binds the activity's toolbar and drawer to the toggle; syncState aligns the drawer icon
        // with the drawer's current open state.
        mToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawerLayout.addDrawerListener(mToggle);
        mToggle.syncState();

        // Marks the first navigation item as the current screen.
        mNavigationView.getMenu().getItem(0).setChecked(true);


        // The Google client is only built while the user is not marked as logged in; onStart makes
        // the same check before connecting, so the two conditions must stay in step.
        if (!appPrefrence.getGoogleLogin()) {
            // Initializing google plus api client
            mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this).addApi(Plus.API, Plus.PlusOptions.builder().build())
                    .addScope(Plus.SCOPE_PLUS_LOGIN).build();
        }


        // A profile saved earlier without a finished server registration is re-sent from
        // preferences without reconnecting to Google; login is false here, so saveLoginData only
        // stores the user id and does not post any text.
        if (!appPrefrence.getGoogleLogin() && appPrefrence.getAllreadyLogin()) {
            gpluse_id = appPrefrence.getGplusID();
            user_name = appPrefrence.getGplusUserName();
            user_email_id = appPrefrence.getGplusEmail();
            saveLoginData();
        }

        // Must run after the preferences and typeface are ready, since defineId applies the
        // typeface and init reads preferences.
        defineId(view);


        return view;
    }

    /**
     * Reads the incoming extras and only checks whether a "value" key is present.
     */
    public class CheckDownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            Bundle extras = intent.getExtras();

            // getExtras returns null for an intent without extras, hence the guard.
            if (extras != null) {
                extras.containsKey("value");
            }
        }
    }


    /**
     * Looks up every view and sets its listeners before init runs; the clear button's listener is
     * attached later in onResume.
     */
    private void defineId(View view) {
        etMain = view.findViewById(R.id.EditText01);

       /* Gujarati font for the editor */
        etMain.setTypeface(gujratiText);
        // Lets the editor scroll its own content.
        etMain.setMovementMethod(new ScrollingMovementMethod());



      /* Zoom mathod */
        zoomInImageView = view.findViewById(R.id.zoomInImageView);
        // Both zoom buttons share onClickListener, which branches on the view id.
        zoomInImageView.setOnClickListener(onClickListener);
        zoomOutImageView = view.findViewById(R.id.zoomOutImageView);
        zoomOutImageView.setOnClickListener(onClickListener);
        mainMsgRelativeLayout = view.findViewById(R.id.mainMsgRelativeLayout);



        clearLinearLayout = view.findViewById(R.id.clearLinearLayout);

      /* Paste the copied Gujarati text into the edittext */
        pasteLinearLayout = view.findViewById(R.id.pasteLinearLayout);
        pasteLinearLayout.setOnClickListener(onClickListener);

        /* Used for share message to other apps */
        shareLinearLayout = view.findViewById(R.id.shareLinearLayout);
        shareLinearLayout.setOnClickListener(onClickListener);

        /* Saved message to the server for the logged in user */
        saveLinearLayout = view.findViewById(R.id.saveLinearLayout);
        saveLinearLayout.setOnClickListener(onClickListener);


        /* Bottom menu, hidden while the soft keyboard is shown */
        menuLinearLayout = view.findViewById(R.id.menuLinearLayout);
        // Forced visible at start; the keyboard callbacks in init hide and show it afterwards.
        menuLinearLayout.setVisibility(View.VISIBLE);

        /* Root view used to detect the soft keyboard */
        activityRootView = view.findViewById(R.id.mainRelativeLayout);

        /* scroll view for edittext */
        scrollView1 = view.findViewById(R.id.scrollView1);

        // init relies on etMain, menuLinearLayout, activityRootView and scrollView1, which are all
        // assigned above.
        init();
    }

    /**
     * Reads the theme's action bar size in pixels, loads the hide/show animations and attaches the
     * scroll listener; must run after scrollView1 is assigned.
     */
    private void AnimatonWhileScroll() {
        TypedArray styledAttributes = getActivity().getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.actionBarSize});
        // Index 0 is the only attribute requested; 0 is the fallback if the theme does not define
        // it.
        mActionBarHeight = styledAttributes.getDimension(0, 0);
        styledAttributes.recycle();
        // Scaled by 2.5; a theme value of 100 px would be stored as 250.
        mActionBarHeight *= 2.5;

        animHide = AnimationUtils.loadAnimation(getActivity(), R.anim.view_hide);
        animShow = AnimationUtils.loadAnimation(getActivity(), R.anim.view_show);
         /* Scroll listener for the scroll view */
        scrollView1.getViewTreeObserver().addOnScrollChangedListener(onScrollChangedListener);
    }

    /* Initialize all parameters  */

    private void init() {

        /* Clear the fragment back stack */
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // With a null name and the inclusive flag, each call asks for the whole back stack to be
        // popped; the pops are queued rather than run at once, so the count does not shrink while
        // the loop runs.
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        /* Rate App dialog setup */

        String isGiveRating = SharedPreferenceClass.getSharedPreferencesString(getActivity(), "isGiveRating");
        // The dialog is considered for every value except exactly "yes", which the OK button
        // stores; RatingDialog applies its own counter check on top.
        if (isGiveRating == null || isGiveRating.equals("") || !isGiveRating.equals("yes")) {
            RatingDialog();
        }


        // Gives the editor focus and keeps it editable so typing can start right away.
        etMain.requestFocus();
        etMain.setFocusableInTouchMode(true);
        etMain.setEnabled(true);

        // Attached before any setText below, so restored and pasted text also passes through this
        // watcher.
        etMain.addTextChangedListener(new TextGujaratiEditor(etMain));


        im = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // SoftKeyboard watches the root layout to report keyboard show and hide events.
        softKeyboard = new SoftKeyboard(activityRootView, im);
        softKeyboard.setSoftKeyboardCallback(new SoftKeyboard.SoftKeyboardChanged() {

            @Override
            public void onSoftKeyboardHide() {
                // Posted with runOnUiThread so the menu is changed on the main thread whichever
                // thread the callback arrives on.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        menuLinearLayout.setVisibility(View.VISIBLE);

                    }
                });
            }

            @Override
            public void onSoftKeyboardShow() {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {

                        menuLinearLayout.setVisibility(View.GONE);
                    }
                });
            }
        });


        SharedPreferenceClass.getSharedPreferencesInteger(context, "isCleared");

        // A stored 1 means the user pressed clear; nothing in this class sets the flag back, so
        // the editor then starts empty on every later view.
        if ((SharedPreferenceClass.getSharedPreferencesInteger(context, "isCleared")) == 1) {
            etMain.setText("");
        } else {
            // If CopyText is unset, isContentGujarati throws on the null string and the empty
            // catch leaves the editor unchanged.
            try {
                String setTextValue = SharedPreferenceClass.getSharedPreferencesString(context, "CopyText");
                if (isContentGujarati(setTextValue)) {
                    etMain.setText(setTextValue);
                }
            } catch (Exception e) {
            }
        }

        // Runs last, once the views used by the scroll listener exist.
        AnimatonWhileScroll();

    }


    /**
     * Returns true as soon as one of the first 51 characters (indices 0 to 50) is in the Gujarati
     * Unicode block; for "abc ક" it returns true at index 4.
     */
    private boolean isContentGujarati(String content) {

        // Text whose first Gujarati character is at index 51 or later, or an empty string, gives
        // false; a null string throws here and each caller catches it.
        for (int i = 0; i < content.length() && i <= 50; i++) {
            if (Character.UnicodeBlock.GUJARATI == Character.UnicodeBlock.of(content.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    Dialog dialog;

    /**
     * Shows the rating dialog only when the stored "ratingPopupCount" is exactly 5, then resets it
     * to "0"; the stored value must parse as an integer.
     */
    private void RatingDialog() {

        String ratingPopupCount = SharedPreferenceClass.getSharedPreferencesString(context, "ratingPopupCount");

        // An unset counter or any value other than 5 returns before building the dialog.
        if (ratingPopupCount == null || Integer.parseInt(ratingPopupCount) != 5) {
            return;
        }

        // Kept in a field so the OK button's listener can dismiss it.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated with no parent; the dialog window supplies the layout parameters when
        // setContentView runs.
        View dialogView = inflater.inflate(R.layout.dialog_rating, null);
        dialog.setContentView(dialogView);


        header = dialog.findViewById(R.id.header);
        header.setTypeface(gujratiText);
        header.setMovementMethod(new ScrollingMovementMethod());
        String msg = getResources().getString(R.string.rating_message);
        header.setText(msg);

        rateRatingBar = dialog.findViewById(R.id.rateRatingBar);
        // Tints the stars' progress drawable yellow.
        DrawableCompat.setTint(rateRatingBar.getProgressDrawable(), Color.YELLOW);

        rateRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                String rating_value = String.valueOf(rating);
            }
        });


        // The OK press stores "yes" for isGiveRating, so init stops offering the dialog whatever
        // rating was chosen.
        Button okButton = dialog.findViewById(R.id.okButton);
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                SharedPreferenceClass.setSharedPreferencesString(getContext(), "isGiveRating", "yes");

                // Four stars or more opens the store page; 3.5 stars shows a thank-you toast and
                // opens an email chooser instead.
                if (rateRatingBar.getRating() >= 4) {
                    dialog.dismiss();
                    SetRateApp();
                } else {
                    dialog.dismiss();
                    HellperClass.showToast(getActivity(), getString(R.string.thanks_for_rating));
                    sendRateMail("");
                }
            }
        });

        // The reset below runs right after show, not when the user answers.
        dialog.show();


        // Always true here, because the earlier check returned unless the count parsed to 5; the
        // counter goes back to "0".
        if (ratingPopupCount.equalsIgnoreCase("5")) {
            SharedPreferenceClass.setSharedPreferencesString(getActivity(), "ratingPopupCount", "0");
        }
    }


    /**
     * Opens an email chooser addressed to the app's recipient string with the given body; the
     * low-rating path passes an empty body.
     */
    public void sendRateMail(String message) {
        String emailIdOfRecipient = getString(R.string.app_recipient);
        String emailSubject = getString(R.string.app_subject);
        String[] to = {emailIdOfRecipient};
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
        Uri data = Uri.parse(getString(R.string.app_recipient));
        // The final MIME type is set by the setType call two lines below.
        emailIntent.setDataAndType(data, "message/rfc822");
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, emailSubject);
        emailIntent.setType("text/html");
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
        try {
            // When no app handles the chooser intent, a toast is shown instead.
            startActivity(Intent.createChooser(emailIntent, getString(R.string.email_choose_from_client)));
        } catch (ActivityNotFoundException ex) {
            HellperClass.showToast(getActivity(), getString(R.string.email_no_client));
        }
    }

    /**
     * Needs a network check first; tries the market: scheme and, if no app handles it, the https
     * store page, and shows a toast only if both fail.
     */
    private void SetRateApp() {
        if (HellperClass.check_internet(context)) {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW);
            // The package name comes from the running context, so the link always points at this
            // app's store entry.
            rateIntent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
            boolean marketFound = MyStartActivity(rateIntent);
            if (!marketFound) {
                rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
                marketFound = MyStartActivity(rateIntent);
                if (!marketFound) {
                    HellperClass.showToast(getActivity(), getString(R.string.rate_app_not_open));
                }
            }
        } else
            HellperClass.showToast(getActivity(), getString(R.string.offline_message));
    }

    /**
     * Returns false instead of throwing when no activity can handle the intent, letting SetRateApp
     * try its fallback.
     */
    private boolean MyStartActivity(Intent aIntent) {
        try {
            startActivity(aIntent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

      /* Scroll listener, tracks whether the scroll view has left the top */

    private Animation animHide, animShow;
    /**
     * Set in AnimatonWhileScroll.
     */
    private float mActionBarHeight;


    /**
     * Hysteresis on scroll position: above 200 px marks isVisible true, back at 0 or less marks it
     * false; scrolling 250, then 100, then 0 gives true, true, false.
     */
    ViewTreeObserver.OnScrollChangedListener onScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        public void onScrollChanged() {
            float y = scrollView1.getScrollY(); // For ScrollView
            // The isVisible checks keep each branch from re-setting a flag that already has that
            // value.
            if (y > 200 && !isVisible) {
                isVisible = true;
            } else if (y <= 0 && isVisible) {
                isVisible = false;
            }
        }
    };
    /**
     * Rebinds the clear button, reapplies the clear flag, picks packageNameFinal and restores
     * saved text when the editor is empty.
     */
    @Override
    public void onResume() {
        super.onResume();

        // The clear button gets its listener here rather than in defineId, so it only responds
        // once the fragment has resumed.
        clearLinearLayout.setOnClickListener(onClickListener);

        SharedPreferenceClass.getSharedPreferencesInteger(getActivity(), "isCleared");

        // Runs before the restore step below; an editor emptied here is then refilled with the
        // text onPause stored, if any.
        if ((SharedPreferenceClass.getSharedPreferencesInteger(getActivity(), "isCleared")) == 1) {
            etMain.setText("");
        }

        menuLinearLayout.setVisibility(View.VISIBLE);


        // Read before the install checks so the counter can be increased by one when neither
        // package is installed.
        int is_cach_clean = SharedPreferenceClass.getSharedPreferencesInteger(getActivity(), "load_ad");
        // If the first package is installed the second name is chosen, and if only the second is
        // installed the first is chosen.
        if (isAppInstalled(packageName) || isAppInstalled(packageName1)) {
            if (isAppInstalled(packageName)) {
                packageNameFinal = packageName1;
            } else {
                packageNameFinal = packageName;
            }
        } else {
            // Only when neither package is installed does load_ad grow, and FullRoot then picks
            // between the two names.
            SharedPreferenceClass.setSharedPreferencesInteger(getActivity(), "load_ad", is_cach_clean + 1);
            if (SharedPreferenceClass.getSharedPreferencesBoolean(getActivity(), "FullRoot")) {
                packageNameFinal = packageName;
            } else {
                packageNameFinal = packageName1;
            }
        }


        /* Restore preferences EditText Value after pressBack Button */
        if (etMain.length() != 0) {
            // Existing editor content takes precedence over the saved text.
            return;
        }
        // The same per-activity preferences file that onPause writes to under "text".
        SharedPreferences settings = getActivity().getPreferences(Activity.MODE_PRIVATE);
        String restoredText = settings.getString("text", null);
        if (restoredText != null) {
            // Computed from the restored length but not used for the cursor.
            int selectionPosition = restoredText.length();
            etMain.setText(restoredText);


        }
    }



  /* Function for show alert dialog */


    public void showAlertDialogMessage(String message) {

        // Shows a dialog with the given message and a single OK button.
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle(getResources().getString(R.string.alert_title)); // Setting Dialog Title
        alertDialog.setMessage(message);// Setting Dialog Message
        // The empty listener is enough, since AlertDialog closes itself after a button is pressed.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.alert_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show(); // Showing Alert Message
    }


    /**
     * Saves the editor text on every pause so onResume can restore it after the view is rebuilt.
     */
    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences settings = getActivity().getPreferences(Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // commit writes synchronously, so the text is on disk before the fragment moves on.
        editor.putString("text", etMain.getText().toString());

        // Commit the edits!
        editor.commit();

    }


    /**
     * One listener for every action button, branching on the clicked view's id.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {


                case R.id.clearLinearLayout:
                    // The flag is stored before clearing so init and onResume keep the editor
                    // empty later.
                    SharedPreferenceClass.setSharedPreferencesInteger(getActivity(), "isCleared", 1);
                    etMain.setText("");
                    break;

                case R.id.pasteLinearLayout:

                    // Count paste clicks in preferences
                    showAd = SharedPreferenceClass.getSharedPreferencesInteger(getActivity(), "showAd");
                    // The counter is increased and stored on every paste tap, even when the paste
                    // fails; a stored 9 becomes 10.
                    showAd++;
                    int mod = showAd % 10;
                    SharedPreferenceClass.setSharedPreferencesInteger(getActivity(), "showAd", showAd);

                    try {
                        // Text comes from the "CopyText" preference rather than the system
                        // clipboard.
                        String setTextValue = SharedPreferenceClass.getSharedPreferencesString(getActivity(), "CopyText");
                        // With no stored text this throws on the null string, and the catch below
                        // shows the "please copy text" toast.
                        Log.d("TXTXTXT__", " :::  " + setTextValue.length());

                        // Non-Gujarati text leaves the editor as it was and shows a toast.
                        if (isContentGujarati(setTextValue)) {
                            etMain.setText("");
                            etMain.setText(setTextValue);
                        } else {
                            HellperClass.showToast(getActivity(), getString(R.string.please_copy_paste_only_gujrati_text_));
                        }
                    } catch (Exception e) {
                        HellperClass.showToast(getActivity(), getString(R.string.please_copy_text_));
                    }


                    break;

                case R.id.shareLinearLayout:
                    // Sharing is refused for an empty editor.
                    if ((etMain.getText().toString()) != null && !etMain.getText().toString().equals("")) {
                        ActionShare();
                    } else {
                        HellperClass.showToast(getActivity(), getString(R.string.please_copy_text_));
                    }
                    break;

                case R.id.saveLinearLayout:

                    // Empty editor text is refused before any network or sign-in work starts.
                    if (etMain.getText().length() == 0) {
                        HellperClass.showToast(getActivity(), getString(R.string.please_copy_text_));
                        return;
                    }

                    // A user already registered posts straight away with the stored user id and
                    // skips the Google flow.
                    if (appPrefrence.getGoogleLogin()) {
                        if (HellperClass.check_internet(getActivity())) {
                            makeSendMessage(appPrefrence.getUserId());
                        } else {
                            Toast.makeText(getActivity(), getResources().getString(R.string.offline_message), Toast.LENGTH_SHORT).show();

                        }
                        return;
                    }

                    // Sign-in starts only when MainActivity reports the permissions as granted.
                    if (MainActivity.checkAndRequestPermissions(0, getActivity())) {
                        openGmail();
                    }
                    break;


                case R.id.zoomInImageView:
                    ZoomIn();
                    break;
                case R.id.zoomOutImageView:
                    ZoomOut();
                    break;
            }

        }
    };


  /* Zoom function */

    private void ZoomIn() {
        // fontSize is static, starts at 18 and moves in steps of 3, so 39 is reached after seven
        // zoom-ins and is the upper limit.
        if (fontSize == 39) {
            zoomInImageView.setClickable(true);
            return;
        } else {
            zoomInImageView.setClickable(true);
            // 18 becomes 21, then 24, and so on up to 39.
            fontSize = fontSize + 3;
            etMain.setTextSize(fontSize);
        }

    }

    /**
     * Lowers the size by 3 but never below 18, which is where zooming started.
     */
    private void ZoomOut() {
        zoomInImageView.setClickable(true);
        // From 21 this gives 18, which is not above 18, so the else branch pins it at 18.
        fontSize = fontSize - 3;
        if (fontSize > 18) {
            etMain.setTextSize(fontSize);
        } else {
            // The unary plus leaves the value 18 unchanged.
            fontSize = +18;
            etMain.setTextSize(+18);
        }

    }

    /**
     * Shares the editor text with the app's share link appended after a blank line through the
     * system chooser.
     */
    public void ActionShare() {

        Intent intent = new Intent(Intent.ACTION_SEND, null);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, etMain.getText().toString() + "\n\n" + getResources().getString(R.string.share_link));

        startActivity(Intent.createChooser(intent, "Share"));

    }

    /**
     * Treats a package as installed only when it has a launch intent, so a package without a
     * launcher activity counts as absent.
     */
    protected boolean isAppInstalled(String url) {
        Intent mIntent = getActivity().getPackageManager().getLaunchIntentForPackage(url);
        if (mIntent != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Undoes the listener added in AnimatonWhileScroll and stops this view's Volley queue before
     * the view goes away.
     */
    @Override
    public void onDestroyView() {
        scrollView1.getViewTreeObserver().removeOnScrollChangedListener(onScrollChangedListener);
        // Stopping halts dispatch of requests still waiting in the queue.
        mVolleyQueue.stop();
        super.onDestroyView();
    }

    /**
     * Connects before super.onStart; the client exists only when the user is not marked as logged
     * in, matching the check in onCreateView.
     */
    @Override
    public void onStart() {
        if (!appPrefrence.getGoogleLogin()) {
            mGoogleApiClient.connect();
        }
        super.onStart();

    }

    /**
     * Disconnects only a client that exists and is connected.
     */
    @Override
    public void onStop() {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        super.onStop();
    }


    /**
     * Starts sign-in for a save tap: with a stored failure it resolves that failure, otherwise it
     * connects and lets the callbacks continue.
     */
    private void openGmail() {
        // Set before connecting so saveLoginData later posts the editor text and
        // onConnectionFailed starts a resolution.
        login = true;
        if (HellperClass.check_internet(getActivity())) {
            try {
                // mConnectionResult is only set by onConnectionFailed, so the first tap usually
                // connects and a later tap resolves.
                if (mConnectionResult != null) {
                    googlePlusLogin();
                } else {
                    mGoogleApiClient.connect();
                }
            } catch (Exception e) {

            }
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.offline_message), Toast.LENGTH_SHORT).show();
        }
    }


    /**************************************/
    /*********** google plus *****************/
    /**************************************/
    private void googlePlusLogin() {
        // Does nothing while a connection attempt is already running.
        if (!mGoogleApiClient.isConnecting()) {
            mSignInClicked = true;
            resolveSignInError();
        }
    }

    /**
     * Reached when connecting succeeds; marks the account as signed in and starts the profile and
     * registration chain.
     */
    @Override
    public void onConnected(Bundle bundle) {
        mSignInClicked = false;
        // The flag that onCreateView checks to re-send a saved profile.
        appPrefrence.setAllreadyLogin(true);
        getProfileInformation();
    }

    /**
     * Reconnects right away after a suspension.
     */
    @Override
    public void onConnectionSuspended(int i) {
        mGoogleApiClient.connect();

    }

    /**
     * Opens the Play services resolution screen for the stored failure; if the intent cannot be
     * sent it clears the flag and reconnects.
     */
    private void resolveSignInError() {
        // Needs mConnectionResult to be set; callers only reach here after onConnectionFailed
        // stored one.
        if (mConnectionResult.hasResolution()) {
            try {
                mIntentInProgress = true;
                mConnectionResult.startResolutionForResult(getActivity(), RC_SIGN_IN);
            } catch (IntentSender.SendIntentException e) {
                mIntentInProgress = false;
                mGoogleApiClient.connect();
            }
        }
    }

    /**
     * Failures without a resolution show the Play services error dialog; resolvable ones are
     * stored and resolved only after a sign-in request.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        if (!result.hasResolution()) {
            GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(),
                    getActivity(), 0).show();
            return;
        }

        // While a resolution screen is open, further failures are ignored so only one resolution
        // is started.
        if (!mIntentInProgress) {
            mConnectionResult = result;

            // A failure during the automatic connect from onStart is only stored; it is resolved
            // when the user has tapped save.
            if (mSignInClicked || login) {
                resolveSignInError();
            }
        }
    }

    /**
     * Copies the signed-in user's id, name, account email and photo URL into preferences, then
     * registers them with the server.
     */
    private void getProfileInformation() {
        try {
            // A null person shows a toast and skips registration; any exception is printed and the
            // chain stops.
            if (Plus.PeopleApi.getCurrentPerson(mGoogleApiClient) != null) {
                Person currentPerson = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);
                gpluse_id = currentPerson.getId();
                user_name = currentPerson.getDisplayName();
                user_email_id = Plus.AccountApi.getAccountName(mGoogleApiClient);
                personPhotoUrl = currentPerson.getImage().getUrl();

                appPrefrence.setGplusEmail(user_email_id);
                appPrefrence.setGplusID(gpluse_id);
                appPrefrence.setGplusUserName(user_name);
                appPrefrence.setGplusImage(personPhotoUrl);
                // Registration needs gpluse_id, user_name and user_email_id, which are assigned
                // just above.
                saveLoginData();
            } else {
                Toast.makeText(getActivity(),
                        "Person information is null", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts the profile fields to the registration endpoint; on success stores the returned user
     * id and marks the user as logged in, then posts the editor text if a save tap started the
     * flow.
     */
    private void saveLoginData() {

        // Shown here and dismissed on every exit path of the response, unless makeSendMessage
        // takes over the dialog.
        HellperClass.ProgressDialog(getActivity(), "Please Wait..");

        stringRequest = new StringRequest(
                Request.Method.POST, HellperClass.registerMessage,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Each nested level is read with getString and parsed again, so it
                            // works whether the server sends nested objects or JSON strings; data
                            // {"user_detail":{"user_id":"42"}} gives USER_ID "42".
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equals("success")) {
                                String data = jsonObject.getString("data");
                                JSONObject jsonObject1 = new JSONObject(data);
                                String user_detail = jsonObject1.getString("user_detail");
                                JSONObject jsonObject2 = new JSONObject(user_detail);
                                String USER_ID = jsonObject2.getString("user_id");
                                // From now on a save tap skips Google sign-in and posts directly.
                                appPrefrence.setUserId(USER_ID);
                                appPrefrence.setGoogleLogin(true);
                                // The editor text is posted only after a save tap (openGmail).
                                if (login) {
                                    makeSendMessage(USER_ID);
                                } else {
                                    HellperClass.dismissProgressDialog();
                                }

                            } else {
                                // A non-success status only closes the progress dialog; the user
                                // is not marked as logged in.
                                HellperClass.dismissProgressDialog();
                            }
                        } catch (JSONException e) {
                            HellperClass.dismissProgressDialog();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        HellperClass.dismissProgressDialog();
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Read when Volley builds the request body, so the fields must already be set when
                // the request is queued.
                Map<String, String> params = new HashMap<>();

                params.put("email_id", user_email_id);
                params.put("name", user_name);
                params.put("gplus_id", gpluse_id);

                return params;
            }
        };
        // Caching is off so each post reaches the server.
        stringRequest.setShouldCache(false);
        mVolleyQueue.add(stringRequest);
    }

    /* Send message to server */
    private void makeSendMessage(final String user_id) {
        // With login true, saveLoginData has already shown a progress dialog, so a second one is
        // not opened.
        if (!login) {
            HellperClass.ProgressDialog(getActivity(), "Please Wait..");

        }
        // Post params to be sent to the server

      /* Create volley object */
        stringRequest = new StringRequest(
                Request.Method.POST, HellperClass.Save_Message,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            // Both outcomes show the server's "data" text as a toast and close the
                            // progress dialog.
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equals("success")) {
                                String data = jsonObject.getString("data");
                                // Only a successful save increases the stored count, and
                                // MainActivity.count is updated to the same value.
                                int savedCount = appPrefrence.getSavedMessageCount() + 1;
                                appPrefrence.setSavedMessageCount(savedCount);
                                MainActivity.count = savedCount;
                                Toast.makeText(context, "" + data, Toast.LENGTH_LONG).show();
                            } else {
                                String data = jsonObject.getString("data");
                                Toast.makeText(context, "" + data, Toast.LENGTH_LONG).show();
                            }
                            HellperClass.dismissProgressDialog();

                        } catch (JSONException e) {
                            HellperClass.dismissProgressDialog();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        HellperClass.dismissProgressDialog();
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                // The editor text is read when Volley builds the body, not when the request is
                // queued, so edits made in between are included.
                params.put("message", etMain.getText().toString());
                params.put("user_id", "" + user_id);


                return params;
            }
        };
        // Disabled caching keeps each save request going to the server.
        stringRequest.setShouldCache(false);
        mVolleyQueue.add(stringRequest);
    }

}
