/*
 * Shows a fixed web page in a WebView below a title bar. The bar's three icons go back, go forward
 * and reload, and a progress bar shows while a page loads. initCreat sets the activity's status
 * bar colour, registers the icons and calls addLoadWeb, which starts the load and configures the
 * settings and clients. onDestroyView clears and destroys the WebView, removes a child of the root
 * layout and sets the status colour again before the base teardown.
 */
package com.ml.yunmonitord.ui.fragment;

import android.graphics.Bitmap;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;

public class PositionFragment extends BaseFragment {
    public static final String TAG=PositionFragment.class.getSimpleName();
    final String url = "http://w.518gps.com/Skins/DefaultIndex/?locale=cn&back=true";
    @BindView(R.id.position_layout_webView)
    WebView showWebLayoutWeb;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.title_left_im)
    ImageView left;
    @BindView(R.id.title_left_im2)
    ImageView left2;
    @BindView(R.id.title_right_im)
    ImageView right;
    @BindView(R.id.position_layout_root)
   ConstraintLayout positionLayoutRoot;


    /**
     * Casts mActivity to HomeAcitivty, so the host must be that activity. The null check covers
     * only a fragment that is not attached.
     */
    public void changeStatusColor() {
        if (mActivity!=null){
            ((HomeAcitivty)mActivity).changeStatusColor(R.color.base_blue);
        }
    }

    /**
     * Runs with the views already bound. The progress bar starts hidden, and only the
     * WebViewClient set in addLoadWeb toggles it.
     */
    @Override
    public void initCreat() {
        ((HomeAcitivty)mActivity).changeStatusColor(R.color.base_blue);
        left.setOnClickListener(this);
        left2.setOnClickListener(this);
        right.setOnClickListener(this);
        progress.setVisibility(View.GONE);
        addLoadWeb();
    }

    /**
     * Builds a WebView in code instead of using the bound one. In a ConstraintLayout, width and
     * height of 0 mean "match constraints," so it spans the root side to side and runs from the
     * bottom of position_layout_title to the root's bottom. It is inserted as child index 1.
     */
    private void initWebview() {
        showWebLayoutWeb = new WebView(mActivity);

        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(0, 0);
        lp.leftToLeft = ConstraintSet.PARENT_ID;
        lp.rightToRight = ConstraintSet.PARENT_ID;
        lp.bottomToBottom = ConstraintSet.PARENT_ID;
        lp.topToBottom = R.id.position_layout_title;
        positionLayoutRoot.addView(showWebLayoutWeb, 1, lp);
    }


    private void addLoadWeb() {
        showWebLayoutWeb.loadUrl(url);
        WebSettings webSettings = showWebLayoutWeb.getSettings();
        // JavaScript, zoom, wide viewport, file access and DOM storage are all switched on for the
        // loaded page.
        webSettings.setJavaScriptEnabled(true);//设置是否可以执行JavaScript
        webSettings.setSupportZoom(true);  //设置是否可以缩放
        webSettings.setBuiltInZoomControls(true); //设置是否显示缩放按钮

        //设置WebView 页面宽度自适应
        webSettings.setUseWideViewPort(true); //设置此属性，可任意比例缩放
        webSettings.setLoadWithOverviewMode(true);//设置页面加载时，宽度自适应屏幕

        //是否可访问 文件系统
        webSettings.setAllowFileAccess(true);
        //启用 DOM storage
        webSettings.setDomStorageEnabled(true);

        showWebLayoutWeb.setWebChromeClient(new WebChromeClient());

        // onPageStarted shows the progress bar and onPageFinished hides it, so it is visible while
        // a page loads. The url parameter here shadows the field.
        showWebLayoutWeb.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progress.setVisibility(View.GONE);
            }
        });


    }

    /**
     * Teardown order: clear the cache, history and form data, release internal resources, remove
     * child views, destroy the WebView, then detach from the root. After destroy the WebView must
     * not be used again.
     */
    @Override
    public void onDestroyView() {
        if (showWebLayoutWeb!=null){
            showWebLayoutWeb.clearCache(true); //清除缓存
            showWebLayoutWeb.clearHistory(); //清除历史
            showWebLayoutWeb.clearFormData(); //清除表单
            showWebLayoutWeb.freeMemory();//关闭 WebView 使用的所有内部资源
            showWebLayoutWeb.removeAllViews();
            showWebLayoutWeb.destroy();
            // Removes whatever child sits at index 1 of the root, the same slot initWebview
            // inserts into. If the layout's child order changes, a different view is removed here.
            positionLayoutRoot.removeView(positionLayoutRoot.getChildAt(1));
        }
        ((HomeAcitivty)mActivity).changeStatusColor(R.color.base_blue);
        super.onDestroyView();
    }

    /**
     * Back and forward move only when the WebView history allows it, so a tap at either end of the
     * history does nothing.
     */
    @Override
    public void onSingleClick(View v) {
        switch (v.getId() ){
            case R.id.title_left_im:
                if (showWebLayoutWeb.canGoBack())
                    showWebLayoutWeb.goBack();
                break;
            case R.id.title_left_im2:
                if (showWebLayoutWeb.canGoForward())
                    showWebLayoutWeb.goForward();
                break;
            case R.id.title_right_im:
                showWebLayoutWeb.reload();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_position_layout;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Returns false without consulting the WebView history. Going back within the page happens
     * only through the left icon.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onFastClick(View v) {

    }
}
