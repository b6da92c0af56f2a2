package app.di

import ui.BuildInfo
import org.koin.core.scope.Scope as ViewModelScope
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import org.koin.core.parameter.ParametersHolder as CampaignsResolver

object SupportViewModelFactory : Function2<ViewModelScope, CampaignsResolver, BuildInfo> {
	override fun invoke(viewModel: ViewModelScope, resolver: CampaignsResolver): BuildInfo {
		// Each invoke returns a new BuildInfo; only the application comes from the scope.
		return BuildInfo(
			/* app = */ viewModel.get(CosmosApplication::class),
		)
	}
}
