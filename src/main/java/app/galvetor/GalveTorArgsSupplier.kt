/*
 * Supplies CreationExtras for view model creation for kinds 0 to 2. For any other kind it opens
 * the bound list item's audio in a player chooser and returns Unit. What binding holds depends on
 * kind: an optional extras-provider function, or a MediaItemViewHolder.
 */
package app.galvetor

import android.content.Intent
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import app.ui.listeners.MediaItemViewHolder
import com.caltabex.audioconverter.ui.converting.GalveTorListFragment
import java.io.File

internal class GalveTorArgsSupplier(
    private val binding: Any?,
    private val fragment: Fragment,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0, 1, 2 -> {
                creationExtras()
            }

            else -> {
                playItem()
            }
        }
    }

    private fun creationExtras(): CreationExtras {
        // A null provider, or one that returns null, falls back to the activity's default creation
        // extras.
        val provider = binding as (() -> Any?)?
        val extras = provider?.invoke() as CreationExtras?
        if (extras != null) return extras
        return fragment.requireActivity().defaultViewModelCreationExtras
    }

    private fun playItem() {
        val mediaItem = (binding as MediaItemViewHolder).item
        // The path is only used for the log line below; the intent uses the resolved URI.
        val path = mediaItem?.absolutePath ?: ""
        Log.d(
            "GalveTorListFrag",
            "on item click: ${
                File(path).absolutePath
            }",
        )
        val playIntent = Intent(Intent.ACTION_VIEW)
        val data = mediaItem?.let { item ->
            item.resolveOutputUri((fragment as GalveTorListFragment).requireContext())
        }
        // setDataAndType sets both at once because setData and setType each clear the other; the
        // read grant lets the chosen player open the content URI.
        playIntent.setDataAndType(data, "audio/*")
        playIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        (fragment as GalveTorListFragment).startActivity(
            Intent.createChooser(
                playIntent,
                "Play music",
            ),
        )
    }
}
