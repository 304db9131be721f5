/*
 * Shows the help page as HTML fetched from the server. initView binds the header and sets its
 * title, and setListener makes the back arrow close the screen. processLogic starts a GetPage
 * request. The request's listener parses the JSON reply and, when status is 0, passes the data
 * string to loadWeb, which renders it in the WebView.
 */
package ym.teacher.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import ym.teacher.R;
import ym.teacher.base.BaseActivity;
import ym.teacher.bean.BaseRequest;
import ym.teacher.http.HttpMethods;
import ym.teacher.http.subscribers.ProgressSubscriber;
import ym.teacher.http.subscribers.SubscriberOnNextListener;

public class HelpActivity extends BaseActivity {

    @Bind(R.id.back)
    ImageView mBack;
    @Bind(R.id.tv_head_title)
    TextView mTvHeadTitle;
    @Bind(R.id.webView)
    WebView webView;

    /**
     * Kept in a field so the listener that loadData builds stays referenced for the life of the
     * screen.
     */
    private SubscriberOnNextListener<ResponseBody> listener;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);
        mBack.setVisibility(View.VISIBLE);
        mTvHeadTitle.setVisibility(View.VISIBLE);
        mTvHeadTitle.setText(R.string.help);
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        loadData();
    }

    private void loadData() {
        final BaseRequest request = new BaseRequest();
        request.app = "Single";
        request._class = "GetPage";
        request.request_type = "3";

        listener = new SubscriberOnNextListener<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // string() reads the whole body at once and can throw IOException, which is
                    // caught below.
                    String response = responseBody.string();
                    JSONObject jb = new JSONObject(response);
                    // A non-zero status leaves the page blank, and a reply without these keys or
                    // with bad JSON lands in the catch, where it is only printed.
                    if (jb.getInt("status") == 0) {
                        loadWeb(jb.getString("data"));
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        HttpMethods.getInstance().GetPage(new ProgressSubscriber<>(listener, this), request);
    }

    /**
     * Renders the HTML markup with loadDataWithBaseURL.
     */
    private void loadWeb(String html) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links tapped inside the page open in this same WebView, and returning true marks
                // the URL as handled here.
                view.loadUrl(url);
                return true;
            }
        });

        WebSettings settings = webView.getSettings();
        // 设置是否支持缩放，默认支持
        settings.setBuiltInZoomControls(true);
        // The base URL is null, so the markup renders as UTF-8 HTML with no base for resolving
        // relative links.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
