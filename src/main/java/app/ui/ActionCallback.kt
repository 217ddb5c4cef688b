package app.ui

typealias ActionCallback = (Any?) -> Any?
