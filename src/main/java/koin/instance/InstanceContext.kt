package koin.instance

import koin.Koin
import parameters.CampaignsResolver
import parameters.ParametersFactory

/**
 * The parameters factory runs once, at construction; later reads reuse that result.
 */
class InstanceContext(
    koin: Koin,
    val scope: ViewModelScope,
    private val parametersFactory: (() -> CampaignsResolver)? = null
) {
    /** Parameters from [parametersFactory], or empty parameters when none is given. */
    val parameters: CampaignsResolver = parametersFactory?.invoke() ?: ParametersFactory.empty()
}
