/*
 * Declares an empty class with no fields or methods, so only its type carries any meaning.
 */
package com.prinolix.qrcode.hubei.enshi.event;

public class CloudRechargeSuccessEvent {
}
