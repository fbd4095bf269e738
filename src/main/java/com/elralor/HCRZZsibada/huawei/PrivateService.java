/*
 * Shows the privacy consent dialog and the web pages behind its two links. showPrivate builds a
 * non-cancelable dialog whose message has two clickable spans. Each span opens showPrivWebContent,
 * which loads a terms or a privacy page in a WebView dialog. The agree and cancel buttons report
 * to the TermsofServiceListener given at construction. Both methods return at once when the
 * activity is null, and the listener must be non-null before either button is tapped.
 */
package com.elralor.HCRZZsibada.huawei;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

public class PrivateService {
    private TermsofServiceListener listener;

    private Activity activity;
    public PrivateService(Activity activity, TermsofServiceListener listener){

        this.activity = activity;
        this.listener = listener;
    }




    /**
     * Each call inflates a new layout and Dialog; nothing is cached between calls, so every span
     * tap opens its own dialog.
     */
    private void showPrivWebContent(String urlStr){
        if(activity == null)
        {
            return;
        }
        final Dialog privDialog = new Dialog(activity, R.style.Splash);
        LayoutInflater inflater = activity.getLayoutInflater();

        View view = inflater.inflate(R.layout.priv_alert_web, null);

        WebView privacyWebView = view.findViewById(R.id.priv_web);
        WebSettings webSetting = privacyWebView.getSettings();
        // Turns on script, DOM storage and database for the page; wide viewport with overview mode
        // zooms out so the page width fits the view.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        privacyWebView.loadUrl(urlStr);
        privacyWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation, link taps included, loads inside this same WebView; returning
                // true tells the WebView the URL was handled here.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // On any certificate error the load is cancelled, so that page does not display;
                // only a warning is logged.
                sslErrorHandler.cancel();
                Log.w("WEBVIEW", "onReceivedSslError: " );
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.w("WEBVIEW", "onPageStarted: "+url );
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.w("WEBVIEW", "onPageFinished: "+url );
            }
        });

        privacyWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onJsAlert(WebView webView, String url, String message, final JsResult result)
            {
                // A page's alert() appears as a native non-cancelable dialog, and result.confirm()
                // is called at once, so the page's script continues without waiting for the tap.
                AlertDialog.Builder localBuilder = new AlertDialog.Builder(webView.getContext());
                localBuilder.setMessage(message).setPositiveButton("确定",null);
                localBuilder.setCancelable(false);
                localBuilder.create().show();

                result.confirm();
                return true;
            }
        });

        TextView tvConfirmBtn = view.findViewById(R.id.sure);
        tvConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The only close path this code sets up for the web dialog.
                privDialog.dismiss();
            }
        });

        privDialog.setContentView(view);
        privDialog.show();
    }



    public void showPrivate() {
        if(activity == null)
        {
            return;
        }
        final AlertDialog alertPrivate = new AlertDialog.Builder(activity).create();
        // The message text and the span offsets below depend on each other: editing text before or
        // inside the bracketed titles moves them.
        SpannableStringBuilder spStr = new SpannableStringBuilder("欢迎您进入《火柴人逃出生天》，我们非常重视您的个人信息和隐私保护。" +
                "为更好地保障您的个人权益，请您仔细阅读我们的《用户服务协议》和《隐私保护指引》。" +
                "通过这些条款您可以了解我们如何收集、使用、保护和管理这些信息。\n点击\"确定\"即表示您已阅读完毕并同意上述协议和政策中的全部内容。");
        //《用户服务协议》
        spStr.setSpan(new ClickableSpan() {
            // The span covers offsets 55 up to 63 (end exclusive), the 8 characters of 《用户服务协议》
            // with its brackets, counted from 0. Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
            @Override
            public void onClick(View view) {
                showPrivWebContent("https://docs.example/terms");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Only the color is set; because super is not called, the ClickableSpan's default
                // underline is not drawn.
                ds.setColor(Color.parseColor("#2a90d7"));
            }
        },55, 63, 33);
        //《隐私保护指引》
        spStr.setSpan(new ClickableSpan() {
            // Offsets 64 to 72 cover 《隐私保护指引》, which starts right after the 和 at offset 63.
            @Override
            public void onClick(View widget) {
                showPrivWebContent("https://docs.example/privacy");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#2a90d7"));
            }
        },64, 72, 33);
        ViewGroup priDialogLayout = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.priv_alert, null, false);
        TextView tvDialogMessage = priDialogLayout.findViewById(R.id.pri_alert_dialog_message);
        TextView tvDialogAgree = priDialogLayout.findViewById(R.id.pri_alert_dialog_yes);
        TextView tvDialogCancel = priDialogLayout.findViewById(R.id.pri_alert_dialog_pri);

        tvDialogMessage.setText(spStr);
        // LinkMovementMethod lets the spans receive taps; without it the text is colored but
        // clicks do nothing.
        tvDialogMessage.setMovementMethod(LinkMovementMethod.getInstance());

        tvDialogAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Agree calls the listener and then dismisses; cancel dismisses first and then
                // calls the listener.
                listener.onAgree();
                alertPrivate.dismiss();
            }
        });

        tvDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertPrivate.dismiss();
                listener.onCancel();
            }
        });
        // Not cancelable, so Back and outside taps cannot close it; the two buttons are the only
        // ways out.
        alertPrivate.setCancelable(false);
        alertPrivate.show();
        // Called after show(), so the custom layout replaces the default AlertDialog content built
        // when the dialog is first shown.
        alertPrivate.setContentView(priDialogLayout);
    }
}
