/*
 * Drives the bind screen: it types or scans a bind code, ticks or leaves unticked the agreement
 * box, taps bind, and checks what the bind leaves behind. A good bind must start
 * PermissionAskActivity, store the device's token, the login flag and the user, show a toast and
 * log into the IM client; a refusal must leave all of these unset. The scan test runs the capture
 * activity separately and hands its result back to the bind screen by hand, because Robolectric
 * does not run started activities.
 */
package com.fensarel.lbsguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;

import com.aijiandu.child.R;
import com.alibaba.fastjson.JSONObject;
import com.app.lib.utils.PrefsHelper;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.TokenManager;
import com.fensarel.lbsguard.app.net.bean.UserBean;
import com.fensarel.lbsguard.mvp.ui.activity.BindLoginActivity;
import com.fensarel.lbsguard.mvp.ui.activity.MyCaptureActivity;
import com.fensarel.lbsguard.mvp.ui.activity.PermissionAskActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hyphenate.chat.EMClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import device.CameraDevice;

/** J3: binding this device to a parent by the code typed in or scanned from the parent's QR code. */
@RunWith(RobolectricTestRunner.class)
public class BindTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    private BindLoginActivity open(boolean tick, String code) {
        BindLoginActivity screen = Robolectric.buildActivity(BindLoginActivity.class).setup().get();
        if (tick) {
            // Clicking the agreement layout ticks the box; without the tick the bind is refused
            // before any request is sent.
            screen.findViewById(R.id.login_layout_agree).performClick();
        }
        ((EditText) screen.findViewById(R.id.bind_edit_text)).setText(code);
        return screen;
    }

    private static void bindAndAwait(BindLoginActivity screen) {
        screen.findViewById(R.id.bind_button).performClick();
        // The next screen starts only after the bind answer is handled; peek waits without
        // consuming it, then getNextStartedActivity takes it for the assertion.
        AppTestRule.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(PermissionAskActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void typedCodeBinds() {
        // Logging out first means the final IM user check can only pass if the bind itself logged
        // in.
        EMClient.getInstance().logout(false);
        bindAndAwait(open(true, "826341"));
        // The backend's second device entry is checked: after the bind it must carry the parent's
        // id, and its token must be the one now held by TokenManager.
        JSONObject device = app.backend.state().getJSONArray("devices").getJSONObject(1);
        assertEquals("20001", device.getString("parentId"));
        assertEquals(device.getString("accessToken"), TokenManager.getToken().getAccessToken());
        Context context = LbsApp.getContext();
        assertTrue(PrefsHelper.getBoolean(context, "sp_key_is_login"));
        assertEquals(device.getString("userDeviceId"), ((UserBean) PrefsHelper.getObject(context, "USER_DATA")).getUserDeviceId());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // The IM login finishes after the toast, so it is awaited separately.
        AppTestRule.await(() -> device.getString("imUsername").equals(EMClient.getInstance().getCurrentUser()));
    }

    @Test
    public void unknownCodeAndUntickedBoxAreRefused() {
        BindLoginActivity unticked = open(false, "826341");
        unticked.findViewById(R.id.bind_button).performClick();
        assertEquals("请先阅读并同意用户协议及隐私政策", ShadowToast.getTextOfLatestToast());
        // An empty request log proves the unticked box is refused locally.
        assertTrue(app.backend.requests().isEmpty());

        BindLoginActivity wrong = open(true, "000000");
        wrong.findViewById(R.id.bind_button).performClick();
        // A wrong code does reach the backend, so the refusal toast appears only after its answer.
        AppTestRule.await(() -> "绑定码错误，请核对后重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(wrong).getNextStartedActivity());
        assertNull(TokenManager.getToken());
        assertFalse(PrefsHelper.getBoolean(LbsApp.getContext(), "sp_key_is_login"));
    }

    @Test
    public void scannedCodeFillsTheFieldAndBinds() throws Exception {
        // With the camera already granted, tapping the QR image starts the capture screen without
        // a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        BindLoginActivity screen = open(true, "");
        screen.findViewById(R.id.qr_image).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
        // The bind screen started the scan for a result under request code 596, and that code goes
        // back with the result.
        assertEquals(596, scan.requestCode);
        // A start for result is also recorded as a plain start; draining it here leaves
        // bindAndAwait to see only the next screen.
        shadowOf(screen).getNextStartedActivity();
        MyCaptureActivity capture = Robolectric.buildActivity(MyCaptureActivity.class, scan.intent).setup().get();
        // A blank frame holds no code, so the capture screen must stay open.
        CameraDevice.show(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(capture.isFinishing());
        CameraDevice.show(qr("826341"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(capture.isFinishing());
        // The capture screen's result code and intent are delivered to the bind screen as its
        // activity result.
        shadowOf(screen).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        assertEquals("826341", ((EditText) screen.findViewById(R.id.bind_edit_text)).getText().toString());
        bindAndAwait(screen);
    }

    private static Bitmap qr(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        int[] pixels = new int[200 * 200];
        for (int i = 0; i < pixels.length; i++) {
            // Pixels are laid out row by row: for i = 401, x = 401 % 200 = 1 and y = 401 / 200 =
            // 2; set modules become opaque black and the rest opaque white.
            pixels[i] = matrix.get(i % 200, i / 200) ? 0xFF000000 : 0xFFFFFFFF;
        }
        return Bitmap.createBitmap(pixels, 200, 200, Bitmap.Config.ARGB_8888);
    }
}
