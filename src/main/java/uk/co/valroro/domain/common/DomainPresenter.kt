package uk.co.valroro.domain.common

/**
 * A presenter of the domain screens that the application component can inject
 * (AppComponent.inject(DomainPresenter)); it declares no injected members of its own.
 */
open class DomainPresenter
