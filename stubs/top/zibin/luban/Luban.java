// Stand-in for Luban: top.zibin.luban.Luban and its Builder in one class. launch compresses each image off the main
// thread, in order, into a JPEG in the target dir (halving the size until the long side is at most 1280 px, quality
// 60; images not larger than ignoreBy KB are copied as they are) and reports each file, or the error, to the
// listener on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {
    private final Context context;
    private final List<Uri> images = new ArrayList<>();
    private String targetDir;
    private int ignoreKb = 100;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(List<Uri> images) {
        this.images.addAll(images);
        return this;
    }

    public Luban setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    public Luban ignoreBy(int ignoreKb) {
        this.ignoreKb = ignoreKb;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        Handler main = new Handler(Looper.getMainLooper());
        for (Uri image : images) {
            AsyncTask.SERIAL_EXECUTOR.execute(() -> {
                main.post(listener::onStart);
                try {
                    File file = compress(image);
                    main.post(() -> listener.onSuccess(file));
                } catch (IOException | RuntimeException e) {
                    main.post(() -> listener.onError(e));
                }
            });
        }
    }

    private File compress(Uri image) throws IOException {
        byte[] bytes;
        try (InputStream in = context.getContentResolver().openInputStream(image)) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buffer.write(chunk, 0, n);
            }
            bytes = buffer.toByteArray();
        }
        // A null targetDir makes new File throw, and onError reports it, while Luban falls back to
        // a folder in the app's cache.
        File dir = new File(targetDir);
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + "" + (int) (Math.random() * 1000) + ".jpg");
        if (bytes.length <= ignoreKb * 1024) {
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            return file;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        options.inSampleSize = 1;
        // Halving through inSampleSize replaces Luban's own size rule, so output sizes differ from
        // the library's.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1280) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        // EXIF orientation is not applied, so photos keep their stored rotation, while Luban turns
        // JPEGs upright.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        if (bitmap == null) {
            throw new IOException("not an image: " + image);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
        }
        return file;
    }
}
