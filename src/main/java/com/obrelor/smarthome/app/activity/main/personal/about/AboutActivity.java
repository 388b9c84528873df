/*
 * Runs the About screen. initActivity calls initValues, which shows the back button, sets the
 * title, registers this activity as the click listener, and hides the service agreement link for
 * Chinese. In onClick, the website row hands a URL to an external viewer. The privacy and service
 * agreement entries open WebViewActivity in this app, passing the URL and a show-title flag
 * through intent extras. Only these in-app launches get the slide transition.
 */
package com.obrelor.smarthome.app.activity.main.personal.about;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.webview.WebViewActivity;
import com.obrelor.smarthome.app.base.BaseActivity;

import app.common.ErrorHandler;
import app.common.SmartHomeUtils;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.header_title)
    TextView headerTitle;
    @BindView(R.id.rl_website)
    RelativeLayout rlWebsite;
    @BindView(R.id.rl_privacy)
    RelativeLayout rlPrivacy;
    @BindView(R.id.text_protocol)
    TextView textProtocol;
    /**
     * Extra keys read by the web view screen: page URL, whether to show its title bar, and a
     * string resource id for the title.
     */
    private final String URL_TAG = "AD_URL";
    private final String SHOW_TITLE_FLAG = "isShow";
    private final String TITLE_RES = "title";

    @Override
    public void ErrorHandle(int errorCode) {
        ErrorHandler.handleError(this, errorCode);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_about;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        initValues();
    }

    @Override
    protected Class getPresenterClass() {
        return null;
    }

    private void initValues() {
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
        headerTitle.setText(R.string.about);

        rlWebsite.setOnClickListener(this);
        rlPrivacy.setOnClickListener(this);
        textProtocol.setOnClickListener(this);
        // The service agreement link is hidden when the language is Chinese
        textProtocol.setVisibility(SmartHomeUtils.getLanguageCode().equals("zh") ? View.GONE : View.VISIBLE);
    }


    @Override
    public void onClick(View v) {
        // Stays null only on branches that return early. Every branch that breaks assigns it
        // before startActivity.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                // Returns so the slide transition below is not applied to leaving the screen.
                return;
            case R.id.rl_website:
                try {
                    // The action string is the standard VIEW action. The system picks whichever
                    // installed app handles the website URL.
                    Intent websiteIntent = new Intent("android.intent.action.VIEW");
                    websiteIntent.setData(Uri.parse(getResources().getString(R.string.website_url)));
                    websiteIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(websiteIntent);
                    return;
                } catch (ActivityNotFoundException e) {
                    // When no app can open the URL, the tap does nothing and the screen stays as
                    // it is.
                    return;
                }
            case R.id.rl_privacy:
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra(URL_TAG, SmartHomeUtils.getPrivacyUrl());
                intent.putExtra(SHOW_TITLE_FLAG, true);
                break;
            case R.id.text_protocol:
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra(URL_TAG, SmartHomeUtils.getProtocolUrl());
                intent.putExtra(SHOW_TITLE_FLAG, true);
                // Only the service agreement passes a title resource. The privacy page is sent
                // with the show-title flag but no title.
                intent.putExtra(TITLE_RES, R.string.service_agreement);
                break;
            default:
                return;
        }
        startActivity(intent);
        // Applies right after startActivity, so the new screen slides in from the right while this
        // one slides out to the left.
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }
}
