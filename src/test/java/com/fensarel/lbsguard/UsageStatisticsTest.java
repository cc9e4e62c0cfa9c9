/*
 * Signs in and opens UsingStatisticsActivity, then checks the total use time, the share line and
 * the app list. The rows are read with the row and text helpers from AppRulesTest; times are shown
 * as hours, minutes and seconds.
 */
package com.fensarel.lbsguard;

import static com.fensarel.lbsguard.AppRulesTest.row;
import static com.fensarel.lbsguard.AppRulesTest.text;
import static org.junit.Assert.assertEquals;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aijiandu.child.R;
import com.fensarel.lbsguard.mvp.ui.activity.UsingStatisticsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UsageStatisticsTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void screenListsTheRowsItsCodeFillsIn() {
        app.signIn();
        // Nothing is awaited: every value must already be on screen once setup returns.
        UsingStatisticsActivity usage = Robolectric.buildActivity(UsingStatisticsActivity.class).setup().get();
        assertEquals("3时00分00秒", ((TextView) usage.findViewById(R.id.usingTime)).getText().toString());
        assertEquals("12%的时间在使用手机", ((TextView) usage.findViewById(R.id.using_percent_time)).getText().toString());
        RecyclerView list = usage.findViewById(R.id.recycler_view);
        // The adapter holds three items; rows 1 and 2 are the ones checked below.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("1234", text(row(list, 1), R.id.appName));
        assertEquals("1时00分00秒", text(row(list, 1), R.id.using_time));
        assertEquals(33, ((ProgressBar) row(list, 2).findViewById(R.id.percent_bar)).getProgress());
    }
}
