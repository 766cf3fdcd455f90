/*
 * Shows either a web address or an HTML fragment passed in the starting Intent, inside a WebView
 * with a title bar, a refresh button and a back button. An a_URL extra takes precedence over an
 * a_HTML extra. URL mode loads through a_OpenURL, which installs a MyWebViewClient that shows a
 * progress indicator until the page finishes and reroutes link taps. HTML mode wraps the fragment
 * in a styled page that uses a bundled font. The back button walks the WebView history before
 * leaving the screen.
 */
package com.lanvarel.aradlibrary.Layout;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.lanvarel.aradlibrary.Public.c_Public;
import com.lanvarel.aradlibrary.R;
import com.lanvarel.aradlibrary.Views.c_AppCompatActivity;
import com.lanvarel.aradlibrary.Views.c_TextView;

public class cWebView_act extends c_AppCompatActivity {

    WebView myWebView;
    private String a_URL = "";
    private String a_HTML = "";
    private ProgressBar a_prgLoading ;
    private String mClassToLaunch;
    private String mClassToLaunchPackage;

    Context a_Context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        p_ContentView = R.layout.g_webview;
        // Default title; an a_Title extra replaces it below.
        p_Title = "مرورگر";

        super.onCreate(savedInstanceState);

        a_Context = this;

        myWebView = findViewById(R.id.wbvMain);

        if (getIntent().hasExtra("a_Title"))
            p_Title = getIntent().getStringExtra("a_Title");

        if (getIntent().hasExtra("a_URL")) {
            a_URL = getIntent().getStringExtra("a_URL");
            if (!a_URL.contains("http://") && !a_URL.contains("https://"))
                a_URL = "http://" + a_URL;
            a_OpenURL(a_URL, p_Title);
        }else if(getIntent().hasExtra("a_HTML")){
            a_HTML = getIntent().getStringExtra("a_HTML");
            a_ShowHTML(a_HTML);
        }

        c_TextView lbltitle = findViewById(R.id.lbltitle);
        lbltitle.a_setText(p_Title);

        ImageButton btnRefresh = findViewById(R.id.btnRefresh);
        // Refresh is offered only in URL mode. It reloads the current a_URL, which may have
        // changed through followed links.
        if (!a_URL.equals("")) {
            btnRefresh.setVisibility(View.VISIBLE);
            btnRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    a_OpenURL(a_URL, p_Title);
                }
            });
        } else
            btnRefresh.setVisibility(View.GONE);

        View btnback = findViewById(R.id.btnback);
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                a_btnBack_Click(v);
            }
        });

    }

    /**
     * Each call attaches a new MyWebViewClient, whose constructor shows the progress indicator
     * again. Title is not used here.
     */
    private void a_OpenURL(String URL, String Title){
        myWebView.loadUrl(URL);
        myWebView.setWebViewClient(new MyWebViewClient());

        myWebView.getSettings().setJavaScriptEnabled(true);
    }

    /**
     * Wraps the fragment in a page whose CSS loads the irsans_fa font from the app files directory
     * and sets justified, medium-size text. The base URL and history URL are empty strings.
     */
    private void a_ShowHTML(String HTML){

        // the font is copied from assets so the page can load it from the files directory
        String css = "<html>" +
                "<head>" +
                "<style type=\"text/css\">" +
                "@font-face {" +
                "font-family: irsans_fa;" +
                "src: url('file://" + a_Context.getFilesDir().getAbsolutePath() + "/irsans_fa.ttf')" +
                "}" +
                "body {" +
                "font-family: irsans_fa;" +
                "font-size: medium;" +
                "text-align: justify;" +
                "}" +
                "</style>" +
                "</head>" +
                "<body>";
        c_Public.a_CopyAssetsFile(a_Context,"fonts/", "irsans_fa.ttf");
        String str = css + HTML + "</body></html>";
        myWebView.loadDataWithBaseURL("", str, "text/html", "UTF-8","");
    }

    /**
     * Each resume reloads a_URL, so the screen shows the last followed link. HTML mode is not
     * reloaded.
     */
    @Override protected void onResume() {
        super.onResume();

        if (!a_URL.equals(""))
            a_OpenURL(a_URL, "");
    }

    /**
     * Back walks the WebView history first and falls through to the base class's back handling
     * only when there is none.
     */
    @Override
    public void a_btnBack_Click(View v) {

        if (myWebView.canGoBack())
            myWebView.goBack();
        else
            super.a_btnBack_Click(null);
    }

    private class MyWebViewClient extends WebViewClient {

        private ProgressBar progressBar;

        public MyWebViewClient() {
           progressBar = (ProgressBar) findViewById(R.id.loading_indicator);
           progressBar.setVisibility(View.VISIBLE);
        }


        /**
         * In HTML mode a_URL is empty, and every link tap is swallowed without loading anything.
         * In URL mode, a link whose host equals the stored a_URL is left to the WebView. Any other
         * link becomes the new a_URL and is loaded through a_OpenURL; the refresh button and
         * onResume then reuse it.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if (!a_URL.equals("")) {
                Uri uri = Uri.parse(url);
                String host = uri.getHost();

                if (cWebView_act.this.a_URL.equals(host))
                    return false;

                cWebView_act.this.a_URL = url;
                a_OpenURL(url, "");
                return true;
            }

            return true;
        }

        /**
         * Hides the indicator shown by the constructor once a page has loaded.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }
    }
}
