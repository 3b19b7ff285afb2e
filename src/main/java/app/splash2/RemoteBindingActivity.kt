package app.splash2

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import base.BaseUpdateActivity
import app.remote.RemoteServiceApi
import app.remote.RemoteServiceProxy
import com.valtarix.astute.RemoteService

/**
 * Binds to RemoteService on create and runs its environment checks once the connection arrives.
 * The connection callbacks are final, so subclasses cannot skip these checks.
 */
abstract class RemoteBindingActivity : BaseUpdateActivity(), ServiceConnection {

    var isBound = false

    private var bindHeld = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // BIND_AUTO_CREATE starts the service if it is not running. The binding is released in
        // onStop once connected, else in onDestroy.
        bindHeld = bindService(Intent(applicationContext, RemoteService::class.java), this, BIND_AUTO_CREATE)
    }

    override fun onDestroy() {
        // Still held when onStop found no live connection: not yet connected, or the service
        // process died.
        if (bindHeld) {
            bindHeld = false
            unbindService(this)
        }
        super.onDestroy()
    }

    final override fun onServiceConnected(className: ComponentName, service: IBinder?) {
        isBound = true

        // Use the local interface when the service runs in this process, otherwise a proxy
        val remoteService: RemoteServiceApi? = if (service == null) {
            null
        } else {
            // This descriptor must match the one the service binder was registered with; otherwise
            // a proxy is used even inside this process.
            val local = service.queryLocalInterface("com.valtarix.astute.IRemoteService")
            if (local is RemoteServiceApi) local else RemoteServiceProxy(service)
        }

        // A positive result from any check deliberately crashes the app and ends the process
        if (remoteService!!.haveSu() == 1) {
            val crash = 2 / 0
            println(crash)
            System.exit(0)
        }

        val magicMount = remoteService.haveMagicMount()
        if (magicMount != 0 && magicMount >= 1) {
            val crash = 2 / 0
            println(crash)
            System.exit(0)
        }

        val magiskHide = remoteService.haveMagiskHide()
        if (magiskHide != 0 && magiskHide >= 1) {
            val crash = 2 / 0
            println(crash)
            System.exit(0)
        }
    }

    final override fun onServiceDisconnected(arg0: ComponentName) {
        isBound = false
    }

    final override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        try {
            // unbindService throws for a connection that is not bound. isBound is set only by the
            // connection callbacks, and the catch covers the remaining cases.
            if (isBound) {
                bindHeld = false
                unbindService(this)
            }
        } catch (e: Exception) {
        }
    }
}
