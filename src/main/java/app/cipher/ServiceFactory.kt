package app.cipher

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import app.components.ComponentContainer
import app.components.ComponentFactory
import app.factory.FactoryOptions
import app.injection.DependencyContainer
import app.module.ModuleService
import app.service.ServiceProvider
import app.shared.IndexedEntry
import com.facebook.react.views.view.ReactViewGroup
import com.google.mlkit.common.sdkinternal.m_2
import com.google.protobuf.z_2
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

class ServiceFactory() : ServiceType, ComponentFactory, z_2, ServiceProvider, ModuleService {
    // The options are accepted but not used
    constructor(options: FactoryOptions) : this()

    fun timestamp(): Long {
            return System.currentTimeMillis()
        }
    companion object {
        @JvmField
        var instance: ServiceFactory? = null

        @JvmStatic
        fun decryptAes(encryptedData: ByteArray, key: SecretKey): String {
            // Only the algorithm is named, so mode and padding are the provider's defaults. Data
            // must have been encrypted with the same transformation or doFinal throws.
            val cipher = Cipher.getInstance("AES")
            cipher.init(Cipher.DECRYPT_MODE, key)
            val decryptedData = cipher.doFinal(encryptedData)
            // Kotlin's String(ByteArray) decodes as UTF-8, so the plaintext must have been UTF-8
            // encoded.
            return String(decryptedData)
        }

        @JvmField
        val variantZero = IndexedEntry(0)
        @JvmField
        val variantOne = IndexedEntry(1)

        // React view groups map the index through their z-index ordering
        @JvmStatic
        fun getChildAtZOrder(index: Int, parent: ViewGroup): View =
            if (parent is ReactViewGroup) {
                parent.getChildAt(parent.getZIndexMappedChildIndex(index))
            } else {
                parent.getChildAt(index)
            }

        /**
         * Synchronized so concurrent first calls create one instance. The field is a public var,
         * though, so callers can still replace or clear it.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): ServiceFactory {
            if (instance == null) {
                instance = ServiceFactory()
            }
            return instance as ServiceFactory
        }

        @JvmStatic
        fun generateAesKey(): SecretKey {
            val keyGenerator = KeyGenerator.getInstance("AES")
            // 128-bit key; generateKey returns a fresh random key on every call.
            keyGenerator.init(128)
            return keyGenerator.generateKey()
        }

        /**
         * These are separate instances, never the one handed out by getInstance.
         */
        @JvmField
        val factoryB = ServiceFactory()
        @JvmField
        val factoryC = ServiceFactory()
        @JvmField
        val factoryD = ServiceFactory()
        @JvmField
        val factoryE = ServiceFactory()
        @JvmField
        val factoryF = ServiceFactory()
    }

    override fun create(registry: ComponentContainer): Any {
        // The registry must be a DependencyContainer that holds a Context, or one of these casts
        // throws.
        val context: Context = (registry as DependencyContainer).get(Context::class.java) as Context
        return m_2(context)
    }

    override fun release(o: Any?) {
        // Only checks the type: null or a Bitmap passes, anything else throws ClassCastException.
        // Nothing is recycled.
        o as Bitmap?
    }
}
