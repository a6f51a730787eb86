package uk.co.valroro.helpers;

import uk.co.valroro.api.DiscipleApi;

/**
 * Holds the app's DiscipleApi; DiscipleApiMembersInjector sets it.
 */
public class ApiHelper {

    DiscipleApi api;
}
