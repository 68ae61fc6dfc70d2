/*
 * Decides from java.vm.version whether the VM loads every dex file itself, and otherwise checks
 * each apk once for a classes2.dex entry. installedApks is shared state, and install reads and
 * changes it only under its own lock.
 */
package dex

import android.content.Context
import java.io.File
import java.util.zip.ZipFile

/**
 * Secondary dex support for VMs that load only the primary dex file (Dalvik before 2.1).
 */
object SecondaryDexInstaller {
    val installedApks: MutableSet<File> = HashSet()

    /**
     * True on a VM of version 2.1 or later, which loads every dex file of the apk itself.
     */
    val vmSupportsMultidex: Boolean = isVmMultidexCapable(System.getProperty("java.vm.version"))

    private fun isVmMultidexCapable(version: String?): Boolean {
        // The version must be exactly major.minor with an optional third part: "2.1.0" gives true,
        // "1.6.0" false, and "2" or a missing property false.
        val match = version?.let { Regex("(\\d+)\\.(\\d+)(\\.\\d+)?").matchEntire(it) } ?: return false
        val major = match.groupValues[1].toIntOrNull() ?: return false
        val minor = match.groupValues[2].toIntOrNull() ?: return false
        return major > 2 || (major == 2 && minor >= 1)
    }

    /**
     * An apk is handled once. An apk without secondary dex files (classes2.dex and on) has nothing
     * to install; extracting them for an old VM is not supported, so this fails and the caller
     * aborts the start.
     */
    fun install(context: Context, sourceApk: File, dataDir: File) {
        synchronized(installedApks) {
            // The apk is recorded before it is opened, so a repeated call returns at once even
            // when the first call threw.
            if (!installedApks.add(sourceApk)) return
        }
        val secondary = ZipFile(sourceApk).use { apk -> apk.getEntry("classes2.dex") != null }
        if (!secondary) return
        throw IllegalStateException("Secondary dex files of $sourceApk can't be installed on this VM")
    }
}
