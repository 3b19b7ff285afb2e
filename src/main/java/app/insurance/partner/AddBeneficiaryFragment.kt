package app.insurance.partner

import androidx.fragment.app.Fragment
import app.partnerlist.AccountRadioListener
import com.zalmevex.apblib.vehicleinsurance.dto.PartnerListResponseDto

/**
 * The insurance products that the retailer's role may sell, as DashboardAdapter lists them.
 * ItemClickListener (kind 1) keeps the picked row in selectedIndex and opens that product's page,
 * or shows the product's message when it is not enabled.
 */
class AddBeneficiaryFragment : Fragment(), AccountRadioListener {
    @JvmField
    var selectedIndex = -1

    @JvmField
    var items = ArrayList<PartnerListResponseDto.RetailerRoleItem>()

    /** Product code to page URL; dropped when settings.resetCache is set. */
    @JvmField
    var urlCache: HashMap<String, String>? = null

    @JvmField
    val settings = Settings()

    class Settings {
        @JvmField
        var resetCache = false
    }
}
