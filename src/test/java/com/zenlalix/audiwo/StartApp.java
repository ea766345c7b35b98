/*
 * Runs the real sign-in flow under Robolectric and keeps a picture of where it lands. The activity
 * that LoginActivity asks to start is rebuilt as a live MainActivity_, and once the pictures show,
 * its decor view is rendered into a bitmap.
 */
package com.zenlalix.audiwo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import com.zenlalix.audiwo.testing.Host;
import com.zenlalix.audiwo.ui.activity.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (`mvn -q test -Pstart`): the content server on this machine, then the app
 * from AudiwoApp_ and LoginActivity through the config fetch and sign-in to MainActivity_, whose
 * screen is saved to target/main-screen.png once the four category pictures show.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Index 1 selects the content server's config set; Host keeps one server per JVM, so
        // repeated calls reuse it.
        Host.server(1);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The next activity is started only after background work finishes, so the main looper is
        // pumped until Robolectric has recorded a start intent.
        Host.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the recorded intent, and building MainActivity_ from it
        // delivers the extras LoginActivity set.
        Intent main = shadowOf(login).getNextStartedActivity();
        final MainActivity_ activity = Robolectric.buildActivity(MainActivity_.class, main).setup().get();
        final int[] pictures = {R.id.btnC1, R.id.btnC2, R.id.btnC3, R.id.btnC4};
        // The pictures arrive on Glide's threads and wait for frames.
        Host.runUntil(() -> {
            for (int id : pictures) {
                if (((ImageView) activity.findViewById(id)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });

        View screen = activity.getWindow().getDecorView();
        // The decor view is laid out by now, so its size fixes the bitmap to the whole configured
        // screen.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect; try-with-resources closes the
            // file even if compress throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main screen of " + activity.getApplication().getClass().getSimpleName() + " saved to " + png.getAbsolutePath());
    }
}
