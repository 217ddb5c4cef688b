/*
 * Passes every audio module event to the container, through a ContainerCollector built with 1, for
 * as long as the coroutine lives.
 */
package app.navigation

import audio.AudioModule

/**
 * 一直收集 [AudioModule.events] 并交给容器处理；共享流的收集不会正常结束。
 */
internal class AwaitForeverTask(
    private val audioModule: AudioModule,
    private val container: AppContainer,
) {
    suspend fun run(): Nothing = audioModule.events.collect(ContainerCollector(container, 1))
}
