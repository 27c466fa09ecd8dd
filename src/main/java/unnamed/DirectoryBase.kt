/*
 * Abstract RootEntry subtype that passes its root directory straight to RootEntry.
 */
package unnamed

import java.io.File

abstract class DirectoryBase(rootDir: File) : RootEntry(rootDir)
