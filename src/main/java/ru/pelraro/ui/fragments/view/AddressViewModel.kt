package ru.pelraro.ui.fragments.view

import ru.pelraro.util.address.ParsedAddress

/** An address as a bubble shows it: the name, or the e-mail when there is no name. */
class AddressViewModel(private val address: ParsedAddress) {

    fun getDisplayName(): String = address.name?.ifEmpty { null } ?: address.email
}
