package capabilities

// The capability table's types under the names the library copies import (see CapabilityParser).
typealias Capabilities = app.model.LanguageCapabilities
typealias CapabilityJson = app.model.FrameCodec
typealias CapabilityParseException = app.model.MalformedFrameException
typealias DefaultPair = app.model.LanguagePairRef
typealias Evidence = app.model.CapabilityEvidence
typealias LanguageInfo = app.model.LanguageOption
typealias TierLabels = app.model.TierSemantics
