/*
 * Holds the fixed set of rule types shown as pages, and its Factory builds one with no arguments.
 */
package albezo.rules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import albezo.com.albezo.data.RuleType
import app.company.data.CompanyRepository

class RuleTypesViewModel : ViewModel() {

    class Factory(repository: CompanyRepository) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return RuleTypesViewModel() as T
        }
    }

    /**
     * There is a single entry here, so the pager has exactly one page.
     */
    val ruleTypes = listOf(
        RuleType.HOME_RULE
    ).toTypedArray()
}
