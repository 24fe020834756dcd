package ru.pelraro.ui.fragments.settings.personaldata.processing

import ru.pelraro.data.entities.MailboxProfile

/** One account's row: whether its personal data may be processed. */
data class PersonalDataProcessingInfo(val profile: MailboxProfile, val isProcessingAllowed: Boolean)
