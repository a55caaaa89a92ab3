/*
 * Base for a dialog page that places its content inside a shared layout with a touch-blocking
 * loading mask and clickable agreement links. initView inflates the root layout, finds the
 * container, mask and indicator views, and builds the agreement text. It then asks the subclass
 * for its view through createContentView and fills it through setupContent. initView must run
 * before showLoading, hideLoading, retry or release, because they use the views it stores. The
 * methods returning T hand back this cast to T for chaining.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.utils.Utils;
import com.brilerix.fxcenter.framework.view.common.ViewUtils;
import com.brilerix.fxcenter.framework.view.dialog.BounceEnter.BounceBottomEnter;
import com.brilerix.fxcenter.framework.view.dialog.ZoomExit.ZoomOutExit;
import com.brilerix.fxcenter.framework.view.loading.AVLoadingIndicatorView;

/**
 * The cast of this to T is unchecked, so T is expected to be the concrete subclass type.
 */
public abstract class LoadingPage<T>{


    public OrderDialog host;
    public Context context;
    public Activity activity;

    public LoadingPage(OrderDialog host, Activity activity){
        this.host = host;
        this.context = host.getContext();
        this.activity = activity;
    }

    public T initView(){

        rootView = LayoutInflater.from(context).inflate(ResUtil.getLayoutID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context),null);
        container = rootView.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
        maskLayout = rootView.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
        loadingIndicator = rootView.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
        loadingIndicator.setIndicatorColor(Color.parseColor(StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
        loadingIndicator.show();
        // The page starts with the mask hidden even though the indicator was told to show;
        // showLoading reveals the mask.
        maskLayout.setVisibility(View.GONE);
        // Swallow touches so the page underneath the mask can't be used while loading
        maskLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // The agreement text comes from a string resource and gets two clickable blue spans whose
        // bounds are fixed character offsets.
        agreementMessage = new SpannableStringBuilder(Utils.getContext().getResources().getText(ResUtil.getStringID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context)));
        agreementMessage.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.BLUE);
            }
            @Override
            public void onClick(View widget) {
                showAgreementDialog(true, agreementListener);
            }
        }, 0, 8, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementMessage.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.BLUE);
            }
            @Override
            public void onClick(View widget) {
                showAgreementDialog(false,agreementListener);
            }
        }, 9, 15, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentView = createContentView();
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT) ;
        // The content view fills the container's width and takes its own height.
        container.addView(contentView,param);
        setupContent();
        return (T)this;
    }

    public void onClose(){
        hideLoading();
        // After hiding the loading state, the host's account object is told that the login dialog
        // closed.
        host.getJHAccount().onLoginDialogClosed();
    }

    public T release(){
        maskLayout.setVisibility(View.GONE);
        contentView = null;
        rootView = null;
        // Only the views and context are cleared; host and activity are still referenced.
        context = null;
        return (T)this;
    }

    public void hideLoading(){
        loadingIndicator.hide();
        maskLayout.setVisibility(View.GONE);
    }

    public View getRootView(){
        return rootView;
    }

    public void showLoading(){
        maskLayout.setVisibility(View.VISIBLE);
        loadingIndicator.show();
    }

    /**
     * The mask is hidden, but the indicator's state is left as it was, before setupContent refills
     * the existing content view.
     */
    public T retry(){
        maskLayout.setVisibility(View.GONE);
        setupContent();
        return (T)this;
    }

    public void showTips(String msg){
        ViewUtils.sdkShowTips(context,msg);
    }

    public UserAgreementDialog agreementDialog;
    /**
     * The default listener ignores both agree and refuse; both agreement links pass it to the
     * dialog.
     */
    public UserAgreementDialog.AgreementListener agreementListener = new UserAgreementDialog.AgreementListener() {
        @Override
        public void onAgree() {
        }

        @Override
        public void onRefuse() {
        }
    };
    public void showAgreementDialog(boolean isShowUserAgreement, UserAgreementDialog.AgreementListener callback){
        // A still-visible earlier dialog is dismissed first, so at most one agreement dialog shows
        // at a time.
        if (agreementDialog!=null&&agreementDialog.isShowing()){
            agreementDialog.dismiss();
        }
        agreementDialog = null;
        agreementDialog = new UserAgreementDialog(activity,isShowUserAgreement,callback);
        // The dialog bounces in from the bottom, zooms out on dismissal and dims the screen behind
        // it.
        agreementDialog.showAnim(new BounceBottomEnter())
                .dismissAnim(new ZoomOutExit())
                .dimEnabled(true)
                .show();
    }


    public View contentView;
    public RelativeLayout maskLayout;
    public View rootView;
    public AVLoadingIndicatorView loadingIndicator;
    public RelativeLayout container;
    public SpannableStringBuilder agreementMessage;
    public ServiceInfoDialog serviceInfoDialog;

    /**
     * Called once by initView after the content view is added, and again on each retry.
     */
    public abstract void setupContent();
    /**
     * Called once per initView; the returned view is added to the container.
     */
    public abstract View createContentView();
}
