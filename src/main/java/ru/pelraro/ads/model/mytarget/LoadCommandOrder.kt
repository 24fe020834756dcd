package ru.pelraro.ads.model.mytarget

import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.model.data.provider.AdProviderType.MyTargetType
import ru.pelraro.ads.model.mytarget.command.LoadCommand
import ru.pelraro.util.log.Logger

private val heavyTypes = setOf(MyTargetType.MY_TARGET_VIDEO, MyTargetType.MY_TARGET_CAROUSEL, MyTargetType.MY_TARGET_COMBINED)

/**
 * Video, carousel and combined loads first, the rest after them, each group in its order.
 */
internal fun List<LoadCommand>.reorderHeavyCommands(logger: Logger): List<LoadCommand> =
    sortedBy { it.provider.type !in heavyTypes }.also { logger.d("Heavy commands first: $it") }

/**
 * The video loads first when video reordering is on, and the carousel loads when carousel
 * reordering is on; the rest after them, each group in its order.
 */
internal fun List<LoadCommand>.reorderCarouselCommands(configuration: AdConfiguration, logger: Logger): List<LoadCommand> =
    sortedBy {
        !(configuration.reorderConfig.isVideoReorderEnabled && it.provider.type == MyTargetType.MY_TARGET_VIDEO ||
            configuration.reorderConfig.isCarouselReorderEnabled && it.provider.type == MyTargetType.MY_TARGET_CAROUSEL)
    }.also { logger.d("Video and carousel commands first: $it") }
