/*
 * Serializes DownloadResponse as the path string followed by a nested FfiFile, and allocationSize
 * gives the byte count that write then fills.
 */
package uniffi.filen_mobile_native_cache

import java.nio.ByteBuffer

public object FfiConverterTypeDownloadResponse : FfiConverterRustBuffer<DownloadResponse> {
  override fun read(buf: ByteBuffer): DownloadResponse {
    // The read order here, path then file, has to mirror write exactly.
    return DownloadResponse(
      FfiConverterString.read(buf),
      FfiConverterTypeFfiFile.read(buf),
    )
  }

  override fun allocationSize(value: DownloadResponse) = (
      FfiConverterString.allocationSize(value.`path`) +
      FfiConverterTypeFfiFile.allocationSize(value.`file`)
  )

  override fun write(value: DownloadResponse, buf: ByteBuffer) {
    FfiConverterString.write(value.`path`, buf)
    FfiConverterTypeFfiFile.write(value.`file`, buf)
  }
}
