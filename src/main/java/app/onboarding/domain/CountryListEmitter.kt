package app.onboarding.domain

import kotlinx.coroutines.flow.FlowCollector
import registration.Countries

/**
 * Flow body of [GetCountryListUseCaseImpl]: builds the [Countries] model
 * from the country data and emits it.
 */
class CountryListEmitter(
    val useCase: GetCountryListUseCaseImpl,
) {

    /**
     * Builds the [Countries] model and emits it to the downstream collector.
     *
     * @param collector The FlowCollector<Countries> to receive the emitted value.
     */
    suspend fun emit(collector: FlowCollector<Countries>) {
        // The three lists are read from countryData and passed to Countries in this order, with no
        // check that their sizes match; exactly one value is emitted.
        val countryCodeList  = useCase.dependencies.countryData.countryCodeList
        val areaCodeList     = useCase.dependencies.countryData.areaCodeList
        val countryList      = useCase.dependencies.countryData.countryList
        collector.emit(Countries(countryCodeList, areaCodeList, countryList))
    }
}
