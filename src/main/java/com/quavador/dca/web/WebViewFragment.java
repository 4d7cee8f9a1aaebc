/*
 * Shows a web page in a WebView built in code, with JavaScript turned on. withParam puts the
 * page's WebViewParam into the fragment's arguments Bundle, which the fragment keeps when the
 * system re-creates it. onCreateView then reads the param back and loads its URL.
 */
package com.quavador.dca.web;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the H5 page of its WebViewParam in a WebView.
 */
public class WebViewFragment extends Fragment {
    private static final String ARG_PARAM = "web_view_param";

    protected static <F extends WebViewFragment> F withParam(F fragment, WebViewParam param) {
        Bundle args = new Bundle();
        // This requires WebViewParam to stay Serializable.
        args.putSerializable(ARG_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        // Keeps links inside this WebView instead of opening a browser.
        webView.setWebViewClient(new WebViewClient());
        // The arguments are present only when the fragment was built through withParam; without
        // them this line throws NullPointerException.
        WebViewParam param = (WebViewParam) getArguments().getSerializable(ARG_PARAM);
        webView.loadUrl(param.getUrl());
        return webView;
    }
}
