package ru.pelraro.ui.fragments.mailbox.mailview.viewmodel

import ru.pelraro.ui.fragments.mailbox.mailview.interactor.MessagesLoaderInteractor.LoadingState

/** What the screen does at each step of the load. */
internal fun LoadingState.toEffect(): MailsLoadingViewModel.Effect = when (this) {
    LoadingState.NotLoaded -> MailsLoadingViewModel.Effect.NoMailsToLoad
    LoadingState.Scheduled -> MailsLoadingViewModel.Effect.OtherMailsScheduled
    is LoadingState.Loaded -> MailsLoadingViewModel.Effect.MailsLoaded
}
