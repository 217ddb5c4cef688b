package app.update

import app.error.AppError

/** A failed version check, carrying the error the check returned. */
class UpdateException(val error: AppError) : Exception(error.describe, error.cause)
