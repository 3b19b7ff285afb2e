/*
 * Base fragment that marks its host window secure and finishes the host activity when the
 * aadhaarPay.MIDNIGHT_FINISH broadcast arrives. In onViewCreated it creates an id-0
 * ConnectivityReceiver that points back at this fragment and registers it on the activity.
 * onDestroyView unregisters it, so the receiver lives as long as the fragment's view.
 */
package app.handlers

import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import app.insurance.BaseFragment

abstract class ReceiverFragment : BaseFragment() {

  lateinit var receiver: ConnectivityReceiver

  override fun onBackPressed(): Boolean {
    return false
  }

  override fun onCreate(savedState: Bundle?) {
    super.onCreate(savedState)

    // Setting the window to be secure does not allow screenshots of this fragment to be taken
    val w: Window = requireActivity().window
    // The flag is set on the host activity's window, so it covers every view in that window, and
    // nothing in this class clears it.
    w.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
  }

  /**
   * Final, so subclasses cannot skip the registration that onDestroyView undoes.
   */
  final override fun onViewCreated(view: View, savedState: Bundle?) {
    super.onViewCreated(view, savedState)

    val intentFilter = IntentFilter()
    intentFilter.addAction("aadhaarPay.MIDNIGHT_FINISH")
    // A fresh receiver is made each time the view is created; onDestroyView unregisters this same
    // instance, and unregistering a receiver that is not registered throws
    // IllegalArgumentException.
    receiver= ConnectivityReceiver(this,0)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      CompatUtils.registerReceiver(
              requireActivity(),
              receiver,
              intentFilter
      )
    } else {

      requireActivity().registerReceiver(receiver, intentFilter)
    }
  }

  open fun finishIfAttached() {
    activity?.let {
      it.finish()
    }
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedState: Bundle?
  ): View? {
    return super.onCreateView(inflater, container, savedState)
  }

  override fun onResume() {
    super.onResume()
  }

  final override fun onPause() {
    super.onPause()
  }

  override fun onDestroyView() {
    super.onDestroyView()

    requireActivity().unregisterReceiver(receiver)
  }
}
