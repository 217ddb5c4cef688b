package app.core

typealias AppLogger = app.error.Logger
