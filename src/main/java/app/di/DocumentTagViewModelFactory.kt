package app.di

import app.ui.documents2.DocumentHelpViewModel
import org.koin.core.scope.Scope as ViewModelScope
import com.fenvetro.dxmarket.client.localization.LocalizationService
import org.koin.core.parameter.ParametersHolder as CampaignsResolver

/**
 * The document tag is the resolver's component1(); LocalizationService is passed as the repository
 * argument.
 */
val DocumentTagViewModelFactory =
    { scope: ViewModelScope, (documentTagParameter: String): CampaignsResolver ->
        DocumentHelpViewModel(
            localizationService = scope.get<LocalizationService>(),
            documentTag = documentTagParameter
        )
    }
