package app.update

import java.io.IOException

/** 更新包 IO 专用异常。 */
internal class UpdateIoException(message: String) : IOException(message, null)
