/*
 * Checks renaming on the my-data screen. After sign-in, the field shows the seeded name and ID.
 * Editing the name and pressing done saves it: the stored user object and the backend's first
 * device both end up with the new name. Afterwards, an empty name is refused with a toast, the
 * field goes back to the saved name, and the backend has received exactly one rename request.
 */
package com.fensarel.lbsguard;

import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.aijiandu.child.R;
import com.app.lib.utils.PrefsHelper;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.bean.UserBean;
import com.fensarel.lbsguard.mvp.ui.activity.MyDataActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RenameTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void myDataRenameReachesTheBackendAndAnEmptyNameIsRefused() {
        app.signIn();
        MyDataActivity myData = Robolectric.buildActivity(MyDataActivity.class).setup().get();
        EditText name = myData.findViewById(R.id.name_edit);
        assertEquals("小宇", name.getText().toString());
        assertEquals("30001", ((TextView) myData.findViewById(R.id.ID_tv)).getText().toString());

        // The edit button has to be clicked before each change, since the rename is committed from
        // the done action after it.
        myData.findViewById(R.id.edit_btn).performClick();
        name.setText("小雨");
        // Calling onEditorAction with IME_ACTION_DONE triggers the same path as the keyboard's
        // done key.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The save is asynchronous, so the test polls the UserBean stored under "USER_DATA" until
        // it carries the new name.
        AppTestRule.await(() -> "小雨".equals(((UserBean) PrefsHelper.getObject(LbsApp.getContext(), "USER_DATA")).getName()));
        assertEquals("小雨", app.backend.state().getJSONArray("devices").getJSONObject(0).getString("name"));
        assertEquals("小雨", name.getText().toString());

        myData.findViewById(R.id.edit_btn).performClick();
        name.setText("");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("请输入备注名称", ShadowToast.getTextOfLatestToast());
        assertEquals("小雨", name.getText().toString());
        // A count of one shows that the empty name was never sent.
        assertEquals(1, AppRulesTest.count(app.backend.requests(), "/child/updatenickname"));
    }
}
