package app.live

// Effects of one server message, handed to the presenter after the state is updated.

typealias SendToServer = SendMessage

typealias DraftAppended = TypeTail

data class DraftRewritten(val windowId: Int) : LineUpdateEffect {
    override val index: Int get() = windowId
}

data class DraftFinalized(val windowId: Int) : LineUpdateEffect {
    override val index: Int get() = windowId
}

data class TailRevised(val windowId: Int, val count: Int) : LineUpdateEffect {
    override val index: Int get() = windowId
}
