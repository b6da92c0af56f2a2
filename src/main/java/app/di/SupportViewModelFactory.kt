package app.di

import app.ui.BuildInfo
import app.viewmodel.ViewModelScope
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import parameters.CampaignsResolver

object SupportViewModelFactory : Function2<ViewModelScope, CampaignsResolver, BuildInfo> {
	override fun invoke(viewModel: ViewModelScope, resolver: CampaignsResolver): BuildInfo {
		// Each invoke returns a new BuildInfo; only the application comes from the scope.
		return BuildInfo(
			/* app = */ viewModel.get(CosmosApplication::class),
		)
	}
}
