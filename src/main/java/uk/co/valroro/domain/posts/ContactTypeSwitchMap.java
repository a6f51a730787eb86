/*
 * Holds a table from LinkHelper.LinkType ordinal to a small case number, filled once when the
 * class loads.
 */
package uk.co.valroro.domain.posts;

import kotlin.Metadata;

import uk.co.valroro.helpers.LinkHelper;

@Metadata
public final class ContactTypeSwitchMap {
  // Maps each link type to its switch case index.
  public static final int[] $SwitchMap$uk$co$valroro$helpers$LinkHelper$LinkType = new int[LinkHelper.LinkType.values().length];

  static {
    // The array is sized to all LinkType constants; any constant not set here keeps 0.
    $SwitchMap$uk$co$valroro$helpers$LinkHelper$LinkType[LinkHelper.LinkType.mail.ordinal()] = 1;
    $SwitchMap$uk$co$valroro$helpers$LinkHelper$LinkType[LinkHelper.LinkType.tel.ordinal()] = 2;
    $SwitchMap$uk$co$valroro$helpers$LinkHelper$LinkType[LinkHelper.LinkType.web.ordinal()] = 3;
    $SwitchMap$uk$co$valroro$helpers$LinkHelper$LinkType[LinkHelper.LinkType.deeplink.ordinal()] = 4;
  }
}
