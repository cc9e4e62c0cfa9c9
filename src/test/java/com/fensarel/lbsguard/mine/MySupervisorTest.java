/*
 * Opens the parent screen through MySupervisorActivity.start with the stored user, waits for its
 * single list row, then checks the shown values and two ways to rename the parent. Both ways
 * enable the name field with the edit button and type a new name. One commits with the IME done
 * action, the other with a touch outside the field. Each test waits until the new name reaches the
 * fake backend or the stored user, then checks that the field is disabled again.
 */
package com.fensarel.lbsguard.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aijiandu.child.R;
import com.alibaba.fastjson.JSONObject;
import com.app.lib.utils.PrefsHelper;
import com.fensarel.lbsguard.AppTestRule;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.bean.UserBean;
import com.fensarel.lbsguard.mvp.ui.activity.MySupervisorActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J16 my parent: the stored user's parent name and figures show; a rename reaches the backend and shows. */
@RunWith(RobolectricTestRunner.class)
public class MySupervisorTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * Signs in first, because start() is given the stored USER_DATA bean. It returns only once the
     * list holds exactly one row, since rows appear after an asynchronous load.
     */
    private RecyclerView open() {
        app.signIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MySupervisorActivity.start(host, (UserBean) PrefsHelper.getObject(LbsApp.getContext(), "USER_DATA"));
        // Building from the intent that start() actually queued keeps the extra keys identical to
        // those the activity reads.
        Intent started = shadowOf(host).getNextStartedActivity();
        MySupervisorActivity activity = Robolectric.buildActivity(MySupervisorActivity.class, started).setup().get();
        RecyclerView list = activity.findViewById(R.id.supervisor_rv);
        AppTestRule.await(() -> list.getChildCount() == 1);
        return list;
    }

    @Test
    public void showsTheParentAndRenamesIt() {
        RecyclerView list = open();
        EditText name = list.findViewById(R.id.name_edit);
        assertEquals("妈妈", name.getText().toString());
        assertEquals("1约定", ((TextView) list.findViewById(R.id.total_tv)).getText().toString());
        // These figures come from the backend's user info for the seeded device, which gives one
        // agreement and a bound-days count.
        assertEquals("13天", ((TextView) list.findViewById(R.id.days)).getText().toString());

        list.findViewById(R.id.edit_btn).performClick();
        name.setText("老妈");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The wait ends when the stored user has the new parent name, which happens only after the
        // rename is answered.
        AppTestRule.await(() -> "老妈".equals(((UserBean) PrefsHelper.getObject(LbsApp.getContext(), "USER_DATA")).getParentDeviceName()));
        // The rename is expected as the second-to-last request, so exactly one request follows it
        // before the stored user updates.
        JSONObject rename = app.backend.requests().getJSONObject(app.backend.requests().size() - 2);
        assertEquals("/child/updateparentnickname", rename.getString("path"));
        assertEquals("30001", rename.getJSONObject("data").getString("userDeviceId"));
        // Checks the backend's own device record as well as the request, so the stored change is
        // confirmed and not just the call.
        assertEquals("老妈", app.backend.state().getJSONArray("devices").getJSONObject(0).getString("parentDeviceName"));
        assertEquals("老妈", name.getText().toString());
        // The field shows the new name and is disabled again, so it leaves edit mode after saving.
        assertFalse(name.isEnabled());
    }

    @Test
    public void tappingOutsideTheNameAlsoRenames() {
        RecyclerView list = open();
        EditText name = list.findViewById(R.id.name_edit);
        list.findViewById(R.id.edit_btn).performClick();
        name.setText("老爸");
        Activity activity = (Activity) list.getContext();
        shadowOf(activity).setCurrentFocus(name); // Robolectric's getCurrentFocus only reports what is set here
        // A down event at (1, 1) with zero down and event times; the activity's dispatchTouchEvent
        // has to treat it as a touch outside the focused name field.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        AppTestRule.await(() -> "老爸".equals(app.backend.state().getJSONArray("devices").getJSONObject(0).getString("parentDeviceName")));
        assertFalse(name.isEnabled());
    }
}
