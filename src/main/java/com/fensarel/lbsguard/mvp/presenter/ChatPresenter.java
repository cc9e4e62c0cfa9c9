/*
 * Holds the chat repository and error handler and asks the system for microphone access when it
 * has not been granted yet.
 */
package com.fensarel.lbsguard.mvp.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.fensarel.lbsguard.mvp.model.ChatRepository;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class ChatPresenter extends BasePresenter<ChatRepository> {
    private RxErrorHandler errorHandler;

    public ChatPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(ChatRepository.class));
        this.errorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }

    public void requestRecordAudioPermission(Activity activity) {
        // Requests only when the permission is missing; the answer arrives in the activity's
        // onRequestPermissionsResult under request code 1001, which the activity has to match.
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    1001);
        }
    }
}
