/*
 * Exception for network failures, with a default message held in the companion object.
 */
package com.valteren.whpe.qrcode

class NetException : Exception {
    constructor(msg: String, cause: Throwable? = null) : super(msg, cause)
    constructor() : this(MSG, null)
    /**
     * A one-String call resolves here rather than the defaulted overload, so the cause becomes a
     * new Throwable with the same message.
     */
    constructor(msg: String) : this(msg, Throwable(msg))

    companion object {
        private var MSG = "NetWork Exception"
    }
}
