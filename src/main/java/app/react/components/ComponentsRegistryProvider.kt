/*
 * Wraps a given Fabric ComponentFactory in a new DefaultComponentsRegistry, exposed as a JVM
 * static method marked ReactRegistryEntry.
 */
package app.react.components

import com.facebook.react.defaults.DefaultComponentsRegistry
import com.facebook.react.fabric.ComponentFactory

import annotations.ReactRegistryEntry

object ComponentsRegistryProvider {
    @JvmStatic
    @ReactRegistryEntry
    fun register(componentFactory: ComponentFactory): DefaultComponentsRegistry =
        DefaultComponentsRegistry(componentFactory)
}
