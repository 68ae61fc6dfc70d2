/*
 * The new plain-text clip replaces whatever primary clip the clipboard held; label is a
 * user-visible description, not the content.
 */
package com.telvavik.deliveryguru.ui.debugsettings

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/** Puts this text on the clipboard under [label]. */
fun String.copyToClipboard(context: Context, label: String) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText(label, this))
}
