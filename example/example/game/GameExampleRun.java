/*
 * Runs the SDK end to end under Robolectric. It starts SdkServer, publishes its address under
 * RequestBuilder.SERVER_PROPERTY and builds the Application named in the manifest. It then moves
 * GameActivity through its lifecycle and every SDK call. Each call goes through step, which idles
 * the main looper and prints the outcome plus any dialog or Activity it opened; lastDialog is the
 * only state carried from one step to the next. After the shell views are added, screenshot saves
 * the drawn screen as a PNG, and finally always stops the server.
 */
package example.game;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.brilerix.fxcenter.pack.RequestBuilder;

import sdkserver.SdkServer;

/**
 * Runs the SDK the way a game runs it: the manifest's Application first, then the game's Activity and each
 * SDK call, printing what came back for each. Started by the README's start command, not part of the tests.
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameExampleRun {

    /**
     * The last dialog that step has reported, so a dialog that ShadowDialog.getLatestDialog still
     * returns in later steps is not printed again.
     */
    private Dialog lastDialog;

    @Test
    public void run() throws Exception {
        SdkServer server = SdkServer.start(0);
        // The property is set before the Application is created, so it is already in place for
        // everything that follows.
        System.setProperty(RequestBuilder.SERVER_PROPERTY, server.getAddress());
        print("server stand-in on " + server.getAddress());
        // The finally block matters because startApplication and screenshot run outside step, so
        // their exceptions are not caught and would otherwise skip server.stop().
        try {
            startApplication();
            // The Activity is built only after the Application has been attached and created,
            // which matches the order the system uses when it starts a process.
            ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class);
            step("Activity onCreate -> sdkOnCreate", controller::create);
            GameActivity game = controller.get();
            step("Activity onStart/onResume -> sdkOnStart/sdkOnResume", () -> controller.start().resume());
            step("sdkInit", game::sdkInit);
            step("setLogoutCallback", game::setLogoutCallback);
            step("sdkLogin", game::sdkLogin);
            step("sdkSubmitInfo", game::sdkSubmitInfo);
            step("sdkPay", game::sdkPay);
            step("sdkGetConfig", () -> print("sdkGetConfig returned " + game.sdkGetConfig()));
            step("sdkSwitchAccount", game::sdkSwitchAccount);
            step("sdkLogout", game::sdkLogout);
            step("sdkGameExit", game::sdkGameExit);
            // Callbacks that take arguments are called directly on the Activity, not through the
            // controller; a null Intent is passed as the result data.
            step("onActivityResult -> sdkOnActivityResult", () -> game.onActivityResult(645, Activity.RESULT_OK, null));
            step("onNewIntent -> sdkOnNewIntent", () -> controller.newIntent(new Intent()));
            step("onConfigurationChanged -> sdkOnConfigurationChanged", () -> game.onConfigurationChanged(game.getResources().getConfiguration()));
            step("onRequestPermissionsResult -> sdkOnRequestPermissionsResult", () -> game.onRequestPermissionsResult(1, new String[0], new int[0]));
            step("game-shell views: MaskView, SplashView, TipsView, WebViewLayout", () -> {
                FrameLayout root = new FrameLayout(game);
                game.setContentView(root);
                game.showShellViews(root);
            });
            screenshot(game);
            // After restart, the Activity is stopped again before destroy, so onStop comes before
            // onDestroy.
            step("Activity onPause/onStop/onRestart -> sdkOnPause/sdkOnStop/sdkOnRestart", () -> controller.pause().stop().restart());
            step("Activity onDestroy -> sdkOnDestroy", () -> controller.stop().destroy());
        } finally {
            server.stop();
        }
    }

    /** The manifest's Application, as the system starts it: attachBaseContext, then onCreate. */
    private void startApplication() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The default parser is not namespace-aware, so the attribute is looked up by its literal
        // prefixed name. The path is relative to the working directory and the first application
        // element is used. The value must be a fully qualified class name for Class.forName. A
        // missing element or attribute throws here, outside any step.
        String name = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File("src/main/AndroidManifest.xml"))
                .getDocumentElement().getElementsByTagName("application").item(0).getAttributes().getNamedItem("android:name").getNodeValue();
        print("manifest Application: " + name);
        final Application app = (Application) Class.forName(name).getDeclaredConstructor().newInstance();
        // attachBaseContext is protected on ContextWrapper, so it is reached by reflection and
        // made accessible; it runs before onCreate, in the order the system calls them.
        final Method attach = android.content.ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        step(name + ".attachBaseContext", () -> invoke(attach, app, context));
        step(name + ".onCreate", app::onCreate);
    }

    /**
     * Unwraps InvocationTargetException, so the step reports the exception the method itself threw
     * instead of the reflection wrapper.
     */
    private static void invoke(Method method, Object target, Object... args) {
        try {
            method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw sneaky(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Throws t unchanged: the unchecked cast to T lets a checked exception leave a Runnable
     * without being declared or wrapped. The RuntimeException return type only lets callers write
     * throw sneaky(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneaky(Throwable t) throws T {
        throw (T) t;
    }

    /** Runs one call, lets the main looper run, and prints what came back: a screen, an exception and where. */
    private void step(String name, Runnable call) {
        print("== " + name);
        try {
            call.run();
            // Idling runs the tasks the call posted to the main looper, so their effects and
            // exceptions are counted as part of this step.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            print("   returned");
        } catch (Throwable t) {
            print("   threw " + describe(t));
        }
        // The dialog is compared by identity with lastDialog, so each dialog is printed once, on
        // the step that created it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog != lastDialog) {
            print("   screen opened: dialog " + dialog.getClass().getName() + (dialog.isShowing() ? " (showing)" : ""));
            lastDialog = dialog;
        }
        // getNextStartedActivity consumes the started Intent, so each launch is printed only once.
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (started != null) {
            print("   screen opened: activity " + started.getComponent());
        }
    }

    /**
     * Walks the cause chain. For each link it writes the class name, the message (null when
     * absent) and the first frame in a com. package outside com.android. For example:
     * java.lang.IllegalStateException("x") at com.a.B.c(B.java:9), followed by a caused by line
     * for its cause.
     */
    private static String describe(Throwable t) {
        StringBuilder text = new StringBuilder();
        for (Throwable e = t; e != null; e = e.getCause()) {
            if (text.length() > 0) {
                text.append("\n     caused by ");
            }
            text.append(e.getClass().getName()).append("(\"").append(e.getMessage()).append("\")");
            for (StackTraceElement frame : e.getStackTrace()) {
                if (frame.getClassName().startsWith("com.") && !frame.getClassName().startsWith("com.android")) {
                    text.append(" at ").append(frame);
                    break;
                }
            }
        }
        return text.toString();
    }

    private void screenshot(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Measuring with EXACTLY specs and then laying out at 1280 by 720 gives the decor view a
        // size before drawing; the bitmap is made the same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1280, 720);
        Bitmap bitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream needs the target directory to exist; otherwise it throws here and the
        // run ends, with the server still stopped in finally.
        File file = new File("target/example-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        print("screenshot of the last screen: " + file.getAbsolutePath());
    }

    private static void print(String line) {
        System.out.println(line);
    }
}
