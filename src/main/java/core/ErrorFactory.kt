/*
 * Gives app.error's AppErrorFactory the name ErrorFactory in core.
 */
package core

typealias ErrorFactory = app.error.AppErrorFactory
