/*
 * Builds a new list on each call, so callers may change it freely; the list order is the add
 * order: parent chat, family numbers, usage statistics, each with its icon and the activity it
 * opens.
 */
package com.fensarel.lbsguard.app.utils;

import com.aijiandu.child.R;
import com.fensarel.lbsguard.mvp.model.entity.MainFunctionBean;
import com.fensarel.lbsguard.mvp.ui.activity.ChatActivity;
import com.fensarel.lbsguard.mvp.ui.activity.ContactPhoneActivity;
import com.fensarel.lbsguard.mvp.ui.activity.UsingStatisticsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of the home page's function grid.
 */
public class MainFunctionProvider {

    public static List<MainFunctionBean> getMainFunctions() {
        List<MainFunctionBean> functions = new ArrayList<>();
        functions.add(new MainFunctionBean("家长聊天", R.drawable.ic_fun_chat, ChatActivity.class));
        functions.add(new MainFunctionBean("亲情号码", R.drawable.ic_fun_contact, ContactPhoneActivity.class));
        functions.add(new MainFunctionBean("使用统计", R.drawable.ic_fun_statistics, UsingStatisticsActivity.class));
        return functions;
    }
}
