/*
 * Runs the app's main screen: a navigation drawer that swaps home, saved-message and privacy
 * fragments, a popup switch kept in preferences, and a saved-message counter. Creation and each
 * resume read flags from AppPrefrence and SharedPreferenceClass to decide which update, rating,
 * cleanup and transfer prompts appear. A save requested from outside the activity passes through
 * Google sign-in (onConnected, then getProfileInformation), server registration (saveLoginData)
 * and the post itself (makeSendMessage). Each resume also loads a JSON feed that builds
 * dismissible banners and may prompt for an update or a transfer. The back key pops the message
 * view, closes the drawer, or offers an exit dialog that promotes another app.
 */
package com.zalneno.viewingujarati;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.zalneno.viewingujarati.extra.AppPrefrence;
import com.zalneno.viewingujarati.extra.HellperClass;
import com.zalneno.viewingujarati.extra.SharedPreferenceClass;
import com.zalneno.viewingujarati.fragment.HomeFragment;
import com.zalneno.viewingujarati.fragment.PrivacyPolicyFragment;
import com.zalneno.viewingujarati.fragment.SavedMessageFragment;
import com.zalneno.viewingujarati.model.OtherappsModel;
import com.zalneno.viewingujarati.updatechecker.utils.orientation.OrientationUtils;
import com.zalneno.viewingujarati.updatechecker.utils.versioning.DefaultArtifactVersion;
import com.facebook.FacebookSdk;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides being the screen, the activity receives drawer item taps and the Google client callbacks
 * onConnected, onConnectionSuspended and onConnectionFailed, which carry the sign-in steps of the
 * save flow.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * onKeyDown reads this to decide what back does: the value "message" means an open message
     * view that is popped off fragmentManager's back stack instead of leaving.
     */
    public static String frgmentState = "home";
    public static FragmentTransaction fragmentTransaction;
    /**
     * Static manager whose back stack onKeyDown pops while frgmentState is "message".
     */
    public static FragmentManager fragmentManager;
    public static Fragment fragment;
    public static int msgCount;

    /**
     * Static client for the sign-in flow. onCreate and onResume build it only while getGoogleLogin
     * is false, onStart connects it under the same condition, and onStop disconnects it if
     * connected.
     */
    public static GoogleApiClient mGoogleApiClient;
    /**
     * mIntentInProgress is true between startResolutionForResult and onActivityResult, and stops
     * onConnectionFailed from replacing mConnectionResult meanwhile. mSignInClicked marks a
     * sign-in the user started, so a failure gets resolved.
     */
    public static boolean mSignInClicked, mIntentInProgress;
    /**
     * Saved-message count in memory. getMessageCount sets it from the server, makeSendMessage from
     * the local total, and the drawer listener from AppPrefrence before it writes it into
     * msgCountSize.
     */
    public static Integer count = 0;
    /**
     * Request code handed to startResolutionForResult. onActivityResult handles it in its final
     * branch, after the overlay and fragment request codes have been ruled out.
     */
    public static int RC_SIGN_IN = 123;
    /**
     * Counter text inside the action view of drawer item 2, filled in onDrawerStateChanged.
     */
    public static TextView msgCountSize;
    /**
     * Native ad unit passed to AdLoader.Builder in refreshAdDrawer.
     */
    private static final String ADMOB_AD_UNIT_ID_Drawer_Native = "ca-app-pub-0000000000000000/0000000000";
    /**
     * Drawer slot for the native ad. Each ad that loads replaces its content.
     */
    private FrameLayout mFramLayoutDrawerAds;
    private AppBarLayout appbar_nav;
    /**
     * The "My App" preferences file. The no-argument showSayThanksDialog writes "rate" here
     * through editor, and multiHeader reads it to drop the rate banner.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    private ConnectionResult mConnectionResult;
    /**
     * Switch in the action view of drawer item 1. Its checked state mirrors the "checked"
     * preference read at startup and written by popupactionNew.
     */
    private SwitchCompat popupToggle;
    AppPrefrence appPrefrence;
    RequestQueue mVolleyQueue;
    /**
     * Shared field reassigned by getMessageCount, saveLoginData and makeSendMessage. Each replaces
     * the previous reference, while any request already queued keeps running in mVolleyQueue.
     */
    StringRequest stringRequest;
    /**
     * Candidate apps for the exit dialog, parsed from the feed's "otherapps" array. It is cleared
     * before every refill and when openGmail runs offline, and setData picks one entry at random.
     */
    private List<OtherappsModel> moMoreAppList = new ArrayList<>();

    /**
     * Setup runs in this order: toolbar and drawer, popup switch state, overlay permission, Google
     * client, re-registration, update checks, the cleanup note, the rating counter, the message
     * count, the drawer ad and the home fragment. The switch listener is attached only after its
     * stored state is restored.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Initialises the Facebook SDK before onResume builds its banner AdView.
        FacebookSdk.sdkInitialize(this);
        appPrefrence = new AppPrefrence(this);
        // Stores copied text and shows the popup while the drawer's Popup switch is on.
        startService(new Intent(this, ClipboardService.class));
        // One queue carries the POST requests and the feed's GET. The exit dialog's GET requests
        // create their own queues.
        mVolleyQueue = Volley.newRequestQueue(this);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        prefs = this.getSharedPreferences("My App", Context.MODE_PRIVATE);
        editor = prefs.edit();

        mDrawerLayout = findViewById(R.id.drawer_layout);
        // Links the toolbar's navigation icon to the drawer. syncState makes the icon match the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, mDrawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        mNavigationView = findViewById(R.id.nav_view);
        mNavigationView.setNavigationItemSelectedListener(this);

        // Drawer items are addressed by position: 1 holds the switch and 2 the counter, and
        // onNavigationItemSelected checks items 0, 2 and 4. Reordering the menu resource breaks
        // these lookups.
        Menu m = mNavigationView.getMenu();
        m.getItem(1).setActionView(R.layout.menu_image);
        popupToggle = mNavigationView.getMenu().getItem(1).getActionView().findViewById(R.id.switch_on_off);
        mNavigationView.getMenu().getItem(2).setActionView(R.layout.menu_counter);
        msgCountSize = mNavigationView.getMenu().getItem(2).getActionView().findViewById(R.id.counter);
        // Runs before the listener is attached at the end of onCreate, so restoring the stored
        // state does not call popupactionNew.
        if (SharedPreferenceClass.getSharedPreferencesBoolean(getApplicationContext(), "checked")) {
            popupToggle.setChecked(true);
        } else {
            popupToggle.setChecked(false);
        }
        // Opens the overlay settings screen when the permission is missing. The return arrives in
        // onActivityResult under ACTION_OPEN_SYSTEM_WINDOW_OVERLAY. Below API 23 the request
        // method returns at once.
        if (!SharedPreferenceClass.isSystemAlertPermissionGranted(this)) {
            requestSystemAlertPermission(this, ACTION_OPEN_SYSTEM_WINDOW_OVERLAY);
        }

        // The Google client exists only while getGoogleLogin is false. onStart checks the same
        // flag before touching it and onStop checks the client itself, so neither reaches an
        // unbuilt client.
        if (!appPrefrence.getGoogleLogin()) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this).addApi(Plus.API,
                            Plus.PlusOptions.builder().build())
                    .addScope(Plus.SCOPE_PLUS_LOGIN).build();
        }

        // Signed in to Google earlier but not yet registered with the server: the stored profile
        // is sent again. sendAfterLogin is still false here, so saveLoginData only registers and
        // dismisses its progress dialog.
        if (!appPrefrence.getGoogleLogin() && appPrefrence.getAllreadyLogin()) {
            gpluse_id = appPrefrence.getGplusID();
            user_name = appPrefrence.getGplusUserName();
            user_email_id = appPrefrence.getGplusEmail();
            saveLoginData();

        }


        main_layout = findViewById(R.id.main_layout);
        banner_data = findViewById(R.id.banner_data);
        // view keeps the root layout. The update and transfer dialogs look up main_layout through
        // it, which returns the layout itself because findViewById matches the view's own id.
        view = main_layout;

        // Shows at most one version prompt a day, based on the newest version stored in
        // AppPrefrence. The "Later" button records the time.
        checkOfflineUpdate();
        // code below will get version code for app
        try {
            pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // versionCode holds the integer code as text, so 42 becomes "42", and it is parsed back
        // for the comparisons below. The stored update versions must also be integer strings, or
        // parseInt throws.
        versionNumber = pinfo.versionName;
        versionCode = pinfo.versionCode + "";

        // The force flag takes precedence: while it is on, the normal check is skipped even if the
        // forced version is not newer. For example, with code 10, force version "9" and normal
        // version "12", no dialog appears at all.
        if (appPrefrence.getForceUpdateNotification()) {
            if (Integer.parseInt(versionCode) < Integer.parseInt(appPrefrence.getForceUpdateVersion())) {
                forceUpdateDialog(MainActivity.this, "Update new version of application from playstore.");
            }

        } else if (appPrefrence.getNormalUpdateNotification()) {
            if (Integer.parseInt(versionCode) < Integer.parseInt(appPrefrence.getNormalUpdateVersion())) {
                normalUpdateDialog(MainActivity.this, "Update new version of application from playstore.");

            }
        }


        // Builds the cleanup note every time. It is shown only until OK stores FORCE_STOP, so
        // closing it any other way brings it back on the next launch.
        cleanAppDialog(MainActivity.this);
        // Launch counter that wraps after six values. A stored "4" becomes "5"; a stored "5" is
        // first written as "6" and then reset to "0". A missing value starts at "0", and an empty
        // one is treated as 0 and becomes "1".
        String counWelcome = SharedPreferenceClass.getSharedPreferencesString(this, "ratingPopupCount");
        if (counWelcome != null) {

            if (counWelcome.equals("")) {
                counWelcome = "0";
            }
            int countePopup = Integer.parseInt(counWelcome);
            countePopup++;
            SharedPreferenceClass.setSharedPreferencesString(this, "ratingPopupCount", String.valueOf(countePopup));
            if (counWelcome.equalsIgnoreCase("5")) {
                SharedPreferenceClass.setSharedPreferencesString(this, "ratingPopupCount", "0");
            }
        } else {
            SharedPreferenceClass.setSharedPreferencesString(this, "ratingPopupCount", "0");
        }
        checkNewDialog();
        // When the "isCleared" flag equals 1, the stored copied text is emptied. onResume then has
        // nothing to put into the home editor, and makeSendMessage would post an empty message.
        if (SharedPreferenceClass.getSharedPreferencesInteger(getApplicationContext(), "isCleared") == 1) {
            SharedPreferenceClass.setSharedPreferencesString(getApplicationContext(), "CopyText", "");
        }

        // Attached after the stored state is restored, so only later changes persist. This
        // includes the first-launch setChecked(true) below, which writes "checked" a second time
        // with the same value.
        popupToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                popupactionNew();
            }
        });

        // First launch only: "firsttime" is recorded and the popup is switched on by default.
        if (!SharedPreferenceClass.getSharedPreferencesBoolean(MainActivity.this, "firsttime")) {
            SharedPreferenceClass.setSharedPreferencesBoolean(MainActivity.this, "firsttime", true);
            SharedPreferenceClass.setSharedPreferencesBoolean(MainActivity.this, "checked", true);
            popupToggle.setChecked(true);
        }

        // The count is fetched only when online. Offline, the drawer keeps showing the last stored
        // count.
        if (HellperClass.check_internet(this))
            getMessageCount();
        mFramLayoutDrawerAds = findViewById(R.id.framelayout_drawer_ads);
        if (HellperClass.check_internet(this)) {
            // Requests only the app-install format. refreshAdDrawer never reads its second
            // argument.
            refreshAdDrawer(true, false);
        }

        // This local variable shadows the static field of the same name. Home is shown on every
        // creation, including recreation after a configuration change.
        Fragment fragment = new HomeFragment(MainActivity.this);
        switchFragment(fragment, "HomeFragment");

    }

    /**
     * Replaces whatever sits in frame_container without adding to the back stack, so back never
     * returns to the previous fragment through this path. commit runs asynchronously.
     */
    private void switchFragment(Fragment fragment, String fragmentTag) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.replace(R.id.frame_container, fragment, fragmentTag);
        ft.commit();

    }

    /**
     * Copies the switch state into the "checked" preference. The "check_status" value from the
     * "Gujarati" file is only logged. Any exception is swallowed, so a failed write goes
     * unnoticed.
     */
    private void popupactionNew() {
        try {
            if (popupToggle.isChecked()) {
                SharedPreferenceClass.setSharedPreferencesBoolean(getApplicationContext(), "checked", true);
            } else {
                SharedPreferenceClass.setSharedPreferencesBoolean(getApplicationContext(), "checked", false);
            }
            SharedPreferences prefAppCount = getSharedPreferences("Gujarati", Context.MODE_PRIVATE);
            String mMyVar = prefAppCount.getString("check_status", "false");
            Log.e("text_status", mMyVar + "");
        } catch (Exception e) {
        }

    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.setting_menu, menu);
        return true;
    }

    /**
     * Only the help item is handled here. Every item, including help, still passes to the
     * superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_help) {
            Intent mIntent = new Intent(this, GridHelp.class);
            startActivity(mIntent);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs onBackPressed directly, which does not pass through onKeyDown, so the exit dialog and
     * drawer checks there do not apply to Up.
     */
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Treats an app as installed only if it has a launcher entry. A package without a launchable
     * activity counts as absent here, unlike isPackageInstalled.
     */
    protected boolean isAppInstalled(String packageName) {
        Intent mIntent = getPackageManager().getLaunchIntentForPackage(packageName);
        if (mIntent != null) {
            return true;
        } else {
            return false;
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_home) {
            Fragment fragment_home = new HomeFragment(MainActivity.this);
            switchFragment(fragment_home, "HomeFragment");
            mNavigationView.getMenu().getItem(0).setChecked(true);

            mDrawerLayout.closeDrawer(Gravity.START);

        } else if (id == R.id.nav_popup) {
            popupactionNew();

        } else if (id == R.id.nav_message) {
            // Cleared before the saved-message list opens. onKeyDown clears the same flag when it
            // pops a message view.
            HellperClass.isFromMessage = false;
            mNavigationView.getMenu().getItem(2).setChecked(true);
            Fragment fragment_saved_message = new SavedMessageFragment();
            switchFragment(fragment_saved_message, "saveMessage");
            mDrawerLayout.closeDrawer(Gravity.START);

        } else if (id == R.id.nav_help_support) {

            Fragment fragment_privacy_policy = new PrivacyPolicyFragment();
            switchFragment(fragment_privacy_policy, "PrivacyPolicy");
            mNavigationView.getMenu().getItem(4).setChecked(true);
            mDrawerLayout.closeDrawer(Gravity.START);

        } else if (id == R.id.nav_say_thanks) {
            showSayThanksDialog(this, getString(R.string.rate_app_title), getString(R.string.rate_app_desc), R.string.rate_now, R.string.later);
            mDrawerLayout.closeDrawer(Gravity.START);

        } else if (id == R.id.nav_share_app) {
            SetShareApp();
            mDrawerLayout.closeDrawer(Gravity.START);

        }
        return true;
    }

    /**
     * Package id used in the market links of the optional and forced update dialogs.
     */
    String package_name = "com.zalneno.viewingujarati";
    PackageInfo pinfo;
    String versionNumber = null;
    Toolbar toolbar;
    /**
     * Two packages whose install state onResume checks to choose packageNameFinal.
     */
    String versionCode, packageName = "com.greencom.gujaratiknowledge", packageName1 = "com.zalneno.fullgujarati";
    private NavigationView mNavigationView;
    Boolean isOpen = false;
    public DrawerLayout mDrawerLayout;
    /**
     * Request code shared by checkAndRequestPermissions and onRequestPermissionsResult.
     */
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 145;
    /**
     * Request code for the overlay settings screen, checked first in onActivityResult.
     */
    private static final int ACTION_OPEN_SYSTEM_WINDOW_OVERLAY = 2;
    private RatingBar rating_bar;
    String packageNameFinal = "";
    private TextView mTextViewRatingValue;
    /**
     * Set by openGmail when the save flow starts sign-in. onConnectionFailed resolves the failure
     * when this or mSignInClicked is true.
     */
    Boolean login = false;
    // Set when the user asked to save the copied text, so that registration then posts it.
    Boolean sendAfterLogin = false;
    android.app.AlertDialog alertDialog, meAlertDialog;
    AlertDialog alertExitDialog;
    AlertDialog mAlertDialog;
    AlertDialog mAlertDialog_rate;
    RelativeLayout main_layout;
    View view;
    /**
     * Banners from the last feed load. multiHeader and the banner click and hide handlers refer to
     * entries by their index in this list.
     */
    ArrayList<MultiHeaderData> multiHeaderDatas = new ArrayList<>();
    LinearLayout banner_data;

    /**
     * Each resume dismisses a leftover exit dialog, adds a drawer listener, handles a pending
     * save, chooses the promoted package, puts Gujarati copied text into the home editor, and
     * loads the banner ad and the feed.
     */
    protected void onResume() {
        super.onResume();

        if (alertExitDialog != null && alertExitDialog.isShowing()) {
            alertExitDialog.dismiss();
        }
        appbar_nav = findViewById(R.id.appbar_nav);
        appbar_nav.setVisibility(View.VISIBLE);

        // A new listener is added on every resume, so they accumulate. Each one only hides the
        // keyboard and rewrites the counter, so running several has the same visible result.
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                // Whenever the drawer starts moving, the soft keyboard is hidden and the stored
                // count is shown; a count of 3 becomes the text "3".
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(MainActivity.this.getWindow().getDecorView().getRootView().getWindowToken(), 0);
                count = appPrefrence.getSavedMessageCount();
                msgCountSize.setText("" + count);
            }
        });
        // A save requested outside the activity is flagged in AppPrefrence. sendAfterLogin makes
        // the registration that follows post the copied text, and login is reset until openGmail
        // starts a new sign-in.
        if (appPrefrence.getMessagesaveFromservice()) {
            login = false;
            sendAfterLogin = true;
            // Same client setup as in onCreate, rebuilt for this save attempt. The client that
            // onStart connected is disconnected first.
            if (!appPrefrence.getGoogleLogin()) {
                mGoogleApiClient.disconnect();
                mGoogleApiClient = new GoogleApiClient.Builder(this)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this).addApi(Plus.API,
                                Plus.PlusOptions.builder().build())
                        .addScope(Plus.SCOPE_PLUS_LOGIN).build();
            }


            if (!appPrefrence.getGoogleLogin() && appPrefrence.getAllreadyLogin()) {
                gpluse_id = appPrefrence.getGplusID();
                user_name = appPrefrence.getGplusUserName();
                user_email_id = appPrefrence.getGplusEmail();
                saveLoginData();
            }
            // The flag is cleared before any network work, so a save that fails or waits on
            // permissions is not retried on the next resume.
            appPrefrence.setMessagesaveFromservice(false);
            // Already registered: the text is posted straight away. Otherwise all four permissions
            // must already be granted before sign-in starts; if any is missing, a request is made
            // and this path stops.
            if (appPrefrence.getGoogleLogin()) {
                if (HellperClass.check_internet(MainActivity.this))
                    makeSendMessage(appPrefrence.getUserId());
                else
                    Toast.makeText(this, getResources().getString(R.string.offline_message), Toast.LENGTH_SHORT).show();

            } else {
                if (checkAndRequestPermissions(0, MainActivity.this)) {
                    login = true;
                    openGmail();
                }
            }

        }
        // "load_ad" counts resumes with neither package installed. The choice works out as
        // follows: neither installed uses "FullRoot" to pick packageName or packageName1;
        // packageName installed, alone or with the other, gives packageName1; only packageName1
        // installed gives packageName.
        int loadAds = SharedPreferenceClass.getSharedPreferencesInteger(MainActivity.this, "load_ad");
        if (!isAppInstalled(packageName) && !isAppInstalled(packageName1)) {
            loadAds++;
            SharedPreferenceClass.setSharedPreferencesInteger(MainActivity.this, "load_ad", loadAds);
            if (SharedPreferenceClass.getSharedPreferencesBoolean(MainActivity.this, "FullRoot")) {
                packageNameFinal = packageName;
            } else {
                packageNameFinal = packageName1;
            }
        } else if (isAppInstalled(packageName)) {
            packageNameFinal = packageName1;
        } else {
            packageNameFinal = packageName;
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        try {
            // The text goes into the home editor only if it has a Gujarati character. If reading
            // or setting throws, for example because no text is stored or the editor is gone, the
            // catch skips the banner ad and the feed below as well.
            String str = SharedPreferenceClass.getSharedPreferencesString(getApplicationContext(), "CopyText");
            if (isContentGujarati(str))
                HomeFragment.etMain.setText(str);

            if (HellperClass.check_internet(MainActivity.this)) {
                if (HellperClass.isShowAds) {
                    AdView adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
                    LinearLayout adContainer = findViewById(R.id.adView_fb);
                    // The container is cleared first so that repeated resumes do not stack banner
                    // views.
                    adContainer.removeAllViews();
                    // Add the ad view to your activity layout
                    adContainer.addView(adView);
                    // Request an ad
                    adView.loadAd();
                }
            }
            // The feed is reloaded on every online resume. loadHeroList clears the banner list
            // before refilling it.
            if (HelperClass.check_internet(getApplicationContext())) {
                Log.e("OnResume", "call");
                loadHeroList();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns true at the first character in the Gujarati Unicode block: "abc ક" gives true, while
     * "" and plain Latin text give false. A null text throws.
     */
    private boolean isContentGujarati(String text) {
        boolean flag = false;
        for (int i = 0; i < text.length(); i++) {
            Character.UnicodeBlock ub = Character.UnicodeBlock.of(text.charAt(i));
            if (Character.UnicodeBlock.GUJARATI == ub) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    protected void onPause() {
        super.onPause();
    }

    /**
     * Returns the version name rather than the code, or "" when the package lookup fails.
     */
    public String GetVersionCode() {
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        return version;
    }

    /**
     * Returns the consumer friendly device name
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Uppercases the first letter of each whitespace-separated word and leaves the rest alone. A
     * leading non-letter keeps the flag set, so "4g phone" becomes "4G Phone". Null or empty input
     * is returned unchanged.
     */
    private static String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;

        String phrase = "";
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase += c;
        }

        return phrase;
    }

    /**
     * Tries the store app's market link first, then the web page. A toast appears only when
     * neither can be opened.
     */
    private void SetRateApp() {
        if (HellperClass.check_internet(MainActivity.this)) {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            if (!MyStartActivity(goToMarket)) {
                uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                if (!MyStartActivity(goToMarket)) {
                    HellperClass.showToast(this, getString(R.string.rate_app_not_open));
                }
            }
        } else {
            HellperClass.showToast(this, getString(R.string.offline_message));
        }
    }

    /**
     * Offline, sharing is refused with a toast even though sharing itself needs no network. A
     * device with no share target is ignored silently.
     */
    private void SetShareApp() {
        if (HellperClass.check_internet(MainActivity.this)) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));//Subject of the message
            sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_text) + "\n\n" + getResources().getString(R.string.share_link));//The message.
            try {
                startActivity(Intent.createChooser(sendIntent, "Select an action"));
            } catch (ActivityNotFoundException ex) {

            }
        } else {
            HellperClass.showToast(this, getString(R.string.offline_message));
        }
    }

    /**
     * Turns a missing handler into false so that callers can try a fallback link.
     */
    private boolean MyStartActivity(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * Time of the last offline back press. It starts at 0, so the first press always shows the
     * toast.
     */
    long back_pressed;

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The order of checks: an open message view is popped first, then an open drawer is
        // closed. Only then is leaving offered, through the exit dialog when online or a double
        // press when offline.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (frgmentState.equals("message")) {
                isOpen = false;
                HellperClass.isFromMessage = false;
                fragmentManager.popBackStack();
            } else {
                if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    if (HellperClass.check_internet(MainActivity.this)) {
                        ViewDialog alert = new ViewDialog();
                        alert.showExitDialog();
                    } else {
                        // Presses must fall within 3000 ms. A press at 10000 stores the time; one
                        // at 12500 exits because 13000 > 12500; one at 13500 only shows the toast
                        // again and restarts the window.
                        if (back_pressed + 3000 > System.currentTimeMillis()) {
                            finish();
                            super.onBackPressed();
                        } else
                            HellperClass.showToast(this, getString(R.string.press_once_again_to_exit));
                        back_pressed = System.currentTimeMillis();
                    }
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Refills the promotion list from the feed without updating any view. It is called from
     * openGmail and uses its own queue. Errors are ignored, and a parse failure keeps the entries
     * added before it.
     */
    private void populateExitDialogList() {
        moMoreAppList.clear();
        String url = "https://api.example/apps/viewin/api/1.0/viewin_gujarati_data.php";
        StringRequest request = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("otherapps");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String appName = object.getString("app_name");
                        String appDesc = object.getString("app_desc");
                        String appPackageName = object.getString("app_package_name");
                        String appIconUrl = object.getString("app_icon_url");
                        String appFeatureGarphic = object.getString("app_feature_garphic");
                        moMoreAppList.add(new OtherappsModel(appName, appDesc, appIconUrl, appPackageName, appFeatureGarphic));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(MainActivity.this);
        requestQueue.add(request);
    }

    /**
     * Each loaded install ad is inflated and replaces the drawer slot's content. Video starts
     * unmuted. A failed load leaves the slot unchanged.
     */
    private void refreshAdDrawer(boolean showInstallAd, boolean showContentAd) {
        AdLoader.Builder builder = new AdLoader.Builder(MainActivity.this, ADMOB_AD_UNIT_ID_Drawer_Native);

        AdLoader adLoader;
        if (showInstallAd) {
            builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                @Override
                public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                    NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater().inflate(R.layout.partial_drawer_native_ads, null);
                    populateAppInstallAdViewDrawer(appInstallAd, adView);
                    mFramLayoutDrawerAds.removeAllViews();
                    mFramLayoutDrawerAds.addView(adView);
                }
            });

        }
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Every asset view is registered before setNativeAd binds the ad. A missing star rating is
     * hidden with INVISIBLE, which keeps its space in the layout.
     */
    private void populateAppInstallAdViewDrawer(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView) {

        VideoController vc = nativeAppInstallAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());

        if (nativeAppInstallAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAppInstallAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAppInstallAd);
    }

    public void checkNewDialog() {
        SharedPreferenceClass.getSharedPreferencesBoolean(getBaseContext(), HellperClass.SHOW_UPDATE);
    }

    /**
     * OK records SHOW_UPDATE as true. The story text uses the Gujarati font from the app's assets.
     */
    public void showNewFunctionAlertDialogbox() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custon_dialog_whats_new);
        TextView dialogTitle = dialog.findViewById(R.id.dialogTitleText);
        dialogTitle.setText(getResources().getString(R.string.alrt_newupdate_titel));
        Typeface gf = Typeface.createFromAsset(getAssets(), "Lohit-Gujarati.ttf");
        TextView dialogTextStory = dialog.findViewById(R.id.dialogTextStory);
        dialogTextStory.setText(getResources().getString(R.string.alrt_newupdate_four));
        dialogTextStory.setTypeface(gf);
        TextView dialogButtonOK = dialog.findViewById(R.id.dialogButtonOK);
        dialogButtonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferenceClass.setSharedPreferencesBoolean(getBaseContext(), HellperClass.SHOW_UPDATE, true);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ACTION_OPEN_SYSTEM_WINDOW_OVERLAY) {
            SharedPreferenceClass.isSystemAlertPermissionGranted(this);
        } else {
            if (requestCode == HomeFragment.RC_SIGN_IN) {
                if (resultCode == RESULT_OK) {
                    HomeFragment.mSignInClicked = false;
                    HomeFragment.mIntentInProgress = false;
                    if (!HomeFragment.mGoogleApiClient.isConnecting()) {
                        HomeFragment.mGoogleApiClient.connect();
                    }
                }
            } else {
                if (requestCode == SavedMessageFragment.RC_SIGN_IN) {
                    if (resultCode != RESULT_OK) {
                        // A failed or cancelled sign-in in the saved-message fragment shows its
                        // login panel again. The other sign-in branches do nothing on failure.
                        SavedMessageFragment.relativeLogin.setVisibility(View.VISIBLE);
                    } else {
                        SavedMessageFragment.mSignInClicked = false;
                        SavedMessageFragment.mIntentInProgress = false;
                        if (!SavedMessageFragment.mGoogleApiClient.isConnecting()) {
                            SavedMessageFragment.mGoogleApiClient.connect();
                        }
                    }
                } else {
                    if (resultCode == RESULT_OK) {
                        mSignInClicked = false;
                        mIntentInProgress = false;
                        if (!mGoogleApiClient.isConnecting()) {
                            mGoogleApiClient.connect();
                        }
                    }
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestSystemAlertPermission(Activity context, int requestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        final String packageName = context == null ? getPackageName() : context.getPackageName();
        final Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + packageName));
        startActivityForResult(myIntent, requestCode);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
            HellperClass.showToast(this, getString(R.string.keyboard_visible));
        } else {
            if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
                HellperClass.showToast(this, getString(R.string.keyboard_hidden));
            }
        }
    }

    /**
     * Counts any installed package, whether or not it has a launcher entry.
     */
    public static boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The dialog is cancelable, and only OK stores FORCE_STOP. Dismissing it with back or outside
     * taps leaves the flag unset, so it returns next time.
     */
    public void cleanAppDialog(Context c) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
        LayoutInflater inflater = LayoutInflater.from(c);
        View v = inflater.inflate(R.layout.dialog_cleansuggetion, null);
        alertDialog.setCancelable(true);
        alertDialog.setTitle("Note");
        alertDialog.setView(v);
        TextView textmessage = v.findViewById(R.id.textViewmessage);
        textmessage.setTypeface(HellperClass.gf(this));
        textmessage.setText(getResources().getString(R.string.suggetion_text));
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferenceClass.setSharedPreferencesBoolean(MainActivity.this, HellperClass.FORCE_STOP, true);
                dialog.cancel();
            }
        });
        AlertDialog alert = alertDialog.create();
        if (!SharedPreferenceClass.getSharedPreferencesBoolean(MainActivity.this, HellperClass.FORCE_STOP)) {
            alert.show();
        }
    }

    /**
     * Cannot be dismissed, and both buttons finish the activity. Update tries the market link and
     * then the web link before closing.
     */
    public void showUpdateAlertDialogbox() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle(getResources().getString(R.string.alrt_update_titel));
        builder.setMessage(getResources().getString(R.string.alrt_update_discription)).setCancelable(false)
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {

                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        if (!MyStartActivity(goToMarket)) {
                            uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                            goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            if (!MyStartActivity(goToMarket)) {
                                Toast.makeText(MainActivity.this, getString(R.string.rate_app_not_open), Toast.LENGTH_SHORT).show();
                            }
                        }
                        MainActivity.this.finish();
                    }
                })
                .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        MainActivity.this.finish();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * onKeyDown creates a new instance for each exit prompt, so the exit_ads view is inflated once
     * per prompt and used by one dialog.
     */
    public class ViewDialog {
        final View dialog = View.inflate(MainActivity.this, R.layout.exit_ads, null);

        public void showExitDialog() {
            // Guards against building a dialog for an activity that is already finishing.
            if (!isFinishing()) {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(MainActivity.this);
                builder1.setView(dialog);
                final TextView exit = dialog.findViewById(R.id.exit);
                final ProgressBar moProgressBar = dialog.findViewById(R.id.progresbar);
                final ImageView exit_image_icon = dialog.findViewById(R.id.exit_image_icon);
                final TextView exit_text_view_app_name = dialog.findViewById(R.id.exit_text_view_app_name);
                final TextView exit_text_view_app_desc = dialog.findViewById(R.id.exit_text_view_app_desc);
                final ImageView exit_big_image = dialog.findViewById(R.id.exit_big_image);
                final Button exit_btnInstall = dialog.findViewById(R.id.exit_btnInstall);
                alertExitDialog = builder1.create();

                alertExitDialog.setCancelable(true);

                if (!isFinishing()) {
                    // The promotion slot is filled, or its fetch started, before the dialog is
                    // shown, so a cached list appears at once.
                    exitbannerrefreshAd(moProgressBar, exit_image_icon, exit_text_view_app_name, exit_text_view_app_desc, exit_big_image, exit_btnInstall);
                }
                exit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sends the task to the background before finishing, then clears
                        // alertExitDialog so onResume finds nothing to dismiss.
                        moveTaskToBack(true);
                        if (alertExitDialog != null && alertExitDialog.isShowing()) {
                            alertExitDialog.cancel();
                            alertExitDialog = null;
                        }
                        MainActivity.this.finish();
                    }
                });
                if (alertExitDialog != null) {
                    if (!alertExitDialog.isShowing()) {
                        alertExitDialog.show();
                    }
                }
            }
        }


        /**
         * The spinner shows until setData runs or a response arrives. If the request fails, it
         * stays visible.
         */
        private void exitbannerrefreshAd(final ProgressBar moProgressBar, final ImageView exit_image_icon, final TextView exit_text_view_app_name, final TextView exit_text_view_app_desc, final ImageView exit_big_image, final Button exit_btnInstall) {

            moProgressBar.setVisibility(View.VISIBLE);
            if (moMoreAppList != null && moMoreAppList.size() > 0) {
                setData(moProgressBar, exit_image_icon, exit_text_view_app_name, exit_text_view_app_desc, exit_big_image, exit_btnInstall, alertExitDialog);
            } else {
                populateExitDialogList(moProgressBar, exit_image_icon, exit_text_view_app_name, exit_text_view_app_desc, exit_big_image, exit_btnInstall, alertExitDialog);
            }
        }

        /**
         * Precondition: the list is non-empty, because nextInt(0) throws; both callers check the
         * size first. With three apps the index is 0, 1 or 2.
         */
        private void setData(final ProgressBar moProgressBar, final ImageView exit_image_icon, final TextView exit_text_view_app_name, final TextView exit_text_view_app_desc, final ImageView exit_big_image, final Button exit_btnInstall, final AlertDialog exitDialog) {
            Random r = new Random();
            int index = r.nextInt(moMoreAppList.size());
            final OtherappsModel otherapps = moMoreAppList.get(index);
            if (!isFinishing()) {
                Glide.with(getApplicationContext()).load(otherapps.getAppIconUrl()).into(exit_image_icon);
                Glide.with(getApplicationContext()).load(otherapps.getAppFeatureGarphic()).into(exit_big_image);
                exit_text_view_app_name.setText(otherapps.getAppName());
                exit_text_view_app_desc.setText(otherapps.getAppDesc());
                exit_btnInstall.setVisibility(View.VISIBLE);
                moProgressBar.setVisibility(View.GONE);
                exit_btnInstall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An installed app is launched. Otherwise the market link is tried, and
                        // the web page only if no market handler exists.
                        String appLink = otherapps.getAppPackageName();
                        if (appInstalledOrNot(appLink)) {
                            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(appLink);
                            startActivity(launchIntent);
                        } else {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appLink)));
                            } catch (android.content.ActivityNotFoundException ex) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appLink)));
                            }
                        }
                    }

                    private boolean appInstalledOrNot(String appName) {
                        PackageManager pm = getPackageManager();
                        boolean app_installed;
                        try {
                            pm.getPackageInfo(appName, PackageManager.GET_ACTIVITIES);
                            app_installed = true;
                        } catch (PackageManager.NameNotFoundException e) {
                            app_installed = false;
                        }
                        return app_installed;
                    }

                });
            }
        }

        /**
         * Same parsing as the outer populateExitDialogList, but it hides the spinner as soon as
         * any response arrives, so a body that fails to parse leaves an empty slot without a
         * spinner.
         */
        private void populateExitDialogList(final ProgressBar moProgressBar, final ImageView exit_image_icon, final TextView exit_text_view_app_name, final TextView exit_text_view_app_desc, final ImageView exit_big_image, final Button exit_btnInstall, final AlertDialog exitDialog) {
            moMoreAppList.clear();
            String url = "https://api.example/apps/viewin/api/1.0/viewin_gujarati_data.php";
            StringRequest request = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    JSONObject jsonObject = null;
                    try {
                        moProgressBar.setVisibility(View.GONE);
                        jsonObject = new JSONObject(response);
                        JSONArray jsonArray = jsonObject.getJSONArray("otherapps");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            String appName = object.getString("app_name");
                            String appDesc = object.getString("app_desc");
                            String appPackageName = object.getString("app_package_name");
                            String appIconUrl = object.getString("app_icon_url");
                            String appFeatureGarphic = object.getString("app_feature_garphic");
                            moMoreAppList.add(new OtherappsModel(appName, appDesc, appIconUrl, appPackageName, appFeatureGarphic));
                        }
                        // Shows one app as soon as the list is filled. An empty list shows none.
                        if (moMoreAppList.size() > 0)
                            setData(moProgressBar, exit_image_icon, exit_text_view_app_name, exit_text_view_app_desc, exit_big_image, exit_btnInstall, exitDialog);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
            RequestQueue requestQueue = Volley.newRequestQueue(MainActivity.this);
            requestQueue.add(request);

        }

    }

    /**
     * Cancelable. Either button clears the normal-update flag so that the prompt stops, while
     * dismissing it another way keeps the flag and it comes back on the next launch.
     */
    public void normalUpdateDialog(Context c, String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(c);
        alertDialog.setCancelable(true);
        alertDialog.setTitle("New Update");
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                appPrefrence.setNormalUpdateNotification(false);
                callRateIntent();
            }
        });
        alertDialog.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        appPrefrence.setNormalUpdateNotification(false);
                        dialog.cancel();
                    }
                });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * Cannot be dismissed, and the force flag is never cleared here, so it reappears on every
     * launch while the installed code stays below the stored forced version.
     */
    public void forceUpdateDialog(Context c, String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(c);
        alertDialog.setCancelable(false);
        alertDialog.setTitle("New Update");
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                callRateIntent();
            }
        });
        alertDialog.setNegativeButton("Exit",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        finish();

                    }
                });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }


    /**
     * Opens this app's own store page: market link first, web page second. Offline, a long toast
     * is shown instead.
     */
    public void callRateIntent() {
        if (HellperClass.check_internet(MainActivity.this)) {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            if (!MyStartActivity(goToMarket)) {
                uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                if (!MyStartActivity(goToMarket)) {
                    Toast.makeText(this, getString(R.string.rate_app_not_open), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.offline_message), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns true only if nothing had to be requested. With call 0 and only GET_ACCOUNTS denied,
     * it requests that one permission and returns false. call 1 appends all four names regardless,
     * so it always requests and always returns false.
     */
    public static boolean checkAndRequestPermissions(int call, Activity c) {


        int telephone = ContextCompat.checkSelfPermission(c, Manifest.permission.READ_PHONE_STATE);
        int readStorage = ContextCompat.checkSelfPermission(c, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeStorage = ContextCompat.checkSelfPermission(c, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int gatAccount = ContextCompat.checkSelfPermission(c, Manifest.permission.GET_ACCOUNTS);
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (telephone != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (readStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (writeStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (gatAccount != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.GET_ACCOUNTS);
        }
        if (call == 1) {
            listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
            listPermissionsNeeded.add(Manifest.permission.GET_ACCOUNTS);
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(c, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }


        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS: {

                Map<String, Integer> perms = new HashMap<>();
                // Initial
                perms.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.GET_ACCOUNTS, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

                // Fill with results
                if (grantResults.length > 0) {
                    // Names come in pairs with grantResults. If a name appears twice, its last
                    // result wins.
                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], grantResults[i]);
                    }
                    // Check all four permissions
                    if (perms.get(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        //all is good
                    } else {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE) &&
                                !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.GET_ACCOUNTS) &&
                                !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                                !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // Names are joined for the settings prompt:
                            // ["telephone","contacts","storage"] gives "telephone, contacts and
                            // storage", two names give "telephone and contacts". Storage is listed
                            // only when both read and write are denied.
                            ArrayList<String> permissionsOff = new ArrayList<>();
                            if (perms.get(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
                                permissionsOff.add("telephone");
                            if (perms.get(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED)
                                permissionsOff.add("contacts");
                            if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                                permissionsOff.add("storage");
                            if (permissionsOff.size() != 0) {
                                String text = "";
                                if (permissionsOff.size() == 1) {
                                    text = permissionsOff.get(0);
                                } else {
                                    text = permissionsOff.get(0);
                                    for (int i = 1; i < permissionsOff.size(); i++) {
                                        if (i == (permissionsOff.size() - 1)) {
                                            text += " and " + permissionsOff.get(i);
                                        } else {
                                            text += ", " + permissionsOff.get(i);
                                        }
                                    }
                                }
                                showPermission("Allow View in Gujarati to access " + text + " permission for use some features.\nTap Setting-> Permissions and turn all permissions on.");
                            }
                        } else {
                            // Builds the rationale list, then trims the final ", ". For phone
                            // state and storage this gives "Phone State, " + " Storage, ", trimmed
                            // to "Phone State,  Storage", followed by " Permission required for
                            // this app..".
                            String text = "";
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_PHONE_STATE)) {
                                text += "Phone State, ";
                            }
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.GET_ACCOUNTS)) {
                                text += " Get Account, ";
                            }
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                text += " Storage, ";
                            }
                            // Permission is denied (this is the first time, when "never ask again" is not checked) so ask again explaining the usage of permission
                            // shouldShowRequestPermissionRationale will return true
                            //show the dialog or snackbar saying its necessary and try again otherwise proceed with setup.
                            if (text.toString().length() > 0) {
                                text = text.substring(0, text.length() - 2);
                            }
                            text = text + " Permission required for this app..";
                            // Allow runs the request again with call 0; Cancel finishes the
                            // activity.
                            showDialogOK(text,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    checkAndRequestPermissions(0, MainActivity.this);
                                                    break;
                                                case DialogInterface.BUTTON_NEGATIVE:
                                                    // quit the app
                                                    MainActivity.this.finish();
                                                    break;
                                            }
                                        }
                                    });
                        }
                    }
                }
            }
            break;
        }
    }

    /**
     * One listener handles both buttons and tells them apart by the which argument.
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(MainActivity.this)
                .setMessage(message)
                .setPositiveButton("Allow", okListener).setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }

    /**
     * Cannot be dismissed. "Setting" opens this app's details screen, and the other button only
     * closes the dialog.
     */
    private void showPermission(String rationaleMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle("Permission");
        builder.setMessage(rationaleMsg)
                .setCancelable(false)
                .setPositiveButton("Setting", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MainActivity.startInstalledAppDetailsActivity(MainActivity.this);
                    }
                })
                .setNegativeButton("Cancle", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * The flags open the settings screen in its own task, keep it out of history and out of
     * recents, so returning from it leaves no extra entry behind. A null context does nothing.
     */
    public static void startInstalledAppDetailsActivity(final Activity context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    /**
     * Posts the stored user id. On "success" the server count goes into AppPrefrence and count;
     * the visible counter updates only at the next drawer state change. Errors are printed only.
     */
    private void getMessageCount() {
        stringRequest = new StringRequest(Request.Method.POST, HellperClass.Get_Message_count, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject jsonMsg = null;
                try {
                    jsonMsg = new JSONObject(response);
                    String statusMsg = jsonMsg.getString("status");
                    if (statusMsg.equals("success")) {
                        count = jsonMsg.getInt("count");
                        if (count == null) {
                            count = 0;
                        }
                        appPrefrence.setSavedMessageCount(count);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("user_id", appPrefrence.getUserId() + "");
                return map;
            }
        };
        // Caching is off, so every call reaches the server instead of reusing a stored response.
        stringRequest.setShouldCache(false);
        mVolleyQueue.add(stringRequest);
    }


    @Override
    public void onStart() {
        if (!appPrefrence.getGoogleLogin())
            mGoogleApiClient.connect();
        super.onStart();
    }

    @Override
    public void onStop() {
        // Disconnects a connected client, also one that connected before registration set
        // getGoogleLogin.
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected()) {
                mGoogleApiClient.disconnect();
            }
        }
        super.onStop();
    }

    /**
     * Online, this also refills the promotion list, then resolves the stored failure if there is
     * one, or connects so that onConnectionFailed can supply one. Exceptions are swallowed.
     */
    private void openGmail() {
        login = true;
        if (HellperClass.check_internet(this)) {
            populateExitDialogList();
            try {
                if (mConnectionResult != null) {
                    googlePlusLogin();
                } else {
                    mGoogleApiClient.connect();
                }
            } catch (Exception e) {
            }
        } else {
            moMoreAppList.clear();
            Toast.makeText(this, getResources().getString(R.string.offline_message), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Skipped while a connection is still in progress.
     */
    private void googlePlusLogin() {
        if (!mGoogleApiClient.isConnecting()) {
            mSignInClicked = true;
            resolveSignInError();
        }

    }

    @Override
    public void onConnected(Bundle arg0) {
        mSignInClicked = false;
        appPrefrence.setAllreadyLogin(true);
        getProfileInformation();

    }

    @Override
    public void onConnectionSuspended(int i) {
        mGoogleApiClient.connect();
    }

    /**
     * Precondition: mConnectionResult is set. googlePlusLogin calls this only when it is non-null,
     * and onConnectionFailed assigns it first. The result comes back through onActivityResult with
     * RC_SIGN_IN.
     */
    private void resolveSignInError() {
        if (mConnectionResult.hasResolution()) {
            try {
                mIntentInProgress = true;
                mConnectionResult.startResolutionForResult(this, RC_SIGN_IN);
            } catch (IntentSender.SendIntentException e) {
                // The intent was canceled before it was sent. Return to the default
                // state and attempt to connect to get an updated ConnectionResult.
                mIntentInProgress = false;
                mGoogleApiClient.connect();
            }
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        if (!result.hasResolution()) {
            GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), this, 0).show();
            return;
        }
        if (!mIntentInProgress) {
            mConnectionResult = result;
            // A failure during a sign-in that the user started (openGmail sets login) is resolved
            // here, also when openGmail had no stored result and only connected.
            if (mSignInClicked || login) {
                resolveSignInError();
            }
        }
    }

    private String user_name, user_email_id, gpluse_id, personPhotoUrl;

    /**
     * Stores the profile in AppPrefrence before registering, so that later launches can
     * re-register from the stored values. A null person only shows a toast. Exceptions are printed
     * and skip registration.
     */
    private void getProfileInformation() {
        try {
            if (Plus.PeopleApi.getCurrentPerson(mGoogleApiClient) != null) {
                Person currentPerson = Plus.PeopleApi
                        .getCurrentPerson(mGoogleApiClient);
                gpluse_id = currentPerson.getId();
                user_name = currentPerson.getDisplayName();
                user_email_id = Plus.AccountApi.getAccountName(mGoogleApiClient);
                personPhotoUrl = currentPerson.getImage().getUrl();
                appPrefrence.setGplusEmail(user_email_id);
                appPrefrence.setGplusID(gpluse_id);
                appPrefrence.setGplusUserName(user_name);
                appPrefrence.setGplusImage(personPhotoUrl);
                saveLoginData();

            } else {
                Toast.makeText(this, "Person information is null", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Registers the signed-in profile with the server to obtain a user id, then posts the pending
     * message when the user asked to save one. The progress dialog shown here is dismissed on
     * error and on a parse failure. On success it is dismissed here, or by makeSendMessage's
     * callbacks when a message is posted.
     */
    private void saveLoginData() {
        HellperClass.ProgressDialog(MainActivity.this, "Please Wait..");
        stringRequest = new StringRequest(Request.Method.POST, HellperClass.registerMessage, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    // getString returns a nested object as its JSON text, so "data" and
                    // "user_detail" both parse whether the server sends them as objects or as JSON
                    // strings.
                    if (status.equals("success")) {
                        String data = jsonObject.getString("data");
                        JSONObject jsonObj = new JSONObject(data);
                        String userN = jsonObj.getString("user_detail");
                        JSONObject jsonObjU = new JSONObject(userN);
                        String userID = jsonObjU.getString("user_id");
                        appPrefrence.setUserId(userID);
                        // From here on getGoogleLogin is true. onCreate, onStart and onResume
                        // then skip building and connecting the Google client.
                        appPrefrence.setGoogleLogin(true);
                        // The copied text is posted only when the user asked to save it.
                        if (sendAfterLogin)
                            makeSendMessage(userID);
                        else
                            HellperClass.dismissProgressDialog();
                    }
                } catch (JSONException e) {
                    HellperClass.dismissProgressDialog();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                HellperClass.dismissProgressDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("email_id", user_email_id);
                map.put("name", user_name);
                map.put("gplus_id", gpluse_id);
                return map;
            }
        };
        stringRequest.setShouldCache(false);
        mVolleyQueue.add(stringRequest);
    }

    /**
     * On "success" the local total goes up by one, for example 4 to 5, and is copied into count.
     * Either status shows the server's "data" text in a toast. Every outcome dismisses the
     * progress dialog.
     */
    private void makeSendMessage(final String userID) {
        stringRequest = new StringRequest(Request.Method.POST, HellperClass.Save_Message, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject jsonMsg = null;
                try {
                    jsonMsg = new JSONObject(response);
                    String status = jsonMsg.getString("status");
                    if (status.equals("success")) {
                        String data = jsonMsg.getString("data");
                        int savedCount = appPrefrence.getSavedMessageCount();
                        savedCount = savedCount + 1;
                        appPrefrence.setSavedMessageCount(savedCount);
                        count = savedCount;
                        Toast.makeText(MainActivity.this, data + "", Toast.LENGTH_LONG).show();
                        HellperClass.dismissProgressDialog();
                    } else {
                        String data = jsonMsg.getString("data");
                        Toast.makeText(MainActivity.this, data + "", Toast.LENGTH_LONG).show();
                        HellperClass.dismissProgressDialog();
                    }

                } catch (JSONException e) {
                    HellperClass.dismissProgressDialog();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                HellperClass.dismissProgressDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // getParams runs when Volley builds the request body, so the copied text is read
                // at send time rather than when the request is queued.
                map.put("message", SharedPreferenceClass.getSharedPreferencesString(MainActivity.this, "CopyText"));
                map.put("user_id", userID + "");
                return map;
            }
        };
        stringRequest.setShouldCache(false);
        mVolleyQueue.add(stringRequest);
    }

    /**
     * Get the timestamp of the last time we tried to update
     * to know if we need to alert the user again
     *
     * @param context Context from which we get the app preferences
     * @return Timestamp of the last update test
     */
    private static long getLastTimeTriedUpdate(Context context) {
        // A default of 0 means no attempt has been recorded, so the first daily check always
        // passes.
        long result = PreferenceManager.getDefaultSharedPreferences(context).getLong(getLastUpdateTestKey(context), 0);
        return result;
    }

    /**
     * Set the timestamp of the last time we tried to update
     * to know if we need to alert the user again (24h between each alert)
     *
     * @param context Context from which we can access the application preferences
     */
    private static void setLastTimeTriedUpdate(Context context) {
        // commit writes synchronously, so the time is stored before the dialog closes.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(getLastUpdateTestKey(context), System.currentTimeMillis()).commit();
    }

    /**
     * Retrieve the preference key to know if the user already tried to update
     *
     * @param context Context from which we get the resources
     * @return Preference key based on the package name
     */
    private static String getLastUpdateTestKey(Context context) {
        return context.getString(R.string.last_update_test_preferences) + "_" + context.getPackageName();
    }

    /**
     * Will start the process that will ask the user if he/she wants to update the app
     * if the process is compatible (more than 24h between each alert)
     */

    private void checkOfflineUpdate() {
        // We test if it's time to show an alert to the user (once every 24h)
        if (getLastTimeTriedUpdate(this) + DateUtils.DAY_IN_MILLIS <= System.currentTimeMillis()) {
            // "0.0" means no newer version is stored, so no comparison is made.
            if (!appPrefrence.getNewVersion().equals("0.0")) {
                final int updateType = getUpdateType();

                if (updateType == 1) {
                    // Orientation stays locked while the dialog is up. Each button of both dialogs
                    // unlocks it.
                    OrientationUtils.lockOrientation(this);
                    show_dialog_optional_update();
                } else if (updateType == 2) {
                    OrientationUtils.lockOrientation(this);
                    show_dialog_forced_update();
                }
            }
        }
    }

    /**
     * Compare the installed version with the stored newest version
     * to know if user needs to update the app
     *
     * @return 1 for an optional update, 2 for a required update, 0 for none
     */
    private int getUpdateType() {
        // Installed version name
        String version = new String();

        try {
            // If the lookup fails, the version stays empty and newer_version_available returns
            // false, so the result is 0.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException exception) {
        }

        // Compare versions
        String latestVersion = appPrefrence.getNewVersion();

        // Installed "2.1" with latest "2.1.3" is newer, and "2.1" equals the first two parts, so
        // the result is 1 (optional). Installed "2.0" gives 2 (forced). A latest version with two
        // parts, such as "3.0", always gives 2.
        if (newer_version_available(version, latestVersion)) {
            String[] array = latestVersion.split("\\.");
            if (array.length > 2) {
                String testedversion = array[0] + '.' + array[1];
                if (version.equals(testedversion)) {
                    return 1;
                }
            }
            return 2;
        }

        return 0;
    }

    private static boolean newer_version_available(String version, String latest_version) {
        DefaultArtifactVersion ver = new DefaultArtifactVersion(version);
        DefaultArtifactVersion online = new DefaultArtifactVersion(latest_version);
        // A newer version needs the comparison to report exactly -1 and the installed version to
        // be non-empty.
        return ((ver.compareTo(online) == -1) && !version.equals(new String()));
    }

    /**
     * Show a dialog indicating an optional update is available
     */

    private void show_dialog_optional_update() {
        // Cannot be dismissed. Update opens the market page for package_name without recording the
        // time, so the dialog returns on the next creation.
        android.app.AlertDialog.Builder ad = new android.app.AlertDialog.Builder(this);
        ad.setTitle("The app is not updated");
        ad.setMessage("Newer Version of this application available, click Update to upgrade now");

        ad.setCancelable(false);

        ad.setNegativeButton("Later",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int arg1) {
                        // Only "Later" on the optional dialog records the time. After it, the
                        // check in checkOfflineUpdate stays quiet for a day.
                        setLastTimeTriedUpdate(MainActivity.this);
                        dialog.cancel();
                        OrientationUtils.unlockOrientation(MainActivity.this);
                    }
                });
        ad.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                        + package_name));
                startActivity(i);
                dialog.cancel();
                OrientationUtils.unlockOrientation(MainActivity.this);
            }
        });
        ad.show();
    }

    /**
     * Show a dialog indicating a forced update is available
     */

    private void show_dialog_forced_update() {
        // Both buttons end the whole process with System.exit after unlocking orientation, so
        // nothing else runs after the choice.
        android.app.AlertDialog.Builder ad = new android.app.AlertDialog.Builder(this);
        ad.setTitle("The app is not updated");
        ad.setMessage("Newer Version of this application available, click Update to upgrade now");

        ad.setCancelable(false);

        ad.setNegativeButton("Exit",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int arg1) {
                        dialog.cancel();
                        OrientationUtils.unlockOrientation(MainActivity.this);
                        System.exit(0);
                    }
                });
        ad.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                        + package_name));
                startActivity(i);
                dialog.cancel();
                OrientationUtils.unlockOrientation(MainActivity.this);
                System.exit(0);
            }
        });
        ad.show();
    }

    // Dialog for rating

    public void showSayThanksDialog(final Context mContext, final String mTitle, final String mMessage, final int rateNowText, final int laterText) {

        // The drawer's rating dialog. One to four stars send feedback by mail, zero stars shows a
        // snackbar, and five stars open the store and store RATE. Unlike the no-argument version,
        // it never writes "rate", so the rate banner stays.
        View dialogView = View.inflate(mContext, R.layout.dialog_say_thanks, null);
        meAlertDialog = new android.app.AlertDialog.Builder(mContext).setView(dialogView).setCancelable(false).create();

        TextView title = dialogView.findViewById(R.id.txt_rate_title);
        Button rateNow = dialogView.findViewById(R.id.btn_rate_now);
        Button later = dialogView.findViewById(R.id.btn_later);
        TextView message = dialogView.findViewById(R.id.txt_rate_message);
        mTextViewRatingValue = dialogView.findViewById(R.id.textview_rate_app_value);
        rating_bar = dialogView.findViewById(R.id.rating_bar);
        // A step of 1 keeps ratings whole, so the exact float comparisons against 1 to 5 match.
        rating_bar.setStepSize(1);
        rating_bar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (rating_bar.getRating() == 1) {
                    mTextViewRatingValue.setText(mContext.getResources().getString(R.string.rate_app_one_star));
                } else if (rating_bar.getRating() == 2) {
                    mTextViewRatingValue.setText(mContext.getResources().getString(R.string.rate_app_two_star));
                } else if (rating_bar.getRating() == 3) {
                    mTextViewRatingValue.setText(mContext.getResources().getString(R.string.rate_app_three_star));
                } else if (rating_bar.getRating() == 4) {
                    mTextViewRatingValue.setText(mContext.getResources().getString(R.string.rate_app_four_star));
                } else if (rating_bar.getRating() == 5) {
                    mTextViewRatingValue.setText(mContext.getResources().getString(R.string.rate_app_five_star));
                }
            }
        });
        // The cast assumes the layout's progress drawable is a LayerDrawable with at least three
        // layers. Layer index 2 is tinted.
        LayerDrawable stars = (LayerDrawable) rating_bar.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(ContextCompat.getColor(mContext, R.color.counter_text_bg), PorterDuff.Mode.SRC_ATOP);
        message.setText(mMessage);
        title.setText(mTitle);
        rateNow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (rating_bar.getRating() >= 1 && rating_bar.getRating() < 5) {

                    HellperClass.reportBug(mContext, mContext.getString(R.string.app_recipient), mContext.getString(R.string.rate_app_feedback), " ", rating_bar.getRating());
                    meAlertDialog.dismiss();
                } else if (rating_bar.getRating() == 0) {
                    HellperClass.showSnackBar(dialogView, "" + mContext.getString(R.string.rate_app_zero_star));

                } else {
                    SetRateApp();
                    meAlertDialog.dismiss();
                    SharedPreferenceClass.setSharedPreferencesBoolean(mContext, HellperClass.RATE, true);
                }
            }
        });

        later.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                meAlertDialog.dismiss();
            }
        });
        meAlertDialog.show();
    }

    /**
     * Each feed load rebuilds the banners, then may prompt for an update and a transfer. A missing
     * "data", "update" or "transfer" array throws before the banners are built, so nothing
     * changes. Errors are ignored.
     */
    private void loadHeroList() {

        String url = "https://api.example/apps/viewin/api/1.0/viewin_gujarati_data.php";

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            String status = obj.getString("status");
                            if (status.equals("success")) {
                                JSONArray bannerjsonarray = obj.getJSONArray("data");

                                JSONArray updatejsonarray = obj.getJSONArray("update");

                                JSONArray transferjsonarray = obj.getJSONArray("transfer");

                                // Clearing first keeps repeated resumes from duplicating banners.
                                multiHeaderDatas.clear();

                                for (int i = 0; i < bannerjsonarray.length(); i++) {
                                    JSONObject bannerobject = bannerjsonarray.getJSONObject(i);


                                    int id = bannerobject.getInt("id");
                                    String multi_enable = bannerobject.getString("multi_enable");
                                    String type = bannerobject.getString("type");
                                    String banner_text = bannerobject.getString("banner_text");
                                    String image_url = bannerobject.getString("image_url");
                                    String link = bannerobject.getString("link");
                                    String redirection = bannerobject.getString("redirection");
                                    String is_clickable = bannerobject.getString("is_clickable");
                                    String banner_color = bannerobject.getString("banner_color");
                                    String text_color = bannerobject.getString("text_color");
                                    String last_modified_date = bannerobject.getString("last_modified_date");

                                    // Each banner becomes one MultiHeaderData entry, with its icon.
                                    MultiHeaderData multiHeaderData = new MultiHeaderData(multi_enable, type, link, redirection, banner_text, banner_color, text_color, last_modified_date);
                                    multiHeaderData.setImage_url(image_url);
                                    multiHeaderDatas.add(multiHeaderData);

                                }

                                // Banners are drawn before the update and transfer entries are
                                // read, so a later parse error still leaves them on screen.
                                multiHeader();

                                String versioncode = null;
                                String update_type = null;
                                String update_title = null;
                                String update_text = null;

                                // Only the last entry's values remain after the loop.
                                for (int i = 0; i < updatejsonarray.length(); i++) {
                                    JSONObject updateobject = updatejsonarray.getJSONObject(i);

                                    versioncode = updateobject.getString("version_code");
                                    update_type = updateobject.getString("update_type");
                                    update_title = updateobject.getString("update_title");
                                    update_text = updateobject.getString("update_text");
                                }

                                try {
                                    // The package's integer code, shadowing the string field of
                                    // the same name.
                                    int versionCode = getApplicationContext().getPackageManager()
                                            .getPackageInfo(getApplicationContext().getPackageName(), 0).versionCode;

                                    // Compares the numeric versionCode with the server's
                                    // "version_code". An empty "update" array leaves it null.
                                    if (versioncode != null && versionCode < Integer.parseInt(versioncode)) {
                                        updateDialogue(update_type, update_title, update_text);
                                    }
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }


                                // transfer defaults to "0", so an empty "transfer" array, which
                                // leaves the title, text and link null, opens no prompt.
                                String transfer_title = null, transfer_text = null, transfer_Link = null, transfer = "0";

                                for (int i = 0; i < transferjsonarray.length(); i++) {
                                    JSONObject transferobject = transferjsonarray.getJSONObject(i);

                                    transfer = transferobject.getString("enable");
                                    transfer_title = transferobject.getString("transfer_title");
                                    transfer_text = transferobject.getString("transfer_text");
                                    transfer_Link = transferobject.getString("link");
                                }
                                Log.e("::::::", transfer + "");
                                Log.e("::::::", transfer_title + "");
                                Log.e("::::::", transfer_Link + "");

                                if (transfer.equals("1")) {
                                    transferDialogue(transfer, transfer_title, transfer_text, transfer_Link);
                                }


                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        // Each banner load goes through the activity's one queue.
        mVolleyQueue.add(stringRequest);
    }

    /**
     * Two passes. The first reconciles hidden banners with their server date, and the second
     * builds a row for every entry but adds it only when multi_enable is "1".
     */
    public void multiHeader() {

        banner_data.removeAllViews();
        try {
            for (int i = 0; i < multiHeaderDatas.size(); i++) {
                String date = multiHeaderDatas.get(i).getLast_modified_date();
                // The stored date defaults to the current one, so a banner never hidden counts as
                // unchanged. If "share" was hidden at date D1, a feed with D1 keeps it off ("0").
                // A feed with D2 turns it back on and clears its hidden flag.
                String offer_date = SharedPreferenceClass.getString(MainActivity.this, getResources().getString(R.string.offer_date)+multiHeaderDatas.get(i).getType(), date);
                if (offer_date.equals(date)) {

                    if (SharedPreferenceClass.getBoolean(MainActivity.this, multiHeaderDatas.get(i).getType(), false)) {
                        multiHeaderDatas.get(i).setMulti_enable("0");
                    }
                } else {
                    if (SharedPreferenceClass.getBoolean(MainActivity.this, multiHeaderDatas.get(i).getType(), false)) {
                        multiHeaderDatas.get(i).setMulti_enable("1");
                        SharedPreferenceClass.setBoolean(MainActivity.this, multiHeaderDatas.get(i).getType(), false);
                    }
                }            }
            LinearLayout.LayoutParams layout_width = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            layout_width.weight = 1.0f;
            LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
                    (int) getResources().getDimension(R.dimen.icon_size),
                    (int) getResources().getDimension(R.dimen.icon_size));
            lparams.gravity = Gravity.START;
            lparams.gravity = Gravity.CENTER_VERTICAL;


            LinearLayout.LayoutParams cancleParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            cancleParams.gravity = Gravity.END;
            banner_data.removeAllViews();
            float space = getResources().getDimension(R.dimen.space);
            Log.e("::MG::::", "size" + multiHeaderDatas.size());

            // Each row holds an optional icon, the tappable text and the hide button.
            for (int a = 0; a < multiHeaderDatas.size(); a++) {

                // Once the rating dialog has stored "rate" as "true" in the "My App" preferences, the
                // rate banner is no longer built.
                if (prefs.getString("rate", "false").equals("true")
                        && multiHeaderDatas.get(a).getType().equals("rate"))
                    continue;
                final LinearLayout layoutmain = new LinearLayout(this);
                layoutmain.setOrientation(LinearLayout.HORIZONTAL);
                // A malformed colour string throws, and the catch below ends the loop, so later
                // banners are not shown.
                layoutmain.setBackgroundColor(Color.parseColor(multiHeaderDatas.get(a).getBanner_color()));
                ImageView imageView = new ImageView(this);
                if (validateString(multiHeaderDatas.get(a).getImage_url())) {
                    Glide.with(MainActivity.this).load(multiHeaderDatas.get(a).getImage_url()).into(imageView);
                    imageView.setPadding((int) space, 0, 0, 0);
                    imageView.setLayoutParams(lparams);
                    layoutmain.addView(imageView);
                } else
                    imageView.setVisibility(View.GONE);
                TextView textView = new TextView(this);
                // The tag carries the type, and the click handler switches on it.
                textView.setTag(multiHeaderDatas.get(a).getType());
                textView.setText(multiHeaderDatas.get(a).getBanner_text());
                textView.setPadding((int) space, (int) space, (int) space, (int) space);
                textView.setLayoutParams(layout_width);
                textView.setTextSize(14f);

                textView.setTextColor(Color.parseColor(multiHeaderDatas.get(a).getText_color()));
                final int finalA = a;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String type = view.getTag().toString();
                        customNotification(view, type, multiHeaderDatas.get(finalA));
                    }
                });
                layoutmain.addView(textView);

                ImageView hidebanner = new ImageView(this);
                Drawable drawable_hide_banner = ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_img_home_hide_banner);

                if (drawable_hide_banner != null) {
                    hidebanner.setImageDrawable(drawable_hide_banner);
                }
                hidebanner.setPadding((int) space, (int) space, (int) space, 0);
                hidebanner.setLayoutParams(cancleParams);
                final int finalA1 = a;
                hidebanner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hideMultiHeaderBannerDialog(layoutmain, finalA1);
                    }
                });
                layoutmain.addView(hidebanner);

                // Only "1", in any letter case, adds the row. Other rows are built and then
                // dropped.
                if (multiHeaderDatas.get(a).getMulti_enable().equalsIgnoreCase("1")) {
                    Log.e("::MG::::", "addView: OK");
                    banner_data.addView(layoutmain);
                } else
                    Log.e("::MG::::", "addView: else");
            }

        } catch (Exception e) {
            Log.e("catch", "multiHeader: " + e.getMessage());
        }


    }

    /**
     * The positive button carries the "no" label and only closes the dialog. The negative "yes"
     * removes the row and stores the banner's date and hidden flag, which multiHeader checks on
     * later loads. The index a refers to multiHeaderDatas as it was when built.
     */
    private void hideMultiHeaderBannerDialog(final LinearLayout lview, final int a) {

        try {
            android.app.AlertDialog.Builder builder1 = new android.app.AlertDialog.Builder(this);
            builder1.setMessage(getResources().getString(R.string.alert_multi_header_dialoge_msg));
            builder1.setCancelable(false);

            builder1.setPositiveButton(getResources().getString(R.string.no_c),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

            builder1.setNegativeButton(getResources().getString(R.string.yes_c),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            banner_data.removeView(lview);
                            String type = multiHeaderDatas.get(a).getType();
                            SharedPreferenceClass.setString(MainActivity.this, getResources().getString(R.string.offer_date)+type,
                                    multiHeaderDatas.get(a).getLast_modified_date());
                            SharedPreferenceClass.setBoolean(MainActivity.this, type, true);
                        }
                    });
            builder1.show();
        } catch (Exception e) {
        }
    }
    /**
     * Rejects null, empty text and the literal "null", which getString returns for a JSON null.
     */
    public boolean validateString(String str) {
        return str != null && !str.isEmpty() && str.length() > 0 && !str.equals("null");
    }

    /**
     * Type "1" offers the upgrade or "no"; type "2" offers the upgrade or exit, which sends the
     * task to the background. Any other type shows nothing. A previous update dialog is dismissed
     * first.
     */
    void updateDialogue(final String updateType, String title, String message) {
        String positiveButton = "";
        String negativeButton;
        if (isFinishing()) return;
        if (updateType.equals("1") || updateType.equals("2")) {
            if (updateType.equals("1")) {
                positiveButton = getResources().getString(R.string.upgrade_app);
                negativeButton = getResources().getString(R.string.no_c);
            } else {
                positiveButton = getResources().getString(R.string.upgrade_app);
                negativeButton = getResources().getString(R.string.Upper_Exit);
            }
            if (mAlertDialog != null)
                mAlertDialog.dismiss();
            mAlertDialog = new AlertDialog.Builder(MainActivity.this)
                    .setCancelable(false)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            redirectToPlaystore("market://details?id=" + getPackageName(), view.findViewById(R.id.main_layout));
                        }
                    })
                    .setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (updateType.equals("1"))
                                dialog.dismiss();
                            else {
                                moveTaskToBack(true);
                            }
                            dialog.dismiss();
                        }
                    })
                    .create();
            mAlertDialog.show();
        }
    }

    /**
     * A transfer value of "0" or a finishing activity shows nothing. The positive button opens the
     * transfer link, the negative one sends the task to the background, and a previous transfer
     * dialog is dismissed first.
     */
    void transferDialogue(final String transfer, String title, String message, final String transfer_Link) {
        String positiveButton = "";
        String negativeButton = "";
        if (transfer.equals("0"))
            return;
        if (isFinishing()) return;
        positiveButton = getResources().getString(R.string.no_install);
        negativeButton = getResources().getString(R.string.app_update_exit);


        if (mAlertDialog_rate != null)
            mAlertDialog_rate.dismiss();
        mAlertDialog_rate = new AlertDialog.Builder(MainActivity.this)
                .setCancelable(false)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        redirectToPlaystore(transfer_Link, view.findViewById(R.id.main_layout));
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        moveTaskToBack(true);
                        dialog.dismiss();
                    }
                })
                .create();
        mAlertDialog_rate.show();
    }
    /**
     * If no handler takes the given link, the fallback is this app's own web store page, whatever
     * the link was. Offline, a snackbar is shown instead.
     */
    void redirectToPlaystore(String url, View view) {
        if (HelperClass.check_internet(getApplicationContext())) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        } else {
            Snackbar snackbar = Snackbar.make(main_layout, getResources().getString(R.string.offline_message), Snackbar.LENGTH_SHORT);
            snackbar.show();
        }
    }

    /**
     * Maps the banner type to an action. Only share, rate, message and link lead to one; any other
     * type does nothing. Exceptions, for example a link with no handler, are swallowed.
     */
    private void customNotification(View view, String type, MultiHeaderData multiHeaderData) {
        try {

            int action = -1;
            switch (type) {
                case "share":
                    action = 0;
                    break;
                case "rate":
                    action = 1;
                    break;
                case "message":
                    action = 2;
                    break;
                case "link":
                    action = 3;
                    break;
                case "inapp":
                    action = 4;
                    break;
            }
            switch (action) {
                case 0:
                    final String appName = getResources().getString(R.string.app_name);
                    shareApp(MainActivity.this, appName);
                    break;
                case 1:
                    // The rate banner needs a connection; otherwise show_mes reports it.
                    if (HelperClass.check_internet(MainActivity.this)) {
                        showSayThanksDialog();
                    } else
                        show_mes();
                    break;
                case 2:
                    final AlertDialog alert = new AlertDialog.Builder(this).create();
                    alert.setTitle("Message");
                    alert.setMessage(multiHeaderData.getBanner_text());
                    alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            alert.dismiss();
                        }
                    });
                    alert.show();
                    break;
                case 3:
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(multiHeaderData.getLink()));
                    startActivity(intent);
                    break;
            }


        } catch (Exception e) {
        }
    }

    /**
     * The shared text puts the app name before the share text and link.
     */
    public void shareApp(Context context, String appName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, appName
                + " \n\n" + getResources().getString(R.string.share_text)
                + "\n\n" + getResources().getString(R.string.share_link));
        try {
            context.startActivity(Intent.createChooser(intent, "Select an action"));
        } catch (android.content.ActivityNotFoundException anfe) {
        }
    }

    /**
     * Rating dialog opened from the banner. One to four stars send feedback, and five stars open
     * the store; both store "rate" as "true" in "My App", which removes the rate banner on the
     * next multiHeader run. Exceptions are swallowed.
     */
    public void showSayThanksDialog() {
        try {
            View dialogView = View.inflate(this, R.layout.dialog_say_thanks, null);
            android.app.AlertDialog mAlertDialog = new android.app.AlertDialog.Builder(this).setView(dialogView).setCancelable(false).create();

            final TextView title = dialogView.findViewById(R.id.txt_rate_title);
            TextView rateNow = dialogView.findViewById(R.id.btn_rate_now);
            TextView later = dialogView.findViewById(R.id.btn_later);
            TextView message = dialogView.findViewById(R.id.txt_rate_message);
            final TextView mTextViewRatingValue = dialogView.findViewById(R.id.textview_rate_app_value);
            final RatingBar rating_bar = dialogView.findViewById(R.id.rating_bar);
            rating_bar.setStepSize(1);
            rating_bar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    if (rating_bar.getRating() == 1) {
                        mTextViewRatingValue.setText(getResources().getString(R.string.rate_app_one_star));

                    } else if (rating_bar.getRating() == 2) {
                        mTextViewRatingValue.setText(getResources().getString(R.string.rate_app_two_star));

                    } else if (rating_bar.getRating() == 3) {
                        mTextViewRatingValue.setText(getResources().getString(R.string.rate_app_three_star));

                    } else if (rating_bar.getRating() == 4) {
                        mTextViewRatingValue.setText(getResources().getString(R.string.rate_app_four_star));

                    } else if (rating_bar.getRating() == 5) {
                        mTextViewRatingValue.setText(getResources().getString(R.string.rate_app_five_star));
                    }
                }
            });
            rateNow.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    if (rating_bar.getRating() >= 1 && rating_bar.getRating() < 5) {

                        HelperClass.reportBug(getApplicationContext(), getString(R.string.app_recipient), getString(R.string.rate_app_feedback), " ", rating_bar.getRating());
                        mAlertDialog.dismiss();
                        editor.putString("rate", "true").commit();
                    } else if (rating_bar.getRating() == 0) {
                        Snackbar.make(dialogView, getString(R.string.rate_app_zero_star), Snackbar.LENGTH_SHORT).show();

                    } else {
                        editor.putString("rate", "true").commit();
                        showRateDialog(MainActivity.this);
                        mAlertDialog.dismiss();
                    }
                }
            });

            later.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(android.view.View v) {
                    mAlertDialog.dismiss();
                }
            });
            mAlertDialog.show();
        } catch (Exception e) {
        }
    }

    public void show_mes() {

        // R.id.snackbar_text is the Material Snackbar's own message view, recoloured white.
        Snackbar snackbar = Snackbar.make(main_layout, getResources().getString(R.string.internet_off), Snackbar.LENGTH_LONG);
        TextView snackbarTextView = snackbar.getView().findViewById(R.id.snackbar_text);
        snackbarTextView.setTextColor(getResources().getColor(android.R.color.white));
        snackbar.show();

    }

    /**
     * Market link first; the web page is the fallback if no handler exists.
     */
    private static void showRateDialog(Context context) {
        final String packageName = context.getPackageName();
        try {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW);
            rateIntent.setData(Uri.parse("market://details?id=" + packageName));
            context.startActivity(rateIntent);
        } catch (ActivityNotFoundException anfe) {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW);
            rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            context.startActivity(rateIntent);
        }
    }

}
