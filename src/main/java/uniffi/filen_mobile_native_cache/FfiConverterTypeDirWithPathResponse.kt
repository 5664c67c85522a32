/*
 * Serializes DirWithPathResponse as a nested FfiDir followed by the id string, and read,
 * allocationSize and write all walk the fields in that order.
 */
package uniffi.filen_mobile_native_cache

import java.nio.ByteBuffer

public object FfiConverterTypeDirWithPathResponse : FfiConverterRustBuffer<DirWithPathResponse> {
  override fun read(buf: ByteBuffer): DirWithPathResponse {
    // Reading dir before id matches write, and swapping them would misparse the buffer.
    return DirWithPathResponse(
      FfiConverterTypeFfiDir.read(buf),
      FfiConverterString.read(buf),
    )
  }

  override fun allocationSize(value: DirWithPathResponse) = (
      FfiConverterTypeFfiDir.allocationSize(value.`dir`) +
      FfiConverterString.allocationSize(value.`id`)
  )

  override fun write(value: DirWithPathResponse, buf: ByteBuffer) {
    FfiConverterTypeFfiDir.write(value.`dir`, buf)
    FfiConverterString.write(value.`id`, buf)
  }
}
