package app.dispatch

import androidx.browser.trusted.TrustedWebActivityServiceConnectionPool
import androidx.constraintlayout.motion.widget.ViewTransition
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import androidx.lifecycle.DispatchQueue
import androidx.profileinstaller.ProfileInstallerInitializer
import androidx.room.MultiInstanceInvalidationClient
import androidx.room.`MultiInstanceInvalidationClient$callback$1`
import androidx.room.TransactionExecutor

// Library parts of DispatchTask.kt, moved here unchanged: they call library internals that the libraries on the class path hold.
private fun dispatchTaskLibraryParts(kind: Int, first: Any?, second: Any?) {
    when (kind) {
            1 -> {

                var uri = (second as Uri);
                var pool = (first as TrustedWebActivityServiceConnectionPool);
                TrustedWebActivityServiceConnectionPool.a(pool, uri)
                return
            }
            2 -> {

                var views = second as Array<View>

                var viewTransition = (first as ViewTransition)
                ViewTransition.a(viewTransition, views)
                return
            }
            3 -> {

                var typeface = (second as Typeface);
                ResourcesCompat.FontCallback.b(first as ResourcesCompat.FontCallback, typeface)


                return
            }
            4 -> {

                var violation = (second as Violation);
                FragmentStrictMode.a(first as FragmentStrictMode.Policy, violation)


                return
            }
            5 -> {

                var violation = (second as Violation);
                FragmentStrictMode.b(first as String, violation)

                return
            }
            6 -> {

                var runnable = (second as Runnable);
                DispatchQueue.a(first as DispatchQueue, runnable);

                return
            }
            7 -> {

                var context = (second as Context);
                ProfileInstallerInitializer.a(first as ProfileInstallerInitializer, context)
                return
            }
            8 -> {

                var client = (first as MultiInstanceInvalidationClient);
                var tables = (second as Array<String>);
                `MultiInstanceInvalidationClient$callback$1`.D(client, tables)
                return
            }
            9 -> {

                var runnable = (second as Runnable);
                // The helper takes the runnable before the executor, the reverse of the
                // first/second order.
                TransactionExecutor.a(runnable, first as TransactionExecutor)


                return
            }
    }
}
