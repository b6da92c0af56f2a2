package app.di

import app.ui.documents2.DocumentHelpViewModel
import app.viewmodel.ViewModelScope
import com.fenvetro.dxmarket.client.localization.LocalizationService
import parameters.CampaignsResolver

/**
 * The document tag is the resolver's component1(); LocalizationService is passed as the repository
 * argument.
 */
val DocumentTagViewModelFactory =
    { scope: ViewModelScope, (documentTagParameter: String): CampaignsResolver ->
        DocumentHelpViewModel(
            repository = scope.get<LocalizationService>(),
            documentTag = documentTagParameter
        )
    }
