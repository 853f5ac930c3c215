/*
 * Shows a web page in a WebView built in code beneath a title bar, with a progress bar visible
 * while a page loads. initPragme must be called first, because initCreat reads title, url and
 * type. When type is 3, the first load sends a fixed Referer header and links with a payment
 * prefix are handed to the system. For any other type, the first load and every later navigation
 * carry an Accept-Language header chosen from the app language. onDestroyView tears the WebView
 * down and removes it from the layout.
 */
package com.ml.yunmonitord.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.ui.activity.WebActivity;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.LanguageUtil;
import com.ml.yunmonitord.view.TitleView;

import java.util.HashMap;

public class ShowWebFragment extends BaseFragment {
    public static final String TAG = ShowWebFragment.class.getSimpleName();
    @BindView(R.id.show_web_layout_title)
    TitleView showWebLayoutTitle;
    @BindView(R.id.show_web_layout_root)
    ConstraintLayout showWebLayoutRoot;
    @BindView(R.id.progress)
    ProgressBar progress;
    private   WebView showWebLayoutWeb;
    String title;
    String url;
    int type;
    /**
     * Stores the page title, address and mode; nothing is loaded until initCreat runs.
     */
    public void initPragme(String title,String url,int type){
        this.title=title;
        this.url=url;
        this.type=type;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void initCreat() {
        ((WebActivity)mActivity).changeStatusColor(R.color.white);
        showWebLayoutTitle.setLayoutBg(R.color.white);
        showWebLayoutTitle.setTitleColor(R.color.font_base_color);
        showWebLayoutTitle.initTitleView(R.mipmap.arrow_left, title,this);
        // Hidden until the client reports that a page has started loading.
        progress.setVisibility(View.GONE);
        initWebview();
        addLoadWeb();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_show_web_layout;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View view) {

    }
    private   void initWebview(){
        // Built with the activity context rather than inflated from the layout, so it is added to
        // and removed from the root view by hand.
        showWebLayoutWeb = new WebView(mActivity);
        // Zero width and height mean match-constraint in ConstraintLayout, so the view fills the
        // space from the title's bottom down to the parent's bottom, between its left and right
        // edges.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, 0);
        layoutParams.leftToLeft=0;
        layoutParams.rightToRight=0;
        layoutParams.bottomToBottom=0;
        layoutParams.topToBottom=R.id.show_web_layout_title;
        // Inserted at child index 1, the position that onDestroyView removes again.
        showWebLayoutRoot.addView(showWebLayoutWeb,1,layoutParams);

    }
    private   void addLoadWeb() {
        HashMap<String, String> extraHeaders = new HashMap<>();
        if(type==3){
            // This local url shadows the field only inside this block; the loadUrl call below
            // still loads the field's address.
            String url = "pay.provider.example";
            extraHeaders.put("Referer", url);
        }else {
            // CN maps to zh-cn, and any other language maps to en-us.
            if(LanguageUtil.getLanguageToCN_EN2().equals("CN")){
                extraHeaders.put("Accept-Language", "zh-cn");
            }else {
                extraHeaders.put("Accept-Language", "en-us");
            }
        }
        Log.e("wy","====extraHeaders===="+new Gson().toJson(extraHeaders));
        // These headers apply to this first request only; later navigations get headers only
        // through shouldOverrideUrlLoading.
        showWebLayoutWeb.loadUrl(url,extraHeaders);


        WebSettings webSetting = showWebLayoutWeb.getSettings();
        webSetting.setJavaScriptEnabled(true);

        webSetting.setUseWideViewPort(true);//开启或关闭屏幕可视区域大小
        webSetting.setLoadWithOverviewMode(true);//按照屏幕大小显示网页内容
        webSetting.setSupportZoom(true);//是否支持页面的缩放
        webSetting.setBuiltInZoomControls(true);//设置是否支持变焦。 是否使用内置的缩放机制
        webSetting.setDisplayZoomControls(false); //隐藏WebView中原生的缩放工具
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);//关闭webview中缓存
        webSetting.setAllowFileAccess(true);//允许webview访问文件
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);//允许js自动打开窗口
        webSetting.setLoadsImagesAutomatically(true);//图片自动加载
        webSetting.setDefaultTextEncodingName("utf-8");//默认编码

        showWebLayoutWeb.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progress.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e(TAG,"url="+url);

                /**
                 * 微信支付链接(weixin://wap/pay?)交给系统唤起微信，
                 * 其他链接在当前webview中带语言请求头加载
                 */
                if(type==3) {
                    // A URL with this prefix is opened with an ACTION_VIEW intent. If starting it
                    // throws, for example when no app can handle it, the exception is swallowed
                    // and the link falls through to the default handling below.
                    if (url.startsWith("weixin://wap/pay?")) {
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                            return true;
                        } catch (Exception e) {
                        }
                    }
                    // Other links in mode 3 are left to the WebView's default handling, without
                    // extra headers.
                    return super.shouldOverrideUrlLoading(view, url);
                }else {
                    // Headers are rebuilt for each navigation, so a language change between clicks
                    // takes effect.
                    HashMap<String, String> extraHeaders = new HashMap<>();
                    if(LanguageUtil.getLanguageToCN_EN2().equals("CN")){
                        extraHeaders.put("Accept-Language", "zh-cn");
                    }else {
                        extraHeaders.put("Accept-Language", "en-us");
                    }
                    view.loadUrl(url,extraHeaders);
                    // Returning true stops the WebView from loading the URL a second time on its
                    // own, without the header.
                    return true;
                }
            }
        });
        showWebLayoutWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }


            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

        });


    }

    @Override
    public void onDestroyView() {
        // Cleared and destroyed before the base class tears down the view; the null check covers a
        // view destroyed before initCreat built the WebView.
        if(showWebLayoutWeb!=null){
            showWebLayoutWeb.clearCache(true);
            showWebLayoutWeb.clearHistory();
            showWebLayoutWeb.clearFormData();
            showWebLayoutWeb.freeMemory();
            showWebLayoutWeb.removeAllViews();
            showWebLayoutWeb.destroy();
            // Removes the child at index 1, which is the WebView added in initWebview when no
            // other child has been inserted ahead of it.
            showWebLayoutRoot.removeView(showWebLayoutRoot.getChildAt(1));
        }
        super.onDestroyView();
    }

    @Override
    public void leftClick() {
        // Backs out only when flagLeftClick() returns false; the base leftClick runs either way.
        if(!flagLeftClick()){
            mActivity.onBackPressed();
        }
        super.leftClick();
    }
}
