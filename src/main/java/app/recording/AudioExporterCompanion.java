package app.recording;

/**
 * Holder type for AudioExporter.Companion; it declares no members.
 */
public final class AudioExporterCompanion {}
