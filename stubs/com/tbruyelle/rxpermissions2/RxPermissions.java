// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2) on RxJava 3: asks for runtime permissions
// through a headless fragment of the Activity or Fragment and emits one Permission per name.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.subjects.SingleSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    /**
     * Emits the permissions in the given order once the user has answered; granted ones are not asked.
     * Subscribe on the main thread.
     */
    public Observable<Permission> requestEach(String... permissions) {
        // With no names this completes without emitting, whereas RxPermissions throws
        // IllegalArgumentException for a request with no permission.
        return Observable.defer(() -> {
            PermissionsFragment host = host();
            List<String> ask = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(host.requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                    ask.add(permission);
                }
            }
            Single<Map<String, Boolean>> results = ask.isEmpty()
                    ? Single.just(Collections.emptyMap()) : host.request(ask.toArray(new String[0]));
            return results.flatMapObservable(answers -> Observable.fromArray(permissions).map(permission ->
                    new Permission(permission, !ask.contains(permission) || Boolean.TRUE.equals(answers.get(permission)),
                            host.shouldShowRequestPermissionRationale(permission))));
        });
    }

    private PermissionsFragment host() {
        FragmentManager manager = activity != null ? activity.getSupportFragmentManager() : fragment.getChildFragmentManager();
        PermissionsFragment host = (PermissionsFragment) manager.findFragmentByTag(TAG);
        if (host == null) {
            host = new PermissionsFragment();
            manager.beginTransaction().add(host, TAG).commitNow();
        }
        return host;
    }

    /**
     * Headless fragment that runs the system permission request and hands back the answers.
     */
    public static class PermissionsFragment extends Fragment {
        private SingleSubject<Map<String, Boolean>> pending;
        private final ActivityResultLauncher<String[]> launcher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), answers -> {
                    SingleSubject<Map<String, Boolean>> subject = pending;
                    pending = null;
                    if (subject != null) {
                        subject.onSuccess(answers);
                    }
                });

        Single<Map<String, Boolean>> request(String[] permissions) {
            pending = SingleSubject.create();
            SingleSubject<Map<String, Boolean>> subject = pending;
            launcher.launch(permissions);
            return subject;
        }
    }
}
