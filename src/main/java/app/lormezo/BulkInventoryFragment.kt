/*
 * Presents two options that each open a CommonWebViewFragment in the host activity's
 * frag_container, passing a URL picked by ApblApplication.isProduction and an integer under
 * "whichFragmentToLoad". The layout is inflated in onCreateView and the click listeners are
 * attached in onActivityCreated, so the options respond only after the view exists. The scan
 * option first needs the camera permission: when it is missing, permissionLauncher asks for it,
 * and its callback opens the same screen only when the permission is granted. onCreate marks the
 * activity window FLAG_SECURE.
 */
package app.lormezo

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.webview.CommonWebViewFragment
import com.pridelor.merchant.R

class BulkInventoryFragment : BaseEventFragment(), View.OnClickListener {

    override fun getEventJourneyName(): FirebaseJourneyName {
        return FirebaseJourneyName.DEBIT_CARD
    }

    override fun getEventScreenName(): FirebaseScreenName {
        return FirebaseScreenName.MAIN
    }

    /**
     * Registered in a property initializer so the launcher exists before the fragment is created,
     * as the Activity Result API requires; a denial leaves the screen unchanged and shows no
     * message.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) {
            openScanTransfer()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // requireView() returns the view inflated in onCreateView, so fragment_bulkorscan must
        // contain both ids.
        val bulkInventory: LinearLayout = requireView().findViewById(R.id.bulkInventory)
        val scanTransfer: LinearLayout = requireView().findViewById(R.id.scanTransfer)
        bulkInventory.setOnClickListener(this)
        scanTransfer.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // A null view or any other id falls through and nothing happens.
        when (view?.id) {
            R.id.bulkInventory -> {
                val dependentCardFragment: Fragment = CommonWebViewFragment()
                // This is null when the fragment is not attached to an activity; every later ?.
                // call is then skipped and no screen opens.
                val transactionDependentCard =
                    activity?.supportFragmentManager?.beginTransaction()
                val bundle = Bundle()
                val url =
                    if(ApblApplication.isProduction)
                        "https://portal.example/RetailerPortal/ncmcards/inventorytransfer"
                    else
                        "https://retailerportalsit.example/TezPortalAlpha/ncmcards/inventorytransfer"

                bundle.putString("url", url)
                bundle.putInt(
                    "whichFragmentToLoad",
                    1539
                )
                dependentCardFragment.arguments = bundle
                // Adding to the back stack lets Back restore this fragment after replace swaps out
                // the container's current content.
                transactionDependentCard?.addToBackStack(null)
                transactionDependentCard?.replace(
                    R.id.frag_container,
                    dependentCardFragment,
                    "BulkCardType"
                )
                transactionDependentCard?.commit()
            }

            R.id.scanTransfer -> {
                // If the permission is already held, the scan screen opens at once; otherwise the
                // result arrives in the permissionLauncher callback.
                if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        android.Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    openScanTransfer()
                } else {
                    permissionLauncher.launch(android.Manifest.permission.CAMERA)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag is set on the activity's window, so it covers the whole activity and is not
        // cleared here when this fragment goes away.
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_bulkorscan, container, false)
    }


    /**
     * Builds the same transaction as the bulkInventory branch, with the same "BulkCardType" tag;
     * only the URL path and the integer 1559 instead of 1539 differ.
     */
    fun openScanTransfer(){
        val dependentCardFragment: Fragment = CommonWebViewFragment()
        val transactionDependentCard =
            activity?.supportFragmentManager?.beginTransaction()
        val bundle = Bundle()
        val url =
            if(ApblApplication.isProduction)
                "https://portal.example/RetailerPortal/ncmcards/scantransfer"
            else
                "https://retailerportalsit.example/TezPortalAlpha/ncmcards/scantransfer"
        bundle.putString("url", url)
        bundle.putInt(
            "whichFragmentToLoad",
            1559
        )
        dependentCardFragment.arguments = bundle
        transactionDependentCard?.addToBackStack(null)
        transactionDependentCard?.replace(
            R.id.frag_container,
            dependentCardFragment,
            "BulkCardType"
        )
        transactionDependentCard?.commit()
    }




}
