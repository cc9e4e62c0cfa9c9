// A plain stand-in for the MSA OAID SDK's IdSupplier, not the real SDK.
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
