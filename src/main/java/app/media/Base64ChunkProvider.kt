package app.media

import android.util.Base64OutputStream

import com.fenvetro.dxmobile.markets.model.DocumentChunkProvider

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.charset.StandardCharsets

class Base64ChunkProvider(
        private val inputStream: InputStream,
        size: Long
) : DocumentChunkProvider {

    private val bytesBuffer = ByteArrayOutputStream()
    private val base64Stream = Base64OutputStream(bytesBuffer, android.util.Base64.DEFAULT)
    /**
     * The chunk count is the whole-chunk count plus one. For example, 614,400 bytes / 262,144
     * gives 2, so the count is 3.
     */
    private val chunksAmount: Int = (size / CHUNK_SIZE).toInt() + 1
    private var chunksRead = 0

    private fun readNextChunk(): String {
        try {
            val buffer = ByteArray(CHUNK_SIZE)
            // Reads repeat until the chunk is full or the stream ends, and only the bytes read are encoded.
            var bytesRead = 0
            while (bytesRead < CHUNK_SIZE) {
                val count = inputStream.read(buffer, bytesRead, CHUNK_SIZE - bytesRead)
                if (count == -1) break
                bytesRead += count
            }

            if (bytesRead > 0) {
                base64Stream.write(buffer, 0, bytesRead)
            }
            // The last chunk ends the encoding, so the bytes short of a last 3-byte group go out too.
            if (++chunksRead == chunksAmount) {
                base64Stream.close()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            // An empty chunk ends the upload, so no partial chunk is sent.
            return ""
        }

        return String(bytesBuffer.toByteArray(), StandardCharsets.US_ASCII)
    }

    override fun clear() {
        base64Stream.close()
        inputStream.close()
    }

    override fun getChunksAmount(): Int = chunksAmount

    override fun nextChunk(): String {
        // The buffer is cleared first so each call returns only that chunk's encoded bytes.
        bytesBuffer.reset()
        return readNextChunk()
    }

    companion object {
        private const val CHUNK_SIZE = 256 * 1024
    }

}
