/*
 * Puts four separate callbacks into one class whose two untyped fields mean something different in
 * each. For get they are a directory and an extension array; for subscribe, a plan id and a
 * repository; for then(result), a config cache and a snapshot; for then(task), a context and an
 * intent. Each method casts first and second to the types it expects, so an instance must be built
 * with the pair that matches the interface it is used through, or the cast throws
 * ClassCastException.
 */
package app.async2

import android.content.Context
import android.content.Intent
import app.callbacks3.GalvaZaRepository
import app.commission.api.SubscriptionUpgradeRequest
import app.config.ConfigCache
import app.config.ConfigSnapshot
import app.deferred.Deferrable
import app.functions.SupplierDefaults
import app.tasks.ResultContinuation
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.j
import io.reactivex.internal.operators.single.a_2
import org.apache.commons.io.FileUtils
import org.apache.commons.io.function.IOSupplier
import java.io.File
import java.util.function.Supplier

class SupplierContinuation(
    val first: Any?,
    val second: Any?,
    val flag: Boolean
) : Deferrable, Continuation<Any?, Any?>, SuccessContinuation<Any?, Any?>, IOSupplier<Any?> {

    /**
     * Typed entry point for the context and intent pair that then(task) reads.
     */
    constructor(context: Context?, intent: Intent?, flag: Boolean) : this(context as Any?, intent as Any?, flag)

    override fun asSupplier(): Supplier<Any?> {
        return SupplierDefaults.asSupplier(this)
    }

    override fun get(): Any? {
        val directory = first as File
        @Suppress("UNCHECKED_CAST")
        val extensions = second as Array<String>
        return FileUtils.k(directory, flag, extensions)
    }

    override fun getUnchecked(): Any? {
        return SupplierDefaults.getUnchecked(this)
    }

    override fun subscribe(emitter: a_2) {
        val planId = first as String
        val repository = second as GalvaZaRepository
        val callback = ApbResponseListener(emitter, 26)
        SubscriptionUpgradeRequest(flag, planId, callback).execute()
    }

    override fun then(result: Any?): Task<Any?> {
        val cache = first as ConfigCache
        val snapshot = second as ConfigSnapshot
        // The cached task is replaced only when flag is set, and only while holding the cache's
        // lock; both paths return a completed task holding the snapshot.
        if (flag) {
            synchronized(cache) {
                cache.cachedTask = Tasks.forResult(snapshot)
            }
        }
        return Tasks.forResult<Any?>(snapshot)
    }

    override fun then(task: Task<Any?>): Any? {
        val context = first as Context
        val intent = second as Intent
        // Status 402 from the first delivery attempt triggers a retry through the bound service
        return if (com.bumptech.glide.JsonFetchAndCipher.G() && (task.result as Int) == 402) {
            j.a(context, intent, flag).continueWith(
                androidx.arch.core.executor.a_2(26),
                ResultContinuation(20)
            )
        } else {
            task
        }
    }
}
