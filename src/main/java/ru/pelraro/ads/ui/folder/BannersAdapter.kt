package ru.pelraro.ads.ui.folder

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.OnAdLoadCompleteListener
import ru.pelraro.ads.model.data.provider.ExternalAdProvider
import ru.pelraro.ads.model.source.AdRepository
import ru.pelraro.ads.ui.BannerCustomAction
import ru.pelraro.ads.ui.BannerViewType
import ru.pelraro.ads.ui.folder.holders.MultiformatHolder
import ru.pelraro.ads.ui.folder.mytarget.MyTargetBannerBinder
import ru.pelraro.ads.ui.folder.mytarget.MyTargetBannerBinderFactory
import ru.pelraro.ads.ui.folder.mytarget.MyTargetHolder
import ru.pelraro.android_utils.ApplicationContext
import ru.pelraro.util.log.Logger

/**
 * The folder list's banners, below the folders in the order of their positions: a banner shows
 * once its myTarget ad has loaded and passes the ready check, drawn by the holder of its kind (a
 * combined banner's kind is the display type that the ready check gives it).
 */
class BannersAdapter @Inject constructor(
    private val adRepository: AdRepository,
    private val binderFactory: MyTargetBannerBinderFactory,
    private val configuration: AdConfiguration,
    private val logger: Logger,
    private val readyCheckerFactory: ReadyProviderCheckerFactory,
) : RecyclerView.Adapter<MultiformatHolder>(), OnAdLoadCompleteListener {

    private var binders: List<MyTargetBannerBinder<*>> = emptyList()
    private var shown: List<MyTargetBannerBinder<*>> = emptyList()

    private var reloading: Job? = null

    /**
     * Asks for the banners again in scope (the ads of expired ones are loaded again) and shows
     * each one whose ad is there; while the banners are asked for, another call does nothing.
     */
    fun reload(context: Context, scope: CoroutineScope) {
        if (reloading?.isActive == true) return
        reloading = scope.launch {
            // the old binders go first: an ad that one never drew is saved for the new loads
            binders.forEach { it.cancel() }
            val banners = adRepository.loadFolderBanners()
            binders = banners.sortedBy { it.position }.mapNotNull { banner ->
                val provider = banner.providers.filterIsInstance<ExternalAdProvider.MtProvider>().firstOrNull() ?: return@mapNotNull null
                binderFactory.create(provider.type, ApplicationContext(context), banner, this@BannersAdapter,
                    object : OnBannerVisibleListener {}, configuration)
            }
            onAdLoadComplete()
            binders.forEach { it.load() }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onAdLoadComplete() {
        shown = binders.filter { binder ->
            binder.provider?.let { readyCheckerFactory.create(it.type).isReady(configuration, it, binder.position) } == true
        }
        notifyDataSetChanged()
    }

    override fun getItemCount() = shown.size

    override fun getItemViewType(position: Int): Int {
        val provider = shown[position].provider!!
        return BannerViewType.resolve((provider as? ExternalAdProvider.MtCombined)?.displayType ?: provider.type, configuration).ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiformatHolder {
        val type = BannerViewType.values()[viewType]
        val holder = type.createHolder(LayoutInflater.from(parent.context).inflate(type.itemViewRes, parent, false), configuration, false)
        holder.bannerClickListener = object : MultiformatHolder.ClickListener {
            override fun onAdClick() = logger.d("Click on the banner at ${holder.bindingAdapterPosition}")

            override fun onCustomAction(action: BannerCustomAction) = logger.d("$action on the banner at ${holder.bindingAdapterPosition}")
        }
        return holder
    }

    override fun onBindViewHolder(holder: MultiformatHolder, position: Int) = shown[position].bind(holder as MyTargetHolder)

    /**
     * What a folder banner holder binds.
     */
    interface FolderBannerModel
}
