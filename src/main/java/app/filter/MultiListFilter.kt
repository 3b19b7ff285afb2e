/*
 * Narrows one of several list adapters' contents by a typed search string, with filterType
 * choosing both the class that adapter is cast to and the matching rule. The Filter base class
 * first calls performFiltering, which reads the adapter's full list and builds a FilterResults,
 * and then publishResults, which writes that result back into the same adapter and refreshes it.
 * Both methods must therefore agree on filterType and on the adapter's class. Type 0 matches bank
 * names, type 2 works on ItemListAdapter's displayItems, type 3 matches IfscAdapter names, and
 * type 8 and the default branch match transaction ids.
 */
package app.filter

import android.widget.Filter
import android.widget.Filterable
import app.apb.error.BankListItem
import app.beneficiary.IfscAdapter
import app.merchant.transaction.TransactionAdapter
import app.settlement2.SettlementAdapter
import com.zalmevex.apblib.dbt.dto.GetBankListDBTResponseDTO.BankItem
import com.zalmevex.apblib.payments.genrerics.ItemComparator
import com.zalmevex.apblib.payments.genrerics.ItemListAdapter
import com.pridelor.merchant.feature.settlement.summary.model.SettlementDataWrapper
import com.pridelor.merchant.feature.transaction.history.model.TxnDataWrapper
import java.util.Locale

/**
 * Filter shared by several list adapters; [filterType] tells which kind of adapter [adapter] is.
 */
class MultiListFilter : Filter {
    /**
     * Typed only as Filterable so one field can hold any of these adapters; each branch casts it
     * to the class its filterType expects, so a mismatched pair fails with ClassCastException when
     * filtering runs and a null adapter fails with NullPointerException.
     */
    @JvmField
    val adapter: Filterable?
    @JvmField
    var filterType: Int

    /**
     * Any filterType outside 0 to 8 falls into the settlement branch of both methods.
     */
    constructor(adapter: Filterable?, filterType: Int) {
        this.adapter = adapter
        this.filterType = filterType
    }

    /**
     * The single-argument constructors fix the type from the adapter class: ItemListAdapter gets 2
     * and IfscAdapter gets 3.
     */
    constructor(adapter: ItemListAdapter) : this(adapter, 2)

    constructor(adapter: IfscAdapter) : this(adapter, 3)

    /**
     * Matches go in values, but count is set only for types 0, 2 and 3, which is why publishing
     * for type 8 and the default branch checks values instead of count.
     */
    override fun performFiltering(constraint: CharSequence?): FilterResults {
        return when (filterType) {
            0 -> {
                // A null constraint becomes an empty string, and every name contains the empty
                // string, so null or empty input keeps all bank items.
                val filterString = (constraint ?: "").toString().lowercase(Locale.getDefault())
                val results = FilterResults()

                // Items are scanned in adapter order; a null items list leaves temp empty, so only
                // the header entry below can appear.
                val temp = ArrayList<Any?>()
                (adapter as BankListAdapter?)!!.items?.let {
                    for (item in it) {
                        if ((item as BankItem).bankName.lowercase(Locale.getDefault()).contains(filterString)) {
                            temp.add(item)
                        }
                    }
                }
                // With at least three typed characters that start the adapter's selectedName, a
                // header item built from the upper-cased selectedName and headerTitle goes first;
                // for example "abc" against selectedName "Abcd" puts an item named "ABCD" at index
                // 0.
                if (filterString.length >= 3 && (adapter as BankListAdapter?)!!.selectedName.lowercase(Locale.getDefault()).startsWith(filterString.lowercase(Locale.getDefault()))) {
                    temp.add(0, BankItem((adapter as BankListAdapter?)!!.selectedName.uppercase(Locale.getDefault()), (adapter as BankListAdapter?)!!.headerTitle))
                }

                // A separate list; publishing copies it into the adapter's filteredItems and
                // calls notifyDataSetChanged.
                results.values = temp
                results.count = temp.size
                results
            }

            1 -> {
                constraint!!.toString().lowercase(Locale.getDefault())
                FilterResults()
                // This filter type has no usable adapter class, so filtering always fails
                throw if (adapter == null) NullPointerException() else ClassCastException()
            }

            2 -> {
                val results = FilterResults()
                var filteredArrList = ArrayList<Any?>()
                val local = adapter as ItemListAdapter?
                if (local!!.displayItems == null) {
                    local.displayItems = ArrayList(local.items)
                }
                if (constraint != null && constraint.length > 0) {
                    if (local.displayItems != null && local.displayItems!!.size > 0) {
                        for (item in local.displayItems!!) {
                            // Matching any item ends in a NullPointerException
                            (item as ItemComparator).javaClass
                            throw NullPointerException()
                        }
                    }
                    results.values = filteredArrList
                    results.count = filteredArrList.size
                } else {
                    // An empty or null constraint hands back displayItems itself, which restores
                    // the full list.
                    results.values = local.displayItems
                    results.count = local.displayItems!!.size
                }
                results
            }

            3 -> {
                val results = FilterResults()
                // Null or empty input returns originalItems unchanged.
                if (constraint == null || constraint.length == 0) {
                    results.values = (adapter as IfscAdapter?)!!.originalItems
                    results.count = (adapter as IfscAdapter?)!!.originalItems.size
                } else {
                    (adapter as IfscAdapter?)!!.items = (adapter as IfscAdapter?)!!.originalItems
                    // items is reset to originalItems before the scan so each search starts from
                    // the full list rather than the last result; matching upper-cases both sides,
                    // so "abc" matches a name such as "XABCY".
                    val filterList = ArrayList<BankListItem>()
                    for (i in (adapter as IfscAdapter?)!!.items!!.indices) {
                        if (((adapter as IfscAdapter?)!!.items!![i] as BankListItem).name.uppercase(Locale.getDefault()).contains(constraint.toString().uppercase(Locale.getDefault()))) {
                            filterList.add((adapter as IfscAdapter?)!!.items!![i] as BankListItem)
                        }
                    }
                    results.values = filterList
                    results.count = filterList.size
                }
                results
            }

            4 -> {
                constraint!!.toString().lowercase(Locale.getDefault())
                FilterResults()
                // This filter type has no usable adapter class, so filtering always fails
                throw if (adapter == null) NullPointerException() else ClassCastException()
            }

            5 -> {
                constraint!!.toString().lowercase(Locale.getDefault())
                FilterResults()
                // This filter type has no usable adapter class, so filtering always fails
                throw if (adapter == null) NullPointerException() else ClassCastException()
            }

            6 -> {
                constraint!!.toString().lowercase(Locale.getDefault())
                FilterResults()
                // This filter type has no usable adapter class, so filtering always fails
                throw if (adapter == null) NullPointerException() else ClassCastException()
            }

            7 -> {
                constraint!!.toString().lowercase(Locale.getDefault())
                FilterResults()
                // This filter type has no usable adapter class, so filtering always fails
                throw if (adapter == null) NullPointerException() else ClassCastException()
            }

            8 -> {
                // The constraint must be non-null here; an empty one resets filteredItems to
                // originalItems already in this step and also passes that list as values.
                var filterString = constraint!!.toString()
                val results = FilterResults()
                if (filterString.isEmpty()) {
                    (adapter as TransactionAdapter?)!!.filteredItems = (adapter as TransactionAdapter?)!!.originalItems
                    results.values = (adapter as TransactionAdapter?)!!.filteredItems
                } else {
                    val temp = ArrayList<TxnDataWrapper>()
                    for (item in (adapter as TransactionAdapter?)!!.originalItems) {
                        val type = item.dataType
                        // Only wrappers whose dataType is 2 are searched, so any other type is
                        // left out of every non-empty search.
                        if (type != null && type == 2) {
                            val dataRecord = item.dataRecord
                            // Records with a null dataRecord or transactionId are skipped; both
                            // sides are lower-cased with Locale.ROOT, so id "AB12" matches query
                            // "b1".
                            if (dataRecord != null && dataRecord.transactionId != null && dataRecord.transactionId!!.lowercase(Locale.ROOT)
                                    .contains(filterString.lowercase(Locale.ROOT))
                            ) {
                                temp.add(item)
                            }
                        }
                    }
                    results.values = temp
                }
                results
            }

            else -> {
                // Serves SettlementAdapter and every filterType outside 0 to 8; the constraint
                // must be non-null.
                val filterString = constraint!!.toString()
                val results = FilterResults()
                val filtered: List<SettlementDataWrapper?>
                if (filterString.isEmpty()) {
                    filtered = (adapter as SettlementAdapter?)!!.originalList
                } else {
                    val temp = ArrayList<SettlementDataWrapper?>()
                    for (item in (adapter as SettlementAdapter?)!!.originalList) {
                        val type = item.dataType
                        if (type != null && type == 2) {
                            val dataRecord = item.dataRecord
                            // Unlike type 8, this requires every dataType 2 wrapper to have a
                            // dataRecord with a transactionId, and it lower-cases with the default
                            // locale.
                            val transactionId = dataRecord!!.transactionId!!.lowercase(Locale.getDefault())
                            if (transactionId.contains(filterString.lowercase(Locale.getDefault()))) {
                                temp.add(item)
                            }
                        }
                    }
                    filtered = temp
                }

                // Publishing assigns this list to the adapter and refreshes.
                results.values = filtered
                results
            }
        }
    }

    /**
     * Runs after performFiltering and stores its result in the adapter of the same filterType,
     * then tells the adapter to redraw.
     */
    override fun publishResults(
        charSequence: CharSequence?,
        filterResults: FilterResults?
    ) {
        when (filterType) {
            // filteredItems is cleared and refilled in place instead of being replaced, so the
            // adapter keeps the same list object.
            0 -> {
                (adapter as BankListAdapter?)!!.filteredItems.clear()
                (adapter as BankListAdapter?)!!.filteredItems.addAll(filterResults!!.values as Collection<*>)
                (adapter as BankListAdapter?)!!.notifyDataSetChanged()
            }
            1 -> {
                // This filter type has no usable adapter class, so publishing always fails
                throw if (adapter == null) NullPointerException() else ClassCastException()
            }

            2 -> {
                // items gets a fresh copy of the results, so when the empty-constraint case
                // returned displayItems itself, the two still stay separate lists.
                val listAdapter = adapter as ItemListAdapter?
                listAdapter!!.items = ArrayList(filterResults!!.values as ArrayList<Any?>)
                listAdapter.notifyDataSetChanged()
            }

            // With zero matches the adapter is invalidated rather than just notified of a change,
            // though items is set to the result in both cases.
            3 -> if (filterResults!!.count == 0) {
                (adapter as IfscAdapter?)!!.items = filterResults.values as List<BankListItem>?
                (adapter as IfscAdapter?)!!.notifyDataSetInvalidated()
            } else {
                (adapter as IfscAdapter?)!!.items = filterResults.values as List<BankListItem>?
                (adapter as IfscAdapter?)!!.notifyDataSetChanged()
            }

            4 -> {
                // This filter type has no usable adapter class, so publishing always fails
                throw if (adapter == null) NullPointerException() else ClassCastException()
            }

            5 -> {
                // This filter type has no usable adapter class, so publishing always fails
                throw if (adapter == null) NullPointerException() else ClassCastException()
            }

            6 -> {
                // This filter type has no usable adapter class, so publishing always fails
                throw if (adapter == null) NullPointerException() else ClassCastException()
            }

            7 -> {
                charSequence!!
                filterResults!!
                // This filter type has no usable adapter class, so publishing always fails
                throw if (adapter == null) NullPointerException() else ClassCastException()
            }
            8 -> {
                charSequence!!
                // A null values leaves the current filteredItems in place and skips the refresh;
                // charSequence must be non-null.
                if (filterResults!!.values != null) {
                    (adapter as TransactionAdapter?)!!.filteredItems = filterResults.values as ArrayList<TxnDataWrapper>
                    (adapter as TransactionAdapter?)!!.notifyDataSetChanged()
                }
            }

            else -> {
                charSequence!!
                // Same rule as type 8, applied to SettlementAdapter's filteredList.
                if (filterResults!!.values != null) {
                    (adapter as SettlementAdapter?)!!.filteredList = filterResults.values as ArrayList<SettlementDataWrapper>
                    (adapter as SettlementAdapter?)!!.notifyDataSetChanged()
                }
            }
        }
    }
}
