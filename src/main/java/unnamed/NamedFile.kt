/*
 * FileError subtype that passes the file, parent and name straight through; parent and name
 * default to null.
 */
package unnamed

import java.io.File

class NamedFile(file: File, parent: File? = null, name: String? = null) : FileError(file, parent, name)
