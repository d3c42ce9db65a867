/*
 * Abstract base that makes every subclass a coroutine scope, adding no members.
 */
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope

abstract class LifecycleScopeBase : CoroutineScope
