package androidx.room

import kotlin.coroutines.CoroutineContext

/**
 * The companion object is the key, so context[f_2] returns the element stored under this key, or
 * null.
 */
abstract class f_2 : CoroutineContext.Element {

    companion object a_2 : CoroutineContext.Key<f_2>
}
