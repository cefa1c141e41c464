/*
 * Holds a config, an onboarding source and a cache, and exposes the source and cache through the
 * OnboardingSource and AppService types; a null source stays null.
 */
package session.cache

import app.cache.CacheDataStore
import app.cache.AppService
import app.onboarding.OnboardingRemoteDataStore
import config.Config
import datasource.OnboardingDataSource as OnboardingSource

class SessionCache(
	val config: Config?,
	source: OnboardingRemoteDataStore?,
	cache: CacheDataStore
) {
	val source: OnboardingSource? = source
	val cache: AppService = cache
}
