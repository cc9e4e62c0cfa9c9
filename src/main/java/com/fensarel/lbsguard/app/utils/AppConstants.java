package com.fensarel.lbsguard.app.utils;

import com.aijiandu.child.R;

/**
 * Static, mutable holders read wherever needed; with id % 4, user id 5 picks index 1,
 * user_avatar_1.
 */
public class AppConstants {
    /** Avatars, picked by user id % 4. */
    public static int[] USER_AVATAR_RES = {R.drawable.user_avatar_0, R.drawable.user_avatar_1,
            R.drawable.user_avatar_2, R.drawable.user_avatar_3};

    /** From the config (ConfigBean.wechatId) at start. */
    public static String WECHAT_APP_ID = "";
}
