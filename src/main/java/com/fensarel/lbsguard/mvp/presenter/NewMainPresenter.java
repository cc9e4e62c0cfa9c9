/*
 * Serves the main screen by reporting the device's push registration id to the app's push message
 * code, and answers whether the user is logged in by delegating to the model.
 */
package com.fensarel.lbsguard.mvp.presenter;

import com.app.lib.di.component.AppComponent;
import com.app.lib.utils.PrefsHelper;
import com.app.lib.mvp.BasePresenter;
import com.heytap.msp.push.HeytapPushManager;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.push.MessageCreator;
import com.fensarel.lbsguard.app.utils.RomUtils;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class NewMainPresenter extends BasePresenter<GlobalRepository> {
    private RxErrorHandler errorHandler;


    public NewMainPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(GlobalRepository.class));
        this.errorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }

    /**
     * Checks ROM vendors in a fixed order (Xiaomi, Oppo, Vivo, then Huawei) and uses only the
     * first match; a device matching none uploads nothing. Oppo and Vivo pass their vendor label
     * with the token, and the Huawei token is read from stored preferences instead of from a push
     * SDK call.
     */
    public void uploadPushToken() {

        if (RomUtils.isXiaomi()) {
            String regid = MiPushClient.getRegId(LbsApp.getContext());
            MessageCreator.createMessage(regid, "");

        } else if (RomUtils.isOppo()) {
            String token = HeytapPushManager.getRegisterID();
            MessageCreator.createMessage(token, "oppo");

        } else if (RomUtils.isVivo()) {
            String regId = PushClient.getInstance(LbsApp.getContext()).getRegId();
            MessageCreator.createMessage(regId, "vivo");

        } else if (RomUtils.isHuawei()) {
            String token = PrefsHelper.getString(LbsApp.getContext(), "");
            MessageCreator.createMessage(token, "");

        }
    }

    public boolean isLogin() {
        return model.isLogin();
    }
}
