/*
 * Runs the app end to end against the local PortalServer and prints what a user would see, for a
 * person reading the test output rather than for assertions. It launches the manifest's launcher
 * activity, taps the skip button, follows the activities each screen starts, and saves screenshots
 * of the first and last screens. It then takes the Weex instance of the current WXPageActivity and
 * calls methods of the "business" module as script would. Each callback's JSON and the global
 * events sent to script are printed. The static answers counter ties print's callbacks to call's
 * wait.
 */
package com.hb.weex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hb.weex.weex.WXPageActivity;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README: mvn -B test -Dtest=StartApp): the portal server stand-in on a loopback port,
 * then the app opened from the manifest's launcher activity as a user would, each screen printed
 * the guide and the main page saved as target/start-guide.png and target/start-screen.png; then the Weex engine's part, calling the
 * registered business module.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("portal server stand-in: " + server.baseUrl());
        // The launcher intent comes from the package manager, so the first screen is whatever the
        // manifest declares rather than a class named here.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = open(launcher);
        save(screen, new File("target/start-guide.png"));
        View skip = screen.findViewById(R.id.btn_skip);
        System.out.println("user taps: " + ((TextView) skip).getText());
        skip.performClick();
        // Two hops: each next waits for the activity the current screen starts, and open builds
        // that activity from the recorded intent.
        screen = open(next(screen));
        screen = open(next(screen));
        save(screen, new File("target/start-screen.png"));

        // The engine is read from the current WXPageActivity, so this needs the Weex page to have
        // been built by the hops above.
        WXSDKInstance engine = WXPageActivity.getCurrentWxPageActivity().getWXSDKInstance();
        call(engine, "initModule");
        // The trailing JSCallback makes call wait until the module answers. initModule has no
        // callback, so that call only runs the main looper once.
        call(engine, "accountLogin", "student", "123456", print("accountLogin"));
        call(engine, "requestUserLoginAccount", print("requestUserLoginAccount"));
        call(engine, "getServerHost", print("getServerHost"));
        call(engine, "hasNewVersion", print("hasNewVersion"));
        for (String event : engine.getGlobalEvents()) {
            System.out.println("global event to JS: " + event);
        }
    }

    private static Activity open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume and makes it visible, so its
        // views exist before they are printed.
        Activity activity = Robolectric.buildActivity(c, intent).setup().get();
        print(activity);
        return activity;
    }

    private static Intent next(final Activity from) throws Exception {
        // peek leaves the intent in place while polling. getNext then removes it, so a later call
        // on the same screen sees the following start.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Counts invocations across every print callback. call compares it with the value it had
     * before the call, so the absolute count never matters.
     */
    private static int answers;

    /** Calls a module method as JS would; waits for its callback when it is given one. */
    private static void call(WXSDKInstance engine, String method, Object... args) throws Exception {
        final int before = answers;
        System.out.println("JS calls business." + method);
        engine.callModuleMethod("business", method, args);
        // Only a callback passed as the last argument is waited for.
        final boolean callback = args.length > 0 && args[args.length - 1] instanceof JSCallback;
        waitFor(() -> !callback || answers > before);
    }

    private static JSCallback print(final String name) {
        return new JSCallback() {
            @Override
            public void invoke(Object data) {
                answers++;
                System.out.println("  " + name + " -> " + com.alibaba.fastjson.JSON.toJSONString(data));
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                // Callbacks that stay alive are counted and printed the same way as one-shot
                // callbacks.
                invoke(data);
            }
        };
    }

    private static void print(Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        System.out.println("screen " + activity.getClass().getSimpleName() + ":" + text);
    }

    private static void collect(View view, StringBuilder text) {
        // An invisible or gone view hides its whole subtree, so its children are not visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons extend TextView, so their labels are collected too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append("\n  [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The canvas is a fixed 480 by 800. Measuring with EXACTLY and laying out to the same
        // bounds makes the decor view fill it, whatever size the test window has.
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        // The class's NATIVE graphics mode is what makes this draw real pixels into the bitmap.
        root.draw(new Canvas(bitmap));
        // Creates the target directory when it does not exist yet.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
