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

    public Activity activity;
    public LoginManager account;

    public OrderDialog(Activity context, LoginManager account) {
        super(context, false, false);
        this.account = account;
        this.activity = context;
    }

    public LoadingPage currentPage;
    public RelativeLayout contentContainer;

    public LoadingPage firstPage;// 历史登录account
    public LoadingPage secondPage;//登录界面
    public LoadingPage thirdPage;// 手机验证界面
    public LoadingPage fourthPage;//  注册


    public void showFirstPage() {
        if (firstPage == null) {
            firstPage = (LoadingPage) new AccountLoginView(this, activity).initView();
        }
        currentPage = firstPage;
        contentContainer.removeAllViews();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        contentContainer.addView(currentPage.getRootView(), layoutParams);
    }

    public void showSecondPage() {
        if (secondPage == null) {
            secondPage = (LoadingPage) new RegisterPage(this, activity).initView();
        }
        currentPage = secondPage;
        contentContainer.removeAllViews();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        contentContainer.addView(currentPage.getRootView(), layoutParams);
    }

    public void showThirdPage() {
        if (thirdPage == null) {
            thirdPage = (LoadingPage) new PhoneVerifyPage(this, activity).initView();
        }
        currentPage = thirdPage;
        contentContainer.removeAllViews();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        contentContainer.addView(currentPage.getRootView(), layoutParams);
    }

    /**
     * 注册界面
     */
    public void showFourthPage() {
        if (fourthPage == null) {
            fourthPage = (LoadingPage) new PhoneLoginPage(this, activity).initView();
        }
        currentPage = fourthPage;
        contentContainer.removeAllViews();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        contentContainer.addView(currentPage.getRootView(), layoutParams);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (firstPage != null) {
            firstPage.release();
        }
        if (secondPage != null) {
            secondPage.release();
        }
        if (fourthPage != null) {
            fourthPage.release();
        }
        if (thirdPage != null) {
            thirdPage.release();
        }
    }

    /** 账号页“手机找回密码” */
    public void handleClearClick() {
        showThirdPage();
    }

    /** 账号页“手机号登录” */
    public void handleHistoryClick() {
        showFourthPage();
    }

    public LoginManager getJHAccount() {
        return account;
    }

    @Override
    public View onCreateView() {
        final View view = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}),mContext), null);
        contentContainer = (RelativeLayout) view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}),mContext));
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        // false的时候，dialog 被打开之后，点击空白处不会让他消失
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        if (!LoginHistory.loadRecords().isEmpty()) {
            // 如果有登录记录，就展示这个页面
            firstPage = (LoadingPage) new AccountLoginView(this, activity).initView();
            currentPage = firstPage;
        } else {
            secondPage = (LoadingPage) new RegisterPage(this, activity).initView();
            currentPage = secondPage;
        }
        contentContainer.removeAllViews();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        contentContainer.addView(currentPage.getRootView(), layoutParams);
    }
}
