package com.ralbevex.onboarding.utils

import android.util.Log
import androidx.annotation.MainThread
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A [MutableLiveData] that delivers each value set on it at most once.
 *
 * Observers are only called after an explicit call to setValue() or [SingleLiveEvent.call].
 */

@StabilityInferred(parameters = 0)
class SingleLiveEvent<T> : MutableLiveData<T>() {

    /**
     * True from a setValue until the first observer receives that value.
     */
    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {

        // With several observers, the first to run clears the flag and the others skip the value.
        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")
        }

        // Forward the value only if it has not been delivered yet
        super.observe(owner, Observer<T>() {
            // Checking and clearing happen in one step. A redelivery when the observer becomes
            // active again finds the flag cleared and is dropped.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(it)
            }
        })
    }

    @MainThread
    override fun setValue(t: T?) {
        // Must come before super.setValue, which dispatches to active observers right away.
        pending.set(true)
        super.setValue(t)
    }

    /**
     * Sets a null value, notifying the observer.
     */
    @MainThread
    fun call() {
        // Goes through setValue, so the flag is raised and the observer receives null.
        value = null
    }


    companion object {
        private const val TAG = "SingleLiveEvent"
    }
}
