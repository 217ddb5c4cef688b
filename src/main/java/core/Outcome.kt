package core

// An export step's outcome under the names the export task uses (app.error's Result, Ok, Err).

typealias Outcome<T> = app.error.Result<T>

typealias Success<T> = app.error.Ok<T>

typealias Failure = app.error.Err
