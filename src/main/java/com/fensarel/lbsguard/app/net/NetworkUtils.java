/*
 * Reports whether the active network is connected. No connectivity service or no active network
 * counts as offline. It checks the link, not whether a server can be reached.
 */
package com.fensarel.lbsguard.app.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fensarel.lbsguard.app.LbsApp;

public class NetworkUtils {

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) LbsApp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
