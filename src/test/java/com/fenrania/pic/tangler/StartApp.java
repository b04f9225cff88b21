/*
 * Starts the app as a launcher would and saves a PNG of the main screen and then of the text
 * screen. It builds MainActivity from a launcher intent, clicks the colour button, then clicks the
 * text button. It reads back the intent MainActivity passed to startActivityForResult and builds
 * TextActivity from that same intent. picture() drains the main looper, draws each window's decor
 * view into a bitmap and writes it under target/screens.
 */
package com.fenrania.pic.tangler;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.fenrania.pic.tangler.Text.TextActivity;
import com.fenrania.pic.tangler.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

// Starts the app in its host, Robolectric: MainActivity as the launcher starts it, then the text
// screen through the text button, and writes a picture of each screen to target/screens/.
// Run: mvn -B test -Dtest=StartApp
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.fenrania.pic.tangler", MainActivity.class.getName());
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out and have a size before any click or drawing.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        main.findViewById(R.id.btn_color).performClick();
        // Runs the work that the click posted, so the picture shows the screen after the colour
        // button has acted.
        shadowOf(Looper.getMainLooper()).idle();
        picture(main, "main.png");
        main.findViewById(R.id.btn_font).performClick();
        // This is the intent MainActivity passed to startActivityForResult. If the click started
        // nothing, this is null and the test fails here.
        Intent text = shadowOf(main).getNextStartedActivityForResult().intent;
        picture(Robolectric.buildActivity(TextActivity.class, text).setup().get(), "text.png");
    }

    static void picture(Activity activity, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // createBitmap throws if either size is zero, so the decor view must already be laid out.
        // Native graphics mode gives real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            // PNG is lossless, so Android ignores the quality argument of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + new File(dir, name).getAbsolutePath());
    }
}
