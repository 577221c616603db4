/*
 * Launches the app the way a launcher would and reports what its first screen shows. The launch
 * intent is resolved to an activity class, driven through setup, and the main looper is drained.
 * The test then prints the action bar title, every list row, the counter button text and the
 * latest toast. Finally it renders the window's decor view into a PNG file.
 */
package com.alrira.zikirmatik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric, the app's host here, launches the app as a launcher would, prints what
 * the screen shows and writes a picture of it to target/screenshot.png. Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class name comes from the package's launch intent, so whichever activity is declared
        // as launcher is started; asSubclass throws at once if that class is not an Activity.
        Class<? extends Activity> sinif = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(sinif, intent).setup().get();
        // Draining the main looper runs work posted during creation, such as a toast, before
        // anything below reads the screen.
        shadowOf(Looper.getMainLooper()).idle();

        // The cast requires the launched activity to be an AppCompatActivity with a support action
        // bar.
        System.out.println("Title: " + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
        ListView list = activity.findViewById(R.id.list1);
        for (int i = 0; i < list.getCount(); i++) {
            System.out.println("Row " + i + ": " + list.getItemAtPosition(i));
        }
        System.out.println("Counter: " + ((Button) activity.findViewById(R.id.button)).getText());
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());

        View ekran = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, set by the screen qualifiers in
        // @Config; native graphics mode is what makes draw put real pixels into it.
        Bitmap resim = Bitmap.createBitmap(ekran.getWidth(), ekran.getHeight(), Bitmap.Config.ARGB_8888);
        ekran.draw(new Canvas(resim));
        // The relative path resolves against the working directory, which under Maven is the
        // module root holding target.
        try (FileOutputStream cikis = new FileOutputStream("target/screenshot.png")) {
            resim.compress(Bitmap.CompressFormat.PNG, 100, cikis);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }
}
