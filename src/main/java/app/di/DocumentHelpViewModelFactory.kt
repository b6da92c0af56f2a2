/*
 * Builds a DocumentHelpViewModel from the scope's LocalizationService and a document tag given by
 * the caller.
 */
package app.di

import app.ui.documents2.DocumentHelpViewModel
import org.koin.core.scope.Scope
import com.fenvetro.dxmarket.client.localization.LocalizationService
import org.koin.core.parameter.ParametersHolder

/**
 * The tag is read as the holder's first positional String parameter.
 */
val DocumentHelpViewModelFactory =
    { scope: Scope, (documentTagParameter: String): ParametersHolder ->
        DocumentHelpViewModel(
            localizationService = scope.get<LocalizationService>(),
            documentTag = documentTagParameter
        )
    }
