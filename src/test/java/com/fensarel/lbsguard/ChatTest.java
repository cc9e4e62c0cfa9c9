/*
 * Follows the chat path from the home grid's first entry: the IM info request for the parent, the
 * IM login, and the ChatActivity intent naming the conversation. It then checks the microphone
 * request on the chat screen, sends a text and reads it back from both the message list and the IM
 * conversation. The failure test covers a refused info request and an IM login that fails, neither
 * of which may start the chat. tapChatEntry builds a fresh main screen each time, so it can be
 * called again after the backend is replaced.
 */
package com.fensarel.lbsguard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aijiandu.child.R;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.fensarel.lbsguard.app.net.TokenManager;
import com.fensarel.lbsguard.mvp.ui.activity.ChatActivity;
import com.fensarel.lbsguard.mvp.ui.activity.NewMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /** Taps the home grid's chat entry (MainFunctionAdapter) and returns the activity it started, or null. */
    private Intent tapChatEntry() {
        NewMainActivity host = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // The main screen's own startup requests must be answered before the grid is read and
        // clicked.
        AppTestRule.awaitAnswers();
        RecyclerView grid = host.findViewById(R.id.main_function_list_rv);
        // The grid's first child is the chat entry.
        grid.getChildAt(0).performClick();
        AppTestRule.awaitAnswers();
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void chatEntryOpensParentConversationAndSendsText() {
        app.signIn();
        // Logging out first means the later IM user check proves the tap itself logged in.
        EMClient.getInstance().logout(false);
        Intent intent = tapChatEntry();
        // The last logged request belongs to the tap, because the startup requests were all
        // answered before the click.
        JSONObject request = app.backend.requests().getJSONObject(app.backend.requests().size() - 1);
        assertEquals("/huanxin/getImChatInfo", request.getString("path"));
        assertEquals("20001", request.getJSONObject("data").getString("toUserId"));
        assertEquals("child30001", EMClient.getInstance().getCurrentUser());
        assertEquals("parent20001", intent.getStringExtra("conversationId"));
        assertEquals(1, intent.getIntExtra("chatTypes", 0));

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // a first visit: the microphone is asked for, and allowed
        ShadowActivity.PermissionsRequest asked = shadowOf(chat).getLastRequestedPermission();
        assertEquals(1001, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, asked.requestedPermissions);
        // Calling the result handler directly stands in for the user's answer; a grant must
        // produce no toast.
        chat.onRequestPermissionsResult(1001, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(ShadowToast.getTextOfLatestToast());
        EditText input = chat.findViewById(R.id.chat_input);
        input.setText("今天几点回家？");
        chat.findViewById(R.id.chat_send).performClick();
        RecyclerView list = chat.findViewById(R.id.chat_message_list);
        list.measure(0, 0);
        // Without an explicit size the list creates no child views, and the message text could not
        // be found.
        list.layout(0, 0, 1080, 1600);
        assertEquals("今天几点回家？", ((TextView) list.findViewById(R.id.chat_message_text)).getText().toString());
        // The input must be cleared once the text is sent.
        assertEquals("", input.getText().toString());
        List<EMMessage> messages = EMClient.getInstance().chatManager()
                .getConversation("parent20001", EMConversation.EMConversationType.Chat, false).getAllMessages();
        // The sent text must be the last message stored in the local IM conversation, sent from
        // the child's IM user.
        EMMessage sent = messages.get(messages.size() - 1);
        assertEquals("今天几点回家？", ((EMTextMessageBody) sent.getBody()).getMessage());
        assertEquals("child30001", sent.getFrom());

        ((ViewGroup) chat.findViewById(R.id.action_bar)).getChildAt(0).performClick();
        assertTrue(chat.isFinishing());
    }

    @Test
    public void chatDoesNotOpenWhenImInfoOrImLoginFails() throws Exception {
        // the token is no longer valid: huanxin/getImChatInfo is refused (401)
        app.signIn();
        // With the token cleared, the info request is refused and no chat screen starts.
        TokenManager.setToken(null);
        assertNull(tapChatEntry());

        // the device's IM password is empty: the IM login fails
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get(BackendServer.DEFAULT_SEED)), StandardCharsets.UTF_8));
        seed.getJSONArray("devices").getJSONObject(0).put("imPassword", "");
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toJSONString().getBytes(StandardCharsets.UTF_8));
        app.backend.stop();
        app.backend = BackendServer.start(file.getPath());
        // Sign-in is repeated because the token and user come from the newly started server.
        app.signIn();
        assertNull(tapChatEntry());
        // The info request is still sent, so what keeps the chat closed here is the failed IM
        // login, shown by the missing current user.
        assertEquals("/huanxin/getImChatInfo", app.backend.requests().getJSONObject(app.backend.requests().size() - 1).getString("path"));
        assertNull(EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void deniedMicrophoneIsToldAndChatStaysOpen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("conversationId", "parent20001").putExtra("chatTypes", 1);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        String[] asked = shadowOf(chat).getLastRequestedPermission().requestedPermissions;
        // an empty answer stays silent; a denial of request 1001 is told
        chat.onRequestPermissionsResult(1001, new String[0], new int[0]);
        assertNull(ShadowToast.getTextOfLatestToast());
        chat.onRequestPermissionsResult(1001, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("你已拒绝录音权限，无法发送语音消息", ShadowToast.getTextOfLatestToast());
        // The denial only disables voice, so the screen must not finish.
        assertFalse(chat.isFinishing());
    }
}
