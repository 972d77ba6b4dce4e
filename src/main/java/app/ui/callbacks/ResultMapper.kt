/*
 * Serves as both a row mapper and an ffmpeg completion callback. owner must be the store for rows
 * and the converting fragment for sessions, or the cast throws.
 */
package app.ui.callbacks

import android.database.Cursor
import app.store.SqliteDocumentStore
import com.arthenica.ffmpegkit.FFmpegSession
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback
import com.caltabex.audioconverter.ui.converting.GalveTorListFragment
import util.RowMapper

// Merged callback; `kind` selects the behaviour: 7 maps an overlay row (overlay_mutation,
// largest_batch_id) to its overlay; 10 turns a finished ffmpeg session into the converting
// screen's status event (0 converted, 1 failed).
class ResultMapper(val kind: Int, val owner: Any) : RowMapper, FFmpegSessionCompleteCallback {
    override fun apply(row: Cursor): Any? =
        (owner as SqliteDocumentStore).decodeOverlay(row.getInt(1), row.getBlob(0))

    override fun apply(session: FFmpegSession) {
        val viewModel = (owner as GalveTorListFragment).viewModel
        viewModel.statusEvents.value =
            Pair(if (session.returnCode == 0) 0 else 1, viewModel.itemsBySession[session.sessionId]!!)
    }
}
