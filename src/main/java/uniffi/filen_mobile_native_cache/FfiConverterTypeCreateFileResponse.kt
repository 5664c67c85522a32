/*
 * Moves a CreateFileResponse through a byte buffer: read rebuilds it, allocationSize adds up the
 * bytes its three fields need, and write lays them down as path, file, id.
 */
package uniffi.filen_mobile_native_cache

import java.nio.ByteBuffer

public object FfiConverterTypeCreateFileResponse : FfiConverterRustBuffer<CreateFileResponse> {
  override fun read(buf: ByteBuffer): CreateFileResponse {
    // The arguments are positional, so the read order must stay path, file, id, the same order
    // write uses.
    return CreateFileResponse(
      FfiConverterString.read(buf),
      FfiConverterTypeFfiFile.read(buf),
      FfiConverterString.read(buf),
    )
  }

  override fun allocationSize(value: CreateFileResponse) = (
      FfiConverterString.allocationSize(value.`path`) +
      FfiConverterTypeFfiFile.allocationSize(value.`file`) +
      FfiConverterString.allocationSize(value.`id`)
  )

  override fun write(value: CreateFileResponse, buf: ByteBuffer) {
    FfiConverterString.write(value.`path`, buf)
    FfiConverterTypeFfiFile.write(value.`file`, buf)
    FfiConverterString.write(value.`id`, buf)
  }
}
