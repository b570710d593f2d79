package com.zalneno.viewingujarati;

import android.graphics.Bitmap;
import android.widget.LinearLayout;

import java.io.FileOutputStream;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): the web-service replacement, then the app from the launcher intent
 * through the guide to the main screen, whose picture is saved under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppTestSupport.server();
        MainActivity main = AppTestSupport.startMain().get();
        LinearLayout banners = main.findViewById(R.id.banner_data);
        AppTestSupport.waitFor(() -> banners.getChildCount() > 0);
        Bitmap screen = AppTestSupport.render(main);
        Path png = Path.of("target/screen.png").toAbsolutePath();
        try (FileOutputStream out = new FileOutputStream(png.toFile())) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The app's screen: " + png);
    }
}
