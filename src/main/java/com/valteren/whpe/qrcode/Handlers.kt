/*
 * Defines the RxJava Consumers that turn a QrcodeService Ack into what an Observable built with
 * Observable.create emits. AckOnNext serializes the whole Ack to JSON, emits it and completes.
 * AckOnError turns any failure into a NetException. Most classes here are per-operation subclasses
 * of these two that add no behaviour. QueryNewsListByPageOnNext is the one handler that checks
 * respCode and parses data into a typed body.
 */
package com.valteren.whpe.qrcode

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.valteren.whpe.qrcode.bean.ack.Ack
import com.valteren.whpe.qrcode.bean.ack.QueryNewsListAckBody2
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer

/**
 * Hands every reply on as JSON with respCode, respMsg and data (null data written too), whatever
 * the code: the callers test the code themselves.
 */
open class AckOnNext(private val emitter: ObservableEmitter<String>) : Consumer<Ack> {
    override fun accept(ack: Ack) {
        // serializeNulls means the data key appears even when it is null, for example
        // {"respCode":"01","respMsg":"","data":null}.
        emitter.onNext(ACK_GSON.toJson(ack))
        // Completes right after the single onNext, so each request yields exactly one value.
        emitter.onComplete()
    }

    companion object {
        /**
         * One Gson is shared by all instances. Gson is thread-safe, so concurrent replies can use
         * it.
         */
        private val ACK_GSON = GsonBuilder().serializeNulls().create()
    }
}

open class AckOnError<T>(private val emitter: ObservableEmitter<T>) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        // Only the message is carried over, so the original exception type is not passed on. A
        // throwable with no message becomes a NetException without one.
        emitter.onError(t.message?.let { NetException(it) } ?: NetException())
    }
}

class QueryNewsListByPageOnNext(subscriber: QueryNewsListByPageSubscriber,
                                private val emitter: ObservableEmitter<QueryNewsListAckBody2>) : Consumer<Ack> {
    override fun accept(ack: Ack) {
        // Any code other than "01", including an empty one, fails with respMsg as the message; the
        // return makes sure nothing is emitted after onError.
        if (ack.respCode != "01") {
            emitter.onError(NetException(ack.respMsg))
            return
        }
        val data = ack.data
        // A missing data object produces an empty default body instead of an error. Otherwise a
        // new Gson maps data's fields onto QueryNewsListAckBody2.
        emitter.onNext(if (data == null) QueryNewsListAckBody2() else Gson().fromJson(data, QueryNewsListAckBody2::class.java))
        emitter.onComplete()
    }
}

/**
 * Failure handling is exactly AckOnError's.
 */
class QueryNewsListByPageOnError(emitter: ObservableEmitter<QueryNewsListAckBody2>) : AckOnError<QueryNewsListAckBody2>(emitter)

/**
 * Each pair from here on names one operation and adds nothing to AckOnNext and AckOnError. Every
 * such operation emits the full Ack JSON on any reply and a NetException when the call fails.
 */
class ApplyQrCardV2OnNext(subscriber: ApplyQrCardV2Subscriber, emitter: ObservableEmitter<String>) : AckOnNext(emitter)
class ApplyQrCardV2OnError(emitter: ObservableEmitter<String>) : AckOnError<String>(emitter)

class BindLaterPaytypeOnNext(subscriber: BindLaterPaytypeSubscriber, emitter: ObservableEmitter<String>) : AckOnNext(emitter)
class BindLaterPaytypeOnError(emitter: ObservableEmitter<String>) : AckOnError<String>(emitter)

class ChangePaytypeOrderOnNext(subscriber: ChangePaytypeOrderSubscriber, emitter: ObservableEmitter<String>) : AckOnNext(emitter)
class ChangePaytypeOrderOnError(emitter: ObservableEmitter<String>) : AckOnError<String>(emitter)

class CheckFaceWithPicOnNext(subscriber: CheckFaceWithPicSubscriber, emitter: ObservableEmitter<String>) : AckOnNext(emitter)
class CheckFaceWithPicOnError(emitter: ObservableEmitter<String>) : AckOnError<String>(emitter)

class ConsumeRecordOnNext(subscriber: ConsumeRecordSubscriber, emitter: ObservableEmitter<String>) : AckOnNext(emitter)
class ConsumeRecordOnError(emitter: ObservableEmitter<String>) : AckOnError<String>(emitter)

class GetInitAliParamOnNext(subscriber: GetInitAliParamSubscriber, emitter: ObservableEmitter<String>) : AckOnNext(emitter)
class GetInitAliParamOnError(emitter: ObservableEmitter<String>) : AckOnError<String>(emitter)

class MessageNewOnNext(subscriber: MessageNewSubscriber, emitter: ObservableEmitter<String>) : AckOnNext(emitter)
class MessageNewOnError(emitter: ObservableEmitter<String>) : AckOnError<String>(emitter)

class OneClickLoginOnNext(subscriber: OneClickLoginSubscriber, emitter: ObservableEmitter<String>) : AckOnNext(emitter)
class OneClickLoginOnError(emitter: ObservableEmitter<String>) : AckOnError<String>(emitter)

class PayForFaceArrearageOnNext(subscriber: PayForFaceArrearageSubscriber, emitter: ObservableEmitter<String>) : AckOnNext(emitter)
class PayForFaceArrearageOnError(emitter: ObservableEmitter<String>) : AckOnError<String>(emitter)

class PretreatmentOnNext(subscriber: PretreatmentSubscriber, emitter: ObservableEmitter<String>) : AckOnNext(emitter)
class PretreatmentOnError(emitter: ObservableEmitter<String>) : AckOnError<String>(emitter)

class PullQrCodeV2OnNext(subscriber: PullQrCodeV2Subscriber, emitter: ObservableEmitter<String>) : AckOnNext(emitter)
class PullQrCodeV2OnError(emitter: ObservableEmitter<String>) : AckOnError<String>(emitter)

class QueryCardInfoV2OnNext(subscriber: QueryCardInfoV2Subscriber, emitter: ObservableEmitter<String>) : AckOnNext(emitter)
class QueryCardInfoV2OnError(emitter: ObservableEmitter<String>) : AckOnError<String>(emitter)

class QueryConsumeRecordOnNext(subscriber: QueryConsumeRecordSubscriber, emitter: ObservableEmitter<String>) : AckOnNext(emitter)
class QueryConsumeRecordOnError(emitter: ObservableEmitter<String>) : AckOnError<String>(emitter)

class QueryFaceArrearageOnNext(subscriber: QueryFaceArrearageSubscriber, emitter: ObservableEmitter<String>) : AckOnNext(emitter)
class QueryFaceArrearageOnError(emitter: ObservableEmitter<String>) : AckOnError<String>(emitter)

class QueryNewsListOnNext(subscriber: QueryNewsListSubscriber, emitter: ObservableEmitter<String>) : AckOnNext(emitter)
class QueryNewsListOnError(emitter: ObservableEmitter<String>) : AckOnError<String>(emitter)

class QueryQrcardTypeListOnNext(subscriber: QueryQrcardTypeListSubscriber, emitter: ObservableEmitter<String>) : AckOnNext(emitter)
class QueryQrcardTypeListOnError(emitter: ObservableEmitter<String>) : AckOnError<String>(emitter)

class RealNameApplyInfoOnNext(subscriber: RealNameApplyInfoSubscriber, emitter: ObservableEmitter<String>) : AckOnNext(emitter)
class RealNameApplyInfoOnError(emitter: ObservableEmitter<String>) : AckOnError<String>(emitter)

class RealNamecheckStatusOnNext(subscriber: RealNamecheckStatusSubscriber, emitter: ObservableEmitter<String>) : AckOnNext(emitter)
class RealNamecheckStatusOnError(emitter: ObservableEmitter<String>) : AckOnError<String>(emitter)

class UnRegisterOnNext(subscriber: UnRegisterSubscriber, emitter: ObservableEmitter<String>) : AckOnNext(emitter)
class UnRegisterOnError(emitter: ObservableEmitter<String>) : AckOnError<String>(emitter)
