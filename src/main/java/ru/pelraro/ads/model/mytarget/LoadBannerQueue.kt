/*
 * Runs banner load commands one at a time and keeps each result by position, so that later
 * commands can be skipped according to their launch strategy. addCommands queues commands, and
 * loadNext starts a chain only when nothing is loading. loadBanner runs one command, records its
 * result, then polls the next command until the queue is empty. waitBannerLoad finds the command
 * for a key among the current, queued and skipped commands, then suspends on its result. A skipped
 * command found this way is relaunched. stopLoad clears all state and cancels the current command
 * unless its isAwaiting flag is set.
 */
package ru.pelraro.ads.model.mytarget

import java.util.LinkedHashMap
import java.util.LinkedList
import java.util.Queue
import ru.pelraro.ads.model.mytarget.command.LoadCommand
import ru.pelraro.util.log.Logger

internal class LoadBannerQueue(
    private val logger: Logger,
) {

    private val commandQueue: Queue<LoadCommand> = LinkedList()
    private var currentCommand: LoadCommand? = null
    private val resultsByPosition: MutableMap<Int, MutableList<LoadCommand.Result>> = LinkedHashMap()
    private val skippedCommands: Queue<LoadCommand> = LinkedList()

    private val isLoading: Boolean
        get() = currentCommand != null

    // Loads run on the load scope and waits on the main thread: the queue and the current command
    // change together under the queue's lock, so a waiter finds a command in one or the other.
    @Synchronized
    fun addCommands(commands: List<LoadCommand>) {
        val queueBefore = commandQueue.size
        logger.i("Add commands to load (current queue size is $queueBefore):\n${commands.joinToString("\n")}")
        commands.forEach {
            commandQueue.offer(it)
        }
    }

    suspend fun loadNext() {
        // The idle check and the poll share one lock, so two callers cannot both start a chain.
        // While a load runs, the running chain picks up newly added commands itself.
        val nextCommand = synchronized(this) { if (isLoading) null else commandQueue.poll()?.also { currentCommand = it } }
        if (nextCommand != null) {
            loadBanner(nextCommand)
        }
    }

    @Synchronized
    fun stopLoad() {
        logger.i("Stop load in queue")
        commandQueue.clear()
        skippedCommands.clear()
        resultsByPosition.clear()
        currentCommand?.takeIf { !it.isAwaiting }?.cancel()
    }

    suspend fun waitBannerLoad(key: MyTargetBannerCache.Key): LoadCommand.Result {
        val loadingCommand = synchronized(this) {
            currentCommand?.takeIf { it.cacheKey == key } ?: commandQueue.find { it.cacheKey == key }
        } ?: tryFindAndLaunchSkippedCommand(key)

        logger.d("Start wait banner for $key from command $loadingCommand")
        // If no command matches the key, the waiter gets NotLoaded at once without suspending.
        val result = loadingCommand?.awaitResult() ?: LoadCommand.Result.NotLoaded
        logger.i("Wait completed for $key: $result")
        return result
    }

    private suspend fun loadBanner(loadCommand: LoadCommand) {
        currentCommand = loadCommand
        // A command with isAwaiting set is never skipped. For example, an IfNotLoaded command for
        // position 3 is skipped, with Skipped recorded, after an earlier Loaded result at position
        // 3.
        val result = if (!loadCommand.isAwaiting && synchronized(this) { shouldSkipLoad(loadCommand, resultsByPosition, loadCommand.cacheKey.position) }) {
            logger.i("Skip load for $loadCommand by strategy")
            synchronized(this) { skippedCommands.add(loadCommand) }
            LoadCommand.Result.Skipped
        } else {
            logger.i("Launch load for $loadCommand")
            loadCommand.runLoad().also {
                logger.d("Load finished for $loadCommand with result: $it")
            }
        }
        synchronized(this) {
            resultsByPosition
                .getOrPut(loadCommand.cacheKey.position) { mutableListOf() }
                .add(result)
        }

        // Polling and setting currentCommand in one lock sets it to null when the queue is empty.
        // That ends isLoading, so a later loadNext can start a new chain.
        val nextCommand = synchronized(this) { commandQueue.poll().also { currentCommand = it } }
        if (nextCommand != null) {
            // The chain continues by recursion, with one nested call for each command in the
            // queue.
            loadBanner(nextCommand)
        } else {
            logger.i("No more commands in queue, load finished")
        }
    }

    private fun shouldSkipLoad(
        command: LoadCommand,
        prevResults: Map<Int, List<LoadCommand.Result>>,
        position: Int,
    ): Boolean {
        // Lazy always skips, and IfNotLoaded skips only after a Loaded result at the same
        // position. Any other strategy runs the load.
        return command.launchStrategy == LoadCommand.LaunchStrategy.Lazy ||
            command.launchStrategy == LoadCommand.LaunchStrategy.IfNotLoaded && prevResults[position].hasLoadedResult()
    }

    private fun List<LoadCommand.Result>?.hasLoadedResult(): Boolean {
        return this?.any { it == LoadCommand.Result.Loaded } == true
    }

    private suspend fun tryFindAndLaunchSkippedCommand(key: MyTargetBannerCache.Key): LoadCommand? {
        val command = synchronized(this) { skippedCommands.firstOrNull { it.matchesKey(key) } }
        // If the skipped command has already completed, this returns null and the waiter gets
        // NotLoaded.
        if (command == null || command.isCompleted) return null
        return command.also {
            logger.w("Add again skipped command $it")
            // Always makes shouldSkipLoad return false on the rerun. loadNext starts the command
            // only if nothing is loading; otherwise the running chain reaches it in queue order.
            it.launchStrategy = LoadCommand.LaunchStrategy.Always
            synchronized(this) { commandQueue.add(it) }
            loadNext()
        }
    }

    private fun LoadCommand.matchesKey(key: MyTargetBannerCache.Key): Boolean {
        return cacheKey == key
    }
}
