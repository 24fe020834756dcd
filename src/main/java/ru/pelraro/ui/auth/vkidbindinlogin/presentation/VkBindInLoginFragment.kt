/*
 * Shows a Compose screen in a fragment that invites the user with the given email to continue
 * through VK Connect authorization or, when the state allows it, to fall back to password entry.
 * The email arrives in the arguments bundle built by newInstance and is handed to the view model
 * in onCreate. From then on the view model's UiState flow drives every recomposition of Content.
 * Button clicks are sent as Message objects to the hosting LoginActivity captured in onAttach, and
 * each show, close and click is reported through the injected analytics. On every resume and stop
 * the fragment repaints the activity's status and navigation bars.
 */
package ru.pelraro.ui.auth.vkidbindinlogin.presentation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ru.pelraro.auth.AuthMessageCallback
import ru.pelraro.auth.ForceVkidAuthListener
import ru.pelraro.auth.LoginActivity
import ru.pelraro.auth.Message
import ru.pelraro.auth.bind.SocialLoginInfoHolder
import ru.pelraro.compose.component.FontButton
import ru.pelraro.compose.theme.MailTheme
import ru.pelraro.mailapp.R
import ru.pelraro.ui.auth.vkidbindinlogin.analytics.Analytics
import ru.pelraro.util.DarkThemeUtils
import statusnavbars.StatusNavBarHelper

/**
 * Argument key written by newInstance and read in onCreate, so both sides must use this constant.
 */
private const val KEY_DATA_EMAIL = "email"
/**
 * Tag of the fragment that onForceVkidAuth forwards the event to after leaving this screen.
 */
private const val KEY_LOGIN_FRAGMENT_TAG = "login_fragment_tag"

@AndroidEntryPoint(Fragment::class)
class VkBindInLoginFragment : Hilt_VkBindInLoginFragment(), ForceVkidAuthListener {

    /**
     * Injected by Hilt when the fragment attaches, so it is only usable from onAttach onward.
     */
    @Inject
    lateinit var analytics: Analytics

    /**
     * Null whenever the host is not a LoginActivity. In that case the ?. calls in the button
     * handlers send no message, but analytics still fire.
     */
    private var authCallback: AuthMessageCallback? = null

    /**
     * Scoped to this fragment, so the same view model and its email survive configuration changes
     * while the fragment is recreated.
     */
    private val viewModel by viewModels<VkBindInLoginViewModel>()
    private val statusNavBarHelper = StatusNavBarHelper()

    /**
     * Leaves this screen first, then passes the event on to the fragment tagged
     * KEY_LOGIN_FRAGMENT_TAG. If no fragment has that tag, or it does not implement
     * ForceVkidAuthListener, the as? cast yields null and nothing is forwarded.
     */
    override fun onForceVkidAuth() {
        requireActivity().onBackPressed()
        (requireActivity().supportFragmentManager.findFragmentByTag(KEY_LOGIN_FRAGMENT_TAG) as? ForceVkidAuthListener)
            ?.onForceVkidAuth()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The as? cast gives null for any other host type instead of throwing.
        authCallback = context as? LoginActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passes null when there are no arguments or no email key, for example when the fragment
        // was not built through newInstance.
        viewModel.onReceiveArgs(arguments?.getString(KEY_DATA_EMAIL))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to the view lifecycle rather than the fragment, so it
        // is released when the view is destroyed even if the fragment stays on the back stack.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
        setContent {
            // Each new UiState emitted by the view model recomposes the screen and refreshes the
            // values the lifecycle effects read.
            val uiState by viewModel.getUiState().collectAsState()

            // Fires on every ON_RESUME, so a return to this screen is reported as a new show. The
            // values reported are whatever uiState holds at that moment.
            LifecycleEventEffect(event = Lifecycle.Event.ON_RESUME) {
                analytics.trackShow(uiState.isPasswordBtnVisible, uiState.userEmail)
                applyStatusBarColor()
            }
            // Mirror of the resume effect. It reports a close and switches the status bar back to
            // the transparent style before another screen takes over.
            LifecycleEventEffect(event = Lifecycle.Event.ON_STOP) {
                analytics.trackClose(uiState.isPasswordBtnVisible, uiState.userEmail)
                updateStatusBarStyle()
            }

            Content(state = uiState)
        }
    }

    /**
     * One row of the info card: a tinted icon, then the text, separated by the theme's icon
     * spacing.
     */
    @Composable
    private fun TextBulletItem(text: String, icon: Painter) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = icon,
                contentDescription = "bullet icon",
                tint = MailTheme.colors.iconTint
            )
            Text(
                modifier = Modifier.padding(start = MailTheme.dimens.iconTextSpacing),
                text = text,
                color = MailTheme.colors.textPrimary,
                fontSize = 16.sp,
                style = MailTheme.typography.body
            )
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun TopBar(isBackBtnVisible: Boolean) {
        // Zero insets stop the top bar from adding its own status-bar padding, since the fragment
        // manages the system bars itself.
        val noWindowInsets = WindowInsets(0.dp, 0.dp, 0.dp, 0.dp)
        val topBarColors = TopAppBarDefaults.topAppBarColors(
            containerColor = MailTheme.colors.background,
            titleContentColor = MailTheme.colors.accent
        )
        // The back arrow appears only when the state asks for it, and it goes through the
        // activity's back handling just as onForceVkidAuth does.
        TopAppBar(
            title = { VkBindInLoginTitle() },
            navigationIcon = {
                if (isBackBtnVisible) IconButton(onClick = { requireActivity().onBackPressed() }) { VkBindInLoginBackIcon() }
            },
            windowInsets = noWindowInsets,
            colors = topBarColors
        )
    }

    /**
     * The default UiState lets the previews call this without a view model.
     */
    @Composable
    private fun Content(state: VkBindInLoginViewModel.UiState = VkBindInLoginViewModel.UiState()) {
        MailTheme {
            Scaffold(
                topBar = {
                    TopBar(state.isBackBtnVisible)
                }
            ) { padding ->
                Column(
                    modifier = Modifier
                        .background(MailTheme.colors.background)
                        .padding(horizontal = MailTheme.dimens.contentPadding, vertical = 0.dp)
                        .padding(padding),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // This weight(1f) spacer and the one after the card share the free height
                    // equally, which centers the avatar block between the top bar and the buttons.
                    Spacer(modifier = Modifier.weight(1f))

                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {

                        // RoundedCornerShape(100) rounds each corner by 100 percent, so the 72dp
                        // avatar is clipped to a circle.
                        AsyncImage(
                            model = ImageRequest.Builder(LocalContext.current)
                                .data(state.userImageUrl)
                                .crossfade(true)
                                .crossfade(100)
                                .memoryCachePolicy(CachePolicy.ENABLED)
                                .placeholder(R.drawable.ic_avatar_placeholder)
                                .build(),
                            contentDescription = null,
                            modifier = Modifier
                                .clip(RoundedCornerShape(100))
                                .size(72.dp)
                        )

                        Text(
                            modifier = Modifier
                                .padding(
                                    top = MailTheme.dimens.sectionSpacing,
                                    bottom = MailTheme.dimens.textSpacing
                                ),
                            text = state.userEmail,
                            color = MailTheme.colors.textPrimary,
                            fontSize = 18.sp,
                            style = MailTheme.textStyles.title
                        )

                        // Card holding the three bullet rows, with contentPadding spacers placed
                        // only between rows, not after the last one.
                        Column(
                            modifier = Modifier
                                .background(
                                    color = MailTheme.colors.cardBackground,
                                    shape = RoundedCornerShape(20.dp)
                                )
                                .padding(24.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {

                            TextBulletItem(
                                text = stringResource(R.string.vkid_bind_in_login_text_1),
                                icon = painterResource(R.drawable.vkid_bind_in_login_shield_ic)
                            )

                            Spacer(modifier = Modifier.size(MailTheme.dimens.contentPadding))

                            TextBulletItem(
                                text = stringResource(R.string.vkid_bind_in_login_text_2),
                                icon = painterResource(R.drawable.vkid_bind_in_login_key_ic)
                            )

                            Spacer(modifier = Modifier.size(MailTheme.dimens.contentPadding))

                            TextBulletItem(
                                text = stringResource(R.string.vkid_bind_in_login_text_3),
                                icon = painterResource(R.drawable.vkid_bind_in_login_user_ic)
                            )
                        }
                    }

                    Spacer(modifier = Modifier.weight(1f))

                    FontButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = if (state.isPasswordBtnVisible) MailTheme.dimens.sectionSpacing else MailTheme.dimens.bottomPadding),
                        fontColor = MailTheme.colors.accent,
                        name = stringResource(R.string.vkid_bind_in_login_continue_btn),
                        onButtonClicked = {
                            val data = Bundle().apply { putBoolean("extra_vkid_bind_in_login", true) }
                            authCallback
                                ?.onMessageHandle(Message(Message.Id.START_VK_CONNECT_AUTH, data))
                            analytics.trackContinueClick(
                                isPasswordBtnVisible = state.isPasswordBtnVisible,
                                email = state.userEmail
                            )
                        }
                    )

                    // The second button is composed only when the state allows password login.
                    // Without it, the continue button takes the larger bottom padding.
                    if (state.isPasswordBtnVisible) {
                        FontButton(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = MailTheme.dimens.bottomPadding),
                            backColor = MailTheme.colors.secondaryButton,
                            fontColor = MailTheme.colors.textPrimary,
                            name = stringResource(R.string.vkid_bind_in_login_password_btn),
                            onButtonClicked = {
                                requireActivity().onBackPressed()
                                authCallback
                                    ?.onMessageHandle(Message(Message.Id.START_SECOND_STEP_NEW))
                                SocialLoginInfoHolder.clear()
                                analytics.trackPasswordClick(state.userEmail)
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * Both previews render Content with a default UiState and differ only by name.
     */
    @Preview
    @Composable
    fun LightPreview() {
        Content()
    }

    @Preview
    @Composable
    fun NightPreview() {
        Content()
    }

    private fun updateStatusBarStyle() {
        // Icon colors for both bars are chosen by whether night mode is active.
        val isOverlapScreen = DarkThemeUtils.isDarkThemeActive(requireContext())
        with(statusNavBarHelper) {
            // Makes the status bar transparent and shown, undoing the solid color that
            // applyStatusBarColor set on resume.
            statusBarTransparent(requireActivity())
            showStatusBar(requireActivity())
            updateStatusBarIconsColor(requireActivity().window, isOverlapScreen)
            updateActionBarIconsColor(requireActivity().window, isOverlapScreen)
        }
    }

    private fun applyStatusBarColor() {
        // The same background color is applied to both the status and navigation bars so they
        // match the screen.
        val colorMenuBar = ContextCompat.getColor(requireActivity(), ru.pelraro.uikit.R.color.bg)
        with(statusNavBarHelper) {
            setStatusBarColor(requireActivity(), colorMenuBar)
            setNavigationBarColor(requireActivity(), colorMenuBar)
        }
    }

    companion object {
        /**
         * Only this factory puts the email into the arguments. A fragment created any other way
         * starts with a null email in the view model.
         */
        fun newInstance(email: String): VkBindInLoginFragment {
            return VkBindInLoginFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_DATA_EMAIL, email)
                }
            }
        }
    }
}
