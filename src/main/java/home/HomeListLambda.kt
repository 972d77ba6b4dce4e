/*
 * One Function1 whose kind code picks the behavior and whose arg supplies the object it acts on.
 * Kind 0 observes the media list. It hides the progress view, switches between the logo page and
 * the list page with a one-time animation per change of state, and submits a copy to the adapter.
 * Kind 1 stores a conversion event in the view model, kind 2 prepends arg to a string, and kind 3
 * cuts a substring of arg. Any other kind resumes a continuation with success. Callers must pass
 * value and arg of the types each kind casts to.
 */
package home

import android.view.View
import com.caltabex.audioconverter.ui.home.HomeFragment
import app.convert.MediaViewModel
import media.convert.ConvertingItem
import media.model.MediaData
import kotlin.coroutines.Continuation

class HomeListLambda(
    private val kind: Int,
    private val arg: Any?
) : kotlin.jvm.functions.Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                // A null list only hides the progress view.
                val currentList = value as List<MediaData>?
                val frag = arg as HomeFragment
                frag.binding?.progressView?.visibility = View.GONE

                currentList?.let {
                    if (it.isEmpty()) {  // Empty
                        // firstLaunch records that the empty-state animation has run. The empty
                        // branch sets it true and the non-empty branch sets it false, so each
                        // animation plays once per transition.
                        if (!frag.firstLaunch) {
                            HomeFragment.animateLogo(frag, frag.binding!!.imageHomeLogo, false)
                            HomeFragment.animateLogo(frag, frag.binding!!.recyclerView, true)
                            frag.firstLaunch = true
                        }
                        if (frag.binding!!.viewFlipper.displayedChild != 0) {
                            frag.binding!!.viewFlipper.displayedChild = 0
                        }
                    } else {
                        if (frag.firstLaunch) {
                            HomeFragment.animateLogo(frag, frag.binding!!.recyclerView, false)
                            HomeFragment.animateLogo(frag, frag.binding!!.imageHomeLogo, true)
                            frag.firstLaunch = false
                        }
                        if (frag.binding!!.viewFlipper.displayedChild != 1) {
                            frag.binding!!.viewFlipper.displayedChild = 1
                        }
                    }
                    // toList hands the adapter a new list instance, so its diffing sees a changed
                    // list.
                    frag.adapter.submitList(it.toList())
                }
            }

            1 -> {
                val event = value as ConvertingItem
                val viewModel = arg as MediaViewModel

                val currentItem = viewModel.convertingItems.find { it.uri == event.uri }

                viewModel.itemsBySession[event.sessionId] = event
                // Needs an existing entry with the same uri; if none matches, indexOf gives -1 and
                // the assignment throws.
                viewModel.convertingItems[viewModel.convertingItems.indexOf(currentItem)] = event
            }

            2 -> {
                val msg = value as String
                // For example, arg "a" and value "b" return "ab".
                return (arg as String) + msg

            }

            3 -> {
                val range = value as IntRange
                // IntRange is inclusive at both ends, so 0..2 on "abcd" returns "abc".
                return (arg as CharSequence).substring(range)

            }
            else -> {
                val throwable: Throwable = value as Throwable
                (arg as Continuation<Unit>).resumeWith(kotlin.Result.success(Unit))

            }
        }
        return Unit
    }
}
