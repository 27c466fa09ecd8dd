/*
 * read skips byteCount bytes, sends a CANCEL reset for streamId, then removes the id from
 * pushStreamIds under the connection's lock. An IOException is swallowed, and the result is always
 * -1.
 */
package unnamed

import java.io.IOException

class RstStreamSource(
    str: String,
    val connection: H2Connection,
    val streamId: Int,
    val source: BufferedInput, val byteCount: Int, removed: Boolean
) :
    AbstractSource(str, true) {

    override fun read(): Long {
        try {
            source.skip(byteCount.toLong())
            connection.writer.writeRstStream(streamId, StreamErrorCode.CANCEL)
            synchronized(connection) {
                connection.pushStreamIds.remove(streamId)
            }
        } catch (e: IOException) {
        }
        return -1
    }
}
