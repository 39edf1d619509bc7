package base.golugolu_f;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: starts the app from its launcher on a fresh install, follows the
 * screens it opens by itself, prints the one it reaches and saves target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppHarness {

	@Test
	public void start() throws Exception {
		Activity a = launch();
		for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; ) {
			waitFor(() -> true);
			if (shadowOf(a).peekNextStartedActivity() != null) a = start(shadowOf(a).getNextStartedActivity());
		}
		System.out.println("Screen: " + a.getClass().getSimpleName() + "\n" + texts(a));
		View root = a.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bmp = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/screen.png");
	}
}
