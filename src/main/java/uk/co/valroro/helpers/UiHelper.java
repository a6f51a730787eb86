package uk.co.valroro.helpers;

/**
 * The deep-link handler under the name that AppModule provides to the chat and video fragments
 * (their injectors hand a UiHelper to DeepLinkHandler fields).
 */
public class UiHelper extends DeepLinkHandler {
}
