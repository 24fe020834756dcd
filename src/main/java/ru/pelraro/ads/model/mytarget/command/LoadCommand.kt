/*
 * Base for one ad load attempt: a subclass supplies doLoad, and the single outcome is kept in a
 * CompletableDeferred so that runLoad, cancel and awaitResult all see the same result. Whichever
 * of runLoad or cancel completes it first wins, and later runLoad calls return the stored result
 * without loading again. awaitResult marks the command as awaited and suspends until a result
 * exists.
 */
package ru.pelraro.ads.model.mytarget.command

import kotlinx.coroutines.CompletableDeferred
import ru.pelraro.ads.model.data.provider.ExternalAdProvider
import ru.pelraro.ads.model.mytarget.LoadableMyTargetAd
import ru.pelraro.ads.model.mytarget.MyTargetBannerCache
import ru.pelraro.util.log.Logger

internal abstract class LoadCommand(
    val provider: ExternalAdProvider.MtProvider,
    val cacheKey: MyTargetBannerCache.Key,
    val ad: LoadableMyTargetAd,
    val logger: Logger,
    var launchStrategy: LaunchStrategy
) {
    sealed class Result {
        object Skipped : Result()
        object Cancelled : Result()
        object Loaded : Result()
        object NotLoaded : Result()

        override fun toString(): String = this::class.java.simpleName
    }

    enum class LaunchStrategy {
        IfNotLoaded,
        Always,
        Lazy
    }

    private var awaiting = false
    val isAwaiting: Boolean get() = awaiting
    protected val resultDeferred = CompletableDeferred<Result>()
    val isCompleted: Boolean get() = resultDeferred.isCompleted

    open suspend fun awaitResult(): Result {
        if (resultDeferred.isCompleted) {
            return resultDeferred.getCompleted()
        }
        awaiting = true
        return resultDeferred.await()
    }

    fun cancel() {
        resultDeferred.complete(Result.Cancelled)
    }

    suspend fun runLoad(): Result {
        if (resultDeferred.isCompleted) {
            logger.i("Won't load: command already completed")
            return resultDeferred.getCompleted()
        }
        // If cancel completed the deferred while doLoad ran, complete is ignored, but this caller
        // still gets the doLoad result rather than Cancelled.
        return doLoad().also { resultDeferred.complete(it) }
    }

    protected abstract suspend fun doLoad(): Result

    override fun toString(): String {
        return "${this::class.java.simpleName}: cacheKey=$cacheKey; type=${provider.type}; launchStrategy=$launchStrategy"
    }
}
