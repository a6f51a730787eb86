package uk.co.valroro.helpers;

/**
 * The AppsFlyer helper that the component can inject (AppComponent.inject(AfHelper)); AppsFlyer
 * itself is started by AppModule and DiscipleApplication.
 */
public class AfHelper {
}
