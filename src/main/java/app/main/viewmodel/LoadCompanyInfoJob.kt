/*
 * Loads company info through the company repository and, on success, stores it in the view model.
 * It also sets the global currency and odds format in Formats, all on the main thread. A failure
 * changes nothing.
 */
package app.main.viewmodel

import app.base.Formats
import albezo.com.albezo.data.user.OddsFormatType
import app.common.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadCompanyInfoJob(private val viewModel: MainViewModel) {
	suspend operator fun invoke() {
		val result = viewModel.companyRepository.loadCompanyInfo()
		when (result) {
			is ApiResult.Failure -> {
			}
			is ApiResult.Success -> {
				withContext(Dispatchers.Main) {
					with(viewModel.companyRepository) {
						viewModel.companyInfo.value = getCompanyInfo()
						Formats.defaultCurrency = viewModel.companyInfo.value?.company?.currency
						companyStorage.preferences.getOddsFormatType().also { format ->
							// Without a stored format, fall back to the company's one or to decimal
							if (format == null) {
								val oddsFormat = viewModel.companyInfo.value?.company?.oddsFormat ?: OddsFormatType.DECIMAL
								// Once the chosen format is saved, later loads find it in
								// preferences and take the else branch.
								companyStorage.preferences.putString("odds_format_type", oddsFormat.name)
								Formats.oddsFormat = oddsFormat
							} else {
								Formats.oddsFormat = companyStorage.preferences.getOddsFormatType()
							}
						}
					}
				}
			}
		}
	}
}
