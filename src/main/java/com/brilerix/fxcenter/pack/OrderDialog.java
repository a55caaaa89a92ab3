/*
 * Runs a dialog that cannot be cancelled and that swaps four lazily created pages inside one
 * RelativeLayout container. onCreateView inflates the layout and looks up contentContainer. Every
 * show method and setUiBeforeShow depend on that container, so pages can be shown only after the
 * view exists. setUiBeforeShow picks the starting page: the account page when LoginHistory has
 * records, otherwise the login page. dismiss releases whichever pages were created.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.view.dialog.BaseDialog;

/**
 * 创建dialog
 */
public class OrderDialog extends BaseDialog<OrderDialog> {

    /**
     * Kept as an Activity, separate from mContext, because each page constructor receives it.
     */
    public Activity activity;
    public LoginManager loginManager;

    public OrderDialog(Activity context, LoginManager loginManager) {
        super(context, false, false);
        this.loginManager = loginManager;
        this.activity = context;
    }

    /**
     * The page now attached to contentContainer; every show method reassigns it.
     */
    public LoadingPage currentPage;
    /**
     * Assigned in onCreateView and null before then, so it must be set before any page is shown.
     */
    public RelativeLayout contentContainer;

    public LoadingPage accountPage;// 历史登录account
    public LoadingPage loginPage;//登录界面
    public LoadingPage phoneVerifyPage;// 手机验证界面
    public LoadingPage phoneLoginPage;//  注册


    public void showAccountPage() {
        // Created on first use and reused on later switches; it is released only in dismiss.
        if (accountPage == null) {
            accountPage = new AccountLoginView(this, activity).initView();
        }
        currentPage = accountPage;
        // The container holds one page at a time, so the previous page's view is removed before
        // the new one is added.
        contentContainer.removeAllViews();
        // Full width, height wrapped to the content, centred in the container.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        contentContainer.addView(currentPage.getRootView(), layoutParams);
    }

    public void showLoginPage() {
        if (loginPage == null) {
            loginPage = new LoginPage(this, activity).initView();
        }
        currentPage = loginPage;
        contentContainer.removeAllViews();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        contentContainer.addView(currentPage.getRootView(), layoutParams);
    }

    public void showPhoneVerifyPage() {
        if (phoneVerifyPage == null) {
            phoneVerifyPage = new PhoneVerifyPage(this, activity).initView();
        }
        currentPage = phoneVerifyPage;
        contentContainer.removeAllViews();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        contentContainer.addView(currentPage.getRootView(), layoutParams);
    }

    /**
     * 注册界面
     */
    public void showPhoneLoginPage() {
        if (phoneLoginPage == null) {
            phoneLoginPage = new PhoneLoginPage(this, activity).initView();
        }
        currentPage = phoneLoginPage;
        contentContainer.removeAllViews();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        contentContainer.addView(currentPage.getRootView(), layoutParams);
    }

    @Override
    public void dismiss() {
        // Pages are released after the dialog closes; each null check skips a page that was never
        // created.
        super.dismiss();
        if (accountPage != null) {
            accountPage.release();
        }
        if (loginPage != null) {
            loginPage.release();
        }
        if (phoneLoginPage != null) {
            phoneLoginPage.release();
        }
        if (phoneVerifyPage != null) {
            phoneVerifyPage.release();
        }
    }

    /** 账号页“手机找回密码” */
    public void onFindPasswordClick() {
        showPhoneVerifyPage();
    }

    /** 账号页“手机号登录” */
    public void onPhoneLoginClick() {
        showPhoneLoginPage();
    }

    /**
     * Exposes the LoginManager given to the constructor.
     */
    public LoginManager getJHAccount() {
        return loginManager;
    }

    @Override
    public View onCreateView() {
        // The layout and view IDs are looked up by name at run time through ResUtil, using decoded
        // strings rather than R constants.
        final View view = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}),mContext), null);
        contentContainer = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}),mContext));
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        // false的时候，dialog 被打开之后，点击空白处不会让他消失
        setCanceledOnTouchOutside(false);
        // Together with the line above, neither the back key nor a tap outside the dialog closes
        // it.
        setCancelable(false);
        // The result of loadRecords decides the first page: any saved login record leads to the
        // account page.
        if (!LoginHistory.loadRecords().isEmpty()) {
            // 如果有登录记录，就展示这个页面
            accountPage = new AccountLoginView(this, activity).initView();
            currentPage = accountPage;
        } else {
            loginPage = new LoginPage(this, activity).initView();
            currentPage = loginPage;
        }
        contentContainer.removeAllViews();
        // Unlike the show methods, the width here wraps the content instead of matching the
        // parent.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        contentContainer.addView(currentPage.getRootView(), layoutParams);
    }
}
