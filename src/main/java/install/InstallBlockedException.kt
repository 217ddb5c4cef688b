package install

/** The installer can't be opened: installing unknown apps is not allowed yet. */
class InstallBlockedException(message: String) : Exception(message)
