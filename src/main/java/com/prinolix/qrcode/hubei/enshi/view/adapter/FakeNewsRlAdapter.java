package com.prinolix.qrcode.hubei.enshi.view.adapter;

/**
 * Declared by FrgHome and never used there.
 */
public class FakeNewsRlAdapter {
}
