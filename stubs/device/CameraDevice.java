// A plain stand-in for the device's camera (there is no camera hardware here): a scanner opens it with a frame
// callback and gets each picture held in front of it as a Bitmap frame on the main thread. A test holds a picture
// up with show(Bitmap); the start command names an image file in the system property camera.image, shown on open.
package device;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CameraDevice {
    private static FrameCallback callback;

    public interface FrameCallback {
        void onFrame(Bitmap frame);
    }

    public static void open(FrameCallback frameCallback) {
        callback = frameCallback;
        String image = System.getProperty("camera.image");
        if (image != null) {
            try (InputStream in = new FileInputStream(image)) {
                show(BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static void close() {
        callback = null;
    }

    /** The open camera's next frame. */
    public static void show(Bitmap picture) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onFrame(picture);
            }
        });
    }
}
