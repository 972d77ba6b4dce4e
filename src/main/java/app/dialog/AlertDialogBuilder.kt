/*
 * An AlertDialog.Builder subclass that adds nothing to the AppCompat builder.
 */
package app.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

class AlertDialogBuilder(context: Context) : AlertDialog.Builder(context)
