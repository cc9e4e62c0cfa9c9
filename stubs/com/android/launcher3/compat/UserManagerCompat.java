// Stand-in for launcher3's UserManagerCompat: hands getUserProfiles and isQuietModeEnabled on to the platform's
// UserManager (quiet mode exists from Android 7.0; before it no profile is quiet).
package com.android.launcher3.compat;

import android.content.Context;
import android.os.Build;
import android.os.UserHandle;
import android.os.UserManager;

import java.util.List;

public class UserManagerCompat {
    private final UserManager userManager;

    private UserManagerCompat(Context context) {
        userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
    }

    /**
     * Each call returns a new object in this stub, unlike launcher3, which keeps one shared
     * instance.
     */
    public static UserManagerCompat getInstance(Context context) {
        return new UserManagerCompat(context);
    }

    public List<UserHandle> getUserProfiles() {
        return userManager.getUserProfiles();
    }

    public boolean isQuietModeEnabled(UserHandle user) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && userManager.isQuietModeEnabled(user);
    }
}
