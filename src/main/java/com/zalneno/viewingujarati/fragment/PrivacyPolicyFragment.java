/*
 * Shows the privacy policy page in a WebView when a connection is available, or a no-internet
 * layout with a try-again button when it is not. load checks the connection each time it is
 * called, switches the views between the two states, and only then starts loading. The activity's
 * toolbar title is set to the policy title, and links tapped in the page open inside the same
 * WebView.
 */
package com.zalneno.viewingujarati.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.zalneno.viewingujarati.R;
import com.zalneno.viewingujarati.extra.HellperClass;

public class PrivacyPolicyFragment extends Fragment {
    Context context;
    RelativeLayout lay_noInternet;
    ImageView menu_back_option;
    private Toolbar toolbar;
    TextView tv_title;
    TextView tv_try_again;
    ProgressBar webViewProgressbar;
    WebView wv_privacy_policy;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, and the context is taken from the inflated view.
        View view = View.inflate(getContext(), R.layout.fragment_help_support, null);
        this.context = view.getContext();
        this.toolbar = getActivity().findViewById(R.id.toolbar);
        this.toolbar.setTitle(getResources().getString(R.string.help_privacy_policy));

        this.lay_noInternet = view.findViewById(R.id.lay_noInternet);
        this.tv_try_again = view.findViewById(R.id.tv_try_again);
        this.wv_privacy_policy = view.findViewById(R.id.wv_privacy_policy);
        this.webViewProgressbar = view.findViewById(R.id.webview_progressbar);

        load();
        this.tv_try_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                load();
            }
        });
        return view;
    }

    /**
     * Called once on creation and again by every tap on the try-again button.
     */
    private void load() {
        if (HellperClass.check_internet(this.context)) {
            internetAvailable();
            loadData();
            return;
        }
        noInternetAvailable();
    }

    private void internetAvailable() {
        // Shown again for a retry after the offline path hid it.
        this.webViewProgressbar.setVisibility(View.VISIBLE);
        this.wv_privacy_policy.setVisibility(View.VISIBLE);
        this.lay_noInternet.setVisibility(View.GONE);
    }

    private void noInternetAvailable() {
        // The progress bar is hidden too, so no spinner shows over the offline layout.
        this.webViewProgressbar.setVisibility(View.GONE);
        this.wv_privacy_policy.setVisibility(View.GONE);
        this.lay_noInternet.setVisibility(View.VISIBLE);
    }

    private void loadData() {
        // The client and the settings are applied again on each load; JavaScript and image loading
        // are turned on before the URL is requested.
        this.wv_privacy_policy.setWebViewClient(new CustomWebViewClient());
        this.wv_privacy_policy.getSettings().setJavaScriptEnabled(true);
        this.wv_privacy_policy.getSettings().setLoadsImagesAutomatically(true);
        this.wv_privacy_policy.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        this.wv_privacy_policy.loadUrl(HellperClass.URL_PRIVACY_POLICY);
    }

    class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleUri(Uri.parse(url));
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUri(request.getUrl());
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The spinner shown by internetAvailable is hidden once the page finishes.
            webViewProgressbar.setVisibility(View.GONE);
        }

        // Every page is loaded inside the WebView itself
        private boolean handleUri(Uri uri) {
            return false;
        }
    }
}
