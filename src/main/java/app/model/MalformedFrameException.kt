/*
 * Raised by the frame decoder when a field has the wrong JSON shape; code that catches
 * IllegalArgumentException also catches it.
 */
package app.model

public class MalformedFrameException(
    message: String,
) : IllegalArgumentException(message)
