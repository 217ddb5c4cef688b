/*
 * Turns the capabilities JSON text into a Capabilities value by walking a fixed shape:
 * defaultPair, sources, targets, pairs, evidence and tiers. parseCapabilities drives the walk and
 * hands the repeated shapes to parseLanguages and parseEngineEvidence. The private objects at the
 * end wrap the app.json readers, describeElement and FrameCodec.json. Each read gets a path string
 * built from keys and indexes, so the first check that fails throws with that path and no partial
 * result is returned.
 */
package app.language.parser

import app.json.objectOf
import app.json.require
import app.json.string
import app.model.CapabilityEvidence as Evidence
import app.model.EngineEvidence
import app.model.FrameCodec
import app.model.LanguageCapabilities as Capabilities
import app.model.LanguageOption as LanguageInfo
import app.model.LanguagePair
import app.model.LanguagePairRef as DefaultPair
import app.model.MalformedFrameException as CapabilityParseException
import app.model.TierSemantics as TierLabels
import app.util.describeElement
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * Reads the /v1/live/capabilities table. Every error is a CapabilityParseException naming the JSON
 * path at fault.
 */
object CapabilityParser {
        /**
         * Sections are read in a fixed order, so when several are wrong the earliest one is
         * reported. For example, a bad defaultPair.source is reported even if pairs is also
         * broken. The result is built only after every section has passed.
         */
        @JvmStatic
        fun parseCapabilities(text: String): Capabilities {
            // Declared outside the try so it can be used after it; the catch always throws, so
            // root is assigned whenever the code below runs.
            val root: JsonElement
            try {
                // Any parse failure is rethrown as CapabilityParseException carrying the original
                // message.
                root = CapabilityJson.json.parseToJsonElement(text)
            } catch (e: Exception) {
                throw CapabilityParseException(
                    "\u80fd\u529b\u63a5\u53e3\u8fd4\u56de\u7684\u4e0d\u662f\u5408\u6cd5 JSON\uff1a" + e.message
                )
            }
            // Every field below is required. Each error names its JSON path, such as
            // "pairs[2].tier", so the faulty entry can be located.
            val capabilities = JsonReaders.requireObject(root, "capabilities")
            // A defaultPair whose source is a number fails with a message that starts
            // "defaultPair.source must be a string". Its codes are not checked against sources,
            // targets or pairs.
            val defaultPairObject = JsonReaders.requireObject(
                JsonReaders.requireField(capabilities, "defaultPair", "capabilities"),
                "defaultPair"
            )
            val defaultSource = JsonReaders.requireString(
                JsonReaders.requireField(defaultPairObject, "source", "defaultPair"),
                "defaultPair.source"
            )
            val defaultTarget = JsonReaders.requireString(
                JsonReaders.requireField(defaultPairObject, "target", "defaultPair"),
                "defaultPair.target"
            )
            val defaultPair = DefaultPair(defaultSource, defaultTarget)
            // Both lists go through the same reader; only the path prefix differs, so errors read
            // "sources[..]" or "targets[..]".
            val sources = parseLanguages(JsonReaders.requireField(capabilities, "sources", "capabilities"), "sources")
            val targets = parseLanguages(JsonReaders.requireField(capabilities, "targets", "capabilities"), "targets")
            val pairsElement = JsonReaders.requireField(capabilities, "pairs", "capabilities")
            // pairs is checked as an array here, not through a helper; any other kind is named in
            // the message by describeKind.
            val pairsArray = pairsElement as? JsonArray
                ?: throw CapabilityParseException(
                    "pairs \u5fc5\u987b\u662f\u6570\u7ec4\uff0c\u5b9e\u9645\u662f " + HelperUtils.describeKind(pairsElement)
                )
            // Pairs keep the order of the JSON array.
            val pairs = ArrayList<LanguagePair>(pairsArray.size)
            // The index goes into every path. For example, a third entry without a tier fails with
            // "pairs[2] is missing \"tier\"". The tier is kept as a plain string and is not
            // matched against the tiers labels.
            for ((index, element) in pairsArray.withIndex()) {
                val pairObject = JsonReaders.requireObject(element, "pairs[$index]")
                val source = JsonReaders.requireString(
                    JsonReaders.requireField(pairObject, "source", "pairs[$index]"),
                    "pairs[$index].source"
                )
                val target = JsonReaders.requireString(
                    JsonReaders.requireField(pairObject, "target", "pairs[$index]"),
                    "pairs[$index].target"
                )
                val tier = JsonReaders.requireString(
                    JsonReaders.requireField(pairObject, "tier", "pairs[$index]"),
                    "pairs[$index].tier"
                )
                pairs.add(LanguagePair(source, target, tier))
            }
            val evidenceObject = JsonReaders.requireObject(
                JsonReaders.requireField(capabilities, "evidence", "capabilities"),
                "evidence"
            )
            // The same path string is used for the object check and inside parseEngineEvidence, so
            // nested errors read "evidence.asr.model" and so on.
            val asr = parseEngineEvidence(
                "evidence.asr",
                JsonReaders.requireObject(JsonReaders.requireField(evidenceObject, "asr", "evidence"), "evidence.asr")
            )
            val mt = parseEngineEvidence(
                "evidence.mt",
                JsonReaders.requireObject(JsonReaders.requireField(evidenceObject, "mt", "evidence"), "evidence.mt")
            )
            val evidence = Evidence(asr, mt)
            // Both tier labels must be present strings; their text is not checked.
            val tiersObject = JsonReaders.requireObject(
                JsonReaders.requireField(capabilities, "tiers", "capabilities"),
                "tiers"
            )
            val validated = JsonReaders.requireString(
                JsonReaders.requireField(tiersObject, "validated", "tiers"),
                "tiers.validated"
            )
            val experimental = JsonReaders.requireString(
                JsonReaders.requireField(tiersObject, "experimental", "tiers"),
                "tiers.experimental"
            )
            val tiers = TierLabels(validated, experimental)
            return Capabilities(defaultPair, sources, targets, pairs, evidence, tiers)
        }

        /**
         * Reads model, supportedLanguages and source in that order. supportedLanguages must be an
         * array of strings, checked item by item, e.g. "evidence.mt.supportedLanguages[1] must be
         * a string". An empty array gives an empty list.
         */
        @JvmStatic
        fun parseEngineEvidence(path: String, obj: JsonObject): EngineEvidence {
            return EngineEvidence(
                JsonReaders.requireString(JsonReaders.requireField(obj, "model", path), path + ".model"),
                JsonReaders.requireStringList(
                    JsonReaders.requireField(obj, "supportedLanguages", path),
                    path + ".supportedLanguages"
                ),
                JsonReaders.requireString(JsonReaders.requireField(obj, "source", path), path + ".source")
            )
        }

        /**
         * Each item needs code, nameZh, nameNative and tier as strings, read in that order. An
         * empty array gives an empty list.
         */
        @JvmStatic
        fun parseLanguages(element: JsonElement, path: String): ArrayList<LanguageInfo> {
            val array = element as? JsonArray
                ?: throw CapabilityParseException(
                    path + " \u5fc5\u987b\u662f\u6570\u7ec4\uff0c\u5b9e\u9645\u662f " + HelperUtils.describeKind(element)
                )
            // The path prefix makes item paths like "sources[0].code".
            val languages = ArrayList<LanguageInfo>(array.size)
            for ((index, item) in array.withIndex()) {
                val itemObject = JsonReaders.requireObject(item, "$path[$index]")
                languages.add(
                    LanguageInfo(
                        JsonReaders.requireString(
                            JsonReaders.requireField(itemObject, "code", "$path[$index]"),
                            "$path[$index].code"
                        ),
                        JsonReaders.requireString(
                            JsonReaders.requireField(itemObject, "nameZh", "$path[$index]"),
                            "$path[$index].nameZh"
                        ),
                        JsonReaders.requireString(
                            JsonReaders.requireField(itemObject, "nameNative", "$path[$index]"),
                            "$path[$index].nameNative"
                        ),
                        JsonReaders.requireString(
                            JsonReaders.requireField(itemObject, "tier", "$path[$index]"),
                            "$path[$index].tier"
                        )
                    )
                )
            }
            return languages
        }
}

/**
 * Parsing uses the same Json instance as FrameCodec, so that codec's settings also apply to
 * capabilities text.
 */
private object CapabilityJson {
    val json = FrameCodec.json
}

private object HelperUtils {
    fun describeKind(element: JsonElement): String = describeElement(element)
}

/**
 * Each reader forwards to the app.json extensions. A string check needs a quoted JSON string, so
 * numbers, booleans and JSON null in string fields all throw.
 */
private object JsonReaders {
    fun requireObject(element: JsonElement, path: String): JsonObject = element.objectOf(path)

    fun requireField(obj: JsonObject, key: String, path: String): JsonElement = obj.require(key, path)

    fun requireString(element: JsonElement, path: String): String = element.string(path)

    fun requireStringList(element: JsonElement, path: String): List<String> =
        (element as? JsonArray ?: throw CapabilityParseException("$path 必须是数组，实际是 " + describeElement(element)))
            .mapIndexed { index, item -> item.string("$path[$index]") }
}
