/*
 * Robolectric tests of the agreement screens run against the fake backend supplied by AppTestRule.
 * Each test signs in, sometimes after marking device 30001 as a member with pay(), drives real
 * activities by clicks, waits with AppTestRule.await, and then checks both the screen and the
 * backend's recorded state: requests by path, agreements under the first parent, and uploads by
 * form field. The helpers below locate list rows by their content text, answer pickers with
 * generated image files, and pick items from drop-down lists.
 */
package com.fensarel.lbsguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inspector.WindowInspector;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aijiandu.child.R;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.lib.mvp.BaseView;
import com.app.lib.mvp.Message;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.PrefsHelper;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.TokenManager;
import com.fensarel.lbsguard.app.net.bean.TokenBean;
import com.fensarel.lbsguard.mvp.presenter.FeedbackPresenter;
import com.fensarel.lbsguard.mvp.ui.activity.AllInformationActivity;
import com.fensarel.lbsguard.mvp.ui.activity.AppointListActivity;
import com.fensarel.lbsguard.mvp.ui.activity.FeedbackActivity;
import com.fensarel.lbsguard.mvp.ui.activity.MakeAppointActivity;
import com.fensarel.lbsguard.mvp.ui.activity.NewMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** J10-J13: agreements listed, filtered, paged and finished; made; reported on with pictures; their detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AgreementTest {
    /**
     * The fixture's three agreements, listed newest first as SKIPPING (id 103), HOMEWORK (102) and
     * DONE (101); only DONE is finished and only HOMEWORK is finished during a test.
     */
    private static final String DONE = "晚上九点前放下手机睡觉", HOMEWORK = "每天写完作业再玩手机", SKIPPING = "每天跳绳十分钟";
    /**
     * Toast shown in place of finishing, making or reporting while the device's parent is not a
     * member.
     */
    private static final String NOT_VIP = "在家长端开通会员后方可使用此功能";

    /**
     * AppTestRule supplies the fake backend and signIn; the TemporaryFolder holds the generated
     * images and is deleted after each test.
     */
    @Rule
    public AppTestRule app = new AppTestRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void listFiltersByStatePagesByLastIdAndFinishesOne() {
        // Signs in without membership, so the member-only actions below must be refused first.
        app.signIn();
        AppointListActivity list = Robolectric.buildActivity(AppointListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_appoint);
        // All three rows show, in id order 103, 102, 101.
        AppTestRule.await(() -> contents(rv).equals(Arrays.asList(SKIPPING, HOMEWORK, DONE)));
        // a plan in progress is reported on, not finished
        assertEquals(View.GONE, row(rv, SKIPPING).findViewById(R.id.finish_btn).getVisibility());
        // the load-more row asks for the page after the last id shown, which is empty
        AppTestRule.await(() -> listCalls().equals(Arrays.asList("-1/0", "-1/101")));
        // The list request carries device id 30001, the same device pay() makes a member.
        assertEquals("30001", sent("/agreement/agreementList").get(0).getJSONObject("data").getString("userDeviceId"));

        ((RecyclerView) list.findViewById(R.id.appoint_type_list)).getChildAt(1).performClick();
        // Filter 1 (in progress) leaves the two unfinished agreements.
        AppTestRule.await(() -> contents(rv).equals(Arrays.asList(SKIPPING, HOMEWORK)));
        // The filter adds two more requests: state 1 from lastId 0, then the next page after 102,
        // the last in-progress row shown.
        AppTestRule.await(() -> listCalls().equals(Arrays.asList("-1/0", "-1/101", "1/0", "1/102")));

        row(rv, HOMEWORK).findViewById(R.id.finish_btn).performClick();
        // Without membership the finish tap only toasts; no confirmation dialog with a yes button
        // appears.
        assertToast(NOT_VIP);
        assertNull(list.getWindow().getDecorView().findViewById(R.id.yes));

        pay();
        row(rv, HOMEWORK).findViewById(R.id.finish_btn).performClick();
        // Confirms the dialog that the member's finish tap opens.
        list.getWindow().getDecorView().findViewById(R.id.yes).performClick();
        // State 2 at the backend marks the agreement finished.
        AppTestRule.await(() -> agreement("102").getIntValue("appointState") == 2);
        AppTestRule.await(() -> row(rv, HOMEWORK).findViewById(R.id.finish_btn).getVisibility() == View.GONE);
        // A finished agreement shows neither a finish nor a report button.
        assertEquals(View.GONE, row(rv, HOMEWORK).findViewById(R.id.feedback_btn).getVisibility());
        assertNull(list.getWindow().getDecorView().findViewById(R.id.yes));
    }

    @Test
    public void theMainScreensAgreementsTabListsAndFiltersThem() {
        app.signIn();
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // The second tab button moves the pager to the agreements page.
        main.findViewById(R.id.tab_appoint).performClick();
        RecyclerView rv = main.findViewById(R.id.rv_appoint);
        AppTestRule.await(() -> contents(rv).equals(Arrays.asList(SKIPPING, HOMEWORK, DONE)));
        ((RecyclerView) main.findViewById(R.id.appoint_type_list)).getChildAt(2).performClick();
        // Filter 2 leaves only the finished agreement.
        AppTestRule.await(() -> contents(rv).equals(Collections.singletonList(DONE)));
    }

    @Test
    public void aFinishTheBackendRefusesLeavesTheAgreementInProgress() {
        pay();
        AppointListActivity list = Robolectric.buildActivity(AppointListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_appoint);
        AppTestRule.await(() -> contents(rv).size() == 3);
        // A token the backend refuses turns the finish into the re-bind toast below.
        revokeToken();
        row(rv, HOMEWORK).findViewById(R.id.finish_btn).performClick();
        list.getWindow().getDecorView().findViewById(R.id.yes).performClick();
        AppTestRule.await(() -> ShadowToast.showedToast("设备未绑定或登录已失效，请重新绑定"));
        // After the refusal the row keeps its finish button and the backend keeps state 1.
        assertEquals(View.VISIBLE, row(rv, HOMEWORK).findViewById(R.id.finish_btn).getVisibility());
        assertEquals(1, agreement("102").getIntValue("appointState"));
    }

    @Test
    public void makingAPlanWithAPictureAddsItAtTheBackendAndToTheList() throws Exception {
        app.signIn();
        AppointListActivity list = Robolectric.buildActivity(AppointListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_appoint);
        AppTestRule.await(() -> contents(rv).size() == 3);
        list.findViewById(R.id.create_appoint).performClick();
        assertToast(NOT_VIP);
        // Without membership no make screen is started.
        assertNull(shadowOf(list).getNextStartedActivity());

        pay();
        list.findViewById(R.id.create_appoint).performClick();
        // The intent is kept so the make screen's result can be handed back to the list at the
        // end.
        Intent makeIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        MakeAppointActivity make = Robolectric.buildActivity(MakeAppointActivity.class, makeIntent).setup().get();
        ((EditText) make.findViewById(R.id.appoint_input_content)).setText("每天读书半小时");
        // Appoint type position 1 shows the start time field and is saved as appointType 3 below.
        pick(make.findViewById(R.id.appoint_spinner), 1);
        assertEquals(View.VISIBLE, make.findViewById(R.id.start_time).getVisibility());
        // Plan position 1 is saved as planType 2.
        pick(make.findViewById(R.id.plan_spinner), 1);
        make.findViewById(R.id.plan_time).performClick();
        View calendar = make.findViewById(R.id.calendarView);
        // The last day of the current month, so the day is in the month the calendar opens on.
        LocalDate day = LocalDate.now().withDayOfMonth(LocalDate.now().lengthOfMonth());
        withText(calendar, String.valueOf(day.getDayOfMonth())).performClick();
        // The chosen day is written as year-month-day with no zero padding, so month six reads 6,
        // and the calendar closes.
        assertEquals(day.getYear() + "-" + day.getMonthValue() + "-" + day.getDayOfMonth(), text(make, R.id.plan_time));
        assertEquals(View.GONE, calendar.getVisibility());

        // Granting storage access first makes the add-file tap open the picker instead of asking
        // for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        make.findViewById(R.id.add_file_icon).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(make).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        shadowOf(make).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image(400, 300))));
        // The preview becomes visible once the picked image has been read.
        AppTestRule.await(() -> make.findViewById(R.id.show_choose_image).getVisibility() == View.VISIBLE);

        make.findViewById(R.id.save_button).performClick();
        AppTestRule.await(make::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(make).getResultCode());
        JSONObject added = null;
        for (Object o : agreements()) {
            if ("每天读书半小时".equals(((JSONObject) o).getString("appointContent"))) {
                added = (JSONObject) o;
            }
        }
        assertNotNull(added);
        assertEquals(3, added.getIntValue("appointType"));
        assertEquals(2, added.getIntValue("planType"));
        // startTime is local midnight of the chosen day, in epoch milliseconds.
        assertEquals(day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(), added.getLongValue("startTime"));
        // The saved photoUri is the url of the single upload sent under form field file.
        assertEquals(added.getString("photoUri"), uploads("file").get(0).getString("url"));

        // Handing RESULT_OK back to the list makes it reload, and the new agreement comes first.
        shadowOf(list).receiveResult(makeIntent, Activity.RESULT_OK, null);
        AppTestRule.await(() -> contents(rv).equals(Arrays.asList("每天读书半小时", SKIPPING, HOMEWORK, DONE)));
    }

    @Test
    public void anAgreementWithoutContentIsRefused() {
        pay();
        MakeAppointActivity make = Robolectric.buildActivity(MakeAppointActivity.class).setup().get();
        make.findViewById(R.id.save_button).performClick();
        // Saving with empty content only toasts: the screen stays open and no add request is sent.
        assertToast("请填写约定内容");
        assertFalse(make.isFinishing());
        assertTrue(sent("/agreement/addagreement").isEmpty());
    }

    @Test
    public void aReportWithTwoPicturesReachesTheBackendCompressed() throws Exception {
        app.signIn();
        AppointListActivity list = Robolectric.buildActivity(AppointListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_appoint);
        AppTestRule.await(() -> contents(rv).size() == 3);
        row(rv, SKIPPING).findViewById(R.id.feedback_btn).performClick();
        // Without membership the report tap only toasts.
        assertToast(NOT_VIP);

        pay();
        FeedbackActivity report = openReport(list, rv);
        TextView submit = ((per.goweii.actionbarex.common.ActionBarCommon) report.findViewById(R.id.action_bar)).getRightTextView();
        submit.performClick();
        // Submitting from the action bar with empty content toasts and sends nothing.
        assertToast("请填写反馈内容");
        assertTrue(sent("/agreement/feedback").isEmpty());

        File first = image(1400, 300), second = image(1400, 300);
        Intent picker = pickPictures(report, first, second);
        // The picker is asked to allow several pictures.
        assertTrue(picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        AppTestRule.await(() -> pictures(report) == 2);
        ((EditText) report.findViewById(R.id.feedback_content)).setText("今天跳了十分钟");
        report.findViewById(R.id.send_btn).performClick();
        AppTestRule.await(report::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(report).getResultCode());

        JSONArray feedbacks = agreement("103").getJSONArray("feedbacks");
        assertEquals(1, feedbacks.size());
        assertEquals("今天跳了十分钟", feedbacks.getJSONObject(0).getString("feedbackContent"));
        // The report carries the device name as well as its text.
        assertEquals("小宇", feedbacks.getJSONObject(0).getString("deviceName"));
        List<JSONObject> files = uploads("fileList");
        assertEquals(2, files.size());
        for (JSONObject file : files) {
            // Each upload is smaller than its 1400x300 PNG source.
            assertTrue(file.getLongValue("size") < first.length());
            byte[] jpeg = readAll(new URL(file.getString("url")).openStream());
            // The first two bytes combine into 0xFFD8, the JPEG start marker: 0xFF shifted left by
            // 8, OR 0xD8.
            assertEquals(0xFFD8, (jpeg[0] & 0xFF) << 8 | jpeg[1] & 0xFF);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // inJustDecodeBounds reads only the size; a width of 700 is half the 1400 pixel
            // source.
            BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
            assertEquals(700, options.outWidth);
        }
    }

    @Test
    public void aPictureThatCannotBeReadIsNotKeptOrSentAndThreeAreTheMost() throws Exception {
        pay();
        AppointListActivity list = Robolectric.buildActivity(AppointListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_appoint);
        AppTestRule.await(() -> contents(rv).size() == 3);
        FeedbackActivity report = openReport(list, rv);
        File first = image(40, 30);
        // gone.png is never written, so only the first picture is kept and the unreadable-picture
        // toast appears.
        pickPictures(report, first, new File(folder.getRoot(), "gone.png"));
        AppTestRule.await(() -> pictures(report) == 1);
        assertToast("存在异常图片无法显示，请重新进行选择！");

        pickPictures(report, image(40, 30), image(40, 30), image(40, 30));
        // Three more picks leave three pictures, the limit, not four.
        AppTestRule.await(() -> pictures(report) == 3);
        report.findViewById(R.id.add_picture).performClick();
        assertToast("最多可上传3张图片！");
        // At the limit the add tap only toasts and starts no picker.
        assertNull(shadowOf(report).getNextStartedActivityForResult());

        // a picture gone before it is compressed ends the attempt, and the form stays
        assertTrue(first.delete());
        ((EditText) report.findViewById(R.id.feedback_content)).setText("今天跳了十分钟");
        report.findViewById(R.id.send_btn).performClick();
        AppTestRule.await(() -> report.findViewById(R.id.loading).getVisibility() == View.GONE);
        // The last toast is the unreadable-picture one, the form stays open and no report is sent.
        assertEquals("存在异常图片无法显示，请重新进行选择！", ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());
        assertTrue(sent("/agreement/feedback").isEmpty());
    }

    @Test
    public void aReportWithoutAStoredUserThatTheBackendRefusesKeepsTheForm() {
        pay();
        AppointListActivity list = Robolectric.buildActivity(AppointListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_appoint);
        AppTestRule.await(() -> contents(rv).size() == 3);
        AppTestRule.awaitAnswers();
        // Clearing the stored user and then revoking the token makes the send fail with the
        // re-bind toast while the form stays open.
        PrefsHelper.put(LbsApp.getContext(), "USER_DATA", null);
        FeedbackActivity report = openReport(list, rv);
        ((EditText) report.findViewById(R.id.feedback_content)).setText("今天跳了十分钟");
        revokeToken();
        report.findViewById(R.id.send_btn).performClick();
        AppTestRule.await(() -> report.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertToast("设备未绑定或登录已失效，请重新绑定");
        assertFalse(report.isFinishing());
    }

    @Test
    public void theDetailMarksReportedDaysAndListsTheReports() {
        app.signIn();
        List<String> texts = Arrays.asList("跳了十分钟", "又跳了十分钟");
        for (int i = 0; i < texts.size(); i++) {
            int count = i + 1;
            // Sends two reports for agreement 103 straight through the presenter, without
            // pictures, waiting for each to be stored before the next.
            new FeedbackPresenter(AppHelper.obtainAppComponent(LbsApp.getContext())).submitFeedback(Message.obtain(new BaseView() {
            }), "103", "小宇", texts.get(i), Collections.emptyList());
            AppTestRule.await(() -> agreement("103").getJSONArray("feedbacks").size() == count);
        }
        AppointListActivity list = Robolectric.buildActivity(AppointListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_appoint);
        AppTestRule.await(() -> contents(rv).size() == 3);
        row(rv, SKIPPING).findViewById(R.id.info_more).performClick();
        AllInformationActivity detail = Robolectric.buildActivity(AllInformationActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The detail's total counts both reports.
        AppTestRule.await(() -> text(detail, R.id.receive_total).contains("2"));
        assertEquals(SKIPPING, text(detail, R.id.appoint_content));
        RecyclerView reports = detail.findViewById(R.id.info_rv);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < reports.getChildCount(); i++) {
            shown.add(((TextView) reports.getChildAt(i).findViewById(R.id.info_content)).getText().toString());
        }
        // Sorted so the check does not depend on the order the reports are listed in.
        Collections.sort(shown);
        assertEquals(Arrays.asList("又跳了十分钟", "跳了十分钟"), shown);

        LocalDate today = LocalDate.now();
        assertEquals(today.getYear() + "-" + today.getMonthValue(), text(detail, R.id.month));
        // Both reports fall on today, so the month counts one day.
        assertEquals("1天", text(detail, R.id.total_days));
        // the month view draws a check mark on the reported day only
        View month = ((ViewGroup) detail.findViewById(R.id.calendarView)).getChildAt(1);
        List<String> marks = new ArrayList<>();
        // The canvas records where each bitmap is drawn instead of drawing it, so each check mark
        // becomes one x,y pair.
        month.draw(new Canvas(Bitmap.createBitmap(month.getWidth(), month.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                marks.add((int) left + "," + (int) top);
            }
        });
        // Cell index in a Sunday-first grid: getValue gives 1 for Monday to 7 for Sunday, and % 7
        // turns Sunday into 0; a month starting on Wednesday with today the 10th gives 3 + 9 = 12.
        int cell = today.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + today.getDayOfMonth() - 1;
        // Cell 12 lies in column 12 % 7 = 5 and row 12 / 7 = 1, so the mark sits at 5 widths of
        // one seventh and 1 height of one sixth.
        assertEquals(Collections.singletonList(cell % 7 * (month.getWidth() / 7) + "," + cell / 7 * (month.getHeight() / 6)), marks);

        detail.findViewById(R.id.left_triangle).performClick();
        LocalDate before = today.minusMonths(1);
        assertEquals(before.getYear() + "-" + before.getMonthValue(), text(detail, R.id.month));
        // The month before has no reports, and moving forward shows today's one day again.
        assertEquals("0天", text(detail, R.id.total_days));
        detail.findViewById(R.id.right_triangle).performClick();
        assertEquals("1天", text(detail, R.id.total_days));
    }

    private static void assertToast(String text) {
        // The toast text doubles as the failure message.
        assertTrue(text, ShadowToast.showedToast(text));
    }

    private void pay() {
        // Makes device 30001 a member, then signs in again so the app reloads the flag, and waits
        // until the stored member flag is true.
        app.backend.setVip("30001", true);
        app.signIn();
        AppTestRule.await(() -> PrefsHelper.getBoolean(LbsApp.getContext(), "sp_key_user_is_vip"));
    }

    private static void revokeToken() {
        // A bearer token the fake backend refuses, which the app reports with the re-bind toast.
        TokenBean token = new TokenBean();
        token.setTokenType("Bearer");
        token.setAccessToken("revoked");
        TokenManager.setToken(token);
    }

    private FeedbackActivity openReport(AppointListActivity list, RecyclerView rv) {
        // Opens the report screen for SKIPPING, agreement 103, from the intent the list started,
        // and grants storage and camera access before any picker tap.
        row(rv, SKIPPING).findViewById(R.id.feedback_btn).performClick();
        FeedbackActivity report = Robolectric.buildActivity(FeedbackActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        return report;
    }

    /** Taps "add picture" and answers the picker with the files. */
    private static Intent pickPictures(FeedbackActivity report, File... files) {
        // Waits until the add button has been laid out before tapping it.
        AppTestRule.await(() -> report.findViewById(R.id.add_picture) != null);
        report.findViewById(R.id.add_picture).performClick();
        Intent picker = shadowOf(report).getNextStartedActivityForResult().intent;
        // Several pictures come back as clip data, not as the intent's data; at least one file
        // must be passed.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        Intent result = new Intent();
        result.setClipData(clip);
        shadowOf(report).receiveResult(picker, Activity.RESULT_OK, result);
        return picker;
    }

    /**
     * Counts only children that hold a picture view, so other children are not counted.
     */
    private static int pictures(FeedbackActivity report) {
        RecyclerView rv = report.findViewById(R.id.picture_rv);
        int n = 0;
        for (int i = 0; i < rv.getChildCount(); i++) {
            n += rv.getChildAt(i).findViewById(R.id.picture) != null ? 1 : 0;
        }
        return n;
    }

    private static byte[] readAll(InputStream in) throws Exception {
        try (InputStream stream = in) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads until read returns -1, which ends the loop; try-with-resources closes the
            // stream either way.
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private File image(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // Each pixel gets a different colour; pixel (10, 20) becomes rgb(70, 4, 200),
                // since 20 times 13 is 260 and 260 % 256 is 4.
                bitmap.setPixel(x, y, Color.rgb(x * 7 % 256, y * 13 % 256, x * y % 256));
            }
        }
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Written as PNG; quality 100 is ignored for this lossless format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Opens a NiceSpinner's drop-down and picks the item at the position. */
    private static void pick(View spinner, int position) {
        spinner.performClick();
        // Running the main looper lets the drop-down window appear before the windows are
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        ListView items = null;
        for (View root : WindowInspector.getGlobalWindowViews()) {
            ListView found = find(root, ListView.class);
            // The last ListView found in any window is kept; if none is found, items stays null
            // and the click below throws.
            items = found != null ? found : items;
        }
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return (V) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Same depth-first order, returning the first TextView whose text equals the given string
     * exactly.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Only laid-out rows are children; the 2000dp-tall test screen lays out all of them, and rows
     * without content text are skipped.
     */
    private static List<String> contents(RecyclerView rv) {
        List<String> contents = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView content = rv.getChildAt(i).findViewById(R.id.appoint_content);
            if (content != null) {
                contents.add(content.getText().toString());
            }
        }
        return contents;
    }

    private static View row(RecyclerView rv, String content) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView text = rv.getChildAt(i).findViewById(R.id.appoint_content);
            if (text != null && text.getText().toString().equals(content)) {
                return rv.getChildAt(i);
            }
        }
        // A missing row fails the test right away instead of returning null.
        throw new AssertionError("no row " + content);
    }

    /**
     * Requests recorded by the backend for one path, in the order they were sent.
     */
    private List<JSONObject> sent(String path) {
        List<JSONObject> sent = new ArrayList<>();
        for (Object o : app.backend.requests()) {
            if (path.equals(((JSONObject) o).getString("path"))) {
                sent.add((JSONObject) o);
            }
        }
        return sent;
    }

    /** "agreementStatus/lastId" of each list request. */
    private List<String> listCalls() {
        List<String> calls = new ArrayList<>();
        for (JSONObject request : sent("/agreement/agreementList")) {
            calls.add(request.getJSONObject("data").getString("agreementStatus") + "/" + request.getJSONObject("data").getString("lastId"));
        }
        return calls;
    }

    private JSONArray agreements() {
        // Agreements stored under the backend's first parent.
        return app.backend.state().getJSONArray("parents").getJSONObject(0).getJSONArray("agreements");
    }

    private JSONObject agreement(String id) {
        for (Object o : agreements()) {
            if (id.equals(((JSONObject) o).getString("id"))) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError("no agreement " + id);
    }

    /**
     * Uploads recorded under the given form field name, such as file or fileList.
     */
    private List<JSONObject> uploads(String field) {
        List<JSONObject> uploads = new ArrayList<>();
        for (Object o : app.backend.state().getJSONArray("uploads")) {
            if (field.equals(((JSONObject) o).getString("field"))) {
                uploads.add((JSONObject) o);
            }
        }
        return uploads;
    }
}
