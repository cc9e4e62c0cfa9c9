/*
 * Shared model that keeps login and account state in preferences through PrefsHelper and turns
 * string resources into user-facing messages. Both use the context from the injected repository
 * manager. Each save method pairs with a getter on the same preference key, and logout and quit
 * reset the same group of account keys together. saveOAID stores the OAID asynchronously once the
 * SDK answers.
 */
package com.fensarel.lbsguard.mvp.model;

import com.aijiandu.child.R;
import com.app.lib.utils.PrefsHelper;
import com.app.lib.mvp.IModel;
import com.app.lib.mvp.IRepositoryManager;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.fensarel.lbsguard.app.net.TokenManager;
import com.fensarel.lbsguard.app.net.bean.UserBean;

public class GlobalRepository implements IModel {
    /**
     * Source of the Context for every preference read, preference write and string lookup here. It
     * is set once in the constructor.
     */
    private IRepositoryManager mManager;

    public GlobalRepository(IRepositoryManager iRepositoryManager) {
        this.mManager = iRepositoryManager;
    }

    @Override
    public void onDestroy() {
        
    }

    /**
     * 请输入正确的手机号
     */
    public String getErrorPhoneMessage() {
        // Resolved on each call rather than cached, so the text follows the context's current
        // resources.
        return mManager.getContext().getString(R.string.add_friend_error_number);
    }
    /**
     * 请输入名字
     */
    public String getErrorDeviceNameMessage() {
        return mManager.getContext().getString(R.string.add_device_name_empty);
    }
    /**
     * 请输入正确的IMEI
     */
    public String getErrorDeviceImeiMessage() {
        return mManager.getContext().getString(R.string.add_device_imei_empty);
    }

    /**
     * 退出登录
     */
    public void logout() {
        // Clears the same account keys as quit and also sets the TokenManager token to null. The
        // welcome, privacy, first-show and OAID keys are left as they are.
        saveUserId("");
        saveUserPhone("");
        saveLogin(false);
        saveVip(false);
        saveVipTime(0L);
        TokenManager.setToken(null);
    }

    /**
     * 注销登录
     */
    public void quit() {
        // Same reset as logout, except the token in TokenManager is left unchanged.
        saveUserId("");
        saveUserPhone("");
        saveLogin(false);
        saveVip(false);
        saveVipTime(0L);
    }

    /**
     * 保存用户ID
     *
     * @param userId
     */
    public void saveUserId(String userId) {
        // logout and quit pass an empty string here rather than removing the key.
        PrefsHelper.putString(mManager.getContext(), "sp_key_user_id", userId);
    }

    /**
     * 保存是否登录
     *
     * @param isLogin
     */
    public void saveLogin(boolean isLogin) {
        PrefsHelper.putBoolean(mManager.getContext(), "sp_key_is_login", isLogin);
    }

    /**
     * 保存是否已经购买VIP
     *
     * @param isVip
     */
    public void saveVip(boolean isVip) {
        PrefsHelper.putBoolean(mManager.getContext(), "sp_key_user_is_vip", isVip);
    }

    /**
     * 保存Vip到期时间
     *
     * @param vipTime
     */
    public void saveVipTime(Long vipTime) {
        PrefsHelper.putLong(mManager.getContext(), "sp_key_user_vip_time", vipTime);
    }

    /**
     * 获取保存user ID
     *
     * @return
     */
    public String getUserId() {
        return PrefsHelper.getString(mManager.getContext(), "sp_key_user_id");
    }

    /**
     * 获取是否登录
     *
     * @return
     */
    public boolean isLogin() {
        return PrefsHelper.getBoolean(mManager.getContext(), "sp_key_is_login");
    }


    /**
     * 获取是否为VIP
     *
     * @return
     */
    public boolean isVip() {
        return PrefsHelper.getBoolean(mManager.getContext(), "sp_key_user_is_vip");
    }

    /**
     * 获取到期时间
     *
     * @return
     */
    public long getVipTime() {
        return PrefsHelper.getLong(mManager.getContext(), "sp_key_user_vip_time");
    }

    /**
     * 是否已展示过欢迎页
     */
    public boolean isShowWelcome() {
        return PrefsHelper.getBoolean(mManager.getContext(), "sp_key_enter_welcome");
    }

    /**
     * 保存欢迎页已经展示过
     */
    public void saveShowWelcome() {
        // The welcome and privacy flags can only be set to true here, and nothing in this class
        // resets them.
        PrefsHelper.putBoolean(mManager.getContext(), "sp_key_enter_welcome", true);
    }

    /**
     * 是否默许隐私协议
     */
    public boolean isAgreePrivacy() {
        return PrefsHelper.getBoolean(mManager.getContext(), "sp_key_agree_privacy");
    }

    /**
     * 保存用户默许隐私协议
     */
    public void saveAgreePrivacy() {
        PrefsHelper.putBoolean(mManager.getContext(), "sp_key_agree_privacy", true);
    }

    /**
     * 发送验证码
     */
    public String getCodeSendMessage() {
        return mManager.getContext().getString(R.string.login_send_text);
    }
    /**
     * 验证码不正确
     */
    public String getErrorCodeMessage() {
        return mManager.getContext().getString(R.string.add_friend_error_code);
    }
    /**
     * 请先同意协议
     */
    public String getErrorAgreeMessage() {
        return mManager.getContext().getString(R.string.add_friend_error_agreed);
    }
    public String getErrorMessage() {
        return mManager.getContext().getString(R.string.error_server);
    }
    public String getDataErrorMessage() {
        return mManager.getContext().getString(R.string.error_data);
    }
    /**
     * 获取验证码成功
     */
    public String getCodeSuccessMsg() {
        return mManager.getContext().getString(R.string.get_code_success);
    }
    /**
     * 添加监护人成功
     */
    public String getSuccessMsg() {
        return mManager.getContext().getString(R.string.check_friend_success);
    }
    /**
     * 提醒监护人并同意
     */
    public String getRemindSuccessMsg() {
        return mManager.getContext().getString(R.string.main_notice_text);
    }
    /**
     * 删除成功
     */
    public String getDeleteSuccessMsg() {
        return mManager.getContext().getString(R.string.setting_delete_success);
    }


    /**
     * 请先同意协议
     */
    public String getErrorBuyAgreeMessage() {
        return mManager.getContext().getString(R.string.permission_agreed);
    }

    /**
     * 购买成功
     */
    public String getBuySuccess() {
        return mManager.getContext().getString(R.string.buy_success);
    }
    public String getErrorFeedback() {
        return mManager.getContext().getString(R.string.submit_feedback_error);
    }

    public void saveOAID(){
        // InitSdk answers through the callback, possibly after this method returns, so the OAID
        // key may still be unset right after the call. An unsupported device stores nothing.
        MdidSdkHelper.InitSdk(mManager.getContext(), true, (isSupport, idSupplier) -> {
            if (idSupplier.isSupported()) {
                PrefsHelper.putString(mManager.getContext(), "sp_key_oaid", idSupplier.getOAID());//获取OAID
            }
        });
    }

    /**
     * 获取是否跳转过开通VIP页面
     */
    public boolean isFirstShow() {
        // Defaults to true when the key was never written, so the flag reads true until
        // saveFirstShow stores false.
        return PrefsHelper.getBoolean(mManager.getContext(), "sp_key_is_first_show", true);
    }

    /**
     * 保存是否跳转过开通VIP页面
     */
    public void saveFirstShow() {
        PrefsHelper.putBoolean(mManager.getContext(), "sp_key_is_first_show", false);
    }

    /**
     * 获取用户手机号
     *
     * @return
     */
    public String getUserPhone() {
        return PrefsHelper.getString(mManager.getContext(), "sp_key_user_phone");
    }

    public void saveUserPhone(String phone) {
        PrefsHelper.putString(mManager.getContext(), "sp_key_user_phone", phone);
    }

    /**
     * 获取用户信息
     *
     * @return
     */
    public UserBean getUser() {
        // Reads whatever object is stored under USER_DATA and casts it, so a value of another type
        // there would throw ClassCastException.
        return (UserBean) PrefsHelper.getObject(mManager.getContext(), "USER_DATA");
    }
    public String getUserParentsId() {
        return PrefsHelper.getString(mManager.getContext(), "sp_key_user_parents_id");
    }
}
