/*
 * Chat screen for one conversation. onCreateView reads the conversation id and type from the
 * arguments, gets or creates the conversation through the Hyphenate chat manager, and binds its
 * messages to a list whose rows align by sender. The send button builds a text message to the same
 * id, sends it, clears the input, reloads the whole list from the conversation and scrolls to the
 * last row, so the list is rebuilt only after this fragment sends.
 */
package com.fensarel.lbsguard.mvp.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aijiandu.child.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

/**
 * The conversation named by the arguments "conversationId" and "chatTypes" (1 single, 2 group,
 * 3 chat room): its messages and an input to send a text.
 */
public class ChatFragment extends Fragment {

    private EMConversation conversation;
    private BaseQuickAdapter<EMMessage, BaseViewHolder> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        // The arguments Bundle must be set; without it getArguments returns null and this line
        // throws.
        String conversationId = getArguments().getString("conversationId");
        int chatType = getArguments().getInt("chatTypes");
        // Any chatTypes value other than 1 or 2 maps to ChatRoom, so a missing key (getInt gives
        // 0) opens a chat room; the final true creates the conversation when none exists.
        conversation = EMClient.getInstance().chatManager().getConversation(conversationId,
                chatType == 1 ? EMConversation.EMConversationType.Chat
                        : chatType == 2 ? EMConversation.EMConversationType.GroupChat
                        : EMConversation.EMConversationType.ChatRoom, true);

        // The adapter starts with the conversation's message list as it stands now.
        adapter = new BaseQuickAdapter<EMMessage, BaseViewHolder>(R.layout.chat_message_item, conversation.getAllMessages()) {
            @Override
            protected void convert(BaseViewHolder helper, EMMessage item) {
                TextView text = helper.getView(R.id.chat_message_text);
                // Every message shown must carry an EMTextMessageBody; any other body type fails
                // this cast.
                text.setText(((EMTextMessageBody) item.getBody()).getMessage());
                // own messages on the right, the other side's on the left
                ((LinearLayout) helper.itemView).setHorizontalGravity(
                        TextUtils.equals(item.getFrom(), EMClient.getInstance().getCurrentUser()) ? Gravity.END : Gravity.START);
            }
        };
        RecyclerView list = view.findViewById(R.id.chat_message_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);

        EditText input = view.findViewById(R.id.chat_input);
        view.findViewById(R.id.chat_send).setOnClickListener(v -> {
            String content = input.getText().toString();
            // Only an empty input is skipped; spaces alone count as content and are sent.
            if (TextUtils.isEmpty(content)) {
                return;
            }
            // The text is addressed to conversationId, the same id the conversation was opened
            // with.
            EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(content, conversationId));
            input.setText("");
            // Reloading from the conversation makes the message just sent appear in the list.
            adapter.setNewData(conversation.getAllMessages());
            // Scrolls to the newest row: with 5 messages the count is 5 and the target position is
            // 4.
            list.scrollToPosition(adapter.getItemCount() - 1);
        });
        return view;
    }
}
