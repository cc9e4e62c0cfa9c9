// A plain stand-in for the MSA OAID SDK (MdidSdkHelper), not the real SDK: it answers that OAID is not supported.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.supplier.IdSupplier;

public class MdidSdkHelper {
    /** Calls the listener at once with an unsupported supplier; the result code is the SDK's "device not supported". */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        listener.OnSupport(false, new IdSupplier() {
            @Override
            public boolean isSupported() {
                return false;
            }

            @Override
            public String getOAID() {
                return "";
            }
        });
        return 1008612;
    }
}
