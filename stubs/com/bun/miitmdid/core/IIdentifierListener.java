// A plain stand-in for the MSA OAID SDK's IIdentifierListener, not the real SDK.
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
