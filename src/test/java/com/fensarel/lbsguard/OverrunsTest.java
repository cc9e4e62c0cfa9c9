/*
 * Checks the overrun list screen against the seeded backend. After sign-in, the list must hold the
 * two seeded overruns, newest first, with app name, limit kind, overrun time and formatted
 * creation time, and the empty tip hidden. With the parent's overruns replaced by an empty array,
 * the empty tip and picture must show instead. The row and text helpers come from AppRulesTest.
 */
package com.fensarel.lbsguard;

import static com.fensarel.lbsguard.AppRulesTest.row;
import static com.fensarel.lbsguard.AppRulesTest.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.aijiandu.child.R;
import com.alibaba.fastjson.JSONArray;
import com.fensarel.lbsguard.mvp.ui.activity.TimeOutActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.text.SimpleDateFormat;

@RunWith(RobolectricTestRunner.class)
public class OverrunsTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void overrunsAreListedNewestFirst() {
        app.signIn();
        TimeOutActivity overruns = Robolectric.buildActivity(TimeOutActivity.class).setup().get();
        RecyclerView list = overruns.findViewById(R.id.time_out_rv);
        // The list fills asynchronously, so the test polls until the adapter exists and holds both
        // seeded entries.
        AppTestRule.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        View newest = row(list, 0);
        assertEquals("微信", text(newest, R.id.appName));
        assertEquals("单次时长", text(newest, R.id.limit_kind_tv));
        assertEquals("超时00:05:00", text(newest, R.id.time_out_tv));
        // The expected time uses the same pattern in the JVM's default zone, so the check holds in
        // any zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(1748900400000L), text(newest, R.id.create_time));
        assertEquals("总用时长", text(row(list, 1), R.id.limit_kind_tv));
        assertEquals(View.GONE, overruns.findViewById(R.id.empty_tip).getVisibility());
    }

    @Test
    public void noOverrunsShowTheEmptyTip() throws IOException {
        // Reseeding happens before signIn and before the screen is built, so the screen loads from
        // the restarted backend. The parent's "overruns" key becomes an empty array.
        Reseed.parent(app, p -> p.put("overruns", new JSONArray()));
        app.signIn();
        TimeOutActivity overruns = Robolectric.buildActivity(TimeOutActivity.class).setup().get();
        AppTestRule.await(() -> overruns.findViewById(R.id.empty_tip).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, overruns.findViewById(R.id.empty_picture).getVisibility());
    }
}
