package parameters

import org.koin.core.error.DefinitionParameterException
import util.ListUtils

/**
 * Construct an empty [CampaignsResolver]
 */
fun empty(): CampaignsResolver = CampaignsResolver()

/**
 * Construct a [CampaignsResolver] with given list of parameters
 */
fun of(vararg parameters: Any?): CampaignsResolver {
    // More than five arguments are rejected; zero to five, nulls included, are accepted.
    if (parameters.size > 5) throw DefinitionParameterException("Can't build DefinitionParameters for more than 5 arguments")
    return CampaignsResolver(values = ListUtils.toList(parameters))
}
