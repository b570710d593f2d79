/*
 * Lists the signed-in user's saved messages and, for a user not yet signed in, drives Google
 * sign-in and server registration before loading them. onCreateView binds the list to the shared
 * HellperClass.messageArrayList and either fetches at once or builds a GoogleApiClient, which
 * onStart connects. onConnected reads the profile, saveLoginData posts it to get a user id, and
 * getMessages refills the shared list. Both requests go through post, which opens a progress
 * dialog that each response handler closes.
 */
package com.zalneno.viewingujarati.fragment;

import android.content.IntentSender;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zalneno.viewingujarati.MainActivity;
import com.zalneno.viewingujarati.R;
import com.zalneno.viewingujarati.adapter.MessageAdapter;
import com.zalneno.viewingujarati.constant.ConstantSaveMsg;
import com.zalneno.viewingujarati.extra.AppPrefrence;
import com.zalneno.viewingujarati.extra.HellperClass;
import com.zalneno.viewingujarati.model.ModelMessage;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's saved messages from the server. Not signed in, the login panel is shown and sign-in
 * runs as on the home screen, with its resolution under request code 103 (MainActivity hands the
 * result back here).
 */
public class SavedMessageFragment extends Fragment implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Static, so it points at the panel of the latest onCreateView.
     */
    public static RelativeLayout relativeLogin;
    /**
     * Built in onCreateView only while nobody is signed in; otherwise it is left as it was,
     * possibly null, which onStop checks.
     */
    public static GoogleApiClient mGoogleApiClient;
    /**
     * mSignInClicked: the user tapped Sign in, so a resolvable failure is resolved at once.
     * mIntentInProgress: a resolution screen is running, so new failures are not stored over the
     * current one.
     */
    public static boolean mSignInClicked, mIntentInProgress;
    /**
     * Request code for startResolutionForResult; the result comes back to the hosting activity
     * under this number.
     */
    public static int RC_SIGN_IN = 103;

    AppPrefrence appPrefrence;
    RequestQueue mVolleyQueue;
    StringRequest stringRequest;
    MessageAdapter messageAdapter;
    /**
     * Last resolvable connection failure, kept so a later tap on Sign in can start its resolution
     * without reconnecting.
     */
    private ConnectionResult mConnectionResult;
    private String personPhotoUrl, gpluse_id, user_name, user_email_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_saved_message, container, false);
        appPrefrence = new AppPrefrence(getActivity());
        mVolleyQueue = Volley.newRequestQueue(getActivity());
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.nav_message));

        ListView messageListView = view.findViewById(R.id.messageListView);
        messageListView.setEmptyView(view.findViewById(R.id.emptyTextView));
        // The adapter wraps the shared static list, so refilling that list and calling
        // notifyDataSetChanged is how this screen's rows change.
        messageAdapter = new MessageAdapter(getActivity(), R.layout.row_list_msg, HellperClass.messageArrayList);
        messageListView.setAdapter(messageAdapter);
        messageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                openMessage(position);
            }
        });

        relativeLogin = view.findViewById(R.id.relativeLogin);
        view.findViewById(R.id.signInButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });

        // Signed in: load at once and leave the panel as the layout has it. Otherwise show the
        // panel and build a client that onStart connects.
        if (appPrefrence.getGoogleLogin()) {
            getMessages();
        } else {
            relativeLogin.setVisibility(View.VISIBLE);
            mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this).addApi(Plus.API, Plus.PlusOptions.builder().build())
                    .addScope(Plus.SCOPE_PLUS_LOGIN).build();
        }
        return view;
    }

    /**
     * Back from the message screen: the list shows an edit or a delete made there, the app bar that
     * MessageFragment hid comes back, and Back leaves the app again.
     */
    @Override
    public void onResume() {
        super.onResume();
        MainActivity.frgmentState = "saveMessage";
        getActivity().findViewById(R.id.appbar_nav).setVisibility(View.VISIBLE);
        // Cleared before the refresh so each change is applied once; the stored count follows the
        // new list size.
        if (HellperClass.needToNotify) {
            HellperClass.needToNotify = false;
            messageAdapter.notifyDataSetChanged();
            appPrefrence.setSavedMessageCount(HellperClass.messageArrayList.size());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!appPrefrence.getGoogleLogin()) {
            // A silent connect may succeed at once (onConnected) or fail with a resolution that is
            // stored until the user taps Sign in.
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onDestroyView() {
        // A stopped queue sends no further requests and delivers no more responses to this view;
        // onCreateView makes a new queue.
        mVolleyQueue.stop();
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        // The client is null when the user was signed in at view creation, and may never have
        // connected.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        super.onStop();
    }

    private void openMessage(int position) {
        // MessageFragment reads the message and its index from statics, so both are set before the
        // transaction; the back stack entry lets Back return here and run onResume.
        MessageFragment.obj_ModelMessage = HellperClass.messageArrayList.get(position);
        HellperClass.currentOpenMessage = position;
        MainActivity.fragmentManager = getActivity().getSupportFragmentManager();
        MainActivity.fragmentManager.beginTransaction()
                .replace(R.id.frame_container, new MessageFragment(), "message")
                .addToBackStack(null)
                .commit();
    }

    private void signIn() {
        if (!HellperClass.check_internet(getActivity())) {
            HellperClass.internetDialog(getActivity());
            return;
        }
        // Set before connecting, so a failure that arrives later is resolved at once in
        // onConnectionFailed.
        mSignInClicked = true;
        // A stored failure is resolved now; with none yet the client connects and the outcome
        // arrives in onConnected or onConnectionFailed.
        if (mConnectionResult != null) {
            resolveSignInError();
        } else {
            mGoogleApiClient.connect();
        }
    }

    private void resolveSignInError() {
        if (mConnectionResult.hasResolution()) {
            try {
                mIntentInProgress = true;
                // The panel is hidden while the resolution screen runs; the flag keeps failures
                // during it from replacing mConnectionResult.
                relativeLogin.setVisibility(View.GONE);
                mConnectionResult.startResolutionForResult(getActivity(), RC_SIGN_IN);
            } catch (IntentSender.SendIntentException e) {
                mIntentInProgress = false;
                mGoogleApiClient.connect();
            }
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Cleared so a later failure is only stored, not resolved, until the user taps again.
        mSignInClicked = false;
        // getGoogleLogin stays false here; it turns true only in saveLoginData after the server
        // replies with success.
        appPrefrence.setAllreadyLogin(true);
        getProfileInformation();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects at once; the outcome comes back through the same callbacks.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        if (!result.hasResolution()) {
            // A failure with no resolution shows the Play services error dialog and is never
            // stored.
            GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), getActivity(), 0).show();
            return;
        }
        if (!mIntentInProgress) {
            mConnectionResult = result;
            if (mSignInClicked) {
                resolveSignInError();
            }
        }
    }

    private void getProfileInformation() {
        // Null when the profile cannot be read; the panel is shown again so the user can retry.
        Person currentPerson = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);
        if (currentPerson == null) {
            Toast.makeText(getActivity(), "Person information is null", Toast.LENGTH_LONG).show();
            relativeLogin.setVisibility(View.VISIBLE);
            return;
        }
        gpluse_id = currentPerson.getId();
        user_name = currentPerson.getDisplayName();
        user_email_id = Plus.AccountApi.getAccountName(mGoogleApiClient);
        personPhotoUrl = currentPerson.getImage().getUrl();
        // The profile is stored before registration, so it stays even if the server call below
        // fails.
        appPrefrence.setGplusEmail(user_email_id);
        appPrefrence.setGplusID(gpluse_id);
        appPrefrence.setGplusUserName(user_name);
        appPrefrence.setGplusImage(personPhotoUrl);
        saveLoginData();
    }

    /**
     * Registers the profile with the server; its user id then loads the list.
     */
    private void saveLoginData() {
        Map<String, String> params = new HashMap<>();
        params.put("email_id", user_email_id);
        params.put("name", user_name);
        params.put("gplus_id", gpluse_id);
        post(HellperClass.registerMessage, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                HellperClass.dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("success")) {
                        // Expected shape
                        // {"status":"success","data":{"user_detail":{"user_id":…}}}; a missing key
                        // throws JSONException, which is only logged and leaves the views as they
                        // are.
                        String userId = jsonObject.getJSONObject("data").getJSONObject("user_detail").getString("user_id");
                        appPrefrence.setUserId(userId);
                        // This flag is what makes later visits and onStart skip the sign-in path.
                        appPrefrence.setGoogleLogin(true);
                        relativeLogin.setVisibility(View.GONE);
                        getMessages();
                    } else {
                        relativeLogin.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fills HellperClass.messageArrayList with the user's messages; the drawer count follows it.
     */
    private void getMessages() {
        if (!HellperClass.check_internet(getActivity())) {
            HellperClass.internetDialog(getActivity());
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("user_id", appPrefrence.getUserId());
        post(HellperClass.Get_Message, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                HellperClass.dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Cleared once the reply parses, before the status check, so a reply with any
                    // other status leaves the list empty and the count at 0.
                    HellperClass.messageArrayList.clear();
                    if (jsonObject.getString("status").equals("success")) {
                        JSONArray data = jsonObject.getJSONArray("data");
                        // Each item needs all three keys; a missing one throws, stopping the loop
                        // and skipping the refresh below, so rows added so far do not show yet.
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject object = data.getJSONObject(i);
                            ModelMessage message = new ModelMessage();
                            message.setId(object.getString(ConstantSaveMsg.ID));
                            message.setMessage(object.getString(ConstantSaveMsg.MESSAGE));
                            message.setMsgDate(object.getString(ConstantSaveMsg.MSG_DATE));
                            HellperClass.messageArrayList.add(message);
                        }
                    }
                    messageAdapter.notifyDataSetChanged();
                    appPrefrence.setSavedMessageCount(HellperClass.messageArrayList.size());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts the form behind a progress dialog. A network error closes it, and while nobody is
     * signed in the login panel comes back.
     */
    private void post(String url, final Map<String, String> params, Response.Listener<String> listener) {
        // Every response handler, and the error handler below, closes this dialog.
        HellperClass.ProgressDialog(getActivity(), "Please Wait..");
        stringRequest = new StringRequest(Request.Method.POST, url, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                HellperClass.dismissProgressDialog();
                // With nobody signed in, the panel comes back so Sign in can be retried; a
                // signed-in user only sees the dialog close.
                if (!appPrefrence.getGoogleLogin()) {
                    relativeLogin.setVisibility(View.VISIBLE);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley reads the fields from here when it sends, as a URL-encoded form body.
                return params;
            }
        };
        // Responses are not cached, so each load asks the server again.
        stringRequest.setShouldCache(false);
        mVolleyQueue.add(stringRequest);
    }
}
