package androidx.room

import kotlin.coroutines.CoroutineContext

/**
 * The companion object is the key, so context[TransactionElement] returns the element stored
 * under this key, or null.
 */
abstract class TransactionElement : CoroutineContext.Element {

    companion object Key : CoroutineContext.Key<TransactionElement>
}
