package app.live

// Effects of one server message, handed to the presenter after the state is updated.

typealias SendToServer = SendMessage

typealias DraftAppended = TypeTail

data class DraftRewritten(val windowId: Int)

data class DraftFinalized(val windowId: Int)

data class TailRevised(val windowId: Int, val count: Int)
