package com.ixnevan;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ixnevan.ui.HomeActivity;
import com.ixnevan.ui.LoadingActivity;
import com.ixnevan.ui.LoginHomeActivity;
import com.ixnevan.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command's host part (start.sh): runs the app from its launcher against the game
 * server named by GAME_PORT / GAME_HTTP_PORT, as Android would start it, until the home screen (or
 * the login choice when no account is saved), printing each screen and saving a PNG of it under
 * target/screens. START_USER / START_PASS are the saved account. Runs only on demand.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class StartApp {

    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        StartHelper.prefs().edit()
                .putString("PREF_HOST", "127.0.0.1")
                .putInt("PREF_PORT", Integer.parseInt(System.getenv("GAME_PORT")))
                .putString("PREF_WEB_BASE", "http://127.0.0.1:" + System.getenv("GAME_HTTP_PORT"))
                .commit();
        StartHelper.setDeviceId();
        String user = System.getenv("START_USER");
        if (user != null && user.length() > 0) {
            StartHelper.prefs().edit()
                    .putString(app.getString(R.string.pref_saved_username_key), user)
                    .putString(app.getString(R.string.pref_saved_password_key), System.getenv("START_PASS"))
                    .commit();
        }

        Activity screen = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        int count = 0;
        long end = System.currentTimeMillis() + 30000;
        show(screen, ++count);
        while (!(screen instanceof HomeActivity || screen instanceof LoginHomeActivity)
                && System.currentTimeMillis() < end) {
            final Activity[] next = {null};
            final Activity from = screen;
            StartHelper.idleUntil(() -> (next[0] = StartHelper.next(from)) != null, end - System.currentTimeMillis());
            if (next[0] == null) break;
            screen = next[0];
            StartHelper.idleUntil(() -> false, 1500);
            show(screen, ++count);
        }
        StartHelper.disconnect();
    }

    private static void show(Activity screen, int count) throws Exception {
        String name = screen.getClass().getSimpleName();
        System.out.println("SCREEN " + count + ": " + name);
        for (String text : StartHelper.visibleTexts(screen)) {
            System.out.println("    " + text);
        }
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", count, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("    (" + file.getPath() + ")");
    }
}
