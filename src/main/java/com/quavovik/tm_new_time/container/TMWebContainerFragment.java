/*
 * Builds the web screen in onCreateView. It inflates the layout, sets up the title bar from the
 * arguments, creates the WebView with JavaScript enabled, exposes the bridge object, attaches the
 * view and loads the URL. Subclasses override getContentViewId, initTitleBar and
 * createWebContainerFunction to change the layout, the header or the bridge.
 */
package com.quavovik.tm_new_time.container;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnelix.ventures.base.TMFragment;
import com.tencent.smtt.sdk.WebView;

/**
 * Loads the "url" argument in an X5 WebView whose page talks to createWebContainerFunction()
 * through "TMJSBridge". "tmHideNavgation" 1 hides the title bar.
 */
public class TMWebContainerFragment extends TMFragment {

    protected View icWebContainer;
    protected WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getContentViewId is called before initTitleBar, so an overriding layout must still
        // contain every id the title bar and frame lookups need.
        View rootView = inflater.inflate(getContentViewId(), container, false);
        initTitleBar(rootView);
        webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        TMWebContainerFunction function = createWebContainerFunction();
        // The bridge gets its WebView before the interface is added and the URL loads, so the
        // reference is in place before any page script runs.
        function.webView = webView;
        webView.addJavascriptInterface(function, "TMJSBridge");
        ((ViewGroup) rootView.findViewById(R.id.web_container_frame)).addView(webView);
        // getArguments() must be non-null and hold a "url" string; the activity passes its intent
        // extras as the arguments.
        webView.loadUrl(getArguments().getString("url"));
        return rootView;
    }

    protected int getContentViewId() {
        return R.layout.web_container_fragment;
    }

    protected void initTitleBar(View rootView) {
        icWebContainer = rootView.findViewById(R.id.ic_web_container);
        rootView.findViewById(R.id.web_container_back).setOnClickListener(v -> getActivity().onBackPressed());
        // getInt returns 0 for a missing key, so the bar shows by default.
        if (getArguments().getInt("tmHideNavgation") == 1) {
            icWebContainer.setVisibility(View.GONE);
        }
    }

    protected TMWebContainerFunction createWebContainerFunction() {
        return new TMWebContainerFunction(getContext(), true);
    }

    /** Goes back in the page when it can; false lets the activity handle the back key. */
    public boolean onBackPress() {
        // webView is set only in onCreateView, so this relies on the view having been created.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
