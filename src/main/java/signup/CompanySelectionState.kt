/*
 * Keeps the sign-up company list and the user's pick as observable state for data binding.
 * loadCompanies rebuilds the names and a name-to-company map from a server result, and
 * selectedCompanyDetails resolves the picked name through that map, giving null for an unset or
 * unknown name.
 */
package signup

import accountswitch.RestResult
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.fenvetro.dxmobile.markets.api.company.CompanyTO
import com.fenvetro.dxmobile.markets.api.company.SignUpCompanyResponse

class CompanySelectionState {

    val companyPickerEnabled = ObservableBoolean(true)
    val hasCompanies = ObservableBoolean(false)

    private val companyNames = mutableListOf<String>()
    private val companiesByName = HashMap<String, CompanyTO>()
    val selectedCompany = ObservableField<String>()

    val selectedCompanyDetails: CompanyTO?
        get() = companiesByName[selectedCompany.get()]

    fun loadCompanies(companyResponse: RestResult<SignUpCompanyResponse>) {
        // A result without data changes nothing; the picker is enabled only when more than one
        // company is offered.
        companyResponse.data?.let { response ->
            hasCompanies.set(response.companyList.isNotEmpty())
            companyPickerEnabled.set(response.companyList.size > 1)
            companiesByName.clear()
            // With duplicate names, the map keeps the last company while the name list keeps every
            // entry.
            val names = response.companyList.map {
                companiesByName[it.companyName] = it
                it.companyName
            }
            val defaultCompany = response.defaultCompany.companyName

            // The default is applied only when it appears in the new list; otherwise the previous
            // selection is left as it was.
            if (names.isNotEmpty() && companiesByName.containsKey(defaultCompany)) {
                selectedCompany.set(defaultCompany)
            }

            companyNames.clear()
            companyNames.addAll(names)
        }
    }

    fun selectCompany(company: String) {
        selectedCompany.set(company)
    }

    fun getCompanyNames(): List<String> = companyNames
}
