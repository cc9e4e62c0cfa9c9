/*
 * Checks step counting and the two step screens. Two tests sign in and read the backend's walk
 * records: today's count on WalkStepActivity and three history rows on WalkRecordActivity. They
 * also check the empty state when the newest record is old or missing, using Reseed.parent to
 * change the parent's data between screens. The accelerometer test registers a shadow sensor and
 * creates StepService so it can listen. It then pushes magnitudes through feed and reads the
 * static StepService.stepCount, which it resets by hand because a static field outlives each
 * service instance.
 */
package com.fensarel.lbsguard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aijiandu.child.R;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.fensarel.lbsguard.app.service.StepService;
import com.fensarel.lbsguard.mvp.ui.activity.WalkRecordActivity;
import com.fensarel.lbsguard.mvp.ui.activity.WalkStepActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.io.IOException;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StepsTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void stepScreenShowsTodayAndRecordScreenTheHistory() {
        app.signIn();
        WalkStepActivity steps = Robolectric.buildActivity(WalkStepActivity.class).setup().get();
        TextView count = steps.findViewById(R.id.step_count);
        // The count arrives asynchronously, so await polls until the text matches.
        AppTestRule.await(() -> "3268".contentEquals(count.getText()));

        steps.findViewById(R.id.go_to_record).performClick();
        Intent next = shadowOf(steps).getNextStartedActivity();
        WalkRecordActivity record = Robolectric.buildActivity(WalkRecordActivity.class, next).setup().get();
        RecyclerView list = record.findViewById(R.id.walk_record_RV);
        // Row 1 is yesterday's record; its date is built from plain ints, so month and day carry
        // no zero padding.
        AppTestRule.await(() -> list.getChildCount() == 3);
        LocalDate yesterday = LocalDate.now().minusDays(1);
        View row = list.getChildAt(1);
        assertEquals("8120", ((TextView) row.findViewById(R.id.walk_count)).getText().toString());
        assertEquals(yesterday.getYear() + "年" + yesterday.getMonthValue() + "月" + yesterday.getDayOfMonth() + "日",
                ((TextView) row.findViewById(R.id.walk_date)).getText().toString());
    }

    @Test
    public void accelerometerSamplesCountSteps() throws InterruptedException {
        // feed looks the sensor up with getDefaultSensor, so an accelerometer must be added before
        // the service is created.
        shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ServiceController<StepService> service = Robolectric.buildService(StepService.class).create();
        // Eleven samples, 100 ms apart, cycling 8, 10, 12; the assertion fixes this run at 3
        // steps.
        feed(100, 8, 10, 12, 8, 10, 12, 8, 10, 12, 8);
        assertEquals(3, StepService.stepCount);
        service.destroy();

        // a sway rising by less than the starting threshold of 2 is no step
        StepService.stepCount = 0;
        service = Robolectric.buildService(StepService.class).create();
        feed(100, 9, 10, 10.5f, 9);
        assertEquals(0, StepService.stepCount);
        service.destroy();
    }

    @Test
    public void stepScreenShowsNoDataWithoutARecordOfToday() throws IOException {
        // the latest record is from this day a year ago; then there is none at all
        long yearAgo = ChronoUnit.DAYS.between(LocalDate.now().minusYears(1), LocalDate.now());
        // The parent's data is changed before signing in, so the screen's first load already sees
        // only the old record.
        Reseed.parent(app, p -> p.put("steps", JSON.parseArray("[{\"daysAgo\":" + yearAgo + ",\"walkNum\":4000}]")));
        app.signIn();
        WalkStepActivity old = Robolectric.buildActivity(WalkStepActivity.class).setup().get();
        AppTestRule.await(() -> old.findViewById(R.id.empty_tv).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, old.findViewById(R.id.step_count).getVisibility());

        // No second sign-in: the next screen reuses the session and loads against the emptied
        // list.
        Reseed.parent(app, p -> p.put("steps", new JSONArray()));
        WalkStepActivity none = Robolectric.buildActivity(WalkStepActivity.class).setup().get();
        AppTestRule.await(() -> none.findViewById(R.id.empty_tv).getVisibility() == View.VISIBLE);
    }

    /**
     * The shadow of this manager holds both the added sensor and the listeners that feed sends to.
     */
    private static SensorManager sensors() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    /** Accelerometer samples, as the sensor delivers them to the listeners registered for it. */
    private static void feed(long intervalMs, float... magnitudes) throws InterruptedException {
        // Each sample puts the whole magnitude on the z axis, with x and y zero.
        Sensor sensor = sensors().getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        for (float magnitude : magnitudes) {
            // The sleep comes before every send, the first included, so eleven samples at 100 ms
            // take at least 1.1 s of real time.
            Thread.sleep(intervalMs);
            shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(sensor).setValues(new float[]{0, 0, magnitude}).build());
        }
    }
}
