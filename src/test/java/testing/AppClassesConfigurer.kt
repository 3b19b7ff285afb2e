package testing

import org.robolectric.config.AndroidConfigurer
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.internal.bytecode.Interceptors
import org.robolectric.internal.bytecode.ShadowProviders

/**
 * Robolectric leaves every class under `kotlin.` to the test JVM's own class loader, so that the Kotlin library is one
 * copy; the app's request helper `kotlin.collections.unsigned.a_2` lies in that package too, and, loaded there, it
 * cannot take the Volley requests of the app's sandbox. The library's classes keep that loader; the app's class there
 * loads in the sandbox with the rest of the app, as on a device. Found by Robolectric's injector (META-INF/services).
 */
class AppClassesConfigurer(shadowProviders: ShadowProviders) : AndroidConfigurer(shadowProviders) {
    override fun configure(builder: InstrumentationConfiguration.Builder, interceptors: Interceptors) {
        super.configure(builder, interceptors)
        if (!builder.packagesToNotAcquire.remove("kotlin.")) return
        val letters = ('a'..'z') + ('A'..'Z')
        builder.packagesToNotAcquire.addAll(letters.filter { it != 'c' }.map { "kotlin.$it" })
        builder.packagesToNotAcquire.addAll(listOf("kotlin.com", "kotlin.con", "kotlin.cor", "kotlin.collections.builders.",
            "kotlin.collections.jdk8.", "kotlin.collections.unsigned.U"))
        builder.packagesToNotAcquire.addAll(('A'..'Z').map { "kotlin.collections.$it" })
    }
}
