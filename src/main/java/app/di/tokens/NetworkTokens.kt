package app.di.tokens

import app.common.RemoteApi
import app.company.data.CompanyRepository
import app.company.data.CompanyStorage
import app.session.UserRepository
import org.kodein.type.generic

// Type tokens of the network and session bindings, for di.core.resolve.
val RemoteApiToken = generic<RemoteApi>()
val CompanyStorageToken = generic<CompanyStorage>()
val CompanyRepositoryToken = generic<CompanyRepository>()
val UserRepositoryToken = generic<UserRepository>()
