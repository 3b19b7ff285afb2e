package testing

import android.Manifest
import android.app.PendingIntent
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.util.Base64
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.android.gms.location.LocationResult
import com.valtarix.astute.RemoteService
import com.zalmevex.apblib.RetailerModuleInitializer
import com.zalmevex.apblib.util.AppUtils2
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The device that passes the app's gates (SplashActivity): a release build's device (release-keys, no su),
 * the app installed from its store (not debuggable), its own root-check service (RemoteService) running as the
 * system starts it for a binding, and Google's Play Store on it (a version with the integrity service), whose integrity service
 * answers a token request with a token for the request's nonce, as Play does (the merchant server checks it), and
 * whose update service finds no newer version of the app, or the newer version that a test puts in the store.
 */
object Device {
    private const val INTEGRITY_SERVICE = "com.google.android.play.core.integrity.protocol.IIntegrityService"
    private const val INTEGRITY_CALLBACK = "com.google.android.play.core.integrity.protocol.IIntegrityServiceCallback"
    private const val UPDATE_SERVICE = "com.google.android.play.core.appupdate.protocol.IAppUpdateService"
    private const val UPDATE_CALLBACK = "com.google.android.play.core.appupdate.protocol.IAppUpdateServiceCallback"

    /** A newer version of the app in the store, offered as an update (passGates' newerVersion); null: none. */
    private var storeVersion: Int? = null

    /** The device has a location fix at the shop, which the retailer's payment and profile screens require. */
    fun atShop() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        AppUtils2.saveLocation("12.97", "77.59")
    }

    /**
     * Google Play services on the device (its Google-signed package), whose fused location provider gives each location
     * request the fix at latitude, longitude: the service broker hands out the location service, which answers a
     * request's listener (transaction 59, its LocationRequestUpdateData) with the fix, as Play services does.
     */
    fun locationAt(latitude: Double, longitude: Double) {
        val app = RuntimeEnvironment.getApplication()
        val gms = PackageInfo()
        gms.packageName = GMS
        gms.longVersionCode = 244_000_000
        gms.applicationInfo = ApplicationInfo().apply { packageName = GMS; enabled = true }
        @Suppress("DEPRECATION")
        gms.signatures = arrayOf(Signature(Device::class.java.getResourceAsStream("play-store-certificate.der")!!.readBytes()))
        shadowOf(app.packageManager).installPackage(gms)
        val fix = Location("fused").apply { this.latitude = latitude; this.longitude = longitude; accuracy = 5f; time = System.currentTimeMillis() }
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent("com.google.android.location.internal.GoogleLocationManagerService.START").setPackage(GMS),
            ComponentName(GMS, "com.google.android.location.internal.GoogleLocationManagerService"), LocationBroker(fix))
    }

    private const val GMS = "com.google.android.gms"

    /** IGmsServiceBroker.getService (transaction 46): the callbacks get the location service (onPostInitComplete, 1). */
    private class LocationBroker(private val fix: Location) : Binder() {
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            if (code != 46) return super.onTransact(code, data, reply, flags)
            data.enforceInterface("com.google.android.gms.common.internal.IGmsServiceBroker")
            val callbacks = data.readStrongBinder()
            val out = Parcel.obtain()
            out.writeInterfaceToken("com.google.android.gms.common.internal.IGmsCallbacks")
            out.writeInt(0)
            out.writeStrongBinder(LocationService(fix))
            out.writeInt(0)
            val answer = Parcel.obtain()
            callbacks.transact(1, out, answer, 0)
            out.recycle()
            answer.recycle()
            reply?.writeNoException()
            return true
        }
    }

    /** The fused location service: a location request's listener or callback (fields 3, 5, 6) gets the fix. */
    private class LocationService(private val fix: Location) : Binder() {
        init {
            attachInterface(null, "com.google.android.gms.location.internal.IGoogleLocationManagerService")
        }

        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            if (code == 59) {
                data.enforceInterface("com.google.android.gms.location.internal.IGoogleLocationManagerService")
                if (data.readInt() != 0) {
                    val end = SafeParcelReader.validateObjectHeader(data)
                    val listeners = mutableListOf<IBinder>()
                    while (data.dataPosition() < end) {
                        val header = SafeParcelReader.readHeader(data)
                        when (SafeParcelReader.getFieldId(header)) {
                            3, 5, 6 -> SafeParcelReader.readIBinder(data, header)?.let { listeners += it }
                            else -> SafeParcelReader.skipUnknownField(data, header)
                        }
                    }
                    for (listener in listeners) {
                        val out = Parcel.obtain()
                        when (val descriptor = listener.interfaceDescriptor) {
                            "com.google.android.gms.location.ILocationListener" -> {
                                out.writeInterfaceToken(descriptor)
                                out.writeInt(1)
                                fix.writeToParcel(out, 0)
                            }
                            "com.google.android.gms.location.ILocationCallback" -> {
                                out.writeInterfaceToken(descriptor)
                                out.writeInt(1)
                                LocationResult.create(listOf(fix)).writeToParcel(out, 0)
                            }
                            else -> { out.recycle(); continue }
                        }
                        listener.transact(1, out, null, FLAG_ONEWAY)
                        out.recycle()
                    }
                }
            }
            reply?.writeNoException()
            return true
        }
    }

    fun passGates(newerVersion: Int? = null) {
        storeVersion = newerVersion
        ShadowBuild.setTags("release-keys")
        val app = RuntimeEnvironment.getApplication()
        startProviders()
        // the device is online (the retailer library checks the active network's internet capability before a call)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        app.applicationInfo.flags = app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE.inv()
        val rootCheck = Robolectric.buildService(RemoteService::class.java).create().get()
        val rootCheckIntent = Intent(app, RemoteService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(rootCheckIntent,
            ComponentName(app, RemoteService::class.java), rootCheck.onBind(rootCheckIntent))
        val playStore = PackageInfo()
        playStore.packageName = "com.android.vending"
        playStore.longVersionCode = 82380000
        playStore.applicationInfo = ApplicationInfo().apply { packageName = "com.android.vending" }
        val certificate = Device::class.java.getResourceAsStream("play-store-certificate.der")!!.readBytes()
        @Suppress("DEPRECATION")
        playStore.signatures = arrayOf(Signature(certificate))
        shadowOf(app.packageManager).installPackage(playStore)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent("com.google.android.play.core.integrityservice.BIND_INTEGRITY_SERVICE").setPackage("com.android.vending"),
            ComponentName("com.android.vending", "com.google.android.finsky.integrityservice.IntegrityService"),
            IntegrityService())
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent("com.google.android.play.core.install.BIND_UPDATE_SERVICE").setPackage("com.android.vending"),
            ComponentName("com.android.vending", "com.google.android.finsky.installservice.UpdateService"),
            UpdateService(app.packageManager.getPackageInfo(app.packageName, 0).longVersionCode.toInt()))
    }

    /**
     * requestUpdateInfo (transaction 2): the store holds the installed version, or a newer one (storeVersion) with
     * the store's screens for the immediate and the flexible update.
     */
    private class UpdateService(private val installed: Int) : Binder() {
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            if (code != 2) return super.onTransact(code, data, reply, flags)
            data.enforceInterface(UPDATE_SERVICE)
            data.readString()
            if (data.readInt() != 0) Bundle.CREATOR.createFromParcel(data)
            val callback: IBinder = data.readStrongBinder()
            val answer = Bundle()
            val newer = storeVersion
            answer.putInt("error.code", 0)
            answer.putInt("version.code", newer ?: installed)
            answer.putInt("update.availability", if (newer == null) 1 else 2)
            if (newer != null) for ((i, flow) in listOf("blocking.intent", "nonblocking.intent").withIndex())
                answer.putParcelable(flow, PendingIntent.getActivity(RuntimeEnvironment.getApplication(), i,
                    Intent(flow).setPackage("com.android.vending"), PendingIntent.FLAG_IMMUTABLE))
            answer.putInt("install.status", 0)
            val out = Parcel.obtain()
            out.writeInterfaceToken(UPDATE_CALLBACK)
            out.writeInt(1)
            answer.writeToParcel(out, 0)
            callback.transact(2, out, null, FLAG_ONEWAY)
            out.recycle()
            return true
        }
    }

    private var librariesStarted = false

    /**
     * The providers of the app's manifest (androidx.startup's, with RetailerModuleInitializer; Firebase's; ...), which
     * the system creates as the app starts and Robolectric doesn't, in their init order. The libraries keep their start
     * in statics of their own (WorkManager, ML Kit, FirebaseApp) that outlive a test, so after the test JVM's first
     * start each test runs again only the app's own initializer.
     */
    private fun startProviders() {
        val app = RuntimeEnvironment.getApplication()
        if (librariesStarted) {
            RetailerModuleInitializer().create(app)
            return
        }
        librariesStarted = true
        val providers = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers ?: return
        for (info in providers.sortedByDescending { it.initOrder }) {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(info.name) as Class<ContentProvider>).create(info)
        }
    }

    /** requestIntegrityToken (transaction 2): the token carries the nonce, Base64 as the app gave it. */
    private class IntegrityService : Binder() {
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            if (code != 2) return super.onTransact(code, data, reply, flags)
            data.enforceInterface(INTEGRITY_SERVICE)
            val request = if (data.readInt() != 0) Bundle.CREATOR.createFromParcel(data) else Bundle()
            val callback: IBinder = data.readStrongBinder()
            val nonce = Base64.encodeToString(request.getByteArray("nonce"), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
            val answer = Bundle()
            answer.putString("token", "integrity." + nonce)
            val out = Parcel.obtain()
            out.writeInterfaceToken(INTEGRITY_CALLBACK)
            out.writeInt(1)
            answer.writeToParcel(out, 0)
            callback.transact(2, out, null, FLAG_ONEWAY)
            out.recycle()
            return true
        }
    }
}
