/*
 * The picture captcha of the custom-server form: shown when the mail server asks for it, loaded
 * from the mail server, reloaded on request; the typed code is kept here.
 */
package ru.pelraro.authorizationsdk.feature.customserver.presentation.delegates

import android.graphics.Bitmap
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ru.pelraro.authorizationsdk.feature.customserver.domain.PikachuUseCase

interface PikachuCaptchaProvider {
    val needShowCaptcha: StateFlow<Boolean>
    val captchaLoading: StateFlow<Boolean>
    val captchaBitmap: StateFlow<Bitmap?>
    val captchaCode: State<String>
    fun updateCaptcha(code: String)
    fun retry()
}

class PikachuCaptchaVmDelegate(
    ioDispatcher: CoroutineDispatcher,
    private val pikachuUseCase: PikachuUseCase,
) : PikachuCaptchaProvider {
    private val scope = CoroutineScope(SupervisorJob() + ioDispatcher)
    private var loadJob: Job? = null
    override val needShowCaptcha = MutableStateFlow(false)
    override val captchaLoading = MutableStateFlow(false)
    override val captchaBitmap = MutableStateFlow<Bitmap?>(null)
    override val captchaCode = mutableStateOf("")

    override fun updateCaptcha(code: String) {
        captchaCode.value = code
    }

    /** Shows the captcha with a new picture and an empty code. */
    fun show() {
        needShowCaptcha.value = true
        retry()
    }

    override fun retry() {
        captchaCode.value = ""
        captchaLoading.value = true
        loadJob?.cancel()
        loadJob = scope.launch {
            val bitmap = pikachuUseCase()
            ensureActive()
            captchaBitmap.value = bitmap
            captchaLoading.value = false
        }
    }
}
