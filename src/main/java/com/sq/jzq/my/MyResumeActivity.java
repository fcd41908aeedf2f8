/*
 * Shows a résumé page in a WebView. On creation it picks a session id, either the "webID" intent
 * extra or User.sessionId, and posts a "GRJL" request with it. A reply whose Stu is 1 has its URL
 * loaded with JavaScript enabled. Links then keep opening inside the same WebView, and JavaScript
 * alerts appear as toasts.
 */
package com.sq.jzq.my;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.sq.jzq.BaseActivity;
import com.sq.jzq.R;
import com.sq.jzq.bean.Grjl;
import com.sq.jzq.bean.User;
import com.sq.jzq.util.GsonUtils;
import com.sq.jzq.util.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

public class MyResumeActivity extends BaseActivity {

    private String webID;
    private WebView webView;

    @Override
    public void initWidget() {
        setContentView(R.layout.activity_my_resume);

        webView= (WebView) findViewById(R.id.mr_web);

        // A missing or empty extra falls back to the current user's session id, so the screen then
        // shows that user's own résumé.
        if(getIntent().getStringExtra("webID")!=null&&!"".equals(getIntent().getStringExtra("webID"))){
            webID=getIntent().getStringExtra("webID");
        }else {
            webID=User.sessionId;
        }
        loadData();
    }

    @Override
    public void widgetClick(View v) {

    }
    private void loadData(){
        Map<String, String> params = new HashMap<>();
        // The body is one JSON string under the "id" key, built by concatenation:
        // {"Ac":"GRJL","Para":{"Sid":webID}}.
        params.put("id", "{\"Ac\":\"GRJL\",\"Para\":{\"Sid\":\""+webID+"\"}}");
        new VolleyUtil() {
            @Override
            public void analysisData(String jsondate) {
                Grjl grjl= GsonUtils.json2bean(jsondate,Grjl.class);
                // A failed parse (null) or any Stu other than 1 shows the error toast, and Rst.U
                // is read only on success.
                if(grjl!=null&&grjl.Stu==1){
                    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.loadUrl(grjl.Rst.U);
                    webView.setWebViewClient(new HelloWebViewClient());
                    webView.setWebChromeClient(new WebChromeClient() {
                        @Override
                        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                            Toast.makeText(MyResumeActivity.this,message,Toast.LENGTH_SHORT).show();
                            // confirm() lets the page's alert() call return, and returning true
                            // means WebView shows no dialog of its own.
                            result.confirm();
                            return true;
                        }
                    });
                }else {
                    Toast.makeText(MyResumeActivity.this,"服务器端发生异常，请稍后重试!",Toast.LENGTH_SHORT).show();
                }
            }
        }.volleyStringRequestPost(MyResumeActivity.this, params);
    }
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps navigation in this WebView instead of
            // handing it to another app.
            view.loadUrl(url);
            return true;
        }
    }

}
