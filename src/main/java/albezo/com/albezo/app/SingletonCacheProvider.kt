/*
 * Builds a CompanyRepository from two dependencies that the singleton scope resolves through their
 * tokens.
 */
package albezo.com.albezo.app

import app.company.data.CompanyRepository
import app.di.tokens.CompanyStorageToken
import app.di.tokens.RemoteApiToken
import di.core.SingletonScope
import di.core.resolve

internal object SingletonCacheProvider : Function1<SingletonScope, Any> {
    override fun invoke(scope: SingletonScope): Any {
        val remoteApi = scope.resolve(RemoteApiToken)
        val cache = scope.resolve(CompanyStorageToken)
        // The arguments follow the constructor's order: the remote API first, then the storage
        // resolved through CompanyStorageToken.
        return CompanyRepository(remoteApi, cache)
    }
}
