/*
 * Holds a Retrofit Endpoint in a package-visible field, which EndpointHolderMembersInjector sets.
 */
package uk.co.valroro.debug;

import retrofit.Endpoint;

public class EndpointHolder {

    Endpoint endpoint;

}
