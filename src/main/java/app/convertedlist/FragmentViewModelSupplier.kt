/*
 * Supplies, on demand, either the host activity's ViewModelStore or its default ViewModelProvider
 * factory, as selected by kind; requireActivity throws if the fragment is not attached.
 */
package app.convertedlist

import androidx.fragment.app.Fragment

internal class FragmentViewModelSupplier(
    private val capture: Fragment,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        // Kinds 0, 2 and 4 yield the store, and any other kind, including unknown ones, yields the
        // factory.
        return when (kind) {
            0, 2, 4 -> {
                capture.requireActivity().viewModelStore
            }

            1, 3 -> {
                capture.requireActivity().defaultViewModelProviderFactory
            }

            else -> {
                capture.requireActivity().defaultViewModelProviderFactory
            }
        }
    }
}
