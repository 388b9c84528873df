/*
 * Configures a WebView from intent extras, with JavaScript on and links kept inside the view. A
 * title resource, when given, wins over the page's own title, which otherwise fills the header as
 * it arrives. Back, from either the header button or the system key, steps back through the page
 * history before leaving. The WebView is destroyed together with the activity.
 */
package com.obrelor.smarthome.app.activity.webview;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.base.BaseActivity;

/**
 * 网页页面：加载 AD_URL 指定的地址；isShow 为 true 时显示标题栏，
 * 标题取 title 指定的字符串，未指定时取网页自身的标题
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    private final String URL_TAG = "AD_URL";
    private final String SHOW_TITLE_FLAG = "isShow";
    private final String TITLE_RES = "title";

    private View headerLayout;
    private ImageButton btnBack;
    private TextView headerTitle;
    private WebView webView;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_webview;
    }

    /**
     * Returning null opts out of the presenter that BaseActivity would otherwise create.
     */
    @Override
    protected Class getPresenterClass() {
        return null;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        headerLayout = findViewById(R.id.webview_header);
        btnBack = (ImageButton) findViewById(R.id.btn_back);
        headerTitle = (TextView) findViewById(R.id.header_title);
        webView = (WebView) findViewById(R.id.web_view);

        headerLayout.setVisibility(getIntent().getBooleanExtra(SHOW_TITLE_FLAG, false) ? View.VISIBLE : View.GONE);
        btnBack.setOnClickListener(this);
        // Zero means there is no title resource, and it also tells onReceivedTitle below to use
        // the page's title instead.
        final int titleRes = getIntent().getIntExtra(TITLE_RES, 0);
        if (titleRes != 0) {
            headerTitle.setText(titleRes);
        }

        webView.getSettings().setJavaScriptEnabled(true);
        // 链接在本页面内打开，不跳到外部浏览器
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (titleRes == 0) {
                    headerTitle.setText(title);
                }
            }
        });
        // Without a URL extra nothing is loaded and the page stays blank.
        String url = getIntent().getStringExtra(URL_TAG);
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // 网页内有上一页时先返回上一页
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the base class tears down the rest of the activity.
        webView.destroy();
        super.onDestroy();
    }
}
