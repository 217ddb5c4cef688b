package compat

import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/** A view's unhandled-key bookkeeping: the views with listeners, captured keys and the last event. */
class UnhandledKeyState {
    @JvmField
    var trackedViews: WeakHashMap<View, Boolean>? = null

    @JvmField
    var capturedKeys: SparseArray<WeakReference<View>>? = null

    @JvmField
    var lastEvent: WeakReference<KeyEvent>? = null
}
