/*
 * Turns camera frames into a scanned QR result for the caller. onResume opens CameraDevice with
 * onFrame as its callback, and onPause closes it. Each frame is shown in the preview, copied to
 * ARGB ints, binarized and handed to a QR-only reader. The first frame that yields a code, or that
 * holds one the reader cannot read, ends the activity through finishWith; frames with no code are
 * dropped.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.aijiandu.child.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.Map;

import device.CameraDevice;

/**
 * QR scanner: decodes the camera's frames until one holds a QR code, then returns result_type 1
 * with result_string, or result_type 2 when a code was found but could not be read.
 */
public class MyCaptureActivity extends AppCompatActivity {
    /**
     * Built once and shared by every decode; limiting POSSIBLE_FORMATS to QR_CODE stops the reader
     * trying other symbologies.
     */
    private static final Map<DecodeHintType, Object> HINTS =
            Collections.singletonMap(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
    private ImageView preview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_capture);
        preview = findViewById(R.id.capture_preview);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opening here and closing in onPause ties the camera to the visible period, so returning
        // to the screen starts a fresh stream of onFrame calls.
        CameraDevice.open(this::onFrame);
    }

    @Override
    protected void onPause() {
        CameraDevice.close();
        super.onPause();
    }

    private void onFrame(Bitmap frame) {
        preview.setImageBitmap(frame);
        int width = frame.getWidth();
        int height = frame.getHeight();
        // One int per pixel, so a 640x480 frame needs 307200 entries; the stride equals width, so
        // rows are packed with no gaps.
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        // RGBLuminanceSource reduces the ARGB ints to grey levels, and HybridBinarizer thresholds
        // them block by block into the black and white grid the reader scans.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            // NotFoundException extends ReaderException, so its catch must stay first; swapping
            // them would not compile, and dropping it would end the scan on every empty frame.
            finishWith(1, new QRCodeReader().decode(image, HINTS).getText());
        } catch (NotFoundException e) {
            // no code in this frame: wait for the next one
        } catch (ReaderException e) {
            // Any other ReaderException, such as a checksum or format error, means a code was
            // located but not read; the result then carries empty text.
            finishWith(2, "");
        }
    }

    private void finishWith(int type, String text) {
        // Stops the camera before the result is set; onPause will also call close as the activity
        // goes away.
        CameraDevice.close();
        Intent data = new Intent();
        data.putExtra("result_type", type);
        data.putExtra("result_string", text);
        // Both outcomes finish with RESULT_OK, so callers tell success from a failed read only by
        // result_type.
        setResult(RESULT_OK, data);
        finish();
    }
}
