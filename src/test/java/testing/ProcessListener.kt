package testing

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * The app process's last uncaught-exception handler, which Android's runtime installs and a plain JVM lacks
 * (Crashlytics hands an uncaught exception on to it, and ends the process itself when there is none): the
 * exception is printed and the test run goes on. Surefire's listener (pom.xml).
 */
class ProcessListener : RunListener() {
    override fun testRunStarted(description: Description?) {
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            System.err.println("Uncaught in " + thread.name)
            e.printStackTrace()
        }
    }
}
