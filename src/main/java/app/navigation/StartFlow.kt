package app.navigation

import app.language.CapabilityLoader

/** What the live presenter reads from the app's start: the language capabilities. */
class StartFlow(val capabilityService: CapabilityLoader)
