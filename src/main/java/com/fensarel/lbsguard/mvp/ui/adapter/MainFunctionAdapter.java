/*
 * Shows main-function entries, each with an icon and a title, and opens the entry's target
 * activity on tap. The chat entry takes a longer path. It posts a request for chat credentials
 * aimed at the user id stored under the parents preference key, then decrypts the returned names
 * and password. Next it logs in to the Hyphenate IM client, and only on success does it open
 * ChatActivity. Each step runs in the previous step's callback, so the chat opens only after both
 * the HTTP response and the IM login come back.
 */
package com.fensarel.lbsguard.mvp.ui.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.app.lib.utils.PrefsHelper;
import com.aijiandu.child.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.crypto.CryptoUtils;
import com.fensarel.lbsguard.app.net.HttpApi;
import com.fensarel.lbsguard.app.net.ResponseCallback;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.mvp.model.entity.ImChatInfo;
import com.fensarel.lbsguard.mvp.model.entity.MainFunctionBean;
import com.fensarel.lbsguard.mvp.ui.activity.ChatActivity;

import java.util.HashMap;
import java.util.Map;

public class MainFunctionAdapter extends BaseQuickAdapter<MainFunctionBean, BaseViewHolder> {

    public MainFunctionAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MainFunctionBean item) {

        ImageView icon = helper.getView(R.id.fun_item_image);
        TextView title = helper.getView(R.id.fun_item_title);

        icon.setImageResource(item.getIconRid());
        title.setText(item.getFunName());


        // Set on every bind, so a recycled view always acts on its current item.
        helper.itemView.setOnClickListener((v)-> onItemClick(item, v));
    }

    private void onItemClick(MainFunctionBean item, View v) {
        // Compared by class identity, so only ChatActivity itself takes the chat path.
        if( item.getaClass() == ChatActivity.class ) {
            requestImChatInfo();
        } else {
            // Any other class is started with the adapter's context and an intent with no extras.
            Intent intent = new Intent(mContext, item.getaClass());
            mContext.startActivity(intent);
        }
    }

    private void requestImChatInfo() {
        Map<String,Object> extra = new HashMap<>();
        extra.put("toUserId",PrefsHelper.getString(LbsApp.getContext(),"sp_key_user_parents_id"));
        extra.put("toUserType",1);

        // The body is this map as JSON. A response with no data, or a failure, ends the flow with
        // nothing shown to the user.
        HttpApi.postWithAuthPackage("https://api.service.example/huanxin/getImChatInfo", JSON.toJSONString(extra),new ResponseCallback(new ResponseCallback.ResponseListener() {
            @Override
            public void onSuccess(BaseBean responseBody) {
                if (responseBody == null || TextUtils.isEmpty(responseBody.getData())) {
                    return;
                }
                ImChatInfo chatInfo = JSON.parseObject(responseBody.getData(), ImChatInfo.class);
                try {
                    // All three values are decrypted with the same key; an exception here is only
                    // printed, and the chat does not open.
                    loginIm(CryptoUtils.decrypt(chatInfo.getFromImUsername(), CryptoUtils.getKey()), CryptoUtils.decrypt(chatInfo.getFromImPassword(), CryptoUtils.getKey()), CryptoUtils.decrypt(chatInfo.getToImUsername(), CryptoUtils.getKey()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {
            }
        }));
    }

    private void loginIm(String userName, String userPassword, String imChatUserId) {
        // Any current IM session is ended first, so the login below uses the fetched account.
        EMClient.getInstance().logout(false);
        EMClient.getInstance().login(userName, userPassword, new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                EMClient.getInstance().groupManager().loadAllGroups();//加载所有群聊
                EMClient.getInstance().chatManager().loadAllConversations();//加载所有聊天消息
                ChatActivity.start(mContext,imChatUserId);
            }

            @Override
            public void onError(int code, String message) {
                // Code 200 is handled like a success: groups and conversations are loaded and the
                // chat opens. The error is logged in every case.
                if (code == 200) {
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                    ChatActivity.start(mContext,imChatUserId);
                }
                Log.e("login", "onError: code:" + code + "message:" + message);

            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }
}
