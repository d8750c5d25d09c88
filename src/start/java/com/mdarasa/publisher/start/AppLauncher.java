/*
 * Runs the app's launcher activity under Robolectric as a JUnit test, so that starting the app
 * needs no device. The package manager's launch intent names the activity class, which the
 * controller takes through setup before the main looper is drained. The settled decor view is then
 * walked by printTexts for its visible texts and drawn into a bitmap that is written out as a PNG.
 * NATIVE graphics mode makes drawing on the Canvas produce real pixels.
 */
package com.mdarasa.publisher.start;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README.md): opens the launcher activity that the manifest names under
 * Robolectric, prints the texts that its screen shows and writes a PNG of the screen to the file
 * named by the system property "app.screenshot" (default target/screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when no activity is declared as the launcher, and
        // the next line then fails with a NullPointerException.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume to visible. The controller is
        // closed when the block ends, after the picture is written.
        try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, launch).setup()) {
            // Drains work posted during setup so that the texts and the picture show the settled
            // screen.
            shadowOf(getMainLooper()).idle();
            View root = controller.get().getWindow().getDecorView();
            System.out.println("Screen: " + screen.getName());
            printTexts(root);
            // The bitmap takes the decor view's laid-out size; a width or height of 0 makes
            // createBitmap throw IllegalArgumentException.
            Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            // A relative path resolves against the working directory, and FileOutputStream throws
            // if the parent folder does not exist.
            String file = System.getProperty("app.screenshot", "target/screen.png");
            try (OutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture of the screen: " + file);
        }
    }

    private static void printTexts(View view) {
        // Returning here also skips the whole subtree, so children of an INVISIBLE or GONE parent
        // print nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their labels and contents print; empty
        // texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Recursing in child order prints each parent's text before its children's, top to
            // bottom.
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
