package com.lanvarel.ispaapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.lanvarel.ispaapp.ui.ActivityList.cSplash;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/** The start command (README): runs the app in Robolectric from its launcher to the main menu and shows it. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTestBase {
    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(cSplash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Picasso hands a loaded slide over on the main looper's clock: advance it until the current slide shows its picture.
        ViewPager slider = screen.findViewById(R.id.pgr_Slider);
        long end = System.currentTimeMillis() + 10000;
        while (!slideShown(slider) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String t : texts(root)) System.out.println("  " + t);
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/start.png");
    }

    /** Whether the slider's page on screen has its picture bound. */
    static boolean slideShown(ViewPager slider) {
        for (int i = 0; slider != null && i < slider.getChildCount(); i++) {
            View page = slider.getChildAt(i);
            if (page.getLeft() == slider.getScrollX() && ((ImageView) page.findViewById(R.id.SlideImage)).getDrawable() != null) return true;
        }
        return false;
    }
}
