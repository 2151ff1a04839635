/*
 * Loads the address from the "url" extra into a WebView with JavaScript on and keeps link
 * navigation inside it. A progress bar is shown while a page loads and hidden when it finishes,
 * and the page title goes into the top bar. Back walks the WebView history before closing, and the
 * WebView is destroyed along with the activity.
 */
package com.huawei.ihuaweiframe.news.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.login.view.LoginTopBar;

/**
 * 应用内网页（邮箱注册、忘记密码等），地址由 extra "url" 给出
 */
public class ShowWebActivity extends BaseActivity {

    @ViewInject(R.id.loginTopBar)
    private LoginTopBar loginTopBar;
    @ViewInject(R.id.webView)
    private WebView webView;
    @ViewInject(R.id.web_progress)
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_webactivity);
        webView.getSettings().setJavaScriptEnabled(true);
        // 页面内的跳转仍在本页打开
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation in this WebView
                // instead of passing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                // A page with no title leaves the top bar's previous text in place.
                if (view.getTitle() != null && !view.getTitle().isEmpty()) {
                    loginTopBar.getTvMid().setText(view.getTitle());
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100, which matches the ProgressBar default maximum.
                progressBar.setProgress(newProgress);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Back goes to earlier pages first and closes the screen only from the first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView's internal state; the view must not be used after this call.
        webView.destroy();
        super.onDestroy();
    }
}
