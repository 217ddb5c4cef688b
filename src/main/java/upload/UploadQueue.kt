package upload

import app.diagnostics.InstallationIdStore

internal typealias UploadQueue = InstallationIdStore
