/*
 * Compresses in doInBackground off the main thread and delivers in onPostExecute on the main
 * thread; only the first bitmap passed to execute is used, and the message object is filled in and
 * reused as the result carrier.
 */
package com.fensarel.lbsguard.app.task;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.app.LbsApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Compresses a picked image into a JPEG in the app's cache and hands the file to the message's target as
 * what 1000001, obj = File (nothing is delivered when writing fails).
 */
public class ImageCompressTask extends AsyncTask<Bitmap, Void, File> {
    private final Message message;

    public ImageCompressTask(Message message) {
        this.message = message;
    }

    @Override
    protected File doInBackground(Bitmap... bitmaps) {
        // The file goes to the cache directory, which the system may clear; the name is "appoint_"
        // plus the current time in ms.
        File file = new File(LbsApp.getContext().getCacheDir(), "appoint_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 80 of 100; try-with-resources closes the stream whether or not compress
            // succeeds.
            bitmaps[0].compress(Bitmap.CompressFormat.JPEG, 80, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (file != null) {
            message.what = 1000001;
            message.obj = file;
            message.handleMessageToTarget();
        }
    }
}
