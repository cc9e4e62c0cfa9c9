/*
 * Exercises the family contacts screen against the fake backend. open signs in, builds
 * ContactPhoneActivity and waits until the list shows the one seeded contact. names reads the name
 * text of each attached row and skips rows without that view. contacts reads the first parent's
 * contact list from the backend's state, and addContact fills in and confirms the add dialog. The
 * tests add, pin and delete a contact, then check that bad numbers and a fourth contact are
 * refused, including what reached the backend.
 */
package com.fensarel.lbsguard.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aijiandu.child.R;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fensarel.lbsguard.AppTestRule;
import com.fensarel.lbsguard.app.receiver.NoOpReceiver;
import com.fensarel.lbsguard.mvp.ui.activity.ContactPhoneActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** J15 family contacts: list, add (name + 11-digit number), delete by long press, pin a dial shortcut. */
@RunWith(RobolectricTestRunner.class)
public class ContactPhoneTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    private RecyclerView list;

    private ContactPhoneActivity open() {
        app.signIn();
        ContactPhoneActivity activity = Robolectric.buildActivity(ContactPhoneActivity.class).setup().get();
        list = activity.findViewById(R.id.recycle_view);
        // the screen loads the list twice: both answers must be in before a contact is added
        AppTestRule.awaitAnswers();
        AppTestRule.await(() -> names().size() == 1);
        return activity;
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        // Only attached children are read, so names follows the rows laid out, not the adapter's
        // item count.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.user_info_text);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    private JSONArray contacts() {
        return app.backend.state().getJSONArray("parents").getJSONObject(0).getJSONArray("contacts");
    }

    private Dialog addContact(String name, String phone) {
        list.findViewById(R.id.add_contact).performClick();
        // The add dialog is the latest one shown; a refused entry leaves it open, as the second
        // test checks.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.note_name_edit)).setText(name);
        ((EditText) dialog.findViewById(R.id.note_phone_edit)).setText(phone);
        dialog.findViewById(R.id.yes).performClick();
        return dialog;
    }

    @Test
    public void listAddDeleteAndPin() {
        open();
        assertEquals("爸爸", names().get(0));

        addContact("奶奶", "13900000002");
        AppTestRule.await(() -> names().size() == 2);
        assertEquals("奶奶", names().get(1));
        assertEquals("13900000002", contacts().getJSONObject(1).getString("phone"));

        // Pinning the first contact gives a shortcut whose id joins the name, "id" and the number,
        // with a view intent on the tel: URI.
        list.getChildAt(0).findViewById(R.id.add_home_btn).performClick();
        List<ShortcutInfo> pinned = list.getContext().getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals("爸爸id13800000001", pinned.get(0).getId());
        Intent dial = pinned.get(0).getIntent();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());
        // FLAG_NO_CREATE only returns a PendingIntent that already exists, so a non-null result
        // shows the pin registered one for NoOpReceiver; the shadow then confirms it is immutable.
        PendingIntent callback = PendingIntent.getBroadcast(list.getContext(), 0,
                new Intent(list.getContext(), NoOpReceiver.class), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        assertTrue(callback != null && shadowOf(callback).isImmutable());

        // A long press opens a confirm dialog, and its yes button deletes the contact.
        list.getChildAt(0).findViewById(R.id.single_item).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        AppTestRule.await(() -> names().size() == 1);
        assertEquals("奶奶", names().get(0));
        assertEquals(1, contacts().size());
        // The last recorded request is the delete, sent with status 0 and the removed number.
        JSONObject delete = app.backend.requests().getJSONObject(app.backend.requests().size() - 1);
        assertEquals(0, delete.getJSONObject("data").getIntValue("status"));
        assertEquals("13800000001", delete.getJSONObject("data").getString("phone"));
    }

    @Test
    public void badNumbersAndAFourthContactAreRefused() {
        open();
        // One number has ten digits and the other has dashes; both keep the dialog open with the
        // format toast, and dismissing it lets the next addContact read a new dialog.
        for (String bad : new String[]{"1380000000", "138-0000-00"}) {
            Dialog dialog = addContact("奶奶", bad);
            assertTrue(dialog.isShowing());
            assertEquals("电话号码格式有误", ShadowToast.getTextOfLatestToast());
            dialog.dismiss();
        }
        addContact("奶奶", "13900000002");
        addContact("外公", "13900000003");
        AppTestRule.await(() -> names().size() == 3);
        // With three contacts the add button only shows a toast, and the backend keeps three.
        list.findViewById(R.id.add_contact).performClick();
        assertEquals("最多可添加三位亲情联系", ShadowToast.getTextOfLatestToast());
        assertEquals(3, contacts().size());
        // No request body contains the dashed number, so refusal happens before anything is sent.
        for (Object request : app.backend.requests()) {
            assertTrue(!((JSONObject) request).toJSONString().contains("138-0000"));
        }
    }
}
