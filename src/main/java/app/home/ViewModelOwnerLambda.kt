package app.home

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

/**
 * Producers for view-model delegates: kind 3 gives the activity's ViewModelStore,
 * kind 4 the activity's default ViewModelProvider.Factory, every other kind the fragment.
 */
class ViewModelOwnerLambda(
    val fragment: Fragment,
    val kind: Int,
) : Lambda<Any>(0), () -> Any {

    /**
     * requireActivity throws when detached, so kinds 3 and 4 are valid only while attached. The
     * store and factory they return belong to the activity.
     */
    override fun invoke(): Any = when (kind) {
        3 -> fragment.requireActivity().viewModelStore
        4 -> fragment.requireActivity().defaultViewModelProviderFactory
        in 5..27 -> fragment
        else -> fragment
    }
}
