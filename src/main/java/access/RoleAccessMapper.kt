/*
 * Copies one role item's access flag into AppUtils2 under that item's product key, but only when
 * the key is one of a fixed set of exact strings. Each branch passes the same literal it matched,
 * so the flag is always stored under the item's own key. A key outside the set changes nothing.
 */
package access

import com.zalmevex.apblib.dto.RetailerRoleAccessResponseDTO
import com.zalmevex.apblib.util.AppUtils2

object RoleAccessMapper {

    /**
     * JvmStatic lets Java callers call this as a static method on RoleAccessMapper rather than
     * through its INSTANCE.
     */
    @JvmStatic
    fun applyRoleAccess(item: RetailerRoleAccessResponseDTO.RetailerRoleItem) {
        // Comparisons are exact and case-sensitive, so the order of branches does not matter:
        // "SBA_PB_I" fails the "SBA_PB" test and reaches its own branch, while "sba_pb" or
        // "SBA_PB_X" matches nothing and returns without setting a flag.
        if (item.productKey.equals("DC"))
            AppUtils2.setAccessFlag("DC", item.accessFlag)
        else if (item.productKey.equals("MINOR"))//MINOR
            AppUtils2.setAccessFlag("MINOR", item.accessFlag)
        else if (item.productKey.equals("OBA_COM"))//OBA_COM
            AppUtils2.setAccessFlag("OBA_COM", item.accessFlag)
        else if (item.productKey.equals("OBA_COM_SYROVEX"))//OBA_COM_SYROVEX
            AppUtils2.setAccessFlag("OBA_COM_SYROVEX", item.accessFlag)
        else if (item.productKey.equals("DCS"))//DCS
            AppUtils2.setAccessFlag("DCS", item.accessFlag)
        else if (item.productKey.equals("SV"))//SV
            AppUtils2.setAccessFlag("SV", item.accessFlag)
        else if (item.productKey.equals("CWN"))//CWN
            AppUtils2.setAccessFlag("CWN", item.accessFlag)
        else if (item.productKey.equals("CDN"))//CDN
            AppUtils2.setAccessFlag("CDN", item.accessFlag)
        else if (item.productKey.equals("SBA_PU"))//SBA_PU
            AppUtils2.setAccessFlag("SBA_PU", item.accessFlag)
        else if (item.productKey.equals("SBA_PAN"))//SBA_PAN
            AppUtils2.setAccessFlag("SBA_PAN", item.accessFlag)
        else if (item.productKey.equals("SBA_MOB"))//SBA_MOB
            AppUtils2.setAccessFlag("SBA_MOB", item.accessFlag)
        else if (item.productKey.equals("SS"))//SS
            AppUtils2.setAccessFlag("SS", item.accessFlag)
        else if (item.productKey.equals("PQL"))//PQL
            AppUtils2.setAccessFlag("PQL", item.accessFlag)
        else if (item.productKey.equals("SVC_QG"))//SVC_QG
            AppUtils2.setAccessFlag("SVC_QG", item.accessFlag)
        else if (item.productKey.equals("SBA_PB"))//SBA_PB
            AppUtils2.setAccessFlag("SBA_PB", item.accessFlag)
        else if (item.productKey.equals("SBA_PB_I"))//SBA_PB_I
            AppUtils2.setAccessFlag("SBA_PB_I", item.accessFlag)
        else if (item.productKey.equals("SBA_PB_F"))//SBA_PB_F
            AppUtils2.setAccessFlag("SBA_PB_F", item.accessFlag)
        else if (item.productKey.equals("SBA_PB_P"))//SBA_PB_P
            AppUtils2.setAccessFlag("SBA_PB_P", item.accessFlag)
    }
}
