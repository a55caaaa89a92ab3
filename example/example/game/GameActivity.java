/*
 * A game-side Activity that passes each SDK entry point and each lifecycle callback to the
 * singleton returned by JHSdkApi.getInstance(), always handing over itself as the Activity. Each
 * sdk* method fills any request object with fixed sample values. It also supplies a callback that
 * turns the SDK's answer into one line for the static out consumer, tagged with the call's name.
 * Every lifecycle override runs the platform's super method first and only then forwards the same
 * arguments. showShellViews stacks four shell views onto a root the caller supplies.
 */
package example.game;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.brilerix.fxcenter.core.api.JHPayInfo;
import com.brilerix.fxcenter.core.api.JHSdkApi;
import com.brilerix.fxcenter.core.api.JHSubmitInfo;
import com.brilerix.fxcenter.core.api.callback.JHCallback;
import com.brilerix.fxcenter.core.api.callback.JHLogoutCallback;
import com.brilerix.fxcenter.core.api.callback.JHPayCallback;
import com.fenterex.WebViewLayout;
import com.welrebex.Src.View.MaskView;
import com.welrebex.Src.View.SplashView;
import com.welrebex.Src.View.TipsView;

import java.util.function.Consumer;

/** A game's Activity as a game embeds the SDK: it forwards its lifecycle to JHSdkApi and calls it. */
public class GameActivity extends Activity {

    /** Where the SDK's answers go (the runner prints them). */
    public static Consumer<String> out = System.out::println;

    /**
     * Builds a JHCallback whose printed lines start with the given call name. For example,
     * callback("sdkLogin") reports a failure with code 1 and message bad as sdkLogin -> onFail(1,
     * "bad"). Success data is printed without quotes, so null data shows as null.
     */
    private JHCallback callback(final String call) {
        return new JHCallback() {
            @Override
            public void onSuccess(String data) {
                out.accept(call + " -> onSuccess(" + data + ")");
            }

            @Override
            public void onFail(int code, String msg) {
                out.accept(call + " -> onFail(" + code + ", \"" + msg + "\")");
            }
        };
    }

    public void sdkInit() {
        JHSdkApi.getInstance().sdkInit(this, "demo-app-key", callback("sdkInit"));
    }

    public void setLogoutCallback() {
        // Registers a listener instead of starting a flow, so a line is printed only if the SDK
        // later invokes onLogout.
        JHSdkApi.getInstance().setLogoutCallback(new JHLogoutCallback() {
            @Override
            public void onLogout() {
                out.accept("logout callback -> onLogout()");
            }
        });
    }

    public void sdkLogin() {
        JHSdkApi.getInstance().sdkLogin(this, callback("sdkLogin"));
    }

    public void sdkSubmitInfo() {
        // The builder's chained setters fill the role report; the role level is an int and the
        // other values are strings.
        JHSubmitInfo info = new JHSubmitInfo.SubmitBuilder().submitRoleId("r1").submitRoleName("Hero")
                .submitRoleLevel(10).submitServerId("s1").submitServerName("Server 1").submitType("enterServer").build();
        JHSdkApi.getInstance().sdkSubmitInfo(this, info, callback("sdkSubmitInfo"));
    }

    public void sdkPay() {
        // Fills exactly the six fields that JHPayInfo.checkParam requires, so checkParam returns
        // true for this order. productDesc, serverName, roleName and payExt stay null and
        // roleLevel stays -1, so debugParam would find five warnings and no errors.
        JHPayInfo info = new JHPayInfo.PayBuilder().cpOrderId("order-1").productId("p1").productName("Gems")
                .productPrice("6").serverId("s1").roleId("r1").build();
        // JHPayCallback has no failure code, so the failure line carries only the quoted message.
        JHSdkApi.getInstance().sdkPay(this, info, new JHPayCallback() {
            @Override
            public void onSuccess(String msg) {
                out.accept("sdkPay -> onSuccess(" + msg + ")");
            }

            @Override
            public void onFail(String msg) {
                out.accept("sdkPay -> onFail(\"" + msg + "\")");
            }
        });
    }

    /**
     * The config comes back as a return value rather than through a callback; the runner prints
     * it.
     */
    public String sdkGetConfig() {
        return JHSdkApi.getInstance().sdkGetConfig(this);
    }

    public void sdkSwitchAccount() {
        JHSdkApi.getInstance().sdkSwitchAccount(this, callback("sdkSwitchAccount"));
    }

    public void sdkLogout() {
        // No callback is passed here; the only logout listener this Activity offers is the one set
        // by setLogoutCallback.
        JHSdkApi.getInstance().sdkLogout(this);
    }

    public void sdkGameExit() {
        JHSdkApi.getInstance().sdkGameExit(this, callback("sdkGameExit"));
    }

    /** One short use of each game-shell view. */
    public void showShellViews(FrameLayout root) {
        // Views are added to the FrameLayout in order, and it draws later children over earlier
        // ones, so the WebViewLayout ends up on top.
        MaskView mask = new MaskView(this);
        mask.reImage(1);
        root.addView(mask);
        SplashView splash = new SplashView(this);
        splash.setProgress(40);
        splash.setText("Loading 40%");
        root.addView(splash);
        root.addView(new TipsView(this, "Update resources now?", ok -> out.accept("TipsView -> accept(" + ok + ")")));
        WebViewLayout web = new WebViewLayout(this);
        web.setTitle("Notice");
        web.loadUrl("about:blank");
        root.addView(web);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty FrameLayout is made the content view before the SDK is told about onCreate; the
        // runner later replaces it for showShellViews.
        setContentView(new FrameLayout(this));
        JHSdkApi.getInstance().sdkOnCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        JHSdkApi.getInstance().sdkOnStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JHSdkApi.getInstance().sdkOnResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JHSdkApi.getInstance().sdkOnPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        JHSdkApi.getInstance().sdkOnStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        JHSdkApi.getInstance().sdkOnRestart(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JHSdkApi.getInstance().sdkOnDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        JHSdkApi.getInstance().sdkOnNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        JHSdkApi.getInstance().sdkOnActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        JHSdkApi.getInstance().sdkOnConfigurationChanged(this, newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        JHSdkApi.getInstance().sdkOnRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
