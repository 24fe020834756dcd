/*
 * The feature models of the mail view that the message screen holds through MailViewViewModel
 * but does not use yet: each feature of the screen (addresses, plates, attachments, context
 * menu, footer...) has its own model, made by Hilt for each screen.
 */
package ru.pelraro.ui.fragments.mailbox.mailview.viewmodel

import javax.inject.Inject

class CommonViewModel @Inject constructor()

class AddressesViewModel @Inject constructor()

class InvitePlateViewModel @Inject constructor()

class ParentModerateViewModel @Inject constructor()

class AttachmentsViewModel @Inject constructor()

class TranslateViewModel @Inject constructor()

class ShowImagesViewModel @Inject constructor()

class ProgressViewModel @Inject constructor()

class AccessDenyViewModel @Inject constructor()

class RetryPlateViewModel @Inject constructor()

class MessageBodyViewModel @Inject constructor()

class ContextMenuViewModel @Inject constructor()

class ToastViewModel @Inject constructor()

class NavigationViewModel @Inject constructor()

class SaveToCloudViewModel @Inject constructor()

class AddContactViewModel @Inject constructor()

class LegacyPlatesViewModel @Inject constructor()

class ClipboardViewModel @Inject constructor()

class MailThemeViewModel @Inject constructor()

class FileBrowserViewModel @Inject constructor()

class FooterViewModel @Inject constructor()

class ScreenshotViewModel @Inject constructor()

class MessageLoadErrorViewModel @Inject constructor()
