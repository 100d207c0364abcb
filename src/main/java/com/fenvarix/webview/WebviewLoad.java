package com.fenvarix.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cybetor.utils.Utils;
import com.fenvarix.BaseActivity;
import com.fenvarix.R;
import com.network.OnResponse;
import com.network.Request;
import com.network.RequestTask;

/**
 * Shows the page at the "url" extra under the "title" extra. The page is fetched through the app's
 * HTTP layer and handed to the WebView with its own URL as base, so its links still resolve.
 */
public class WebviewLoad extends BaseActivity {

    WebView webView;

    public static void navigate(Context context, String title, String url) {
        Intent intent = new Intent(context, WebviewLoad.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitleText(getIntent().getStringExtra("title"));
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        final String url = getIntent().getStringExtra("url");
        RequestTask.execute(Request.getRequest(url), new OnResponse() {
            @Override
            public void response(String response) {
                webView.loadDataWithBaseURL(url, response, "text/html", "UTF-8", url);
            }

            @Override
            public void error(Throwable throwable) {
                Utils.log(WebviewLoad.this, "Page not loaded: " + throwable);
                webView.loadUrl(url);
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_webview;
    }
}
