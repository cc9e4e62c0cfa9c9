/*
 * Checks that the app rule screens show the signed-in device's rules as the backend returns them:
 * each row's kind and time text, the request that fetched them, the older rule screen's rows, and
 * paging until every rule is listed. Each test signs in through AppTestRule, builds the activity
 * with Robolectric and waits on the RecyclerView's item count, because answers are handled on the
 * main looper after they arrive from network threads. Rows are read through row and text, and
 * count tallies the backend's logged requests by path.
 */
package com.fensarel.lbsguard;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aijiandu.child.R;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fensarel.lbsguard.mvp.ui.activity.AppManageActivity;
import com.fensarel.lbsguard.mvp.ui.activity.NewAppManageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class AppRulesTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void rulesAreListedWithLimitTypeAndTime() {
        app.signIn();
        NewAppManageActivity rules = Robolectric.buildActivity(NewAppManageActivity.class).setup().get();
        RecyclerView list = rules.findViewById(R.id.recycler_view);
        // The default seed holds four rules for this device, so the wait ends only once the whole
        // first answer has been bound.
        AppTestRule.await(() -> list.getAdapter().getItemCount() == 4);
        // a set isEnable shows the ban; isEnable 0 shows the limit with its time
        View first = row(list, 0);
        assertEquals(rules.getString(R.string.app_limit_use), text(first, R.id.limit_kind));
        assertEquals("限制使用该应用的使用总时长每日不超过1小时0分钟", text(first, R.id.time_description));
        View last = row(list, 3);
        assertEquals("浏览器", text(last, R.id.appName));
        assertEquals(rules.getString(R.string.app_ban_use), text(last, R.id.limit_kind));
        // The last logged request is the screen's own fetch, because it is the most recent call
        // made after sign-in.
        JSONObject sent = app.backend.requests().getJSONObject(app.backend.requests().size() - 1);
        assertEquals("/application/disableChildConfig", sent.getString("path"));
        assertEquals("30001", sent.getJSONObject("data").getString("userDeviceId"));

        // The older screen reads the same backend; it lists three rows, and its time text has a
        // different wording.
        AppManageActivity old = Robolectric.buildActivity(AppManageActivity.class).setup().get();
        RecyclerView oldList = old.findViewById(R.id.app_manage_rv);
        AppTestRule.await(() -> oldList.getAdapter().getItemCount() == 3);
        assertEquals("限制该应用的总使用时长不超过：30分钟", text(row(oldList, 1), R.id.time_description));
    }

    @Test
    public void rulesArePagedUntilNum() throws IOException {
        // Twelve rules of the same kind fill more than the first answer holds, so the list can
        // reach twelve rows only through a second fetch.
        Reseed.parent(app, p -> {
            JSONArray apps = new JSONArray();
            for (int i = 0; i < 12; i++) {
                apps.add(JSONObject.parseObject("{\"appName\":\"app" + i + "\",\"limitType\":4,\"isEnable\":0}"));
            }
            p.put("apps", apps);
        });
        app.signIn();
        NewAppManageActivity rules = Robolectric.buildActivity(NewAppManageActivity.class).setup().get();
        RecyclerView list = rules.findViewById(R.id.recycler_view);
        AppTestRule.await(() -> list.getAdapter().getItemCount() > 0);
        // the load-more row at the end asks for the next page
        row(list, list.getAdapter().getItemCount() - 1);
        AppTestRule.await(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("app11", text(row(list, 11), R.id.appName));
        // Exactly two fetches: the first page and the one triggered by the load-more row; a third
        // would mean paging did not stop once all twelve were shown.
        assertEquals(2, count(app.backend.requests(), "/application/disableChildConfig"));
    }

    /** Scrolls the list to the row and returns it once it is laid out. */
    static View row(RecyclerView list, int position) {
        // The layout manager binds only rows near the visible area, and findViewByPosition returns
        // null for any row not yet laid out, so the method scrolls and then waits.
        list.scrollToPosition(position);
        AppTestRule.await(() -> list.getLayoutManager().findViewByPosition(position) != null);
        return list.getLayoutManager().findViewByPosition(position);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static int count(JSONArray requests, String path) {
        int n = 0;
        for (int i = 0; i < requests.size(); i++) {
            // An entry with no path yields null, which equals rejects, so it adds nothing.
            n += path.equals(requests.getJSONObject(i).getString("path")) ? 1 : 0;
        }
        return n;
    }
}
