/*
 * This test asks the package manager for the launch intent, loads the activity it names and drives
 * it through Robolectric's lifecycle, then drains the main looper. It then walks the window's
 * views to print each non-empty text and renders the window to a PNG. If a dialog is still
 * showing, it does the same for that dialog. It makes no assertions; a thrown exception is the
 * only failure.
 */
package com.galnevex.liveearthcam2020;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * The start command (see README): Robolectric, the app's host here, launches the manifest's
 * launcher activity, runs the main looper, prints what the screen shows and saves it under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // With no launcher activity in the manifest this is null, and the next line throws.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible, so the window is attached
        // before the views are read.
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        // This runs only main-looper tasks already due. Tasks posted with a delay stay queued,
        // because the clock does not advance.
        ShadowLooper.idleMainLooper();
        System.out.println("Resumed: " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());
        save(activity.getWindow().getDecorView(), "target/screen.png");
        // This is the last dialog created in this run, which may since have been dismissed, hence
        // the isShowing check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            printTexts(dialog.getWindow().getDecorView());
            save(dialog.getWindow().getDecorView(), "target/dialog.png");
        }
    }

    private static void printTexts(View view) {
        // The walk is depth-first in child order. A TextView's own children are never visited, and
        // empty texts print nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void save(View root, String path) throws Exception {
        // createBitmap throws if the view has zero width or height, so the view must have been
        // laid out. The target/ folder must already exist, or FileOutputStream throws.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality argument is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + path);
    }
}
