package com.prinolix.qrcode.hubei.enshi.nfc.base;

/** The card-reading screen; for now only the home of the order helpers that SerNFCBase calls by this name. */
public abstract class AtyNfcinit extends AtyNfcBase {
}
