/*
 * Shows one message taken from the static obj_ModelMessage in a Gujarati-font text box that starts
 * read-only, with buttons to zoom, share, edit and save, and delete. Saving and deleting are POST
 * requests on a Volley queue that is created in onCreateView and stopped in onDestroyView. On a
 * "success" reply, the entry at HellperClass.currentOpenMessage in the shared list is changed or
 * removed, needToNotify is set, and the back stack is popped. The edit button switches between
 * entering edit mode and saving, tracked by isEdit. Delete and save read obj_ModelMessage without
 * a null check, so it must be set before those buttons are tapped.
 */
package com.zalneno.viewingujarati.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.zalneno.viewingujarati.MainActivity;
import com.zalneno.viewingujarati.R;
import com.zalneno.viewingujarati.TextGujaratiEditor;
import com.zalneno.viewingujarati.extra.AppPrefrence;
import com.zalneno.viewingujarati.extra.HellperClass;
import com.zalneno.viewingujarati.extra.SharedPreferenceClass;
import com.zalneno.viewingujarati.extra.SoftKeyboard;
import com.zalneno.viewingujarati.model.ModelMessage;
import com.google.android.material.appbar.AppBarLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageFragment extends Fragment {
    public static final String ARG_FRAGMENT_NUMBER = "fragment_number";
    /**
     * Static, so it is shared by every instance and set from outside before this screen opens;
     * init, the delete button and the save path read it.
     */
    public static ModelMessage obj_ModelMessage;
    LinearLayout activityRootView;
    TranslateAnimation ani;
    private Animation animHide;
    private Animation animShow;
    AppPrefrence appPrefrence;
    private AppBarLayout appbar_nav;
    LinearLayout deleteLinearLayout;
    ImageView editImageView;
    LinearLayout editLinearLayout;
    ScrollView editscrollView;
    EditText etMainmsg;
    RelativeLayout footerRelativeLayout;
    Typeface gujratiText;
    InputMethodManager im;
    AnimationDrawable logoAnimation;
    private float mActionBarHeight;
    private TextView mTextViewToolbarTitle;
    private ImageView mToolbarImageViewBack;
    RequestQueue mVolleyQueue;
    LinearLayout menuLinearLayout;
    String message;
    LinearLayout shareLinearLayout;
    SoftKeyboard softKeyboard;
    StringRequest stringRequest;
    TelephonyManager telephonyManager;
    ImageView zoomInImageView;
    ImageView zoomOutImageView;
    Animation anim = null;
    /**
     * Set by the scroll listener and cleared when edit mode starts.
     */
    public boolean isVisible = false;
    String packageName = "com.greencom.gujaratiknowledge";
    String packageName1 = "com.zalneno.fullgujarati";
    /**
     * Filled in by onResume from one of the two package names above, depending on which apps are
     * installed and on the "FullRoot" flag.
     */
    String packageNameFinal = "";
    /**
     * Text size in sp, moved in steps of 3 between 18 and 39; onResume sets it back to 18.
     */
    float fontSize = 18.0f;
    String idString = "";
    String msgString = "";
    /**
     * True means the next tap on the edit button enters edit mode; false means the next tap saves.
     * isSave is always set to the opposite value.
     */
    boolean isEdit = true;
    boolean isSave = false;
    /**
     * The flag has a gap between its two limits: it turns on only past 200 px and turns off only
     * at the very top. For example, scrolling to 250 sets it, scrolling back to 100 leaves it set,
     * and scrolling to 0 clears it.
     */
    ViewTreeObserver.OnScrollChangedListener onScrollChangedListeneredit = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            float scrollY = editscrollView.getScrollY();
            if (scrollY > 200.0f && !isVisible) {
                isVisible = true;
            } else if (scrollY <= 0.0f && isVisible) {
                isVisible = false;
            }
        }
    };
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves all five buttons, which findViewById registers; any other id
            // does nothing.
            switch (v.getId()) {
                case R.id.deleteLinearLayout:
                    // The id and text are read from the model when the button is tapped, not
                    // copied earlier.
                    idString = obj_ModelMessage.getId();
                    msgString = obj_ModelMessage.getMessage();
                    showAlertDialogMessage("Are you sure want to delete?", idString);
                    return;
                case R.id.editLinearLayout:
                    // First tap: unlock the box, focus it, attach the keyboard helpers, and turn
                    // the icon into a save icon.
                    if (isEdit) {
                        etMainmsg.setEnabled(true);
                        etMainmsg.requestFocus();
                        etMainmsg.setFocusableInTouchMode(true);
                        etMainmsg.setClickable(true);
                        etMainmsg.setEnabled(true);
                        // This must run before showSoftInput below, because openKeyboard is what
                        // assigns im; before the first call, im is null.
                        openKeyboard();
                        editImageView.setImageResource(R.drawable.ic_action_save);
                        editscrollView.setVisibility(View.VISIBLE);
                        isVisible = false;
                        isEdit = false;
                        isSave = true;
                        im.showSoftInput(etMainmsg, InputMethodManager.SHOW_IMPLICIT);
                        return;
                    }
                    editImageView.setImageResource(R.drawable.ic_action_edit);
                    // Saving needs a connection. Offline, the edit is neither sent nor written to
                    // the shared list, but the mode still ends below. The shared list takes the
                    // edit once the server has saved it (UpdateMessage).
                    if (HellperClass.check_internet(getActivity())) {
                        hideKeyboard();
                        UpdateMessage(appPrefrence.getUserId(), etMainmsg, obj_ModelMessage.getId());
                    } else {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internetDialogMsg), Toast.LENGTH_LONG).show();
                    }
                    isEdit = true;
                    isSave = false;
                    return;
                case R.id.shareLinearLayout:
                    // An empty box shows a toast instead of opening the share chooser.
                    if (etMainmsg.getText().toString() == null || etMainmsg.getText().toString().equals("")) {
                        HellperClass.showToast(getActivity(), getString(R.string.please_copy_text_));
                        return;
                    } else {
                        ActionShare();
                        return;
                    }
                case R.id.zoomInImageView:
                    ZoomIn();
                    return;
                case R.id.zoomOutImageView:
                    ZoomOut();
                    return;
                default:
                    return;
            }
        }

        // If no view has focus there is no window token to pass, so the keyboard is left alone.
        private void hideKeyboard() {
            View currentFocus = getActivity().getCurrentFocus();
            if (currentFocus != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The Typeface has to be loaded before findViewById, because findViewById applies it to
        // the text box.
        View v = inflater.inflate(R.layout.fragment_msg, container, false);
        // Marks in MainActivity that the message screen is showing. isFromMessage stays true until
        // the back arrow is used or a save or delete succeeds.
        MainActivity.frgmentState = "message";
        this.appPrefrence = new AppPrefrence(getActivity());
        this.mVolleyQueue = Volley.newRequestQueue(getActivity());
        this.gujratiText = HellperClass.gf(getActivity());
        findViewById(v);
        this.telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        HellperClass.isFromMessage = true;
        return v;
    }

    /**
     * Binds the views and starts the box read-only and unclickable at 18 sp, with scrolling inside
     * it. It attaches the shared click listener, then calls init, which fills the box.
     */
    private void findViewById(View v) {
        this.mTextViewToolbarTitle = v.findViewById(R.id.toolbar_title);
        this.mTextViewToolbarTitle.setText("Message");
        this.mToolbarImageViewBack = v.findViewById(R.id.toolbar_back);
        this.editscrollView = v.findViewById(R.id.editscrollView);
        this.editscrollView.setVisibility(View.VISIBLE);
        this.etMainmsg = v.findViewById(R.id.EditText01);
        this.etMainmsg.setTypeface(this.gujratiText);
        this.etMainmsg.setTextSize(18.0f);
        this.etMainmsg.setClickable(false);
        this.etMainmsg.setEnabled(false);
        this.etMainmsg.setMovementMethod(new ScrollingMovementMethod());
        this.zoomInImageView = v.findViewById(R.id.zoomInImageView);
        this.zoomInImageView.setOnClickListener(this.onClickListener);
        this.zoomOutImageView = v.findViewById(R.id.zoomOutImageView);
        this.zoomOutImageView.setOnClickListener(this.onClickListener);
        this.shareLinearLayout = v.findViewById(R.id.shareLinearLayout);
        this.shareLinearLayout.setOnClickListener(this.onClickListener);
        this.deleteLinearLayout = v.findViewById(R.id.deleteLinearLayout);
        this.deleteLinearLayout.setOnClickListener(this.onClickListener);
        this.menuLinearLayout = v.findViewById(R.id.menuLinearLayout);
        this.menuLinearLayout.setVisibility(View.VISIBLE);
        this.editImageView = v.findViewById(R.id.editImageView);
        this.activityRootView = v.findViewById(R.id.activityRoot);
        this.editLinearLayout = v.findViewById(R.id.editLinearLayout);
        this.editLinearLayout.setOnClickListener(this.onClickListener);
        init();
    }

    /**
     * Reads the theme's action bar height and multiplies it by 2.5; for example, 56 px becomes 140
     * px. It also loads the hide and show animations and registers the scroll listener, which
     * onDestroyView removes again.
     */
    private void AnimatonWhileScrolledit() {
        TypedArray styledAttributes = getActivity().getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        this.mActionBarHeight = styledAttributes.getDimension(0, 0.0f);
        styledAttributes.recycle();
        this.mActionBarHeight *= 2.5;
        this.animHide = AnimationUtils.loadAnimation(getActivity(), R.anim.view_hide);
        this.animShow = AnimationUtils.loadAnimation(getActivity(), R.anim.view_show);
        this.editscrollView.getViewTreeObserver().addOnScrollChangedListener(this.onScrollChangedListeneredit);
    }

    /**
     * With no model set, the box stays empty, and onResume may then restore saved text into it.
     */
    private void init() {
        this.mToolbarImageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared before going back, so the flag no longer says the message screen is
                // open.
                HellperClass.isFromMessage = false;
                getActivity().onBackPressed();
            }
        });
        if (obj_ModelMessage != null) {
            this.idString = obj_ModelMessage.getId();
            this.msgString = obj_ModelMessage.getMessage();
            this.etMainmsg.setText(this.msgString);
        }
        AnimatonWhileScrolledit();
    }

    /**
     * Replaces whatever is in frame_container, under the tag "savedMessage", without adding to the
     * back stack.
     */
    private void switchFragment(Fragment fragment) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.frame_container, fragment, "savedMessage");
        ft.commit();
    }

    /**
     * Attaches the TextGujaratiEditor watcher to the box and sets up SoftKeyboard on the root
     * layout. The bottom menu is hidden while the keyboard is up and shown again when it goes
     * down. The callbacks post to the UI thread, so the visibility changes run there whatever
     * thread reports them.
     */
    private void openKeyboard() {
        this.etMainmsg.addTextChangedListener(new TextGujaratiEditor(this.etMainmsg));
        this.im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        this.softKeyboard = new SoftKeyboard(this.activityRootView, this.im);
        this.softKeyboard.setSoftKeyboardCallback(new SoftKeyboard.SoftKeyboardChanged() {
            @Override
            public void onSoftKeyboardHide() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        menuLinearLayout.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onSoftKeyboardShow() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        menuLinearLayout.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    /**
     * Shares the box text, two newlines and the share_link string as plain text, through a system
     * chooser titled "Share".
     */
    public void ActionShare() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND, null);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, this.etMainmsg.getText().toString() + "\n\n" + getResources().getString(R.string.share_link));
        startActivity(Intent.createChooser(sendIntent, "Share"));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the keyboard closed when the window is next shown.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onDestroyView() {
        // Removes the listener added in AnimatonWhileScrolledit and stops the request queue that
        // this view created.
        this.editscrollView.getViewTreeObserver().removeOnScrollChangedListener(this.onScrollChangedListeneredit);
        this.mVolleyQueue.stop();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The activity's app bar is hidden every time this screen resumes.
        this.appbar_nav = getActivity().findViewById(R.id.appbar_nav);
        this.appbar_nav.setVisibility(View.GONE);
        // The size goes back to 18, and the zoom counter with it.
        this.fontSize = 18.0f;
        this.etMainmsg.setTextSize(18.0f);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // If neither app is installed, the "load_ad" counter is raised by one (for example, 4
        // becomes 5) and the "FullRoot" flag picks the package. If the first app is installed, the
        // second is picked; if only the second is installed, the first is picked.
        int load_ad = SharedPreferenceClass.getSharedPreferencesInteger(getActivity(), "load_ad");
        if (isAppInstalled(this.packageName) || isAppInstalled(this.packageName1)) {
            if (isAppInstalled(this.packageName)) {
                this.packageNameFinal = this.packageName1;
            } else {
                this.packageNameFinal = this.packageName;
            }
            // A box that already has text is kept; only an empty box falls through to the
            // saved-text restore below.
            if (this.etMainmsg.length() != 0) {
                return;
            }
        } else {
            SharedPreferenceClass.setSharedPreferencesInteger(getActivity(), "load_ad", load_ad + 1);
            if (SharedPreferenceClass.getSharedPreferencesBoolean(getActivity(), "FullRoot")) {
                this.packageNameFinal = this.packageName;
            } else {
                this.packageNameFinal = this.packageName1;
            }
            if (this.etMainmsg.length() != 0) {
                return;
            }
        }
        // Reads "text" from the activity's private preferences; if the key is missing, null comes
        // back and the box stays empty.
        String restoredText = getActivity().getPreferences(Activity.MODE_PRIVATE).getString("text", null);
        if (restoredText != null) {
            this.etMainmsg.setText(restoredText);
        }
    }

    /**
     * A one-button alert; its OK handler does nothing more than let the dialog close.
     */
    public void showAlertDialogMessage(String alertMessage) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle(getResources().getString(R.string.alert_title));
        alertDialog.setMessage(alertMessage);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.alert_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }

    private void ZoomIn() {
        // At 39 sp, which is 18 plus seven steps of 3, further taps change nothing. Sums of 3
        // starting from 18 are exact in float, so the == comparison does match.
        if (this.fontSize == 39.0f) {
            this.zoomInImageView.setClickable(true);
            return;
        }
        this.fontSize += 3.0f;
        this.etMainmsg.setTextSize(this.fontSize);
    }

    private void ZoomOut() {
        // It subtracts first and clamps afterwards. From 21, the result 18 is not above 18, so the
        // else path sets 18. From 18, it goes to 15 and is clamped back to 18.
        this.fontSize -= 3.0f;
        if (this.fontSize > 18.0f) {
            this.etMainmsg.setTextSize(this.fontSize);
            return;
        }
        this.fontSize = 18.0f;
        this.etMainmsg.setTextSize(18.0f);
    }

    /**
     * Asks before deleting. OK with a non-empty id sends the delete if there is a connection and
     * shows a toast if not; a null or empty id makes OK do nothing.
     */
    public void showAlertDialogMessage(String alertMessage, final String id) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle("Warning");
        alertDialog.setMessage(alertMessage);
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (id != null && !id.equals("")) {
                    if (HellperClass.check_internet(getActivity())) {
                        DeleteMessage(id);
                    } else {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internetDialogMsg), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    protected boolean isAppInstalled(String packageName) {
        // An app counts as installed when the package manager can give a launch intent for it.
        return getActivity().getPackageManager().getLaunchIntentForPackage(packageName) != null;
    }

    /**
     * Posts the box text, the message id and the user id to Save_Message, with a progress dialog
     * open until a reply or error arrives. The body is built from the box when Volley sends the
     * request, and the shared list is updated from the box when the reply comes.
     */
    private void UpdateMessage(final String userId, final EditText et, final String Messageid) {
        HellperClass.ProgressDialog(getActivity(), "Please Wait..");
        // The reply may come after the user has left this screen, when getActivity() is null.
        final Context context = getActivity();
        this.stringRequest = new StringRequest(Request.Method.POST, HellperClass.Save_Message, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // The reply must be JSON with "status" and "data". Only "success" writes the
                    // edit to the shared list entry at currentOpenMessage, with needToNotify
                    // telling the list screen to refresh, and pops the back stack. Any other
                    // status just shows "data" as a toast.
                    if (jsonObj.getString("status").equals("success")) {
                        // Both branches show the server's "data" text as a toast.
                        String message = jsonObj.getString("data");
                        Toast.makeText(context, "" + message, Toast.LENGTH_LONG).show();
                        HellperClass.messageArrayList.get(HellperClass.currentOpenMessage).setMessage(et.getText().toString());
                        HellperClass.needToNotify = true;
                        HellperClass.isFromMessage = false;
                        MainActivity.fragmentManager.popBackStack();
                    } else {
                        String message = jsonObj.getString("data");
                        Toast.makeText(context, "" + message, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON, or is missing a key, only dismisses the progress
                    // dialog and logs the error; the code after the catch dismisses it again.
                    HellperClass.dismissProgressDialog();
                    e.printStackTrace();
                }
                HellperClass.dismissProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                HellperClass.dismissProgressDialog();
                // Any network or server error is reported as the no-internet message.
                Toast.makeText(context, context.getResources().getString(R.string.internetDialogMsg), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> MyData = new HashMap<>();
                MyData.put("message", et.getText().toString());
                MyData.put("message_id", Messageid);
                MyData.put("user_id", "" + userId);
                return MyData;
            }
        };
        // Caching is off, so each POST goes to the server instead of being answered from Volley's
        // cache.
        this.stringRequest.setShouldCache(false);
        this.mVolleyQueue.add(this.stringRequest);
    }

    /**
     * Posts only the message id to Delete_Message. Unlike UpdateMessage, an error here only closes
     * the progress dialog and shows no toast.
     */
    private void DeleteMessage(final String Messageid) {
        HellperClass.ProgressDialog(getActivity(), "Please Wait..");
        final Context context = getActivity();
        this.stringRequest = new StringRequest(Request.Method.POST, HellperClass.Delete_Message, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    if (!jsonObj.getString("status").equals("success")) {
                        String message = jsonObj.getString("data");
                        Toast.makeText(context, "" + message, Toast.LENGTH_LONG).show();
                    } else {
                        String message = jsonObj.getString("data");
                        Toast.makeText(context, "" + message, Toast.LENGTH_LONG).show();
                        HellperClass.isFromMessage = false;
                        // On success, the screen is popped, and the entry at currentOpenMessage is
                        // removed from the shared list, with the list screen told to refresh.
                        MainActivity.fragmentManager.popBackStack();
                        HellperClass.needToNotify = true;
                        HellperClass.messageArrayList.remove(HellperClass.currentOpenMessage);
                    }
                } catch (JSONException e) {
                    HellperClass.dismissProgressDialog();
                    e.printStackTrace();
                }
                HellperClass.dismissProgressDialog();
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
                Map<String, String> MyData = new HashMap<>();
                MyData.put("message_id", Messageid);
                return MyData;
            }
        };
        this.stringRequest.setShouldCache(false);
        this.mVolleyQueue.add(this.stringRequest);
    }

    /**
     * A dialog that cannot be cancelled. "Setting" opens this app's system details screen through
     * MainActivity; the other button just closes the dialog.
     */
    private void showPermission(String s) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Permission");
        builder.setMessage(s).setCancelable(false).setPositiveButton("Setting", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                MainActivity.startInstalledAppDetailsActivity(getActivity());
            }
        }).setNegativeButton("Cancle", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
