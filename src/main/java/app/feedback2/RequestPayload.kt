package app.feedback2

/** 请求体：[TextBody]（JSON）或 [RawBody]（原始字节）。 */
sealed interface RequestPayload
