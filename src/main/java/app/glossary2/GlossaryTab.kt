package app.glossary2

/** The assistant screen's three panes, in tab order. */
enum class GlossaryTab(val label: String) {
    TERMS("术语库"),
    CONTEXT("默认上下文"),
    AUTO_SUMMARY("AI 自动总结"),
}
